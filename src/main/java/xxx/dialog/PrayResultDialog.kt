package xxx.dialog

import androidx.fragment.app.DialogFragment

/** The result of a prayer; no page of this build shows it yet. */
class PrayResultDialog : DialogFragment()
