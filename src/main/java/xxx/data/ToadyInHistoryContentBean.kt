package xxx.data

/** An event of this day in an earlier year. */
class ToadyInHistoryContentBean(val year: String, val title: String)
