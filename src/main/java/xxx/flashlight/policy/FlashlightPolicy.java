package xxx.flashlight.policy;

import android.content.Context;

/**
 * Holds the one torch controller of the application, so every page sees the same torch state; an
 * application made afresh in the same process (as each test makes one) gets its own.
 */
public class FlashlightPolicy {
    private static FlashlightPolicy instance;
    private final Context application;
    private final TorchController controller;

    private FlashlightPolicy(Context context) {
        application = context.getApplicationContext();
        controller = new TorchController(application);
    }

    public static synchronized FlashlightPolicy getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new FlashlightPolicy(context);
        }
        return instance;
    }

    public TorchController getController() {
        return controller;
    }
}
