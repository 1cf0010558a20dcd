package xxx.data

/** What a request carries along: where it comes from. */
class CleanExtraBean {
    var noticeType: String = ""
}
