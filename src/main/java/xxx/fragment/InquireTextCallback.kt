package xxx.fragment

// Shows the received text in the fragment's result view, if the view exists.
class InquireTextCallback(private val fragment: CwzzsInquireFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        // Drops the text without error when binding or resultText is null.
        fragment.binding?.resultText?.setText(it)
    }
}
