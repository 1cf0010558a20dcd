package xxx.data

/** A draw-lots card: its place in the list it came from, its text, and whether it is turned up. */
data class FlipCardBean(val id: Int, val title: String) {
    var isFlip = false
}
