package xxx.data

/** One row of the WeChat cleaning list: its name and state (0 waiting, 1 cleaning, 2 done). */
class WechatCleanBean(val name: String, var curState: Int = 0)
