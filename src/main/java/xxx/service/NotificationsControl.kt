package xxx.service

/** Which screens' notices are held back: a screen's notices are hidden while it is hidden here. */
object NotificationsControl {
    private val hidden = HashSet<Class<*>>()

    fun hide(screen: Class<*>) = hidden.add(screen)

    fun show(screen: Class<*>) = hidden.remove(screen)
}
