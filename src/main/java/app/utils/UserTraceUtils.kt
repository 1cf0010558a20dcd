package app.utils

/** The signed-in user's marks; nobody signs in in this build (UserInfoUtils), so there are none. */
object UserTraceUtils {
    fun getUserMarkText(type: Int): String = ""
}
