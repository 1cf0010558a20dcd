package xxx.data

/**
 * A card of the home's function banner (assets/main_banner_list.json): the clean type it runs and
 * what it shows before the clean (first-time or later texts, badge, button) and after it, with the
 * links it opens. The shown title and copy are written back as the card is drawn.
 */
class MainBannerBean4Wdwifi {
    var cleanType = 0
    var isFirstUsed = true
    var isNoData = false
    var btnBadge: String? = null
    var btnBadgeMinValue = 0
    var btnBadgeMaxValue = 0
    var userMarkText: String? = null

    @set:JvmName("setIsTitle")
    var isTitle: String? = null

    @set:JvmName("setIsTvCopy")
    var isTvCopy: String? = null

    var executedLandingUrl: String? = null
    var executedAnimatorPath: String? = null
    var isExecutedAnimatorPag = false
    var executedTitle: String? = null
    var executedTitleKeyword: String? = null
    var executedTitleKeywordColor: String? = null
    var executedTitleKeywordDefaultColor: String? = null
    var executedSubtitle: String? = null
    var executedSubtitleKeyword: String? = null
    var executedSubtitleKeywordColor: String? = null
    var executedSubtitleKeywordDefaultColor: String? = null
    var executedButtonText: String? = null
    var executedButtonTextColor: String? = null
    var executedButtonBackgroundColor: String? = null

    var unexecutedLandingUrl: String? = null
    var unexecutedAnimatorPath: String? = null
    var isUnexecutedAnimatorPag = false
    var unexecutedButtonText: String? = null
    var unexecutedButtonTextColor: String? = null
    var unexecutedButtonBackgroundColor: String? = null
    var unexecutedFirstTimeTitle: String? = null
    var unexecutedFirstTimeTitleKeyword: String? = null
    var unexecutedFirstTimeTitleKeywordColor: String? = null
    var unexecutedFirstTimeTitleKeywordDefaultColor: String? = null
    var unexecutedFirstTimeSubtitle: String? = null
    var unexecutedFirstTimeSubtitleKeyword: String? = null
    var unexecutedFirstTimeSubtitleKeywordColor: String? = null
    var unexecutedFirstTimeSubtitleKeywordDefaultColor: String? = null
    var unexecutedOtherTimeTitle: String? = null
    var unexecutedOtherTimeTitleKeyword: String? = null
    var unexecutedOtherTimeTitleKeywordColor: String? = null
    var titleKeywordDefaultColor: String? = null
    var unexecutedOtherTimeSubtitle: String? = null
    var unexecutedOtherTimeSubtitleKeyword: String? = null
    var unexecutedOtherTimeSubtitleKeywordColor: String? = null
    var subtitleKeywordDefaultColor: String? = null
}
