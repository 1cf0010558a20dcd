package xxx.event

/** WeChat pay's answer; errorCode 0 is success. */
class WechatPayResultEvent(val errorCode: Int?)
