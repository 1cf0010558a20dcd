/*
 * Shows a personal-page screen with a day count from CacheStatUtils (its digits styled), three
 * menu rows and an ad slot. The rows open the settings screen, open the about screen or switch
 * notifications on. Each time the pager reports the fragment visible, loadAd fetches the ad config
 * for position 10 and, if it is valid, requests an ad sized to the screen and places it in
 * adContainer. onResume refreshes the about row's red-point flag from YSPUtils, so it tracks
 * changes made while the page was hidden. initView registers this fragment as the listener for all
 * three rows, so it must run before any click can arrive.
 */
package xxx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.databinding.DcgjMyMainBinding;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.yy.common.utils.DensityUtils;
import com.yy.common.utils.LogUtils2;

import java.util.List;

import xxx.a.activity.detail.AboutActivity;
import xxx.a.activity.detail.SettingsActivity;
import app.base.InitApp;
import xxx.data.CleanAdConfigBean;
import xxx.feed.fragment.BaseFragment;
import app.utils.AdConfigCallback;
import app.utils.AdManager;
import app.utils.CacheStatUtils;
import app.utils.ConfigUtils;
import app.utils.UrlRouter;
import app.utils.YSPUtils;

public class DcgjMyFragment extends BaseFragment<DcgjMyMainBinding> implements
        View.OnClickListener {


    private static final String TAG = "MyFragment";
    private boolean hasBeenVisible;

    @Override
    public void applyStatusBar(int mode) {
        BarUtils.transparentStatusBar(requireActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dcgj_my_main;
    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    /**
     * Runs on every visibility change the host pager reports. Each switch to visible requests a
     * new ad, so returning to this tab reloads the slot instead of reusing the previous one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils2.d(TAG, "setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            if (!hasBeenVisible) {
                hasBeenVisible = true;
            }

            loadAd("我的页面", 10);//加载广告
        }
    }

    /**
     * The first argument 2 of getCleanAdConfig and loadAd is passed through with the given
     * position, and nothing is requested when isAdConfigValid rejects the config. The ad width is
     * the screen width minus 36dp: a 1080px screen at density 3 gives 1080 - 108 = 972px. The
     * entrance is tagged as "tools_" plus the given name.
     */
    private void loadAd(String entrance, int position) {

        CleanAdConfigBean adConfigBean = ConfigUtils.getInstance().getCleanAdConfig(2, position);

        if (ConfigUtils.getInstance().isAdConfigValid(adConfigBean, position)) {

            int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(InitApp.getAppContext(), 36.0F);
            AdManager.loadAd(getContext(), 2, position, width, "tools_" + entrance, null, new AdConfigCallback() {
                @Override
                public void onAdResult(boolean isSuccess, List<YoYoAd> adInfoList, SdkInfo clickInfo, String deniedReason, long adDelay, String from, CleanAdConfigBean cleanAdConfigBean, int adPosition) {
                    // The result can arrive after the user has left, so nothing is shown into the
                    // binding when the activity is gone or destroyed.
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        AdManager
                                .showAd(adPosition, getBinding().adContainer, false, true);
                    }
                }
            });
        }
    }

    @Override
    protected void initView(View view) {

        //累计防护天数
        int days = CacheStatUtils.getInstance().getDays();
        LogUtils2.d(TAG, "days:" + days);
        String str = "累计防护了 " + days + " 天";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan;
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        // Worked example with days = 12: str is "累计防护了 12 天" and the digits start at index 6, so
        // daysStart = 6, daysEnd = 8 and alphaEnd (the index of 天) = 9. The prefix holds no
        // digits, so indexOf finds the count itself.
        int daysStart = str.indexOf(String.valueOf(days));
        int daysEnd = str.indexOf(String.valueOf(days))
                + String.valueOf(days).length();
        int alphaEnd = str.indexOf("天");
        spannableString.setSpan(foregroundColorSpan, daysStart, daysEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size span runs to alphaEnd, one character past daysEnd, so it also enlarges the
        // space before 天. Colour and bold cover the digits only.
        spannableString.setSpan(new RelativeSizeSpan(1.23f), daysStart,
                alphaEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), daysStart,
                daysEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getBinding().tvDays.setText(spannableString);

        //绑定点击事件
        getBinding().menuLayout.itemAbout.setOnClickListener(this);
        getBinding().menuLayout.itemSettings.setOnClickListener(this);
        getBinding().menuLayout.itemToggle.setOnClickListener(this);
    }

    /**
     * Rows are told apart by identity against the binding's views. A click from any other view
     * falls through and does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == getBinding().menuLayout.itemAbout) {//关于我们
            onAboutClick(v);
        } else if (v == getBinding().menuLayout.itemSettings) {//设置
            onSettingsClick(v);
        } else if (v == getBinding().menuLayout.itemToggle) {
            onToggleClick(v);
        }
    }


    /**
     * Always passes true, so this row only switches notifications on and never switches them back
     * off.
     */
    private void onToggleClick(View view) {
        UrlRouter.setNotificationEnabled(true);
    }

    private void onSettingsClick(View view) {

        Intent ents = new Intent(getActivity(), SettingsActivity.class);
        ents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(ents);
    }

    private void onAboutClick(View view) {

        Intent ents = new Intent(getActivity(), AboutActivity.class);
        ents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(ents);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before a view, and so a binding, exists; returning early avoids
        // touching menuLayout in that case.
        if (null == getBinding()) {
            return;
        }
        if (getBinding().menuLayout.itemAbout != null) {
            getBinding().menuLayout.itemAbout.setShowRedPoint(YSPUtils.isShowRedPoint(getContext()));
        }

    }
}
