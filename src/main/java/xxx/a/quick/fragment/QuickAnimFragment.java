/*
 * Shows a cleaning-result transition screen: a PAG animation plus two text lines chosen by the
 * numeric type given to newInstance, then hands over to QuickTransitionFragment. onCreate
 * registers for EventBus, sets the back listener and adds a home-key listener. onCreateView
 * inflates the binding and calls setupViews, which through initNormalResultView fills the texts in
 * setupResultAnim and then either plays the animation or marks it as finished. isAnimEnd gates the
 * exit: goNext moves on only when the fragment is resumed and isAnimEnd is true, while onResume
 * and onAdEvent first try an interstitial ad whose adShow callback moves on 500 ms later.
 * goToResult reads the shown texts back from the views, and onDestroyView undoes what onCreate
 * registered.
 */
package xxx.a.quick.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dalrevex.clearmaster.databinding.FragmentCleanAnimTransitionBinding;
import com.vallaria.ad.R;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DefaultYoyoAdCallback;
import com.vallaria.ad.main.YoYoAd;
import com.yy.common.utils.DensityUtils;
import com.yy.common.utils.LogUtils2;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

import xxx.a.quick.QuickCleanActivity;
import xxx.a.quick.base.ui.CleanBaseActivity;
import xxx.a.quick.base.ui.CleanBaseFragment;
import app.base.InitApp;
import xxx.data.AppContent;
import xxx.data.CleanExtraBean;
import xxx.event.AdEvent;
import xxx.event.NetworkBoostEvent;
import xxx.event.NetworkSpeedEvent;
import xxx.fragment.MindClearFragment;
import xxx.receiver.HomeKeyReceiver;
import app.utils.AdManager;
import app.utils.CacheStatUtils;
import app.utils.CleanCallbackManager;
import app.utils.CleanConfigUtils;
import app.utils.CleanTypeUtils;
import app.utils.ClickEventReporter;
import app.utils.FileSizeUtils;
import app.utils.NotificationUtils;
import app.utils.RandomUtils;
import app.utils.SignalUtils;
import app.utils.YSPUtils;
import xxx.widget.DeskWidgetUpdateUtil;

/**
 * Serves as the host activity's back listener so onBack can turn back navigation on again after
 * setupViews turned it off. cleanType, autoGuideShown, extraBean, resumed, setCleanType,
 * setBackgroundColor and setStatusBarColor are not declared here and come from CleanBaseFragment.
 */
public class QuickAnimFragment extends CleanBaseFragment implements CleanBaseActivity.OnBackPressedListener {
    /**
     * Class-name based log tag for the LogUtils2 calls; a few log lines below pass their own
     * literal tag instead.
     */
    private static final String TAG = "Pengphy:" + QuickAnimFragment.class.getName();

    /**
     * View binding inflated in onCreateView. setupResultAnim, goToResult and onDestroyView all
     * dereference it, so each of them depends on onCreateView having run first.
     */
    private FragmentCleanAnimTransitionBinding binding;
    /**
     * Non-null exactly while the listener is registered with CleanCallbackManager:
     * registerHomeKeyListener sets it, and onDestroyView removes it and sets it back to null.
     */
    private HomeKeyReceiver.HomeKeyListener homeKeyListener;
    /**
     * Captured once in onCreate and used afterwards for the instanceof checks, string lookups and
     * signal readings; several other methods call getActivity() directly instead of reading this
     * field.
     */
    private Activity activity;
    /**
     * Result type passed to newInstance. It selects the branch in setupResultAnim, decides whether
     * showAdView requests an ad, and is stored through YSPUtils; newInstance also hands it to
     * setCleanType, so cleanType starts with the same number.
     */
    private int type;

    /**
     * Bound to the main looper and used only to run goToResult 500 ms after an interstitial
     * reports that it was shown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Three states: null before the result is built, false while the PAG animation plays, and true
     * once the animation ended, no animation was needed, or onAdEvent showed an interstitial.
     * goNext and onResume both require true before leaving for the result screen.
     */
    private Boolean isAnimEnd = null;

    /**
     * Positional strings from the caller whose meaning depends on type; for example type 14 puts
     * extras[0] into its subtitle and parses extras[1] as a byte count, while type 8 puts
     * extras[1] into the title and extras[0] into the subtitle. It can be null, and the branches
     * that test for that fall back to fixed or random text.
     */
    private String[] extras;
    /**
     * Color resource id chosen by the branch in setupResultAnim; it is applied through
     * setBackgroundColor for the normal result and forwarded to QuickTransitionFragment. Branches
     * that do not assign it leave the default 0.
     */
    private int colorRes;

    /**
     * Styled second line. The span-building branches write it into primaryText, and goToResult
     * forwards it through extraBean.setHintSpan.
     */
    private SpannableStringBuilder hintSpan;
    /**
     * Styled headline. The span-building branches write it into secondaryText, not primaryText,
     * and goToResult forwards it through extraBean.setTitleSpan.
     */
    private SpannableStringBuilder titleSpan;
    /**
     * Set at the start of the work in initNormalResultView so any later call returns at once;
     * nothing resets it, so each instance builds its result at most once.
     */
    private boolean isShowResult;
    private int scanSize;
    private boolean isQuickClean;

    /**
     * Same as the six-argument overload with isQuickClean fixed to false.
     */
    public static Fragment newInstance(int type, String[] extra, boolean isDirectIn, int scanSize, CleanExtraBean cleanExtraBean) {
        return newInstance(type,extra,isDirectIn,scanSize,false,cleanExtraBean);

    }

    /**
     * Every argument is written straight into fields instead of an arguments Bundle, so the values
     * exist only on this particular instance object.
     */
    public static Fragment newInstance(int type, String[] extra, boolean isDirectIn, int scanSize,boolean isQuickClean, CleanExtraBean cleanExtraBean) {
        QuickAnimFragment fragment = new QuickAnimFragment();
        fragment.type = type;
        fragment.extras = extra;
        // isDirectIn becomes the inherited autoGuideShown flag. Many setupResultAnim branches use
        // it to pick the short or fixed texts, and isShowNormalResult uses it for types 1, 3, 8
        // and 9.
        fragment.autoGuideShown = isDirectIn;
        fragment.scanSize = scanSize;
        fragment.isQuickClean = isQuickClean;
        fragment.extraBean = cleanExtraBean;
        // cleanType gets the same number as type; isShowNormalResult and setBackgroundByCleanType
        // read cleanType, while setupResultAnim switches on type.
        fragment.setCleanType(type);
        // noticeType keeps its "unknown" default unless the bean carries a value; it is passed to
        // AdManager.getAdPosition to pick both interstitial positions and the scene onAdEvent
        // accepts.
        if (cleanExtraBean != null && cleanExtraBean.getNoticeType() != null) {
            fragment.noticeType = cleanExtraBean.getNoticeType();
        }
        return fragment;
    }


    // 处理结果内容
    private String resultTitle;
    /**
     * These result fields are filled only by loadResultContent, which only types 1012, 1013 and
     * 1014 call; the texts stay null until a matching config entry is found.
     */
    private String resultSubtitle;
    private String resultTitleKeyword;
    private String resultSubtitleKeyword;
    /**
     * Fallback keyword color, also reapplied when a config entry leaves its color empty. The value
     * is later passed to Color.parseColor, so a configured color has to be a string that method
     * accepts, such as one in #RRGGBB form.
     */
    private String resultTitleKeywordColor = "#333333";
    private String resultSubtitleKeywordColor = "#333333";
    /**
     * Bounds handed to RandomUtils.randomInt when the title contains the __RANDOM1__ placeholder;
     * the subtitle has its own separate pair below.
     */
    private int resultTitleMin;
    private int resultTitleMax;
    private int resultSubtitleMin;
    private int resultSubtitleMax;
    /**
     * Default when the CleanExtraBean is null or has no notice type.
     */
    private String noticeType = "unknown";

    // 加载处理结果内容
    private void loadResultContent() {
        // extraBean.getViewId() is called without a null check, so the config-driven types 1012 to
        // 1014 need a CleanExtraBean from the caller.
        String id = extraBean.getViewId();
        List<AppContent> contentList = CleanConfigUtils.getInstance().getConfig().getAppContents();
        // The loop has no break: every matching entry overwrites the fields, so with duplicate ids
        // the last one wins. With no match the fields keep their previous values.
        for (int i = 0; i < contentList.size(); i++) {
            // String.valueOf turns a numeric id such as 12 into "12" so it can be compared with
            // the string view id; a null view id matches no entry.
            if (String.valueOf(contentList.get(i).getId()).equals(id)) {
                // 获取标题随机内容
                resultTitle = contentList.get(i).getResultTitle();

                // Part of the title that NotificationUtils.buildHighlightText colors in
                // setupResultAnim.
                resultTitleKeyword = contentList.get(i).getResultTitleKeyword();
                // 标题关键词
                if (TextUtils.isEmpty(contentList.get(i).getResultTitleKeywordColor())) {
                    // 置为黑色
                    resultTitleKeywordColor = "#333333";
                } else {
                    // A non-empty configured color replaces the default; an empty or null one
                    // resets it to #333333.
                    resultTitleKeywordColor = contentList.get(i).getResultTitleKeywordColor();
                }
                // Random bounds stored from the config; they matter only when the title contains
                // __RANDOM1__.
                resultTitleMin = contentList.get(i).getResultTitleMinValue1();
                resultTitleMax = contentList.get(i).getResultTitleMaxValue1();

                resultSubtitle = contentList.get(i).getResultSubtitle();
                resultSubtitleKeyword = contentList.get(i).getResultSubtitleKeyword();
                // 子标题关键词
                if (TextUtils.isEmpty(contentList.get(i).getResultSubtitleKeywordColor())) {
                    // 置为黑色
                    resultSubtitleKeywordColor = "#333333";
                } else {
                    // Same empty-check rule as the title color.
                    resultSubtitleKeywordColor = contentList.get(i).getResultSubtitleKeywordColor();
                }
                resultSubtitleMin = contentList.get(i).getResultSubtitleMinValue1();
                resultSubtitleMax = contentList.get(i).getResultSubtitleMaxValue1();

                // 处理替换内容
                if (resultTitle != null && resultTitle.contains("__RANDOM1__")) {
                    // One random number replaces the placeholder in both the text and its keyword,
                    // so the highlighted part still occurs in the text. Example: title "Freed
                    // __RANDOM1__ MB", keyword "__RANDOM1__ MB" and a draw of 237 give "Freed 237
                    // MB" and "237 MB"; String.replace swaps every occurrence.
                    int resultTitleNC = RandomUtils.randomInt(resultTitleMin, resultTitleMax);
                    resultTitle = resultTitle.replace("__RANDOM1__", String.valueOf(resultTitleNC));
                    // A keyword without the placeholder is left as it is, so it is highlighted
                    // only if it appears literally in the final title.
                    if (resultTitleKeyword != null && resultTitleKeyword.contains("__RANDOM1__")) {
                        resultTitleKeyword = resultTitleKeyword.replace("__RANDOM1__", String.valueOf(resultTitleNC));
                    }
                }
                if (resultSubtitle != null && resultSubtitle.contains("__RANDOM1__")) {
                    // The subtitle draws its own number from its own bounds, so title and subtitle
                    // numbers are independent of each other.
                    int resultSubtitleNC = RandomUtils.randomInt(resultSubtitleMin, resultSubtitleMax);
                    resultSubtitle = resultSubtitle.replace("__RANDOM1__", String.valueOf(resultSubtitleNC));
                    if (resultSubtitleKeyword != null && resultSubtitleKeyword.contains("__RANDOM1__")) {
                        resultSubtitleKeyword = resultSubtitleKeyword.replace("__RANDOM1__", String.valueOf(resultSubtitleNC));
                    }
                }
            }
        }
    }

    /**
     * Registers at most once: the null check keeps repeated calls from adding a second listener,
     * and only onDestroyView clearing the field makes a later registration possible.
     */
    private void registerHomeKeyListener() {
        if (homeKeyListener == null) {
            homeKeyListener = QuickAnimFragment::onHomeKey;
            CleanCallbackManager.getInstance().addListener(homeKeyListener);
        }
    }

    private static void onHomeKey() {
    }

    /**
     * Multiplies the view's current layout params in place, for example a width of 200 px with
     * scale 1.2 becomes 240 px. Only type 6 calls it, before loading its composition.
     */
    private void scaleAnimView(float scale) {
        ViewGroup.LayoutParams layoutParams = binding.pagView.getLayoutParams();
        layoutParams.width = (int) (layoutParams.width * scale);
        layoutParams.height = (int) (layoutParams.height * scale);
    }

    /**
     * Runs from onCreateView after the binding exists; the order matters because
     * initNormalResultView writes straight into the binding's views.
     */
    private void setupViews() {
        // Back key and back navigation are disabled during the animation; onBack later calls
        // setCanBack(true) again.
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).setCanKeyBack(false);
            ((CleanBaseActivity) activity).setCanBack(false);
        }

        // The window background is chosen only for types that show the normal result; other types
        // keep the current background.
        if (isShowNormalResult()) {
            setBackgroundByCleanType(cleanType);
        }

        // 特殊处理，显示内容
        initNormalResultView();
        // onCleanTypeChanged is an inherited hook, called here only for auto-guide entries, type
        // 1, and type 5 without extras; every other case skips it.
        if (autoGuideShown || type == 1 || (type == 5 && extras == null)) {
            onCleanTypeChanged(type);
        }
        // Logs with a literal tag and class text rather than TAG.
        LogUtils2.i("Pengphy", "class2 = XXX.a.quick.fragment.QuickAnimFragment ,method = initViews " + activity);
    }

    /**
     * Maps cleanType to a window background drawable. Several types share one: 22, 25 and 26 use
     * one drawable, 23 and 24 another, 38 to 40 another, and 1047 to 1049 another. Types without a
     * case, such as 21, 45 or 1016, leave the window background unchanged.
     */
    private void setBackgroundByCleanType(int cleanType) {
        switch (cleanType) {
            // Every case repeats this pattern: getActivity() can be null once the fragment is
            // detached, so it is checked, and any exception while loading or setting the drawable
            // is swallowed so setup continues.
            case 20:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_5000c1));
                    }
                } catch (Exception e) {
                }
                break;
            case 22:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_1d976c_25e595));
                    }
                } catch (Exception e) {
                }
                break;
            case 23:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_1e70fa_3e9cfe));
                    }
                } catch (Exception e) {
                }
                break;
            case 24:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_1e70fa_3e9cfe));
                    }
                } catch (Exception e) {
                }
                break;
            case 25:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_1d976c_25e595));
                    }
                } catch (Exception e) {
                }
                break;
            case 26:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_1d976c_25e595));
                    }
                } catch (Exception e) {
                }
                break;
            case 27:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_7474bf_344cc7));
                    }
                } catch (Exception e) {
                }
                break;
            case 28:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_3b58ef));
                    }
                } catch (Exception e) {
                }
                break;
            case 29:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_3470f7_74e1fe));
                    }
                } catch (Exception e) {
                }
                break;
            // Types 29 and 30 share the same two-color drawable.
            case 30:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_3470f7_74e1fe));
                    }
                } catch (Exception e) {
                }
                break;
            // Types 31, 32, 37 and 42 all use this drawable.
            case 31:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_11998e_38ef7d));
                    }
                } catch (Exception e) {
                }
                break;
            case 32:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_11998e_38ef7d));
                    }
                } catch (Exception e) {
                }
                break;
            // Type 33 reuses the drawable of type 20.
            case 33:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_5000c1));
                    }
                } catch (Exception e) {
                }
                break;
            case 34:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_3879db_38adef));
                    }
                } catch (Exception e) {
                }
                break;
            case 35:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_2752ed));
                    }
                } catch (Exception e) {
                }
                break;
            case 36:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_293e6d));
                    }
                } catch (Exception e) {
                }
                break;
            case 37:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_11998e_38ef7d));
                    }
                } catch (Exception e) {
                }
                break;
            case 38:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_74e1fe_3470f7));
                    }
                } catch (Exception e) {
                }
                break;
            case 39:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_74e1fe_3470f7));
                    }
                } catch (Exception e) {
                }
                break;
            case 40:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_74e1fe_3470f7));
                    }
                } catch (Exception e) {
                }
                break;
            case 41:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_4b6cb7_182848));
                    }
                } catch (Exception e) {
                }
                break;
            case 42:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.shape_11998e_38ef7d));
                    }
                } catch (Exception e) {
                }
                break;
            // Types 43, 44 and 1017 share bg_3470f7.
            case 43:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_3470f7));
                    }
                } catch (Exception e) {
                }
                break;
            case 44:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_3470f7));
                    }
                } catch (Exception e) {
                }
                break;
            // Types 1012, 1013 and 1014 each get their own background, while setupResultAnim
            // builds the same kind of config-driven text for all three.
            case 1012:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_top_clean_result));
                    }
                } catch (Exception e) {
                }
                break;
            case 1013:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_top_clean_result1));
                    }
                } catch (Exception e) {
                }
                break;
            case 1014:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_top_clean_result2));
                    }
                } catch (Exception e) {
                }
                break;
            case 1015:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_2568ff));
                    }
                } catch (Exception e) {
                }
                break;
            case 1017:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_3470f7));
                    }
                } catch (Exception e) {
                }
                break;
            case 1047:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_256eff_63ffa1));
                    }
                } catch (Exception e) {
                }
                break;
            case 1048:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_256eff_63ffa1));
                    }
                } catch (Exception e) {
                }
                break;
            case 1049:
                try {
                    if (getActivity() != null) {
                        getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(com.dalrevex.clearmaster.R.drawable.bg_256eff_63ffa1));
                    }
                } catch (Exception e) {
                }
                break;
            // Any other value falls through without touching the window.
            default:
                break;
        }


    }

    /**
     * The activity captured in onCreate must exist and not be finishing, and the fragment must be
     * attached, because setupResultAnim reads assets, strings and views through them.
     */
    private void initNormalResultView() {
        LogUtils2.i(TAG, "initNormalResultView");
        if (activity == null || activity.isFinishing()) {
            LogUtils2.w(TAG, "Activity is destroy");
            return;
        }

        if (!isAdded()) {
            LogUtils2.w(TAG, "Fragment not attached");
            return;
        }

        // Second and later calls stop here. The flag is set before the work, so even if
        // setupResultAnim returns early the result is not attempted again.
        if (isShowResult) {
            LogUtils2.d(TAG, "isShowResult = " + isShowResult);
            return;
        }
        isShowResult = true;

        updateTitleBar(View.VISIBLE);
        setupResultAnim();

        // For normal results the animation's end drives navigation; otherwise isAnimEnd becomes
        // true at once so the next onResume can move on without waiting for an animation.
        if (isShowNormalResult()) {
            playAnimAndListen();
        } else {
            isAnimEnd = true;
        }
        // Asks DeskWidgetUpdateUtil to refresh using the application context, so the call does not
        // depend on this fragment's activity.
        DeskWidgetUpdateUtil.getInstance().refresh(InitApp.getAppContext(), true);
    }

    /**
     * Has one caller, initNormalResultView after its isShowResult check, so at most one listener
     * is added per instance.
     */
    private void playAnimAndListen() {
        if (binding.pagView != null) {
            // Set to false before play so onResume does not navigate while the animation is still
            // running.
            isAnimEnd = false;
            binding.pagView.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {

                }

                @Override
                public void onAnimationEnd(PAGView pagView) {
                    // Only the first end event navigates; after isAnimEnd turns true, further end
                    // callbacks do nothing. If the fragment is not resumed at that moment goNext
                    // only logs, and onResume later finds isAnimEnd true and navigates.
                    if (isAnimEnd == null || !isAnimEnd) {
                        isAnimEnd = true;
                        goNext();
                    }
                }

                @Override
                public void onAnimationCancel(PAGView pagView) {

                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {

                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {

                }
            });
            // Plays whatever composition setupResultAnim loaded for this type.
            binding.pagView.play();
        }
    }


    private void updateTitleBar(int visibility) {
        // Applies the host's title-bar colors: updateTitleBarColor(false) and a white title color
        // read through the application context.
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).updateTitleBarColor(false);
            ((CleanBaseActivity) activity).refreshTitleColor(InitApp.getAppContext().getResources().getColor(com.jiuyun.hhql.R.color.white));

        }
    }

    /**
     * Decides whether the standard result layout, window background and animation are used. The
     * four category checks come first, so a type that CleanTypeUtils counts as special, security,
     * wifi or power gets false even if isDirectShowType would return true. After that, only
     * auto-guide entries of types 1, 3, 8 and 9 can still return true.
     */
    private boolean isShowNormalResult() {
        if (CleanTypeUtils.isSpecialType(cleanType)) {
            return false;
        }
        if (CleanTypeUtils.isSecurityType(cleanType)) {
            return false;
        }
        if (CleanTypeUtils.isWifiType(cleanType)) {
            return false;
        }
        if (CleanTypeUtils.isPowerType(cleanType)) {
            return false;
        }
        // The direct-show rule receives autoGuideShown as well, so the same cleanType can give
        // different answers for auto-guide and normal entries.
        if (CleanTypeUtils.isDirectShowType(cleanType, autoGuideShown)) {
            return true;
        }

        if (autoGuideShown) {
            switch (cleanType) {
                case 1:
                case 3:
                case 8:
                case 9:
                    return true;
            }
        }

        // Example: cleanType 3 with autoGuideShown false ends here with false unless
        // isDirectShowType already returned true.
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupViews because setupResultAnim writes straight into
        // its views.
        binding = FragmentCleanAnimTransitionBinding.inflate(inflater, container, false);
        // Texts and animation are prepared first; the ad request follows in showAdView.
        setupViews();

        // 尝试显示广告
        showAdView();

        return binding.getRoot();
    }

    private void showAdView() {
        // Type 0 requests no ad.
        if (type != 0) {
            // Available height is the screen minus 20 dp: on a 2400 px screen at density 3, 20 dp
            // is 60 px, so 2340 px is passed. The display mode comes from
            // CleanTypeUtils.getShowWay(type).
            int height = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(getContext(), 20.0F);
            AdManager.showAdWithWay(getActivity(), 2, type, height, CleanTypeUtils.getShowWay(type), extraBean);
        }
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdEvent adEvent) {
        int adPosition = AdManager.getAdPosition(1, noticeType);
        // Only statuses 2, 3 and 5 pass; any other status is dropped.
        if (adEvent.status != 3 && adEvent.status != 5 && adEvent.status != 2) {
            return;
        }

        // The event must belong to the same ad scene that getAdPosition(1, noticeType) gives for
        // this fragment.
        if (adEvent.adScene != adPosition) {
            return;
        }
        // Events while the fragment is detached or not resumed are dropped.
        if (!(isAdded() && resumed)) {
            return;
        }
        // When an interstitial is shown from here, isAnimEnd is forced true so navigation no
        // longer waits for the animation; the actual move comes from adCallback.adShow 500 ms
        // later.
        if (checkInteractionAd()) {
            isAnimEnd = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroyView; onAdEvent receives nothing without
        // it.
        EventBus.getDefault().register(this);

        // Stored once here; initNormalResultView and setupViews test this field rather than
        // calling getActivity() again.
        activity = getActivity();
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).setOnBackPressedListener(this);

        }
        // QuickCleanActivity hosts get the deep-clean button shown, a color_4650B6 background for
        // normal results, and, in the next block, the title bar hidden.
        if (activity instanceof QuickCleanActivity) {
            ((QuickCleanActivity) activity).showDeepCleanButton();
            // isShowNormalResult can be used this early because newInstance already set cleanType
            // and autoGuideShown.
            if (isShowNormalResult()) {
                setBackgroundColor(com.dalrevex.clearmaster.R.color.color_4650B6);
            }
        }
        if (activity instanceof QuickCleanActivity) {
            ((QuickCleanActivity) activity).hideTitleBar();

        }
        // One registration per creation, removed again in onDestroyView.
        registerHomeKeyListener();
        LogUtils2.i(TAG,"bbbbb bbbbb bbb1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreate.
        EventBus.getDefault().unregister(this);
        // A playing PAG view is stopped, then any view animation on it is cleared.
        if (binding.pagView != null) {
            if (binding.pagView.isPlaying()) {
                binding.pagView.stop();
            }
            binding.pagView.clearAnimation();
        }
        // Removing and nulling the listener pairs with the null check in registerHomeKeyListener.
        if (homeKeyListener != null) {
            CleanCallbackManager.getInstance().removeListener(homeKeyListener);
            homeKeyListener = null;
        }
    }


    /**
     * Fills the two text views for type. Cases that format plain title and subTitle strings end
     * with break and reach the common tail; cases that build SpanUtils spans write them into the
     * views and return. The tail puts title into primaryText, while the span cases put the
     * headline titleSpan into secondaryText, so the view holding the headline differs between the
     * two paths.
     */
    private void setupResultAnim() {
        // Asset loading and string lookups below need a live activity.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            LogUtils2.d(TAG, "initNormalResultView activity is finishing");
            return;
        }

        // title starts empty while subTitle and subTitle1 start from extras[0] and extras[1], so a
        // branch that does not overwrite them shows the caller's text or nothing.
        String title = "";
        String subTitle = "";
        String subTitle1 = "";
        if (extras != null) {
            if (extras.length > 0) {
                subTitle = extras[0];
            }
            if (extras.length > 1) {
                subTitle1 = extras[1];
            }
        }
        // The status bar is made transparent before the content is filled in.
        setStatusBarColor(activity, Color.TRANSPARENT);
        LogUtils2.d(TAG, "mType = " + type);
        // The type is stored as the last clean and marked as cleaned before the switch runs, so
        // even types that reach default are recorded.
        YSPUtils.setLastCleanType(type);
        YSPUtils.markCleaned(type);
        switch (type) {
            // 清理类结果
            case 1:
            case 5:
            case 9:
            case 10:
            case 14:
            case 18:
            case 1001:
            case 1010:
            case 1032:
                // All cleaning types in this group share one color; the ifs below pick the texts
                // per type, and types 1010 and 1032, which have no if of their own, fall to the
                // generic texts at the end.
                colorRes = com.dalrevex.clearmaster.R.color.one_key_clean_bg;
                // Type 18 uses fixed texts only.
                if (type == 18) {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    title = activity.getString(com.dalrevex.clearmaster.R.string.clean_to_fluent);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.phone_clean_done);
                    break;
                }
                if (type == 14) {
                    long bigFileSize = 0;
                    // Needs two entries: extras[0] goes into the subtitle and extras[1] is parsed
                    // as the size. With fewer entries the done2 and title2 pair without numbers is
                    // used.
                    if (extras != null && extras.length > 1) {
                        binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                        try {
                            // Sizes past 2 GB fit the long. Non-numeric text throws, is printed,
                            // and formatSize receives 0.
                            bigFileSize = Long.parseLong(extras[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // FileSizeUtils.formatSize turns the byte count into display text; a
                        // failed parse still formats 0.
                        title = getString(com.dalrevex.clearmaster.R.string.big_file_clean_done, FileSizeUtils.formatSize(bigFileSize));
                        subTitle = getString(com.dalrevex.clearmaster.R.string.big_file_clean_title, extras[0]);
                    } else {
                        binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                        title = getString(com.dalrevex.clearmaster.R.string.big_file_clean_done2);
                        subTitle = getString(com.dalrevex.clearmaster.R.string.big_file_clean_title2);
                    }
                    break;
                }
                // Type 1001 follows the same layout as type 14, with its own strings.
                if (type == 1001) {
                    long smallImageSize = 0;
                    if (extras != null && extras.length > 1) {
                        binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                        try {
                            // Same parsing rule as the big-file case: non-digits leave the size
                            // at 0.
                            smallImageSize = Long.parseLong(extras[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        title = getString(com.dalrevex.clearmaster.R.string.small_image_clean_done, FileSizeUtils.formatSize(smallImageSize));
                        subTitle = getString(com.dalrevex.clearmaster.R.string.small_image_clean_title, extras[0]);
                    } else {
                        binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                        title = getString(com.dalrevex.clearmaster.R.string.small_image_clean_done2);
                        subTitle = getString(com.dalrevex.clearmaster.R.string.small_image_clean_title2);
                    }
                    break;
                }
                // Type 9 follows the same layout again.
                if (type == 9) {
                    long apkSize = 0;
                    if (extras != null && extras.length > 1) {
                        binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                        try {
                            // Same parsing rule as the big-file case: non-digits leave the size
                            // at 0.
                            apkSize = Long.parseLong(extras[1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        title = getString(com.dalrevex.clearmaster.R.string.apk_clean_done, FileSizeUtils.formatSize(apkSize));
                        subTitle = getString(com.dalrevex.clearmaster.R.string.apk_clean_title, extras[0]);
                    } else {
                        binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                        title = getString(com.dalrevex.clearmaster.R.string.apk_clean_done2);
                        subTitle = getString(com.dalrevex.clearmaster.R.string.apk_clean_title2);
                    }
                    break;
                }
                if (type == 5) { // 微信清理
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    // The caller's count is used only when this is not an auto-guide entry and at
                    // least one extra exists; the literal "0" selects the done3 pair instead of
                    // inserting a zero count.
                    if (!autoGuideShown && extras != null && extras.length > 0) {
                        if ("0".equals(extras[0])) {
                            title = getString(com.dalrevex.clearmaster.R.string.wechat_special_done3);
                            subTitle = getString(com.dalrevex.clearmaster.R.string.wechat_special_title3);
                        } else {
                            title = getString(com.dalrevex.clearmaster.R.string.wechat_special_done);
                            subTitle = getString(com.dalrevex.clearmaster.R.string.wechat_special_title, extras[0]);
                        }
                    } else {
                        title = getString(com.dalrevex.clearmaster.R.string.wechat_special_done2);
                        subTitle = getString(com.dalrevex.clearmaster.R.string.wechat_special_title2);
                    }
                    break;
                }

                // Type 10 uses fixed texts.
                if (type == 10) {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    title = getString(com.dalrevex.clearmaster.R.string.fragment_clean_done);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.fragment_clean_title);
                    break;
                }
                // Besides its texts, type 1 records statistic 1 and resets
                // MindClearFragment.lastCleanTime to 0, so showing this result also changes that
                // shared static value.
                if (type == 1) {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    CacheStatUtils.getInstance().record(1);
                    title = activity.getString(com.dalrevex.clearmaster.R.string.no_need_clean_process_hint);
                    subTitle = getString(autoGuideShown ? com.dalrevex.clearmaster.R.string.no_need_clean_process : com.dalrevex.clearmaster.R.string.clean_process_done);
                    MindClearFragment.lastCleanTime = 0L;
                    break;
                }
                // Reached by 1010 and 1032: the same texts as type 1 but without the statistic
                // record or the timer reset.
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                title = activity.getString(com.dalrevex.clearmaster.R.string.no_need_clean_process_hint);
                subTitle = getString(autoGuideShown ? com.dalrevex.clearmaster.R.string.no_need_clean_process : com.dalrevex.clearmaster.R.string.clean_process_done);
                break;

            case 2:
                colorRes = com.dalrevex.clearmaster.R.color.color_blue;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // For normal entries the title and subtitle each get a fresh random number, with
                // bounds 100 to 800 and 5 to 25 passed to RandomUtils.randomInt; for example draws
                // of 430 and 12 fill the two format strings.
                title = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.app_speed_done2) : getString(com.dalrevex.clearmaster.R.string.app_speed_done, String.valueOf(RandomUtils.randomInt(100, 800)));
                subTitle = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.app_speed_title2) : getString(com.dalrevex.clearmaster.R.string.app_speed_title, String.valueOf(RandomUtils.randomInt(5, 25)));
                CacheStatUtils.getInstance().record(2);
                break;

            case 3:
                colorRes = com.dalrevex.clearmaster.R.color.color_513EBA;
                // With at least one extra, extras[0] is formatted into the title; otherwise the
                // fixed done2 pair is shown.
                if (extras != null && extras.length > 0) {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    title = getString(com.dalrevex.clearmaster.R.string.fraud_prevention_done, extras[0]);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.fraud_prevention_title);
                } else {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    title = getString(com.dalrevex.clearmaster.R.string.fraud_prevention_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.fraud_prevention_title2);
                }
                break;

            case 4:
                colorRes = com.dalrevex.clearmaster.R.color.color_11B69B;
                // Types 4 and 6 load a different PAG asset from the others.
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "security_mBinding.resultAnimation.pag"));
                // Only the presence of extras matters for type 4; its content is not read.
                if (extras != null && extras.length > 0) {
                    title = getString(com.dalrevex.clearmaster.R.string.malware_check_done);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.malware_check_title);
                } else {
                    title = getString(com.dalrevex.clearmaster.R.string.malware_check_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.malware_check_title2);
                }
                break;

            case 6:
                colorRes = com.dalrevex.clearmaster.R.color.color_3A84DE;
                // Type 6 enlarges the animation view by a factor of 1.2 before loading its
                // composition.
                scaleAnimView(1.2F);
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "security_mBinding.resultAnimation.pag"));
                // extras[0] is read whenever extras is non-null. An empty or missing count falls
                // back to a random value from 1 to 15, for example 7, which fills
                // security_process_done.
                String processCount = extras != null ? extras[0] : null;
                String processText = TextUtils.isEmpty(processCount) ? String.valueOf(RandomUtils.randomInt(1, 15)) : processCount;
                title = getString(autoGuideShown ? com.dalrevex.clearmaster.R.string.no_need_security_process_hint : com.dalrevex.clearmaster.R.string.security_process_hint);
                subTitle = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.no_need_security_process) : getString(com.dalrevex.clearmaster.R.string.security_process_done, processText);
                CacheStatUtils.getInstance().record(6);
                break;

            case 7:
                // Posts NetworkSpeedEvent(true) to other EventBus subscribers before the texts are
                // built; this fragment itself does not subscribe to that event.
                EventBus.getDefault().post(new NetworkSpeedEvent(true));
                colorRes = com.dalrevex.clearmaster.R.color.color_6236FF;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // The caller's value needs a normal entry and a non-empty extras[0]; otherwise the
                // fixed done2 pair is shown.
                if (!autoGuideShown && extras != null && extras.length > 0 && !TextUtils.isEmpty(extras[0])) {
                    title = getString(com.dalrevex.clearmaster.R.string.network_speed_done, extras[0]);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.network_speed_title);
                } else {
                    title = getString(com.dalrevex.clearmaster.R.string.network_speed_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.network_speed_title2);
                }
                break;

            case 8:
                colorRes = com.dalrevex.clearmaster.R.color.color_4780FF;
                // Type 8 needs two entries; with fewer the fixed done2 pair is shown.
                if (extras != null && extras.length > 1) {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    title = getString(com.dalrevex.clearmaster.R.string.power_optimize_done, extras[1]);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.power_optimize_title, extras[0]);
                } else {
                    binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                    title = getString(com.dalrevex.clearmaster.R.string.power_optimize_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.power_optimize_title2);
                }
                break;

            // Type 11 picks its pair by autoGuideShown and records statistic 11.
            case 11:
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                colorRes = com.dalrevex.clearmaster.R.color.clean_head_bg_blue;
                title = activity.getString(autoGuideShown ? com.dalrevex.clearmaster.R.string.power_saving_ok_summary : com.dalrevex.clearmaster.R.string.power_saving_summary);
                subTitle = getString(autoGuideShown ? com.dalrevex.clearmaster.R.string.power_saving_ok : com.dalrevex.clearmaster.R.string.power_saving_done);
                CacheStatUtils.getInstance().record(11);
                break;

            case 13:
                // Reports a click event with fixed keys before building the texts; type 10456
                // reports the same keys.
                ClickEventReporter.getInstance().reportClick(getActivity(), "mind_clear_phone_cooling_clean_finish", "mind_clear_icon");
                colorRes = com.dalrevex.clearmaster.R.color.cool_bg;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                title = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.cooling_done2) : activity.getString(com.dalrevex.clearmaster.R.string.cooling_done);
                subTitle = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.cooling_title2) : getString(com.dalrevex.clearmaster.R.string.cooling_title, String.valueOf(RandomUtils.randomInt(1, 5)));
                CacheStatUtils.getInstance().record(13);
                break;

            // Type 10456 loads no composition and sets no colorRes; the title is extras[0] as
            // given and the subtitle a fixed literal.
            case 10456:
                ClickEventReporter.getInstance().reportClick(getActivity(), "mind_clear_phone_cooling_clean_finish", "mind_clear_icon");
                title = extras[0];
                subTitle = "未获取权限";
                break;

            // Type 15 shows the same pair whatever autoGuideShown is.
            case 15:
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                colorRes = com.dalrevex.clearmaster.R.color.clean_head_bg_blue;
                title = activity.getString(com.dalrevex.clearmaster.R.string.wechat_account_done);
                subTitle = getString(com.dalrevex.clearmaster.R.string.wechat_account_title);
                CacheStatUtils.getInstance().record(15);
                break;

            case 16:
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                colorRes = com.dalrevex.clearmaster.R.color.clean_head_bg_blue;
                // The caller's value needs a normal entry and at least one extra.
                if (!autoGuideShown && extras != null && extras.length > 0) {
                    title = getString(com.dalrevex.clearmaster.R.string.pay_safe_done);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.pay_safe_title, extras[0]);
                } else {
                    title = getString(com.dalrevex.clearmaster.R.string.pay_safe_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.pay_safe_title2);
                }
                CacheStatUtils.getInstance().record(16);
                break;


            // Type 17 picks its fixed pair by autoGuideShown only.
            case 17:
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                colorRes = com.dalrevex.clearmaster.R.color.clean_head_bg_blue;
                if (autoGuideShown) {
                    title = getString(com.dalrevex.clearmaster.R.string.safe_upgrade_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.safe_upgrade_title2);
                } else {
                    title = getString(com.dalrevex.clearmaster.R.string.safe_upgrade_done);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.safe_upgrade_title);
                }
                CacheStatUtils.getInstance().record(17);
                break;

            case 19:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // When both extras are non-empty, the title becomes extras[1] and subTitle keeps
                // extras[0]; otherwise normal entries get a random value from 1 to 20 and
                // auto-guide entries a fixed pair.
                if (!TextUtils.isEmpty(subTitle) && !TextUtils.isEmpty(subTitle1)) {
                    title = subTitle1;
                } else if (!autoGuideShown) {
                    title = getString(com.dalrevex.clearmaster.R.string.safe_wifi_done);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.safe_wifi_title, String.valueOf(RandomUtils.randomInt(1, 20)));
                } else {
                    title = getString(com.dalrevex.clearmaster.R.string.safe_wifi_done2);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.safe_wifi_title2);
                }
                break;

            case 20:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // For type 20, subTitle holds extras[0]; an empty value or "0" moves on to the
                // other two branches.
                if (!TextUtils.isEmpty(subTitle) && !subTitle.equals("0")) {
                    // SpanUtils applies setFontSize and setForegroundColor to the segment appended
                    // just before them, so only the amount is enlarged to 32 sp and colored.
                    // Example: "250" with %1$1sMB becomes "250MB"; the width of 1 adds no padding.
                    titleSpan = new SpanUtils()
                            .append("可节省")
                            .append(String.format("%1$1sMB", subTitle))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#3AF06D"))
                            .append("流量")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("流量检测保护中")
                            .create();
                } else if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("流量监控已开启")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("实时检测异常流量消耗")
                            .create();
                } else {
                    // Normal entries without a usable amount get a random value from 100 to 400 in
                    // the same styled format.
                    titleSpan = new SpanUtils()
                            .append("可节省")
                            .append(String.format("%1$1dMB", RandomUtils.randomInt(100, 400)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#3AF06D"))
                            .append("流量")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("流量检测保护中")
                            .create();
                }
                // The span path writes hintSpan to primaryText and titleSpan to secondaryText,
                // then returns so the common tail does not overwrite them.
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 21:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                title = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.ad_clean_done2) : getString(com.dalrevex.clearmaster.R.string.ad_clean_done);
                subTitle = autoGuideShown ? getString(com.dalrevex.clearmaster.R.string.ad_clean_title2) : getString(com.dalrevex.clearmaster.R.string.ad_clean_title, String.valueOf(RandomUtils.randomInt(3, 8)));
                break;

            case 22:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                // 下载速度以 KB/s 存储，显示为 MB/s，没有记录时随机生成
                int downloadSpeed = SPUtils.getInstance("wifi").getInt("downloadSpeed", 0);
                // Example: a stored 23456 becomes 23.456 and is shown as "23.5"; Locale.US keeps
                // the decimal separator a dot on every device locale. With nothing stored, two
                // draws such as 37 and 4 give "37.4".
                String speed = downloadSpeed > 0
                        ? String.format(Locale.US, "%.1f", downloadSpeed / 1000.0F)
                        : RandomUtils.randomInt(15, 60) + "." + RandomUtils.randomInt(0, 9);
                // The composition is loaded before the connectivity check, so both branches show
                // the same animation.
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // Only PRODUCT_TYPE 13 checks connectivity. Every other PRODUCT_TYPE shows the speed text
                // even when offline.
                if (InitApp.PRODUCT_TYPE == 13 && !NetworkUtils.isConnected()) {
                    titleSpan = new SpanUtils()
                            .append("糟糕,无网络")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("检查网络状态是否正常开启")
                            .create();
                } else {
                    // Speed text is enlarged and colored; the unit after it is plain.
                    titleSpan = new SpanUtils()
                            .append("当前网速")
                            .append(speed)
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FFB443"))
                            .append("MB/s")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u6d4b\u901f\u5b8c\u6210\uff0c\u52a0\u901f\u4fdd\u62a4\u4e2d")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 23:
                // Posts NetworkBoostEvent(true) to other subscribers before the texts are built.
                EventBus.getDefault().post(new NetworkBoostEvent(true));
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u5f53\u524d\u7f51\u7edc")
                            .append("\u72b6\u6001\u826f\u597d")
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FFB443"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u4f60\u7684\u7f51\u7edc\u521a\u521a\u5df2\u52a0\u901f\u8fc7\u5566\uff5e")
                            .create();
                } else {
                    // Requires two entries although only extras[0] is shown; with fewer the
                    // percentage is a random value from 20 to 40.
                    if (extras != null && extras.length > 1) {
                        titleSpan = new SpanUtils()
                                .append("\u7f51\u7edc\u901f\u5ea6\u5df2\u63d0\u5347")
                                .append(extras[0] + "%")
                                .setFontSize(32, true)
                                .setForegroundColor(Color.parseColor("#FFB443"))
                                .create();
                    } else {
                        titleSpan = new SpanUtils()
                                .append("\u7f51\u7edc\u901f\u5ea6\u5df2\u63d0\u5347")
                                .append(RandomUtils.randomInt(20, 40) + "%")
                                .setFontSize(32, true)
                                .setForegroundColor(Color.parseColor("#FFB443"))
                                .create();
                    }
                    // The count in the second line is a random value from 2 to 6, styled at 24 sp.
                    hintSpan = new SpanUtils()
                            .append("\u5df2\u5b8c\u6210")
                            .append(RandomUtils.randomInt(2, 6) + "\u9879")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FFB443"))
                            .append("\u7f51\u7edc\u52a0\u901f")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 24:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // Same rule as type 20: extras[0] is used unless empty or "0"; normal entries
                // without it get a random count from 1 to 5.
                if (!TextUtils.isEmpty(subTitle) && !subTitle.equals("0")) {
                    titleSpan = new SpanUtils()
                            .append("\u5df2\u6e05\u7406")
                            .append(subTitle + "\u53f0")
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FFB443"))
                            .append("\u53ef\u7591\u8bbe\u5907")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u9632\u8e6d\u7f51\u5df2\u5f00\u542f")
                            .create();
                } else if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u9632\u8e6d\u7f51\u5df2\u5f00\u542f")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5df2\u5c4f\u853d\u6389\u6240\u6709\u5f02\u5e38\u8e6d\u7f51\u8bbe\u5907")
                            .create();
                } else {
                    // Random count for normal entries without a usable extra.
                    titleSpan = new SpanUtils()
                            .append("\u5df2\u6e05\u7406")
                            .append(RandomUtils.randomInt(1, 5) + "\u53f0")
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FFB443"))
                            .append("\u53ef\u7591\u8bbe\u5907")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u9632\u8e6d\u7f51\u5df2\u5f00\u542f")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 25:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("当前网络状态良好")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b89\u5168\u68c0\u6d4b\u901a\u8fc7")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("当前网络状态良好")
                            .create();
                    // The number of passed checks is a random value from 3 to 10, shown at 24 sp
                    // in yellow.
                    hintSpan = new SpanUtils()
                            .append("已通过")
                            .append(RandomUtils.randomInt(3, 10) + "项")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("安全检测")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 26:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // With both extras non-empty, the headline is extras[0] as plain text and the
                // second line is extras[1] in yellow; otherwise auto-guide entries get fixed texts
                // and normal entries a random count from 3 to 9 in red.
                if (!TextUtils.isEmpty(subTitle) && !TextUtils.isEmpty(subTitle1)) {
                    titleSpan = new SpanUtils()
                            .append(subTitle)
                            .create();
                    hintSpan = new SpanUtils()
                            .append(subTitle1)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                } else if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u652f\u4ed8\u5b89\u5168\u68c0\u6d4b\u901a\u8fc7")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b89\u5168\u7ea7\u522b:")
                            .append("\u826f\u597d")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("\u5df2\u6e05\u7406")
                            .append(String.format("%1$1d\u4e2a", RandomUtils.randomInt(3, 9)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#EF4444"))
                            .append("\u652f\u4ed8\u6f0f\u6d1e")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b89\u5168\u7ea7\u522b:")
                            .append("\u826f\u597d")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#EF4444"))
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 27:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u7f51\u7edc\u5b89\u5168\u68c0\u6d4b\u901a\u8fc7")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b9a\u671f\u68c0\u6d4b\u66f4\u5b89\u5168")
                            .create();
                } else {
                    // The count color depends on CleanTypeUtils.isDangerType(cleanType): one color
                    // for danger types, another for the rest.
                    titleSpan = new SpanUtils()
                            .append("\u5df2\u5c4f\u853d")
                            .append(String.format("%1$1d\u4e2a", RandomUtils.randomInt(4, 10)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor(CleanTypeUtils.isDangerType(cleanType) ? "#E11E1E" : "#FFCF55"))
                            .append("\u7cfb\u7edf\u63d2\u4ef6")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b9a\u671f\u68c0\u6d4b\u66f4\u5b89\u5168")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 28:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("应用网络请求正常")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("网络耗电已优化")
                            .create();
                } else {
                    // Normal entries show a random value from 10 to 40 formatted into the
                    // headline.
                    titleSpan = new SpanUtils()
                            .append("待机时长增加")
                            .append(String.format("%1$1d分钟", RandomUtils.randomInt(10, 40)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FFCE4F"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("网络耗电已优化")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 29:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                String uploadSpeed;
                String uploadPercent;
                // With fewer than two entries the defaults "13" and "10" are used. "%%" in the
                // format prints a literal percent sign, so a percent of "10" shows as 10 followed
                // by %.
                if (extras != null && extras.length > 1) {
                    uploadSpeed = extras[0];
                    uploadPercent = extras[1];
                } else {
                    uploadSpeed = "13";
                    uploadPercent = "10";
                }
                if (autoGuideShown && extras != null) {
                    titleSpan = new SpanUtils()
                            .append("上传速度已")
                            .append(String.format("提升%1$1s%%", uploadPercent))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("当前上传速度已提升至")
                            .append(String.format("%1$1sMbps", uploadSpeed))
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("上传速度已")
                            .append(String.format("提升%1$1s%%", uploadPercent))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("当前上传速度已提升至")
                            .append(String.format("%1$1sMbps", uploadSpeed))
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 30:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                String downloadRate;
                String downloadPercent;
                // Type 30 uses the same two-entry rule and the same defaults as type 29.
                if (extras != null && extras.length > 1) {
                    downloadRate = extras[0];
                    downloadPercent = extras[1];
                } else {
                    downloadRate = "13";
                    downloadPercent = "10";
                }
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("下载速度已")
                            .append(String.format("提升%1$1s%%", downloadPercent))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("当前下载速度已提升至")
                            .append(String.format("%1$1sMbps", downloadRate))
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("下载速度已")
                            .append(String.format("提升%1$1s%%", downloadPercent))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("当前下载速度已提升至")
                            .append(String.format("%1$1sMbps", downloadRate))
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 31:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // Both branches draw a random percentage from 20 to 40.
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("游戏流畅性")
                            .append(String.format("提升%1$1d%%", RandomUtils.randomInt(20, 40)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("丢包率已优化完成")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("游戏流畅性")
                            .append(String.format("提升%1$1d%%", RandomUtils.randomInt(20, 40)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("丢包率已优化完成")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 32:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u672a\u53d1\u73b0\u7cfb\u7edf\u5f02\u5e38")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b9a\u671f\u68c0\u6d4b\uff0c\u63d0\u5347\u7535\u6c60\u5065\u5eb7")
                            .create();
                } else {
                    // The count is subTitle, that is extras[0]; with null extras it is empty and
                    // only the suffix after it remains.
                    titleSpan = new SpanUtils()
                            .append("\u5df2\u6e05\u9664")
                            .append(String.format("%1$1s\u4e2a", subTitle))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("\u8017\u7535\u63d2\u4ef6")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b9a\u671f\u68c0\u6d4b\uff0c\u63d0\u5347\u7535\u6c60\u5065\u5eb7")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 33:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("最近刚修复过啦！")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("良好")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("电池硬件异常已修复")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("良好")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Types 33 to 35 show fixed texts; for 34 autoGuideShown changes only the headline.
            case 34:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("爱护眼、更省电")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("屏幕省电已开启")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("屏幕异常已修复")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("屏幕省电已开启")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 35:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("过充保护已开启")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("减少电池硬件损坏")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("过充保护已开启")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("减少电池硬件损坏")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 36:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("未发现电池碎片")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("整理碎片，提升电池实际容量")
                            .create();
                } else {
                    // The count is extras[0], shown at 32 sp in green.
                    titleSpan = new SpanUtils()
                            .append(String.format("%1$1s个", subTitle))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#30E362"))
                            .append("垃圾碎片已清理")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("整理碎片，提升电池实际容量")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 37:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("耗电优化已完成")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("视频下载、播放更省电")
                            .create();
                } else {
                    // Normal entries show a random percentage from 10 to 30.
                    titleSpan = new SpanUtils()
                            .append("视频播放可节省")
                            .append(String.format("%1$1d%%", RandomUtils.randomInt(10, 30)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("电量")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("视频下载、播放更省电")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 38:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("游戏场景优化已完成")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("游戏中检测电池温度")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("耗电异常已经优化")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("游戏中检测电池温度")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 39:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("视频垃圾缓存已清理")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("不会删除个人视频文件")
                            .create();
                } else {
                    // Normal entries show a random count from 100 to 2000.
                    titleSpan = new SpanUtils()
                            .append("已清理")
                            .append(String.format("%1$1d个", RandomUtils.randomInt(100, 2000)))
                            .setFontSize(32, true)
                            .setForegroundColor(Color.parseColor("#F0FF47"))
                            .append("垃圾文件")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("不会删除个人视频文件")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 40:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // The live signal reading is shown only for PRODUCT_TYPE 13 with a connection. Every
                // other PRODUCT_TYPE, and PRODUCT_TYPE 13 offline, gets the fixed texts.
                if (InitApp.PRODUCT_TYPE == 13 && NetworkUtils.isConnected()) {
                    // The signal strength is read once for the level and again for the dBm text,
                    // so the two readings can differ. Example: -85 is shown as "85dBm" because the
                    // minus sign is removed. Levels 3 and 4 get one hint; any other level gets the
                    // other.
                    int level = SignalUtils.getSignalLevel(
                            SignalUtils.getSignalStrength(activity));
                    int dbm = SignalUtils.getSignalStrength(activity);
                    titleSpan = new SpanUtils()
                            .append("当前信号强度:" + Integer.toString(dbm).replace("-", "") + "dBm")
                            .create();
                    switch (level) {
                        case 3:
                        case 4:
                            hintSpan = new SpanUtils()
                                    .append("信号较弱时，及时提升信号强度")
                                    .create();
                            break;
                        default:
                            hintSpan = new SpanUtils()
                                    .append("信号较弱，选其他位置再试试")
                                    .create();
                            break;
                    }
                } else {
                    titleSpan = new SpanUtils()
                            .append("信号增强已开启")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("刷视频玩游戏更畅快")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 41:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("Wi-Fi保镖已开启")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("持续保护Wi-Fi信息安全")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("Wi-Fi保镖已开启")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("持续保护Wi-Fi信息安全")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 42:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    // The count is subTitle followed by a suffix, the same in both branches; null
                    // extras leave the number empty.
                    titleSpan = new SpanUtils()
                            .append("电池寿命已增加")
                            .append(subTitle + "天")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("定期体检，持续增加电池寿命")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("电池寿命已增加")
                            .append(subTitle + "天")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("定期体检，持续增加电池寿命")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 43:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("游戏场景测试完毕")
                            .create();
                    // A random value from 1 to 50 is divided by 100 and printed with two decimals,
                    // so 37 becomes "0.37" followed by a percent sign.
                    hintSpan = new SpanUtils()
                            .append(String.format("游戏丢包率评估：%1$.2f%%", RandomUtils.randomInt(1, 50) / 100.0f))
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("游戏场景测试完毕")
                            .create();
                    hintSpan = new SpanUtils()
                            .append(String.format("游戏丢包率评估：%1$.2f%%", RandomUtils.randomInt(1, 50) / 100.0f))
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 44:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("视频场景测试完毕")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("视频丢包率综合评估：一般")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("视频场景测试完毕")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("视频丢包率综合评估：一般")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 45:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u7f51\u7edc\u8bca\u65ad\u5b8c\u6bd5")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("当前网络综合评估:一般")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("\u7f51\u7edc\u8bca\u65ad\u5b8c\u6bd5")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("当前网络综合评估:一般")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Type 69 builds spans but ends with break, so the spans reach the result screen
            // through extraBean while the tail writes title, still empty, and the cleared subTitle
            // into the views. It loads no composition and sets no colorRes.
            case 69:
                titleSpan = new SpanUtils().append("体质综合检测").create();
                hintSpan = new SpanUtils().append("检测结果").create();
                subTitle = "";
                break;

            case 1003:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // Needs two entries for the formatted title; otherwise title stays empty and
                // subTitle is cleared.
                if (extras != null && extras.length > 1) {
                    title = getString(com.dalrevex.clearmaster.R.string.fragment_arrange_done, extras[0], extras[1]);
                    subTitle = getString(com.dalrevex.clearmaster.R.string.fragment_arrange_title);
                } else {
                    // Clearing subTitle keeps a single caller value from being shown as the
                    // subtitle.
                    subTitle = "";
                }
                break;

            // Config-driven text: loadResultContent needs extraBean, and both keyword colors go
            // through Color.parseColor, which throws IllegalArgumentException for a string it
            // cannot parse.
            case 1012:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // 加载动态文案
                loadResultContent();
                // The title becomes the headline in secondaryText and the subtitle the second line
                // in primaryText, the same placement as the other span cases.
                titleSpan = NotificationUtils.buildHighlightText(resultTitle, resultTitleKeyword, Color.parseColor(resultTitleKeywordColor));
                hintSpan = NotificationUtils.buildHighlightText(resultSubtitle, resultSubtitleKeyword, Color.parseColor(resultSubtitleKeywordColor));
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;
            // Same steps as type 1012; the three types differ only in the window background chosen
            // in setBackgroundByCleanType.
            case 1013:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // 加载动态文案
                loadResultContent();
                titleSpan = NotificationUtils.buildHighlightText(resultTitle, resultTitleKeyword, Color.parseColor(resultTitleKeywordColor));
                hintSpan = NotificationUtils.buildHighlightText(resultSubtitle, resultSubtitleKeyword, Color.parseColor(resultSubtitleKeywordColor));
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;
            case 1014:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                // 加载动态文案
                loadResultContent();
                titleSpan = NotificationUtils.buildHighlightText(resultTitle, resultTitleKeyword, Color.parseColor(resultTitleKeywordColor));
                hintSpan = NotificationUtils.buildHighlightText(resultSubtitle, resultSubtitleKeyword, Color.parseColor(resultSubtitleKeywordColor));
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 1015:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u521a\u521a\u5df2\u7ecf\u538b\u7f29\u8fc7\u4e86")
                            .setForegroundColor(Color.parseColor("#FFCE4F"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("定期每天压缩效果更佳")
                            .setForegroundColor(Color.WHITE)
                            .create();
                } else {
                    // A random float from 20 to 40 is printed with one decimal, so 27.34 becomes
                    // "27.3%"; the second line adds a random whole number from 300 to 800.
                    titleSpan = new SpanUtils()
                            .append("流量消耗已压缩" + String.format("%1$.1f%%", RandomUtils.randomFloat(20f, 40f)))
                            .setForegroundColor(Color.parseColor("#FFCE4F"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append(String.format("预计每日可节省%1$1dMB流量", RandomUtils.randomInt(300, 800)))
                            .setForegroundColor(Color.WHITE)
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Normal entries reuse the texts of type 25, including its random count from 3 to 10.
            case 1016:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u9664\u5c18\u5b8c\u6bd5~")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u6e05\u7406\u540e\u589e\u5f3a\u9ea6\u514b\u98ce\u5f55\u53d6\u6e05\u6670\u5ea6")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("当前网络状态良好")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("已通过")
                            .append(RandomUtils.randomInt(3, 10) + "项")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("安全检测")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Type 1017 shows the same two texts whatever autoGuideShown is.
            case 1017:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("WiFi连接失败~")
                            .setForegroundColor(Color.parseColor("#FFCE4F"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("稍后检测新的WiFi网络")
                            .setForegroundColor(Color.WHITE)
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("WiFi连接失败~")
                            .setForegroundColor(Color.parseColor("#FFCE4F"))
                            .create();
                    hintSpan = new SpanUtils()
                            .append("稍后检测新的WiFi网络")
                            .setForegroundColor(Color.WHITE)
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            case 1022:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("提升成功")
                            .create();
                    // The percentage is a random value from 90 to 99.
                    hintSpan = new SpanUtils()
                            .append("手机性能已超全国" + RandomUtils.randomInt(90, 99) + "%用户")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("提升成功")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("手机性能已超全国" + RandomUtils.randomInt(90, 99) + "%用户")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Types 1023 to 1029 set a fixed escaped title and subtitle pair, load no composition,
            // set no colorRes, and take the common tail.
            case 1023:
                title = "\u5df2\u5f00\u542f\u84dd\u7259\u4f4e\u529f\u8017\u6a21\u5f0f";
                subTitle = "\u84dd\u7259\u5df2\u4f18\u5316";
                break;
            case 1024:
                title = "\u5df2\u5f00\u542f\u5c4f\u5e55\u9632\u6f0f\u5149\u6a21\u5f0f";
                subTitle = "\u5c4f\u5e55\u4f18\u5316\u6210\u529f";
                break;
            case 1025:
                title = "\u5df2\u5f00\u542fWiFi\u7f51\u7edc\u4f4e\u8017\u7535\u6a21\u5f0f";
                subTitle = "WiFi\u7f51\u7edc\u4f18\u5316\u6210\u529f";
                break;
            case 1026:
                title = "\u5df2\u5f00\u542f\u9ea6\u514b\u98ce\u4f4e\u8017\u7535\u6a21\u5f0f";
                subTitle = "\u9ea6\u514b\u98ce\u4f18\u5316\u6210\u529f";
                break;
            case 1027:
                title = "\u5df2\u5f00\u542fGPS\u4f4e\u8017\u7535\u6a21\u5f0f";
                subTitle = "GPS\u4f18\u5316\u6210\u529f";
                break;
            case 1028:
                title = "\u5df2\u5f00\u542f\u5904\u7406\u5668\u4f4e\u8017\u7535\u6a21\u5f0f";
                subTitle = "\u5904\u7406\u5668\u4f18\u5316\u6210\u529f";
                break;
            case 1029:
                title = "\u7535\u6c60\u6301\u7eed\u7701\u7535\u4e2d...";
                subTitle = "\u5df2\u5f00\u542f\u7535\u6c60\u7701\u7535";
                break;

            // Auto-guide entries get their own texts; normal entries reuse the texts of type 25.
            case 1047:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u9664\u6e7f\u5b8c\u6bd5~")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b9a\u671f\u9664\u6e7f\u4fdd\u62a4\u624b\u673a\u5065\u5eb7")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("当前网络状态良好")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("已通过")
                            .append(RandomUtils.randomInt(3, 10) + "项")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("安全检测")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Same structure as type 1047 with different auto-guide texts.
            case 1048:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u9664\u5c18\u5b8c\u6bd5~")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u5b9a\u671f\u6e05\u7406\uff0c\u7535\u8bdd\u8bed\u97f3\u66f4\u6e05\u6670")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("当前网络状态良好")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("已通过")
                            .append(RandomUtils.randomInt(3, 10) + "项")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("安全检测")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            // Same structure again; the auto-guide second line matches the one used by 1016.
            case 1049:
                colorRes = com.dalrevex.clearmaster.R.color.color_4650B6;
                binding.pagView.setComposition(PAGFile.Load(getActivity().getAssets(), "clean_common_transition_animation.pag"));
                if (autoGuideShown) {
                    titleSpan = new SpanUtils()
                            .append("\u9664\u5c18\u5b8c\u6bd5~")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("\u6e05\u7406\u540e\u589e\u5f3a\u9ea6\u514b\u98ce\u5f55\u53d6\u6e05\u6670\u5ea6")
                            .create();
                } else {
                    titleSpan = new SpanUtils()
                            .append("当前网络状态良好")
                            .create();
                    hintSpan = new SpanUtils()
                            .append("已通过")
                            .append(RandomUtils.randomInt(3, 10) + "项")
                            .setFontSize(24, true)
                            .setForegroundColor(Color.parseColor("#FCFF59"))
                            .append("安全检测")
                            .create();
                }
                binding.primaryText.setText(hintSpan);
                binding.secondaryText.setText(titleSpan);
                return;

            default:
                // Unknown types clear subTitle so extras[0] is not shown, and title stays empty.
                subTitle = "";
                break;
        }

        // Only cases that end with break reach this block. Cases that build spans return early so
        // the plain title and subTitle set below never reach their views.
        if (isShowNormalResult()) {
            // Views are made visible and the background applied only for normal results; a branch
            // that set no colorRes passes 0 here.
            if (binding.primaryText != null) {
                binding.primaryText.setVisibility(View.VISIBLE);
            }
            if (binding.secondaryText != null) {
                binding.secondaryText.setVisibility(View.VISIBLE);
            }
            setBackgroundColor(colorRes);
        }
        // In this path primaryText gets the title and secondaryText the subtitle.
        binding.primaryText.setText(title);
        binding.secondaryText.setText(subTitle);
    }

    /**
     * Tries the scene-1 position up to three times in a row and stops at the first call that
     * returns true; every call passes the same adCallback.
     */
    private boolean showCheckInteractionAdIfNeed() {
        int adPosition = AdManager.getAdPosition(1, noticeType);
        boolean isShowAd = AdManager.showAd(adPosition, getActivity(), adCallback);
        if (!isShowAd) {
            isShowAd = AdManager.showAd(adPosition, getActivity(), adCallback);
            if (!isShowAd) {
                isShowAd = AdManager.showAd(adPosition, getActivity(), adCallback);
            }
        }
        LogUtils2.i(TAG, "showCheckInteractionAdIfNeed isShowAd = " + isShowAd);
        return isShowAd;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume first tries an interstitial; if one is shown, navigation is left to
        // adCallback.adShow. Otherwise a finished animation, or a type that has none, leads to
        // goNext.
        if (checkInteractionAd()) {
            return;
        }
        if (isAnimEnd != null && isAnimEnd) {
            goNext();
        }
    }

    /**
     * Scene 1 is tried first and scene 6 only as a fallback, so one round makes up to six showAd
     * calls.
     */
    private boolean checkInteractionAd() {
        boolean isShow = showCheckInteractionAdIfNeed();
        if (!isShow) {
            isShow = showCheckInteraction2AdIfNeed();
        }
        return isShow;
    }

    private boolean showCheckInteraction2AdIfNeed() {
        // Same three-attempt pattern for the position that getAdPosition returns for scene 6.
        int adPosition = AdManager.getAdPosition(6, noticeType);
        boolean isShowAd = AdManager.showAd(adPosition, getActivity(), adCallback);
        if (!isShowAd) {
            isShowAd = AdManager.showAd(adPosition, getActivity(), adCallback);
            if (!isShowAd) {
                isShowAd = AdManager.showAd(adPosition, getActivity(), adCallback);
            }
        }
        LogUtils2.i(TAG, "showCheckInteraction2AdIfNeed isShowAd = " + isShowAd);

        return isShowAd;
    }

    private void goToResult() {
        // secondaryText is read first, so extras[0] carries the secondary line and extras[1] the
        // primary line; in the span cases that is the headline first and the second line after it.
        String title = binding.secondaryText.getText().toString();
        String subTitle = binding.primaryText.getText().toString();
        String[] extras = {title, subTitle};
        // Spans are attached only if this type built them; plain-text types pass only the strings.
        if (extraBean != null) {
            if (titleSpan != null) {
                extraBean.setTitleSpan(titleSpan);
            }
            if (hintSpan != null) {
                extraBean.setHintSpan(hintSpan);
            }
        }
        // Called from goNext and from the delayed adShow task; each call starts its own replace
        // transaction.
        showResultFragment(type, extras);

    }

    private void showResultFragment(int type, String[] extras) {
        // A missing or finishing activity only logs, and no transaction is made.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Replaces the fragment_container from the ad library's R with a
            // QuickTransitionFragment that gets this.type, the text pair, colorRes, the bean
            // carrying any spans, and autoGuideShown. commitAllowingStateLoss lets the replace go
            // through even after the activity saved its state, which the delayed adShow task can
            // reach.
            fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_container, QuickTransitionFragment.newInstance(this.type, extras, colorRes, extraBean, autoGuideShown))
                    .commitAllowingStateLoss();
        } else {
            LogUtils2.d(TAG, "activity is null");
        }

    }

    /**
     * Shared by every showAd call made through checkInteractionAd.
     */
    private final YoYoAd.Callback adCallback = new DefaultYoyoAdCallback() {
        @Override
        public void adFail(SdkInfo sdkInfo, int posId, long callbackId, String msg) {
            // A failure starts a new round through checkInteractionAd, which can make up to six
            // more showAd calls.
            checkInteractionAd();
        }

        @Override
        public void adShow(SdkInfo sdkInfo, int posId, long callbackId) {
            // Opens the result screen 500 ms after the ad reports that it was shown, independent
            // of when it is dismissed.
            handler.postDelayed(QuickAnimFragment.this::goToResult, 500L);
        }

        @Override
        public void adDismissed(SdkInfo sdkInfo, int posId, long callbackId) {
            // Dismissal only logs; navigation was already scheduled in adShow.
            LogUtils2.d(TAG, "adDismissed ");
        }
    };

    @Override
    protected void goNext() {
        LogUtils2.d(TAG, "report_ next isAnimEnd = " + isAnimEnd);
        // Both conditions are needed: resumed keeps the transaction from running while the
        // fragment is not resumed, and isAnimEnd true means the animation finished or was skipped.
        // Otherwise only a log line is written, and a later onResume or animation end calls this
        // again.
        if (resumed && isAnimEnd != null && isAnimEnd) {
            goToResult();
        } else {
            LogUtils2.d(TAG, "report_clean_finish_init_ad_transition_layout");
        }
    }

    @Override
    public boolean onBack(int from) {
        // With no activity nothing is changed, but the event is still reported as handled.
        if (getActivity() != null) {
            try {
                LogUtils2.i("Pengphy", "class2 = XXX.a.quick.fragment.QuickAnimFragment ,method = onBack ");
                // Turns back on the back navigation that setupViews disabled; any exception is
                // logged with its message.
                if (getActivity() instanceof CleanBaseActivity) {
                    LogUtils2.i("Pengphy", "class2 = XXX.a.quick.fragment.QuickAnimFragment ,method = onBack222 ");
                    ((CleanBaseActivity) getActivity()).setCanBack(true);
                }
            } catch (Exception e) {
                LogUtils2.d(TAG, "showCleanedMemoryCache   error is " + e.getMessage());
            }

        }
        // Returns true in every case.
        return true;
    }
}
