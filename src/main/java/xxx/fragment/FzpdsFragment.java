/*
 * Builds the fraud shield tab. initView finds a settings icon, a prevention entry and six numbered
 * tiles by id, and each view that exists gets a listener that either opens one fixed route through
 * UrlRouter or starts the settings activity. Unlike the tools tab, these routes carry no
 * need_unlock flag and no caller suffix, and the class keeps no state between calls.
 */
package xxx.fragment;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import xxx.a.activity.detail.SettingsActivity;
import xxx.feed.fragment.BaseFragment;
import app.utils.UrlRouter;

public class FzpdsFragment extends BaseFragment {

    //防诈安全检测
    private void openFraudPrevention(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=fraud_prevention_clean");
    }

    //设置界面
    private void openSettings(View view) {
        try {
            Intent activityIntent = new Intent(getActivity(), SettingsActivity.class);
            // Any exception thrown while building or starting the intent is caught and dropped, so
            // a failed launch leaves the user on this tab with nothing shown.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        } catch (Exception e) {
        }
    }

    //恶意软件扫描
    private void openMalwareClean(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=malware_clean");
    }

    //病毒查杀
    private void openVirusClean(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=virus_clean");
    }

    //支付安全
    private void openPayCheck(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=pay_check");

    }

    //微信账号
    private void openWechatCheck(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=wechat_check");
    }

    //内存加速
    private void openMemorySpeed(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=memory_speed");
    }

    //锁屏中的恶意软件扫描
    private void openLockscreenMalware(View view) {
        // Same malware_clean page name as openMalwareClean but under the lockscreen scheme, so
        // UrlRouter receives a different route for item 6.
        UrlRouter.open(getContext(), "lockscreen://__PKG_NAME__/page?pageName=malware_clean");
    }


    @Override
    protected void onLazyLoad(boolean isFirstLoad) {


    }

    @Override
    public void applyStatusBar(int from) {

        BarUtils.transparentStatusBar(requireActivity());
    }



    @Override
    protected int getLayoutId() {  //防诈盾tab页面布局
        return R.layout.fragment_fzpds;
    }


    /**
     * Each view is optional: an id missing from the layout leaves that entry without a listener
     * instead of throwing.
     */
    @Override
    protected void initView(View view) {

        //设置
        View ivSettings = view.findViewById(R.id.settings_image_view);
        if (ivSettings != null)
        ivSettings.setOnClickListener(v -> openSettings(v));

        //防诈安全检测
        View lilPrevention = view.findViewById(R.id.to_clear);
        if (lilPrevention != null)
        lilPrevention.setOnClickListener(v -> openFraudPrevention(v));

        //支付安全
        View rlPay = view.findViewById(R.id.id_appstroe_main_item_1);
        // In this layout id_appstroe_main_item_1 to 6 map in order to pay, WeChat account, memory
        // speed, malware, virus and lockscreen malware; FzpdsMiniFragment uses the same ids in a
        // different order.
        if (null != rlPay)
            rlPay.setOnClickListener(v -> openPayCheck(v));

        //微信账号
        View rlWechat = view.findViewById(R.id.id_appstroe_main_item_2);
        if (null != rlWechat)
            rlWechat.setOnClickListener(v -> openWechatCheck(v));

        //内存加速
        View rlMemorySpeed = view.findViewById(R.id.id_appstroe_main_item_3);
        if (null != rlMemorySpeed)
            rlMemorySpeed.setOnClickListener(v -> openMemorySpeed(v));

        //恶意软件扫描
        View rlMalware = view.findViewById(R.id.id_appstroe_main_item_4);
        if (null != rlMalware)
            rlMalware.setOnClickListener(v -> openMalwareClean(v));

        //病毒查杀
        View rlVirus = view.findViewById(R.id.id_appstroe_main_item_5);
        if (null != rlVirus)
            rlVirus.setOnClickListener(v -> openVirusClean(v));


        //恶意软件
        View rlLockscreenMalware = view.findViewById(R.id.id_appstroe_main_item_6);
        if (null != rlLockscreenMalware)
            rlLockscreenMalware.setOnClickListener(v -> openLockscreenMalware(v));
    }
}
