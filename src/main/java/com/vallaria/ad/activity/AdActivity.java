package com.vallaria.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/** A bare host for full-screen ads when the app has no live activity; made with the application, it starts itself. */
public class AdActivity extends Activity {
    public AdActivity() {
    }

    public AdActivity(Application application) {
        application.startActivity(new Intent(application, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
