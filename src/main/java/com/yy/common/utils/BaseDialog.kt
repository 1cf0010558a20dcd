package com.yy.common.utils

/** Base of the app's plain dialogs, which make and show their own [android.app.Dialog]. */
open class BaseDialog
