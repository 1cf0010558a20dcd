package app.utils;

import android.widget.Toast;

import app.base.InitApp;

/** Short toasts from anywhere in the app. */
public class ToastHelper {
    public static void showToast(String text) {
        Toast.makeText(InitApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
