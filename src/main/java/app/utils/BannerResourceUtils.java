package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The banner cards' pictures and animations that ship in the app's assets. */
public class BannerResourceUtils {
    private static final Map<String, Bitmap> preloaded = new HashMap<>();

    /** The asset of that path, when the app ships one; else null (a file path then). */
    public static String getAssetPath(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture of that asset, read once and kept; null when the app ships none. */
    public static Bitmap getPreloadedBitmap(Context context, String path) {
        if (!preloaded.containsKey(path) && getAssetPath(context, path) != null) {
            try (InputStream in = context.getAssets().open(path)) {
                preloaded.put(path, BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                return null;
            }
        }
        return preloaded.get(path);
    }
}
