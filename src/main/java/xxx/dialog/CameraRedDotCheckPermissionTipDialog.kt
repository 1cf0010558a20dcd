/*
 * Shows a full-screen, transparent dialog in one of two modes: it either explains and requests the
 * camera permission, or asks the user to turn off the room lights. The caller picks the mode with
 * withDialogType before showInActivity. onViewCreated then fills the images and texts for that
 * mode and wires the two buttons. Each tap reports through the optional listener and dismisses the
 * dialog. In permission mode, confirm starts a camera permission request: a grant calls
 * onPermitted and a denial shows a toast.
 */
package xxx.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.DialogCameraCheckRedDotCheckPermitBinding
import xxx.fragment.BaseDFragment
import xxx.ktext.setOnClickListeners
import app.utils.ToastHelper

/**
 * 相机权限申请与关闭灯光提示弹窗
 */
class CameraRedDotCheckPermissionTipDialog : BaseDFragment<DialogCameraCheckRedDotCheckPermitBinding>() {
    /**
     * Values for dialogType; any value other than DIALOG_TYPE_LIGHT is handled as the permission
     * mode.
     */
    companion object {
        //相机权限弹窗
        const val DIALOG_TYPE_PERMIT = 0

        //关闭灯光提示弹窗
        const val DIALOG_TYPE_LIGHT = 1
    }

    /**
     * Callbacks to the host: onConfirm comes from either button in light mode, onPermitted only
     * after the camera permission is granted, and onCancel only from cancel in permission mode.
     */
    interface DialogListener {
        fun onConfirm()

        fun onPermitted()

        fun onCancel()
    }

    /**
     * Every callback goes through a safe call, so with no listener set a tap only dismisses the
     * dialog.
     */
    var listener: DialogListener? = null

    fun setListenerNonNull(listener: DialogListener) {
        this.listener = listener
    }

    /**
     * Read once in onViewCreated to pick images and texts, and again on each tap, so it must be
     * set before the dialog is shown.
     */
    var dialogType = DIALOG_TYPE_PERMIT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the decor padding, fills the screen and makes the window background transparent,
        // so the content spans the whole display.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.prayDialogWindowAnim)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialogType == DIALOG_TYPE_LIGHT) {
            binding?.ivHint?.setImageResource(R.drawable.ic_camera_dialog_camera_light_hint)
            binding?.ivIcon?.setImageResource(R.drawable.ic_camera_dialog_camera_light)
            binding?.tvTitle?.text = "请关闭室内灯光"
            binding?.tvContent?.text = "关闭所有光源，拉上窗帘，让周围保持黑暗状态"
            binding?.tvConfirm?.text = "我已关闭"
        } else {
            binding?.ivHint?.setImageResource(R.drawable.ic_camera_dialog_camera_open_hint)
            binding?.ivIcon?.setImageResource(R.drawable.ic_camera_dialog_camera_permit)
            binding?.tvTitle?.text = "权限申请说明"
            binding?.tvContent?.text = "获取相机权限，用于扫描红外线摄像头"
            binding?.tvConfirm?.text = "去获取相机权限"
        }
        setOnClickListeners(binding?.tvConfirm, binding?.tvCancel) {
            if (it == binding?.tvConfirm) {
                if (dialogType == DIALOG_TYPE_LIGHT) {
                    listener?.onConfirm()
                } else {
                    // dismiss() below runs right after the request starts and does not wait for
                    // its result.
                    XXPermissions.with(this)
                        .permission(arrayOf(Permission.CAMERA))
                        .request(object : OnPermissionCallback {
                            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                ToastHelper.showToast("该功能需要相机权限")
                            }

                            override fun onGranted(permissions: List<String>, doNotAskAgain: Boolean) {
                                listener?.onPermitted()
                            }
                        })
                }
                dismiss()
            } else if (it == binding?.tvCancel) {
                // In light mode, cancel reports onConfirm, the same callback as the confirm
                // button.
                if (dialogType == DIALOG_TYPE_LIGHT) {
                    listener?.onConfirm()
                } else {
                    listener?.onCancel()
                }
                dismiss()
            }
        }
    }

    fun showInActivity(activity: FragmentActivity) {
        // The tag "camera_red_dot_check" names this fragment in the activity's fragment manager.
        show(activity.supportFragmentManager, "camera_red_dot_check")
    }

    /**
     * Returns this so calls can chain, e.g.
     * CameraRedDotCheckPermissionTipDialog().withDialogType(DIALOG_TYPE_LIGHT).showInActivity(activity).
     */
    fun withDialogType(type: Int): CameraRedDotCheckPermissionTipDialog {
        dialogType = type
        return this
    }
}
