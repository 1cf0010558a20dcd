package xxx.data

/** A piece of the app's music offered in the music list, and whether it is the chosen one. */
class LightToolsAtmosphereMusicBean(val musicTitle: String, var isSelect: Boolean? = false)
