/*
 * Builds a full-screen result page on top of QuickResultFragment by overriding its hooks, with no
 * clean-type check: the window gets a solid color, the content view gets a two-color vertical
 * gradient, and the layout is layout_result_style_12. The title and subtitle text come from
 * cleanExtra, with an optional colored keyword, instead of from the spans the superclass hands to
 * updateTitleSpans.
 */
package xxx.a.quick.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.vallaria.ad.R;
import com.yy.common.utils.ColorUtils;

import xxx.data.CleanExtraBean;
import app.utils.NotificationUtils;

public class AppDeteFullDialogResultFragment extends QuickResultFragment  {


    /**
     * Does nothing unless titleView, viceView and cleanExtra are all set. Each of the two lines
     * gets highlighted text only when both its keyword and its keyword color strings are
     * non-empty. If either is missing, the plain copy is shown, so a keyword without a color never
     * reaches ColorUtils.parseColor.
     */
    private void updateResultTexts() {
        if (titleView != null && viceView != null && cleanExtra != null) {
            if (!TextUtils.isEmpty(cleanExtra.getResultCopyTitleKeyword())
                    && !TextUtils.isEmpty(cleanExtra.getResultCopyTitleKeyworColor())) {
                titleView.setText(
                        NotificationUtils.buildHighlightText(cleanExtra.getResultCopyTitle(), cleanExtra.getResultCopyTitleKeyword(),
                                ColorUtils.parseColor(cleanExtra.getResultCopyTitleKeyworColor())));
            } else {
                titleView.setText(cleanExtra.getResultCopyTitle());
            }
            if (!TextUtils.isEmpty(cleanExtra.getResultCopyViceKeyword())
                    && !TextUtils.isEmpty(cleanExtra.getResultCopyViceKeyworColor())) {
                viceView.setText(
                        NotificationUtils.buildHighlightText(cleanExtra.getResultCopyVice(), cleanExtra.getResultCopyViceKeyword(),
                                ColorUtils.parseColor(cleanExtra.getResultCopyViceKeyworColor())));
            } else {
                viceView.setText(cleanExtra.getResultCopyVice());
            }


        }
    }

    /**
     * Types 7, 40 and every other type each get a ColorDrawable of #FF0754D8.
     */
    private static Drawable createWindowBackground(int cleanType) {
        if (cleanType != 7) {
            if (cleanType != 40) {
                return new ColorDrawable(Color.parseColor("#FF0754D8"));
            }
            return new ColorDrawable(Color.parseColor("#FF0754D8"));
        }
        return new ColorDrawable(Color.parseColor("#FF0754D8"));
    }

    /**
     * The first color paints the top edge and the second paints the bottom, blended across a
     * rectangle.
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
     * The pair is read as {top, bottom}: 0xFF4A85F8 at the top fades to 0xFFF6FDFF at the bottom.
     */
    private static int[] getGradientColors(int cleanType) {
        int startColor = 0xFF4A85F8;
        int endColor = 0xFFF6FDFF;
        return new int[]{startColor, endColor};
    }


    @Override
    protected int getBackgroundColorRes(int cleanType) {

        return R.color.color_white;
    }

    @Override
    protected void setWindowBackground(int cleanType) {
        try {
            Activity activity = getActivity();
            // getActivity() returns null while the fragment is not attached, so the window is left
            // untouched then.
            if (activity != null ) {
                activity.getWindow().setBackgroundDrawable(createWindowBackground(cleanType));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void applyContentBackground(int cleanType) {
        int[] colors = getGradientColors(cleanType);
        contentView.setBackground(createGradientDrawable(colors[0], colors[1]));
    }

    @Override
    protected void updateTitleSpans(SpannableStringBuilder titleSpan, SpannableStringBuilder hintSpan, boolean isSureShowRedText) {

        // The spans passed in are ignored, and the title and subtitle are rewritten from
        // cleanExtra in their place.
        updateResultTexts();
    }

    @Override
    protected int getLayoutRes(int cleanType) {
        return com.dalrevex.clearmaster.R.layout.layout_result_style_12;
    }
}
