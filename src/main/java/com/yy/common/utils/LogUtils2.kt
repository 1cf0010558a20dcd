package com.yy.common.utils

import android.util.Log

/** The app's log: a tag and a message, at debug, info, warning or error level. */
object LogUtils2 {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    /** A debug line with a second tag, the flow it belongs to. */
    @JvmStatic
    fun d(tag: String?, subTag: String?, msg: String?) {
        Log.d(tag, "[$subTag] $msg")
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
