/*
 * Switches clean types accepted by CleanTypeUtils.isStyle3Type to a style-3 animation layout and
 * the layout_result_style_6 result layout. It also uses the shape_8fecff drawable for both the
 * window and content backgrounds. Every other type falls through to QuickResultFragment.
 */
package xxx.a.quick.fragment;

import android.app.Activity;

import com.dalrevex.clearmaster.R;

import app.utils.CleanTypeUtils;

/**
 * 通用动画款式3结果页面
 * 如果是款式3之外的类型，委托给父类处理
 */
public class CommonAnimStyle3ResultFragment extends QuickResultFragment {



    @Override
    protected int getAnimLayoutRes() {
        // Checks the inherited cleanType field instead of a parameter, so it only picks the right
        // layout once that field holds the current type.
        if (CleanTypeUtils.isStyle3Type(cleanType)) {
            return R.layout.fragment_quick_result_common_anim_3;
        } else {
            return super.getAnimLayoutRes();
        }
    }

    @Override
    protected int getLayoutRes(int cleanType) {
        if (CleanTypeUtils.isStyle3Type(cleanType)) {
            return R.layout.layout_result_style_6;
        } else {
            return super.getLayoutRes(cleanType);
        }
    }

    @Override
    protected void setWindowBackground(int cleanType) {
        if (CleanTypeUtils.isStyle3Type(cleanType)) {
            try {
                Activity activity = getActivity();
                // Without an attached activity there is no window to paint, so nothing is set.
                if (activity != null) {
                    activity.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_8fecff));
                }
            } catch (Exception e) {

            }
        } else {
            super.setWindowBackground(cleanType);
        }
    }

    @Override
    protected void applyContentBackground(int cleanType) {
        if (CleanTypeUtils.isStyle3Type(cleanType)) {
            // Uses the same drawable as the window, so the content and window backgrounds match.
            contentView.setBackground(getResources().getDrawable(R.drawable.shape_8fecff));
        } else {
            super.applyContentBackground(cleanType);
        }
    }

}
