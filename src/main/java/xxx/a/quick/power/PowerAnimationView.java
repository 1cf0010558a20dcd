/*
 * Drives one step's state text: startAnimation sets the running text and pulses it, and
 * finishAnimation stops the pulse and sets the done text.
 */
package xxx.a.quick.power;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.clearmaster.R;

/** One step of the power saving: its state line blinks "optimising" while it runs, then says it is done. */
public class PowerAnimationView extends LinearLayout {
    public PowerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up step_state on every call, so the inflated layout must contain it.
     */
    private TextView state() {
        return findViewById(R.id.step_state);
    }

    public void startAnimation() {
        state().setText(R.string.power_step_running);
        // Fades from full to 0.3 alpha in 400 ms, then back, and keeps going until clearAnimation
        // stops it.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(400);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        state().startAnimation(blink);
    }

    public void finishAnimation() {
        state().clearAnimation();
        state().setText(R.string.power_step_done);
    }
}
