/*
 * Registers a fake camera "0" with flash available in Robolectric's CameraManager. It then checks
 * that Flashlight.toggleTorch flips both Flashlight's own flag and the camera's torch mode, in
 * step, on and then off again.
 */
package xxx.flashlight

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FlashlightTest {
    @Test
    fun toggleTurnsTheCameraTorchOnAndOff() {
        val app = RuntimeEnvironment.getApplication()
        val cameras = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // Camera id "0" is the one whose torch mode is read back after each toggle.
        shadowOf(cameras).addCamera("0", characteristics)
        val flashlight = Flashlight(app)
        assertFalse(flashlight.isTorchOn())
        flashlight.toggleTorch()
        // Both Flashlight's own flag and the system torch are asserted, so a change in only one of
        // them fails the test.
        assertTrue(flashlight.isTorchOn() && shadowOf(cameras).getTorchMode("0"))
        flashlight.toggleTorch()
        assertFalse(flashlight.isTorchOn() || shadowOf(cameras).getTorchMode("0"))
    }
}
