package xxx.data

/** One VIP price of the list: its type, pay way (1 Alipay, 2 WeChat), period and amounts. */
class MemberPeriodDetail(
    var type: Int? = null,
    var payType: Int = 0,
    var amount: Double? = null,
    /** Above 0 for a recurring (auto-renew) price. */
    var rechargeAmount: Double? = null,
    var rechargePeriodType: Int? = null,
    var rechargePeriod: Int? = null,
    /** 1 when this price is the selected one. */
    var select: Int = 0
)
