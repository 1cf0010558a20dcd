package com.yy.common.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import app.base.InitApp;

/** The app's asset files. */
public class AssetUtils {
    /** The names of the files in the asset folder {@code folder}, in name order; none when it cannot be read. */
    public static String[] listAssets(Context context, String folder) {
        try {
            String[] names = (context != null ? context : InitApp.getAppContext()).getAssets().list(folder);
            if (names == null) {
                return new String[0];
            }
            Arrays.sort(names);
            return names;
        } catch (IOException e) {
            return new String[0];
        }
    }
}
