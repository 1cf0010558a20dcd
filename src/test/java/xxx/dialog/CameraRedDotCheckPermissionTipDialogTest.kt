/*
 * Checks the two kinds of camera tip dialog: the camera permission tip and the lights-off tip.
 * Each dialog is shown in a bare FragmentActivity and its buttons are tapped. The listener
 * callbacks are recorded in order, along with any permission request the tap starts. For the
 * permission tip, the system's answer is faked through Robolectric by delivering an activity
 * result, with the permission also granted when the test answers yes.
 */
package xxx.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The red-dot camera check's tip: the camera permission request and the lights-off tip, and what each button calls. */
@RunWith(RobolectricTestRunner::class)
class CameraRedDotCheckPermissionTipDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Holds the listener callbacks in the order they fire. It is shared by every dialog shown
     * within one test, so later assertions also include the earlier entries.
     */
    private val calls = mutableListOf<String>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The listener is attached before the dialog is shown. Idling afterwards lets the fragment
     * build its view, so binding is not null when callers read it.
     */
    private fun show(type: Int): CameraRedDotCheckPermissionTipDialog {
        val dialog = CameraRedDotCheckPermissionTipDialog().withDialogType(type)
        dialog.setListenerNonNull(object : CameraRedDotCheckPermissionTipDialog.DialogListener {
            override fun onConfirm() { calls += "confirm" }
            override fun onPermitted() { calls += "permitted" }
            override fun onCancel() { calls += "cancel" }
        })
        dialog.showInActivity(activity)
        idle()
        return dialog
    }

    /** Taps the permission dialog's confirm and answers the system's request with [granted]. */
    private fun confirmAndAnswer(granted: Boolean) {
        val dialog = show(CameraRedDotCheckPermissionTipDialog.DIALOG_TYPE_PERMIT)
        // Confirm closes the dialog and starts the platform's permission request activity.
        // Robolectric records that activity instead of running it.
        dialog.binding!!.tvConfirm.performClick()
        idle()
        assertFalse(dialog.isDialogShowing)
        val request = shadowOf(activity).nextStartedActivityForResult
        val asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(listOf(Manifest.permission.CAMERA), asked.toList())
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The grant is applied to the application as well, so any later self-check of the camera
        // permission sees it.
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Delivers a result shaped like the system's permission answer: the requested names, plus
        // a results array in the same order.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        idle()
    }

    @Test
    fun thePermissionTipAsksForTheCameraAndOnlyAGrantCallsPermitted() {
        val dialog = show(CameraRedDotCheckPermissionTipDialog.DIALOG_TYPE_PERMIT)
        assertEquals("权限申请说明", dialog.binding!!.tvTitle.text.toString())
        assertEquals("去获取相机权限", dialog.binding!!.tvConfirm.text.toString())
        dialog.binding!!.tvCancel.performClick()
        idle()
        assertEquals(listOf("cancel"), calls)

        confirmAndAnswer(granted = false)
        // A denial only shows this toast; no listener callback fires.
        assertEquals("该功能需要相机权限", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("cancel"), calls)

        confirmAndAnswer(granted = true)
        assertEquals(listOf("cancel", "permitted"), calls)

        // The camera was granted in the previous step, so tapping confirm on a fresh tip calls
        // onPermitted a second time.
        show(CameraRedDotCheckPermissionTipDialog.DIALOG_TYPE_PERMIT).binding!!.tvConfirm.performClick()
        idle()
        assertEquals(listOf("cancel", "permitted", "permitted"), calls)
    }

    @Test
    fun theLightsTipGoesOnFromEitherButton() {
        val dialog = show(CameraRedDotCheckPermissionTipDialog.DIALOG_TYPE_LIGHT)
        assertEquals("请关闭室内灯光", dialog.binding!!.tvTitle.text.toString())
        assertEquals("我已关闭", dialog.binding!!.tvConfirm.text.toString())
        dialog.binding!!.tvConfirm.performClick()
        idle()
        assertFalse(dialog.isDialogShowing)
        // Cancel on the lights tip also calls onConfirm, which is why the list holds two "confirm"
        // entries.
        show(CameraRedDotCheckPermissionTipDialog.DIALOG_TYPE_LIGHT).binding!!.tvCancel.performClick()
        idle()
        assertEquals(listOf("confirm", "confirm"), calls)
        // Neither button on the lights tip starts a permission request.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
