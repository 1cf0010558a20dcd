package xxx.data

/** The VIP offer: one level with its price list. */
class VIPInfo(var memberLevelConfig: MemberLevelConfig? = null) {
    class MemberLevelConfig(
        var id: String? = null,
        var memberPeriodDetails: MutableList<MemberPeriodDetail>? = null,
        var defaultSelectProtocol: Boolean? = null
    )
}
