/*
 * Gives clean types accepted by CleanTypeUtils.isStyle12Type a full-screen result page with a
 * solid window color, a content area that fades from blue to white, and layout_result_style_14.
 * The window background, content background and layout each check the same predicate. A matching
 * type therefore gets all three, and any other type falls back to QuickResultFragment for all
 * three.
 */
package xxx.a.quick.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;

import androidx.annotation.ColorInt;

import com.vallaria.ad.R;

import app.utils.CleanTypeUtils;

/**
 * 通用动画款式12整屏结果页面（渐变背景，使用layout_result_style_14布局）
 */
public class CommonAnimStyle12ResultFragment extends QuickResultFragment {


    /**
     * Types 7, 23, 40 and any other type all receive a ColorDrawable of #FF0754D8.
     */
    private static Drawable createWindowBackground(int cleanType) {
        if (cleanType != 7 && cleanType != 23) {
            if (cleanType != 40) {
                return new ColorDrawable(Color.parseColor("#FF0754D8"));
            }
            return new ColorDrawable(Color.parseColor("#FF0754D8"));
        }
        return new ColorDrawable(Color.parseColor("#FF0754D8"));
    }

    /**
     * The first color becomes the top edge and the second the bottom of a rectangular gradient.
     */
    private static Drawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor) {

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor}
        );
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    /**
     * Fades from 0xFF2868CC at the top to opaque white 0xFFFFFFFF at the bottom, given the {top,
     * bottom} order used by createGradientDrawable.
     */
    private static int[] getGradientColors(int cleanType) {
        int startColor = 0xFF2868CC;
        int endColor = 0xFFFFFFFF;
        return new int[]{startColor, endColor};
    }

    @Override
    protected int getBackgroundColorRes(int cleanType) {

        // Returns color_white for every type, including types that are not style 12.
        return R.color.color_white;
    }

    @Override
    protected void setWindowBackground(int cleanType) {
        if (CleanTypeUtils.isStyle12Type(cleanType)) {
            try {
                Activity activity = getActivity();
                // Skips the window change when the fragment has no activity attached.
                if (activity != null) {
                    activity.getWindow().setBackgroundDrawable(createWindowBackground(cleanType));
                }
            } catch (Exception e) {
            }
        } else {
            super.setWindowBackground(cleanType);
        }
    }

    @Override
    protected void applyContentBackground(int cleanType) {
        if (CleanTypeUtils.isStyle12Type(cleanType)) {
            int[] colors = getGradientColors(cleanType);
            // colors[0] becomes the top edge and colors[1] the bottom.
            contentView.setBackground(createGradientDrawable(colors[0], colors[1]));
        } else {
            super.applyContentBackground(cleanType);
        }
    }

    @Override
    protected void updateTitleSpans(SpannableStringBuilder titleSpan, SpannableStringBuilder hintSpan, boolean isSureShowRedText) {

        // Only delegates, so the superclass spans are used unchanged.
        super.updateTitleSpans(titleSpan, hintSpan, isSureShowRedText);
    }

    @Override
    protected int getLayoutRes(int cleanType) {
        // Must agree with the predicate used by the background hooks, so that the style 14 layout
        // always gets the style 12 backgrounds.
        if (CleanTypeUtils.isStyle12Type(cleanType)) {
            return com.dalrevex.clearmaster.R.layout.layout_result_style_14;
        } else {
            return super.getLayoutRes(cleanType);
        }
    }
}
