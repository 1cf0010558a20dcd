package xxx.presenter

import xxx.data.NetworkFaultItemBean

/** The faults the network fault home offers to check; the list last handed out stays cached. */
object NetworkFaultUtils {
    private var cachedList: List<NetworkFaultItemBean>? = null

    /** The faults in grid order; the phone lag check (1060) needs no network. */
    @JvmStatic
    fun getFaultItems(): List<NetworkFaultItemBean> = listOf(
        NetworkFaultItemBean(1051, "WiFi连不上"),
        NetworkFaultItemBean(1052, "网速慢"),
        NetworkFaultItemBean(1053, "网页打不开"),
        NetworkFaultItemBean(1054, "视频卡顿"),
        NetworkFaultItemBean(1055, "游戏延迟高"),
        NetworkFaultItemBean(1056, "信号弱"),
        NetworkFaultItemBean(1057, "频繁断网"),
        NetworkFaultItemBean(1058, "应用联网失败"),
        NetworkFaultItemBean(1060, "手机卡顿"),
    ).also { cachedList = it }

    /** The list last handed out by [getFaultItems]; null before the first. */
    @JvmStatic
    fun getCachedList(): List<NetworkFaultItemBean>? = cachedList
}
