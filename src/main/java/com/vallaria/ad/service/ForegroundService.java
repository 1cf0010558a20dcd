package com.vallaria.ad.service;

import android.app.Service;
import android.content.Intent;

/** Base of the app's resident services: started, not bound, and not restarted after the system stops them. */
public abstract class ForegroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
