package xxx.configurable.bean

/**
 * One page of the configured screens: where it shows ([displayPlace] 2 is the mine page), on which
 * networks ([useCondition]: 1 Wi-Fi, 2 mobile, 3 none; empty for any), and its [cards].
 */
class MainPageBean {
    var displayPlace = 0
    var useCondition: List<Int>? = null
    var cards: MutableList<CardBean>? = null
}

/** One card of a page: its place in the order, its headline's style and title, its style, and a grid's items. */
class CardBean {
    var sort = 0
    var headlineStyle = 0
    var title: String? = null
    var cardStyle = 0
    var items: List<CardItemBean>? = null
}

/** An item of a grid card: its name and the in-app page it opens. */
class CardItemBean {
    var name: String? = null
    var pageName: String? = null
}
