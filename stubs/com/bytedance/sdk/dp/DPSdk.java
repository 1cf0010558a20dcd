// Stand-in for the short-video SDK (com.bytedance.sdk.dp, not served): it starts once its settings
// file is found in the app's assets and answers the start later, on the main thread; it runs in
// teenager mode when the app's privacy controller asks for it; its feed loads no videos and tells
// the listener so.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

public class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static Context context;
    private static String settingFile;
    private static boolean started;
    /** Whether it runs in teenager mode, as the privacy controller said at init. */
    public static boolean teenagerMode;

    public static void init(Context context, String settingFile, DPSdkConfig config) {
        DPSdk.context = context.getApplicationContext();
        DPSdk.settingFile = settingFile;
        teenagerMode = config.privacyController != null && config.privacyController.isTeenagerMode();
    }

    public static void start(StartListener listener) {
        try (InputStream in = context.getAssets().open(settingFile)) {
            started = in.read() != -1;
        } catch (IOException | RuntimeException e) {
            started = false;
        }
        String message = started ? "success" : "no settings file " + settingFile;
        boolean success = started;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStartComplete(success, message));
    }

    public static IDPWidgetFactory factory() {
        return params -> {
            if (!started) {
                return null;
            }
            Fragment feed = new DrawFragment(params.listener);
            return () -> feed;
        };
    }

    /** The feed: no videos to show. */
    public static class DrawFragment extends Fragment {
        private final IDPDrawListener listener;

        public DrawFragment() {
            this(null);
        }

        DrawFragment(IDPDrawListener listener) {
            this.listener = listener;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle state) {
            if (listener != null) {
                listener.onDPRequestStart(null);
                listener.onDPRequestFail(-1, "no videos", null);
            }
        }
    }
}
