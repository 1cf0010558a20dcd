package xxx.a.activity.detail

import xxx.fragment.MyFragment

/** A brand's mine page, in its plainest form. */
class MyFragment2 : MyFragment()
