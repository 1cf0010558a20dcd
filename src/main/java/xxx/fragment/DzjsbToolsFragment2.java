/*
 * Builds a second tools page of small utilities. initView attaches click handlers that start local
 * activities, open a web page through UrlRouter, open the system device info settings or switch
 * the camera torch. The torch handler uses the Flashlight instance and icon view created in
 * initView, so the icon and the torch are updated together.
 */
package xxx.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.ypermission.PermissionUtils;

import xxx.a.activity.CalendarActivity;
import xxx.a.activity.FontSizeActivity;
import xxx.feed.fragment.BaseFragment;
import xxx.flashlight.Flashlight;
import app.utils.ChannelUtils;
import app.utils.UrlRouter;

public class DzjsbToolsFragment2 extends BaseFragment {

    private static void onMagnifierClick(View view) {  //放大镜
    }

    private static void onMirrorClick(View view) {  //镜子
    }

    private void openCalendar(View view) {  //日历

        startActivity(new Intent(getActivity(), CalendarActivity.class));
    }


    private void openIdiomGame(View view) {  //成语
        // Opens a fixed external web address through the same router used for internal pages.
        UrlRouter.open(getContext(), "http://games.example/idiom-frontend_cynr/review4/home.html");
    }

    /**
     * Asks for CAMERA on every tap and acts only when it is granted; results[0] is that single
     * requested permission. If it is denied, the torch and the icon stay as they were. The icon is
     * set before the torch call, with ic_tools_item5 for on and ic_tools_item5_1 for off.
     */
    private void toggleFlashlight(Flashlight flashlight, ImageView flashlightImage, View view) {  //闪光灯

        PermissionUtils.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, new PermissionUtils.PermissionRequestListener() {
            @Override
            public void onPermissionResult(String[] permissions, boolean[] results) {
                if (results[0]) {
                    if (flashlight.isTorchOn()) {
                        flashlightImage.setImageResource(R.drawable.ic_tools_item5_1);
                        flashlight.setTorch(false);
                    } else {
                        flashlightImage.setImageResource(R.drawable.ic_tools_item5);
                        flashlight.setTorch(true);
                    }
                }
            }
        });
    }

    private void openFontSize(View view) {                                    // 字体大小
        startActivity(new Intent(getActivity(), FontSizeActivity.class));
    }

    private void openDeviceInfo(View view) {                                     // 设备参数
        // Starts a system settings screen by its action string alone, with no activity class from
        // this app.
        startActivity(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
    }


    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    public void applyStatusBar(int from) {

        BarUtils.transparentStatusBar(requireActivity());
    }



    @Override
    protected int getLayoutId() {  //工具tab页面布局
          return R.layout.fragment_dzjsb_tools2;
    }


    @Override
    protected void initView(View view) {

        // These lookups are not null-checked, so the layout must contain each of these ids.
        view.findViewById(R.id.tool_magnifier).setOnClickListener(v -> onMagnifierClick(v));  //放大镜
        view.findViewById(R.id.tool_mirror).setOnClickListener(v -> onMirrorClick(v));  //镜子
        view.findViewById(R.id.tool_calendar).setOnClickListener(v -> openCalendar(v));  //日历
        view.findViewById(R.id.tool_phrase).setOnClickListener(v -> openIdiomGame(v));  //成语


        // One Flashlight per built view, captured by the click lambda below together with the
        // icon.
        Flashlight flashlight = new Flashlight(getActivity());  //闪光灯
        final ImageView flashlightImage = view.findViewById(R.id.tool_flashlight);


        // 判断渠道，是否显示闪光灯
        if (147 == ChannelUtils.channelCode) {
            // GONE removes the tile from the layout for channel code 147; the click listener below
            // is still attached.
            flashlightImage.setVisibility(View.GONE);
        }

        // The starting icon follows the current torch state: ic_tools_item5 when on,
        // ic_tools_item5_1 when off.
        flashlightImage.setImageResource(flashlight.isTorchOn() ? R.drawable.ic_tools_item5 : R.drawable.ic_tools_item5_1);
        flashlightImage.setOnClickListener(v -> toggleFlashlight(flashlight, flashlightImage, v));

        view.findViewById(R.id.tool_size).setOnClickListener(v -> openFontSize(v));  //字体大小
        view.findViewById(R.id.tool_device_param).setOnClickListener(v -> openDeviceInfo(v));  //设备参数
    }
}
