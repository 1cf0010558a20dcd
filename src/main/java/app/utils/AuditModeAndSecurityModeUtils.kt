package app.utils

/** State of the audit and security modes the server's config sets. */
class AuditModeAndSecurityModeUtils {
    /** Personalised content as the modes set it: 0 not set, 1 off, 2 on. */
    var audienceStatus = 0

    companion object {
        val instance = AuditModeAndSecurityModeUtils()
    }
}
