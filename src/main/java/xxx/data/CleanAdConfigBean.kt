package xxx.data

/**
 * One ad place's config: the app's ad type, the place, the ad source that serves it ("topon" or
 * "SIGMOB"), its placement id, whether it is on, whether the advance ad may show without limit, and
 * whether a clean flow's ad shows as soon as it loads (advance exposure).
 */
class CleanAdConfigBean(
    val type: Int,
    val position: Int,
    val source: String,
    val adPlaceId: String,
    val isEnabled: Boolean,
    private val displayUnlimited: Boolean,
    val isAdAdvanceExposure: Boolean
) {
    fun isDisplayUnlimited() = displayUnlimited
}
