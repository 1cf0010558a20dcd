package xxx.fragment

/** A brand's mine page, in its plainest form. */
class TxwnlMineFragment : MyFragment()
