package xxx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Loads a picture from a file path into a view, or shows the placeholder when there is none to read. */
public class YoyoGlideModule {
    public static void loadImage(Context context, String path, ImageView view, int placeholder) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(placeholder);
        }
    }
}
