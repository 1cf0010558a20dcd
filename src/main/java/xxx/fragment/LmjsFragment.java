/*
 * Tool hub screen: a storage summary with used and free sizes, a toggleable recommendation tip,
 * and a grid of entries that each open a feature. initView binds the text views, fills the storage
 * summary once, and attaches a click handler to each entry the layout contains. Most entries open
 * deep links through UrlRouter; the photo and video entries open FileListActivity, and the
 * settings icon starts the profile activity. onResume re-reads the recommendation preference each
 * time the screen returns.
 */
package xxx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.hjq.shape.view.ShapeTextView;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.LogUtils2;

import java.util.ArrayList;

import xxx.a.activity.KbgjxMyActivity;
import xxx.a.activity.detail.FileListActivity;
import app.base.InitApp;
import xxx.data.SDVolume;
import xxx.feed.fragment.BaseFragment;
import app.utils.LaunchHelper;
import app.utils.YSPUtils;
import app.utils.UrlRouter;
import app.utils.StorageHelper;
import app.utils.FileSizeUtils;

/**
 * Fields are bound in initView and are null before it runs.
 */
public class LmjsFragment extends BaseFragment {
    ShapeTextView shapeTopTip;
    TextView sizeText;
    TextView storageInfoText;

    @Override
    protected void onLazyLoad(boolean isFirst) {

    }

    /**
     * Only makes the status bar transparent; the icon light mode is left as it is.
     */
    @Override
    public void applyStatusBar(int from) {
        BarUtils.transparentStatusBar(requireActivity());
    }

    /**
     * Rechecks the recommendation preference on each resume so a change made elsewhere shows on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAdVisibility();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lmjs;
    }

    /**
     * Page-style links name the target with pageName; the static openers below build theirs from
     * LaunchHelper.URI_PREFIX plus a feature name and query flags.
     */
    private void openBigFileClean(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=big_file_clean");
    }

    /**
     * Static openers use the application context, so they do not depend on the fragment still
     * being attached.
     */
    private static void openDehumidification(View v) {
        UrlRouter.open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX +
                "phone_dehumidification&notice_type=home_list&is_detail=true");
    }

    private static void openDeviceCooling(View v) {
        UrlRouter.open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX +
                "device_cooling&notice_type=home_list");
    }

    private static void openEarpieceDusting(View v) {
        UrlRouter.open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX +
                "earpiece_dusting&notice_type=home_list&is_detail=true");
    }

    private void openFragmentClean(View view) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=fragment_clean");
    }

    private void openApkList(View v) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=apk_list");
    }

    private static void openNetworkPower(View v) {
        UrlRouter.open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX +
                "network_power&notice_type=home_list&is_detail=true");
    }

    private void openFraudPrevention(View v) {
        UrlRouter.open(getContext(), "clearmaster://__PKG_NAME__/page?pageName=fraud_prevention_clean");
    }

    private static void openNetworkSpeed(View v) {
        UrlRouter.open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX +
                "network_speed_measure&notice_type=home_list&is_detail=true");
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK and ignores any exception, so a failed start leaves the tap with
     * no effect.
     */
    private void openMyActivity(View v) {
        try {
            Intent intent = new Intent(getActivity(), KbgjxMyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * The list screen receives a string resource id, here for photos and below for videos.
     */
    private void openPhotoList(View v) {
        FileListActivity.start(getContext(), R.string.photo_m);
    }

    private void openVideoList(View v) {
        FileListActivity.start(getContext(), R.string.video_m);
    }

    /**
     * Unlike the other feature links, this one sets need_unlock=true and reports home_banner as
     * its notice type.
     */
    private void openVirusClean(View v) {
        UrlRouter.open(getActivity(), LaunchHelper.URI_PREFIX + "virus_clean&need_unlock" +
                "=true&notice_type=home_banner");
    }

    /**
     * Needs shapeTopTip bound by initView; the tip shows unless "ad_recommendation" is stored as
     * false, with true as the default.
     */
    private void refreshAdVisibility() {
        if (YSPUtils.getBoolean(getActivity(), "common", "ad_recommendation", true)) {
            shapeTopTip.setVisibility(View.VISIBLE);
        } else {
            shapeTopTip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only from initView, so the texts show the sizes read when the view was built; when no
     * volume exists the texts keep their layout values.
     */
    private void refreshStorageInfo() {
        ArrayList<SDVolume> volumes =
                StorageHelper.getInstance(getContext(), false).getSdVolumes(false);
        SDVolume volume = volumes.size() > 0 ? volumes.get(0) : null;
        if (volume != null) {
            long[] sizes =
                    StorageHelper.getInstance(getContext(), false).getStorageSize(volume);
            long total = sizes[0];
            long free = sizes[1];
            FileSizeUtils.formatSize(total);
            String freeSize = FileSizeUtils.formatSize(free);
            // For example, 64 GB total and 20 GB free gives 44 GB used, shown in sizeText, with
            // the free 20 GB shown in storageInfoText.
            long used = total - free;
            String usedSize = FileSizeUtils.formatSize(used);
            int progress = FileSizeUtils.getPercent(free, total);
            LogUtils2.i(logTag, "updateTop:" + free + " / " + total + " = " + progress);
            sizeText.setText(usedSize);
            storageInfoText.setText(freeSize);
        }
    }

    /**
     * Sets the status bar and fills the storage text before wiring the entries.
     */
    @Override
    protected void initView(View view) {
        BarUtils.transparentStatusBar(requireActivity());
        sizeText = view.findViewById(R.id.size);
        storageInfoText = view.findViewById(R.id.storage_info);
        shapeTopTip = view.findViewById(R.id.shape_top_tip);
        refreshStorageInfo();
        // Each entry is looked up and wired only if the layout has it, so a layout without some
        // ids still loads without error.
        View reference = view.findViewById(R.id.settings_image_view);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openMyActivity(view2));
        }
        reference = view.findViewById(R.id.to_clear);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openFraudPrevention(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_1);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openPhotoList(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_2);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openVideoList(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_3);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openBigFileClean(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_4);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openApkList(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_5);
        if (reference != null) {
            reference.setOnClickListener(view2 -> openDeviceCooling(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_6);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openVirusClean(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_7);
        if (reference != null) {
            reference.setOnClickListener(view2 -> openEarpieceDusting(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_8);
        if (reference != null) {
            reference.setOnClickListener(view2 -> openDehumidification(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_9);
        if (reference != null) {
            reference.setOnClickListener(view2 -> openNetworkSpeed(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_10);
        if (reference != null) {
            reference.setOnClickListener(view2 -> openNetworkPower(view2));
        }
        reference = view.findViewById(R.id.id_appstroe_main_item_11);
        if (reference != null) {
            reference.setOnClickListener(view2 -> this.openFragmentClean(view2));
        }
    }
}
