package xxx.fragment

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** A phone with a flash camera "0". */
fun addFlashCamera(): CameraManager {
    val cameras = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
    shadowOf(cameras).addCamera("0", characteristics)
    return cameras
}

/** Whether camera "0" has its torch on; never set counts as off. */
fun CameraManager.torchOn() = runCatching { shadowOf(this).getTorchMode("0") }.getOrDefault(false)

/** The drawable resource an image shows. */
fun ImageView.shown() = shadowOf(drawable).createdFromResId
