package xxx.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.hjq.shape.view.ShapeTextView;

/** A shape button that can pulse to draw the eye, with a plain or bold (type 1) text. */
public class ShapeAnimButton extends ShapeTextView {
    public ShapeAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextType(int type) {
        setTypeface(null, type == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** Grows by a tenth and back, {@code times} pulses a round, {@code repeat} rounds (-1 without end). */
    public void startPulseAnimation(int times, int repeat) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(400);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(repeat < 0 ? Animation.INFINITE : times * 2 * (repeat + 1) - 1);
        startAnimation(pulse);
    }

    public void resetAnimation() {
        clearAnimation();
    }
}
