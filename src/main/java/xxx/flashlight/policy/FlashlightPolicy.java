package xxx.flashlight.policy;

import android.content.Context;

/** Holds the one torch controller of the app, so every page sees the same torch state. */
public class FlashlightPolicy {
    private static FlashlightPolicy instance;
    private final TorchController controller;

    private FlashlightPolicy(Context context) {
        controller = new TorchController(context.getApplicationContext());
    }

    public static synchronized FlashlightPolicy getInstance(Context context) {
        if (instance == null) {
            instance = new FlashlightPolicy(context);
        }
        return instance;
    }

    public TorchController getController() {
        return controller;
    }
}
