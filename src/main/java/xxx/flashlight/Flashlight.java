package xxx.flashlight;

import android.content.Context;

import java.lang.reflect.Method;

import xxx.flashlight.policy.FlashlightPolicy;
import xxx.flashlight.policy.TorchController;
import app.utils.ToastHelper;

public class Flashlight {
    private static final String TAG = "Flashlight";
    private final Context context;


    public Flashlight(Context context) {
        this.context = context;
    }

    public void toggleTorch() {
        // The busy check runs before any torch call, so while KEY_CAMERA_STATUS reads 1 the torch
        // state is never changed; the user gets a toast and the method returns.
        if (isCameraBusy()) {
            ToastHelper.showToast( "请先关闭相机或其它三方手电筒");
            return;
        }
        TorchController controller = getTorchController();
        // The controller is fetched from FlashlightPolicy on every call, and the new state is the
        // inverse of the one read just before.
        controller.setEnabled(!isTorchOn());
    }

    public TorchController getTorchController() {
        FlashlightPolicy flashlightPolicy = FlashlightPolicy.getInstance(context);
        return flashlightPolicy.getController();
    }
    public boolean isTorchOn() {
        TorchController controller = getTorchController();
        return controller.isEnabled();
    }

    private static final String KEY_CAMERA_STATUS = "sys.qiku.camera.status";

    public boolean isCameraBusy(){
        // Only the value 1 counts as busy. A missing, non-numeric or any other value is treated as
        // not busy.
        int status = getSystemIntProperty(KEY_CAMERA_STATUS, 0);
        if(1 == status){
            return true;
        }
        return false;
    }

    public static int getSystemIntProperty(String name, int defaultInt) {
        try {
            // If the value can't be parsed as an int, defaultInt is returned instead of throwing.
            return Integer.valueOf(getSystemProperty(name, defaultInt + ""));
        } catch (Exception e) {
            return defaultInt;
        }
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;

        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. If
            // lookup or invoke fails, defaultValue is returned unchanged.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver argument is ignored by invoke.
            value = (String) get.invoke(c, propName, defaultValue);
        } catch (Exception e) {
            // fall back to the default value
        }

        return value;
    }

    public void setTorch(boolean enabled) {
        if (isCameraBusy()) {
            ToastHelper.showToast( "请先关闭相机或其它三方手电筒");
            return;
        }
        TorchController controller = getTorchController();
        controller.setEnabled(enabled);
    }

}
