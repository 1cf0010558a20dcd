package xxx.data

import java.util.Date

/** The signed-in user: membership type (4 is lifetime), its expiry, and whether a trial was bought (1). */
class UserInfo(
    var id: String? = null,
    var aliUserId: String? = null,
    var expireTime: Date? = null,
    var memberType: Int? = null,
    var hasPurchaseTrial: Int? = null
)
