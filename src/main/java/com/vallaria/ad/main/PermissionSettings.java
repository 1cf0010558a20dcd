package com.vallaria.ad.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.vallaria.ad.confusion.AdSdkInfo;

/** What the ad and content SDKs may read about the device, by the permissions the user granted. */
public class PermissionSettings {
    public static boolean isCanUsePhoneState() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    /** The Android id needs no permission. */
    public static boolean isCanUseAndroidId() {
        return true;
    }

    public static boolean isCanUseLocation() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean granted(String permission) {
        Context context = AdSdkInfo.sApplication;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
