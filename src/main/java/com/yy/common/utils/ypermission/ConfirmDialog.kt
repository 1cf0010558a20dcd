/*
 * A dialog fragment with confirm and cancel buttons that reports the user's choice to a callback.
 * The caller sets the callback first, then calls show with a FragmentActivity; the buttons read
 * the callback only when tapped.
 */
package com.yy.common.utils.ypermission

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalrevex.clearmaster.databinding.DialogConfirmBinding

/** Asks the user to confirm: confirm closes the dialog and tells the callback; cancel tells it too. */
class ConfirmDialog : DialogFragment() {
    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Null until setCallback is called; while null, taps reach no callback.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        // The cast throws if the activity is not a FragmentActivity.
        show((activity as FragmentActivity).supportFragmentManager, "ConfirmDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogConfirmBinding.inflate(inflater, container, false)
        binding.btnConfirm.setOnClickListener {
            // Dismiss comes first, so the dialog is already closing when onConfirm runs.
            dismiss()
            callback?.onConfirm()
        }
        binding.btnCancel.setOnClickListener { callback?.onCancel() }
        return binding.root
    }
}
