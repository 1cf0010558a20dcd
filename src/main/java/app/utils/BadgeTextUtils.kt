package app.utils

import xxx.data.MainBannerBean4Wdwifi

/** A banner button's badge text. */
object BadgeTextUtils {
    /**
     * [badge] with its "%d" replaced by a number from [min] to [max], then [suffix] when given;
     * [defaultBadge] when there is no badge.
     */
    @JvmStatic
    fun formatBadge(bean: MainBannerBean4Wdwifi?, badge: String?, defaultBadge: String, min: Int, max: Int, suffix: String?): String {
        if (badge.isNullOrEmpty()) return defaultBadge
        return badge.replace("%d", RandomUtils.randomInt(min, max).toString()) + (suffix ?: "")
    }
}
