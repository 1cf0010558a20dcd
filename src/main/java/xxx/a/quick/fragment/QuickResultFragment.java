/*
 * create picks the page class from the extra bean and the clean type and sets the fields that the
 * view methods read. onCreateView inflates the outer layout from getAnimLayoutRes and puts the
 * getLayoutRes content inside its result_content group. onViewCreated then takes over the host's
 * back handling, colours the window and content, and sets the title and hint. Subclasses change
 * the page through the layout, colour and title hooks.
 */
package xxx.a.quick.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.R;

import app.utils.CleanTypeUtils;
import xxx.a.quick.QuickCleanActivity;
import xxx.a.quick.base.ui.CleanBaseActivity;
import xxx.data.CleanExtraBean;

/**
 * A clean's result page: its title and hint (the transition's texts, or its spans) over the
 * result's content. Back, or the done button, goes on to the main screen. The style pages
 * override the layouts and backgrounds.
 */
public class QuickResultFragment extends Fragment {
    protected int cleanType;
    protected CleanExtraBean cleanExtra;
    protected String[] extras;
    protected int colorRes;
    protected View contentView;
    protected TextView titleView;
    protected TextView viceView;

    /** The page for a result of {@code type}: the notice's own copy, the type's style, or this plain one. */
    static QuickResultFragment create(int type, String[] extras, int colorRes, CleanExtraBean extraBean) {
        QuickResultFragment page;
        // A notice's own result copy wins over any type's style; the style checks run in order, so
        // a type passing several gets the first matching page.
        if (extraBean != null && extraBean.getResultCopyTitle() != null) {
            page = new AppDeteFullDialogResultFragment();
        } else if (CleanTypeUtils.isStyle3Type(type)) {
            page = new CommonAnimStyle3ResultFragment();
        } else if (CleanTypeUtils.isStyle11Type(type)) {
            page = new CommonAnimStyle11ResultFragment();
        } else if (CleanTypeUtils.isStyle12Type(type)) {
            page = new CommonAnimStyle12ResultFragment();
        } else {
            page = new QuickResultFragment();
        }
        // The fields are set directly on the new page, not through arguments, and onCreateView and
        // onViewCreated read them.
        page.cleanType = type;
        page.extras = extras;
        page.colorRes = colorRes;
        page.cleanExtra = extraBean;
        return page;
    }

    protected int getAnimLayoutRes() {
        return R.layout.fragment_quick_result;
    }

    /**
     * Content layout; onViewCreated looks up btn_result_done in it when the host is a
     * CleanBaseActivity, so it must contain that button.
     */
    protected int getLayoutRes(int cleanType) {
        return R.layout.layout_result_content;
    }

    protected int getBackgroundColorRes(int cleanType) {
        return R.color.result_content_bg;
    }

    /** The window takes the transition's colour. */
    protected void setWindowBackground(int cleanType) {
        Activity activity = getActivity();
        // A colorRes of 0 leaves the window background as it was.
        if (activity != null && colorRes != 0) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, colorRes)));
        }
    }

    protected void applyContentBackground(int cleanType) {
        contentView.setBackgroundColor(ContextCompat.getColor(requireContext(), getBackgroundColorRes(cleanType)));
    }

    /** The title and hint: the transition's spans when it built them, else its texts; red for a danger found. */
    protected void updateTitleSpans(SpannableStringBuilder titleSpan, SpannableStringBuilder hintSpan, boolean isSureShowRedText) {
        // A missing span falls back to the transition text: extras[0] for the title, extras[1] for
        // the hint.
        titleView.setText(titleSpan != null ? titleSpan : extra(0));
        viceView.setText(hintSpan != null ? hintSpan : extra(1));
        // Red is only ever set here, so a non-danger type keeps the layout's colour.
        if (isSureShowRedText) {
            titleView.setTextColor(Color.RED);
        }
    }

    private String extra(int index) {
        // Null or short extras give an empty text: with one element, extra(1) returns "".
        return extras != null && extras.length > index ? extras[index] : "";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getAnimLayoutRes(), container, false);
        titleView = root.findViewById(R.id.tv_result_title);
        viceView = root.findViewById(R.id.tv_result_vice);
        ViewGroup content = root.findViewById(R.id.result_content);
        // Passing false makes inflate return the content view itself, not the group, so
        // contentView is the view the hooks colour and search, while the group still supplies its
        // layout params.
        contentView = inflater.inflate(getLayoutRes(cleanType), content, false);
        content.addView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Activity activity = requireActivity();
        if (activity instanceof CleanBaseActivity) {
            // The result ends the flow: clearing the listener and both back locks lets any back
            // press through, and setResultPage sends it to the main screen, as the done button
            // does.
            CleanBaseActivity<?> host = (CleanBaseActivity<?>) activity;
            host.setResultPage(true);
            host.setOnBackPressedListener(null);
            host.setCanBack(true);
            host.setCanKeyBack(true);
            contentView.findViewById(R.id.btn_result_done).setOnClickListener(v -> host.finishToMain());
        }
        // Undoes any hideTitleBar from the flow's earlier pages.
        if (activity instanceof QuickCleanActivity) {
            ((QuickCleanActivity) activity).showTitleBar();
        }
        setWindowBackground(cleanType);
        applyContentBackground(cleanType);
        // A null cleanExtra gives no spans, so the extras' texts are used.
        updateTitleSpans(cleanExtra == null ? null : cleanExtra.getTitleSpan(), cleanExtra == null ? null : cleanExtra.getHintSpan(),
                CleanTypeUtils.isDangerType(cleanType));
    }
}
