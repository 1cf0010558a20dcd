/*
 * Home screen that shows how full the first storage volume is, a grid list whose rows come from a
 * presenter, and shortcut cards and title icons that open tool screens. initView binds the views,
 * registers with EventBus, builds the grid and its adapter, attaches and starts the presenter, and
 * registers the storage receiver. The presenter pushes each new list through refreshListItems,
 * which stores it in items so the span lookup sizes cells from the same list the adapter shows.
 * The presenter is restarted on reload, on every AdEvent, and on resume once a visibility hint has
 * set hasBasePermission.
 */
package xxx.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.hjq.shape.view.ShapeTextView;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.LogUtils2;
import com.yy.common.utils.ypermission.PermissionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xxx.a.activity.CalendarActivity;
import xxx.a.activity.LbgjxGuideActivity;
import xxx.a.activity.RulerActivity;
import xxx.a.activity.SolarTerms2Activity;
import xxx.a.activity.TimerActivity;
import xxx.a.activity.WisdomTreeActivity;
import xxx.adapter.BottomItemViewBinder;
import xxx.adapter.HeadItemViewBinder;
import xxx.adapter.ManagerItemViewBinder;
import xxx.data.BottomBean;
import xxx.data.FileDataHelper;
import xxx.data.HeadBean;
import xxx.data.ManagerBaseBean;
import xxx.data.ManagerBean;
import xxx.data.SDVolume;
import xxx.event.AdEvent;
import xxx.presenter.ManagerContract;
import xxx.presenter.ManagerPresenter;
import xxx.receiver.StorageReceiver;
import app.utils.YSPUtils;
import app.utils.PreferenceHelper;
import app.utils.DelayUtils;
import app.utils.StorageHelper;
import app.utils.FileSizeUtils;
import xxx.view.ZzHorizontalProgressBar;

/**
 * Acts as the presenter's view and as the storage receiver's listener; both links are made in
 * initView and rely on the views bound there.
 */
public class KbqldzbHomeFragment extends BaseClearFragment implements ManagerContract.ManagerView, StorageReceiver.StorageListener {
    private static final String TAG = "ManagerFragment";
    private MultiTypeAdapter adapter;
    private StorageReceiver storageReceiver;
    /**
     * First volume reported by StorageHelper, or null when it reports none; replaced on every
     * storage refresh.
     */
    private SDVolume currentVolume;

    private ViewGroup topStorageLayout;

    private TextView sizeText;

    private ZzHorizontalProgressBar usageProgressBar;

    /**
     * Subscription that drives the progress animation; kept so a new animation or view teardown
     * can stop the old one.
     */
    private Disposable refreshDisposable;

    private RecyclerView recyclerView;

    /**
     * Last list given by the presenter, read by the span lookup; null until the first
     * refreshListItems call.
     */
    private List<?> items;

    /**
     * Set once a permission request has been made, so later visibility hints do not ask again;
     * initView starts it at true when permission is already missing.
     */
    private boolean needPermission;
    /**
     * Stays false until the first visible hint; until then onResume skips the storage refresh and
     * presenter restart.
     */
    private boolean hasBasePermission;
    private View placeCard1;
    private View placeCard2;
    private View placeCard3;
    private View placeCard4;
    private ManagerContract.ManagerPresenterApi presenter;
    /**
     * Grid width in columns; a cell of column count c spans 4 / c of them.
     */
    private final int spanCount = 4;
    private View titleIcon1;
    private View titleIcon2;
    private View titleIcon3;
    private View titleIcon4;
    private TextView storageInfoText;
    // Swallows errors thrown while laying out children during list updates.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount) {
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    };
    private ShapeTextView adRecommendTip;
    /**
     * Runs only when the fragment becomes visible: marks the base flag, stores the visibility in
     * preferences, refreshes the storage header, then asks for permission at most once.
     */
    @Override
    public void setUserVisibleHint(boolean visibility){
        super.setUserVisibleHint(visibility);
        if (!visibility) return;
        if (!hasBasePermission){
            hasBasePermission = true;
        }
        PreferenceHelper.getInstance().putBoolean("isVisibleToUser_MangerItemAd",visibility);
        refreshStorageInfo();
        if (presenter == null)return;
        // The presenter null check above matters because hints can arrive before initView creates
        // it.
        if (!needPermission && !PermissionUtils.hasPermission(getContext())){
            needPermission = true;
            presenter.requestPermission();
        }
    }
    @Override
    public void reload(){
        startPresenter();
    }
    @Override
    public void onCreate(@Nullable Bundle icicle){
        super.onCreate(icicle);
    }
    @Override
    public void hideProgress(){
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.i(TAG,"onCreateView checkBasePermission");
        if (hasBasePermission){
            refreshStorageInfo();
            startPresenter();
        }
        refreshAdVisibility();
    }
    @Override
    public void onDestroy() {
        // Undoes the receiver and EventBus registrations made in initView.
        super.onDestroy();
        if (storageReceiver != null)
            storageReceiver.unregister(getActivity());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the progress animation so its ticks no longer touch a bar whose view is gone.
        super.onDestroyView();
        if (refreshDisposable != null)
            refreshDisposable.dispose();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.kbqldzb_home_fragment;
    }

    @Override
    public void showProgress() {

    }

    /**
     * Delivered on the main thread; each ad event reloads the list through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdEvent result) {
        startPresenter();
    }

    @Override
    protected void onLazyLoad(boolean isFirst) {

    }

    /**
     * Must run after bindViews, since the card and icon fields are null before it.
     */
    private void bindClickListeners() {
        placeCard1.setOnClickListener(view -> this.openTimer(view));
        placeCard2.setOnClickListener(view -> this.openCalendar(view));
        placeCard3.setOnClickListener(view -> this.openSolarTerms(view));
        placeCard4.setOnClickListener(view -> this.openRuler(view));
        titleIcon1.setOnClickListener(view -> this.openGuide5(view));
        titleIcon2.setOnClickListener(view -> this.openWisdomTree(view));
        titleIcon3.setOnClickListener(view -> this.openGuide3(view));
        titleIcon4.setOnClickListener(view -> this.openGuide2(view));
    }

    private void bindViews(View root) {
        recyclerView = root.findViewById(com.vallaria.ad.R.id.list);
        topStorageLayout = root.findViewById(R.id.fl_top_storage);
        sizeText = root.findViewById(R.id.size);
        storageInfoText = root.findViewById(R.id.storage_info);
        usageProgressBar = root.findViewById(com.vallaria.ad.R.id.progress);
        placeCard1 = root.findViewById(R.id.place_card_1);
        placeCard2 = root.findViewById(R.id.place_card_2);
        placeCard3 = root.findViewById(R.id.place_card_3);
        placeCard4 = root.findViewById(R.id.place_card_4);
        titleIcon1 = root.findViewById(R.id.iv_title_1);
        titleIcon2 = root.findViewById(R.id.iv_title_2);
        titleIcon3 = root.findViewById(R.id.iv_title_3);
        titleIcon4 = root.findViewById(R.id.iv_title_4);
        adRecommendTip = root.findViewById(R.id.tv_like_guess);
    }

    /**
     * Moves the bar from its current value to the target one unit per tick, replacing any
     * animation still running; does nothing if the bar is not bound.
     */
    @SuppressLint("AutoDispose")
    private void animateProgressTo(int targetProgress) {
        if (usageProgressBar == null)
            return;
        int startProgress = usageProgressBar.getProgress();
        // For example, from 30 to 45 gives 15 steps, and from 45 to 30 also gives 15; equal values
        // give 0 and no animation.
        int steps = Math.abs(targetProgress - startProgress);
        LogUtils2.d(TAG, "" + steps);
        // A new animation replaces a running one, so that two never step the bar together.
        if (refreshDisposable != null)
            refreshDisposable.dispose();
        if (steps > 0) {
            // take(steps) ends the stream after exactly steps ticks of the 10 ms interval, so 15
            // steps finish in about 150 ms and land on the target.
            refreshDisposable = DelayUtils.interval(0L, 10L, TimeUnit.MILLISECONDS)
                    .take(steps)
                    .subscribe(value -> updateProgressStep(startProgress, targetProgress, value));
        }
    }

    @Override
    public void applyStatusBar(int from) {
        BarUtils.transparentStatusBar(requireActivity());
        BarUtils.setStatusBarLightMode(requireActivity(), false);
    }

    private void openCalendar(View v) {
        openActivity(CalendarActivity.class);
    }

    /**
     * The three guide openers share one activity and differ only in the "LbgjxHomeFragment_item"
     * extra: 2, 3 or 5.
     */
    private void openGuide2(View view) {
        startActivity(new Intent(requireActivity(),
                LbgjxGuideActivity.class).putExtra("LbgjxHomeFragment_item",2));
    }

    private void openGuide3(View view) {
        startActivity(new Intent(requireActivity(),
                LbgjxGuideActivity.class).putExtra("LbgjxHomeFragment_item",3));
    }

    private void openGuide5(View view) {
        startActivity(new Intent(requireActivity(),
                LbgjxGuideActivity.class).putExtra("LbgjxHomeFragment_item",5));
    }

    private void openRuler(View v) {
        openActivity(RulerActivity.class);
    }

    private void openSolarTerms(View v) {
        openActivity(SolarTerms2Activity.class);
    }

    private void openTimer(View v) {
        openActivity(TimerActivity.class);
    }

    private void openWisdomTree(View v) {
        openActivity(WisdomTreeActivity.class);
    }

    /**
     * The isAdded check keeps requireContext from throwing while detached; the tip is shown unless
     * the "ad_recommendation" preference is false, with true as the default.
     */
    private void refreshAdVisibility() {
        if (!isAdded())
            return;
        if (YSPUtils.getBoolean(requireContext(), "common", "ad_recommendation", true)) {
            adRecommendTip.setVisibility(View.VISIBLE);
        } else {
            adRecommendTip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the first volume and shows its usage percent and free/total text, or hides the header
     * when no volume exists; skipped while detached.
     */
    private void refreshStorageInfo() {
        if (!isAdded())
            return;
        ArrayList<SDVolume> volumes = StorageHelper.getInstance(requireContext(), false).getSdVolumes(false);
        currentVolume = volumes.size() > 0 ? volumes.get(0) : null;
        if (currentVolume != null && topStorageLayout != null) {
            topStorageLayout.setVisibility(View.VISIBLE);
            // Index 0 holds the total and index 1 the free bytes, as the lines below read them.
            long[] storageSize = StorageHelper.getInstance(getContext(), false).getStorageSize(currentVolume);
            long total = storageSize[0];
            long free = storageSize[1];
            String totalSize = FileSizeUtils.formatSize(total);
            String freeSize = FileSizeUtils.formatSize(free);
            // This value drives both the animation target and the percent label, so the two always
            // agree.
            int usagePercent = FileSizeUtils.getPercent(free, total);
            LogUtils2.i(TAG, "updateTop:" + free + " / " + total + " = " + usagePercent);
            animateProgressTo(usagePercent);
            // The resource string gets the number as an argument and a literal "%" is appended
            // after it.
            sizeText.setText(getString(R.string.use_storage_size_percent, usagePercent) + "%");
            storageInfoText.setText(getString(R.string.all_storage_info, freeSize, totalSize));
        } else if (topStorageLayout != null) {
            topStorageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: views must be bound before the grid, the adapter and the click listeners use
     * them, and the presenter must be attached before it starts.
     */
    @Override
    protected void initView(View view) {
        bindViews(view);
        EventBus.getDefault().register(this);
        // Out-of-range positions, a null list and items that are not ManagerBaseBean each take one
        // column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItems(KbqldzbHomeFragment.this) != null && getItems(KbqldzbHomeFragment.this).size() > position) {
                    Object item = getItems(KbqldzbHomeFragment.this).get(position);
                    // With 4 columns, an item of column count 1 spans 4 (full row), 2 spans 2 and
                    // 4 spans 1.
                    return (item == null || !(item instanceof ManagerBaseBean)) ? 1 : spanCount / ((ManagerBaseBean)item).getColumn();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(ManagerBean.class, new ManagerItemViewBinder());
        adapter.register(HeadBean.class, new HeadItemViewBinder());
        adapter.register(BottomBean.class, new BottomItemViewBinder());
        // Starts with an empty list so the RecyclerView has something to bind before the presenter
        // delivers data.
        adapter.setItems(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Captured before the presenter starts, so setUserVisibleHint only requests permission
        // when it was present here and later missing.
        needPermission = !PermissionUtils.hasPermission(getContext());
        presenter = new ManagerPresenter(FileDataHelper.get(getActivity()));
        presenter.attachView(this);
        startPresenter();
        storageReceiver = new StorageReceiver(this);
        storageReceiver.register(getActivity());
        bindClickListeners();
    }

    /**
     * Stores the list for the span lookup before the adapter sees it, then notifies the adapter of
     * the change.
     */
    @Override
    public void refreshListItems(DiffUtil.DiffResult diffResult, List<?> newItems) {
        LogUtils2.i(TAG, "refreshListItems");
        items = newItems;
        adapter.setItems(newItems);
        adapter.notifyDataSetChanged();
        diffResult.dispatchUpdatesTo(adapter);
    }

    /**
     * Needs the presenter created in initView; also called by reload, onResume and ad events.
     */
    public void startPresenter() {
        presenter.start();
    }

    /**
     * Each tick moves the bar one unit from its current value, down when the start was above the
     * target and up otherwise, so the count of ticks fixes the end value.
     */
    private void updateProgressStep(int startProgress, int targetProgress, Long value) throws Exception {
        if (usageProgressBar != null) {
            int currentProgress = usageProgressBar.getProgress();
            LogUtils2.d(TAG, value + "," + currentProgress);
            usageProgressBar.setProgress(startProgress > targetProgress ? currentProgress - 1 : currentProgress + 1);
        }
    }

    // Accessor used by the span size lookup.
    static List getItems(KbqldzbHomeFragment fragment) {
        return fragment.items;
    }
}
