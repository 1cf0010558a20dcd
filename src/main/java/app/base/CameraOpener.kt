/*
 * Declares camera-opening calls; an omitted delayTime defaults to 0L and functionType to -1.
 */
package app.base

interface CameraOpener {

    fun openCamera(selectType: Int,delayTime: Long? = 0L)

    fun openCameraByRepair(type: Int, functionType: Int = -1)

    fun openCameraBefore(type: Int, functionType: Int = -1)
}
