package xxx.flashlight.policy;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns the torch of the first camera that has a flash on and off, through Camera2, and keeps its
 * state as Android reports it, so a torch switched by another app or the system shows as it is.
 */
public class TorchController {
    private final CameraManager cameraManager;
    private final String cameraId;
    private volatile boolean enabled;

    TorchController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        cameraId = findFlashCamera(cameraManager);
        if (cameraId != null) {
            cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean on) {
                    if (id.equals(cameraId)) {
                        enabled = on;
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        }
    }

    private static String findFlashCamera(CameraManager manager) {
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    return id;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Leaves the state as it was when the phone has no flash or the camera refuses. */
    public void setEnabled(boolean enabled) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, enabled);
            this.enabled = enabled;
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
