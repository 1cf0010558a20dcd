/*
 * Builds a smaller fraud shield page made of a settings icon and six numbered tiles. Each tile
 * opens a fixed clearmaster route through UrlRouter, with no suffix and no shared state, and the
 * settings icon starts SettingsActivity in a new task. Any view missing from the layout is
 * skipped, so that entry has no listener.
 */
package xxx.fragment;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import xxx.a.activity.detail.SettingsActivity;
import xxx.feed.fragment.BaseFragment;
import app.utils.UrlRouter;

public class FzpdsMiniFragment extends BaseFragment {


    //设置界面
    private void openSettings(View view) {
        // A failure to start the activity is caught and ignored, leaving the user on this page
        // with nothing shown.
        try {
            Intent activityIntent = new Intent(getActivity(), SettingsActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        } catch (Exception e) {
        }
    }

    //支付账户安全
    private void openPayCheck(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=pay_check");
    }

    //病毒查杀
    private void openVirusClean(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=virus_clean");
    }

    //防诈安全检测
    private void openFraudPrevention(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=fraud_prevention_clean");
    }

    //微信账号防护
    private void openWechatCheck(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=wechat_check");
    }

    //恶意软件扫描
    private void openMalwareClean(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=malware_clean");
    }

    //病毒库更新
    private void openVirusReservoirUpdate(View view) {
        // The update_virus_reservoir route is sent here without the need_unlock flag that the
        // tools tab adds.
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=update_virus_reservoir");
    }


    @Override
    protected void onLazyLoad(boolean isFirstLoad) {


    }

    @Override
    public void applyStatusBar(int from) {

        BarUtils.transparentStatusBar(requireActivity());
    }



    @Override
    protected int getLayoutId() {  //防诈盾二级页面布局

        return R.layout.fragment_fzpds_mini;
    }


    @Override
    protected void initView(View view) {

        //设置
        View ivSettings = view.findViewById(R.id.settings_image_view);
        if (ivSettings != null)
        ivSettings.setOnClickListener(v -> openSettings(v));

        //防诈安全检测
        View rlFraudPrevention = view.findViewById(R.id.id_appstroe_main_item_1);
        // In this layout id_appstroe_main_item_1 to 6 stand for fraud check, malware, pay, WeChat,
        // virus and virus database update, which differs from FzpdsFragment, so check both layouts
        // before changing an id.
        if (rlFraudPrevention != null)
            rlFraudPrevention.setOnClickListener(v -> openFraudPrevention(v));

        //恶意软件扫描
        View rlMalware = view.findViewById(R.id.id_appstroe_main_item_2);
        if (rlMalware != null)
            rlMalware.setOnClickListener(v -> openMalwareClean(v));

        //支付安全
        View rlPay = view.findViewById(R.id.id_appstroe_main_item_3);
        if (null != rlPay)
            rlPay.setOnClickListener(v -> openPayCheck(v));

        //微信账号防护
        View rlWechat = view.findViewById(R.id.id_appstroe_main_item_4);
        if (null != rlWechat)
            rlWechat.setOnClickListener(v -> openWechatCheck(v));

        //病毒查杀
        View rlVirus = view.findViewById(R.id.id_appstroe_main_item_5);
        if (null != rlVirus)
            rlVirus.setOnClickListener(v -> openVirusClean(v));

        //病毒库更新
        View rlVirusUpdate = view.findViewById(R.id.id_appstroe_main_item_6);
        if (null != rlVirusUpdate)
            rlVirusUpdate.setOnClickListener(v -> openVirusReservoirUpdate(v));
    }
}
