/*
 * Fills the area under one wave cycle that spans the view's full width, in a translucent colour
 * set by one of the two style methods, each of which requests a redraw.
 */
package xxx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A wave along the bottom of a banner card, in the default blue or the alternate green. */
public class WaveView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    public void applyDefaultStyle() {
        paint.setColor(0x661E88E5);
        invalidate();
    }

    public void applyAlternateStyle() {
        paint.setColor(0x6643A047);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Rebuilt from the current size on each draw: a 400×100 view starts at (0,50), curves via
        // (100,0) to (200,50), via (300,100) to (400,50), then closes along the bottom edge.
        path.reset();
        path.moveTo(0, h / 2f);
        path.quadTo(w / 4f, 0, w / 2f, h / 2f);
        path.quadTo(w * 3 / 4f, h, w, h / 2f);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
