/*
 * Runs the quick clean's scan-and-clean page. Once the permission check is accepted, it starts the
 * clean service's scan. A receiver registered for the fragment's whole life takes the service's
 * broadcasts: it shows each scanned path and, when the scan completes, builds one checked row per
 * group in the shared selectedObjects list. The clean button starts the row animation and the
 * service's delete together, and the page moves on only after both have reported done. The flags
 * scanned, cleaning and resultPageShown decide whether back shows the notice.
 */
package xxx.a.quick.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.databinding.FragmentQuickScanBinding;
import com.yy.common.utils.ypermission.PermissionAcceptListener;

import java.util.ArrayList;
import java.util.List;

import app.utils.CacheStatUtils;
import app.utils.FileSizeUtils;
import xxx.a.quick.QuickCleanActivity;
import xxx.a.quick.base.ui.CleanBaseActivity;
import xxx.a.quick.base.ui.CleanBaseFragment;
import xxx.constant.Constants;
import xxx.data.AllCacheBean;
import xxx.data.CleanExtraBean;
import xxx.data.CommonStyle11SCleaningBean;
import xxx.data.DataMemoryCache;
import xxx.fragment.MindClearFragment;
import xxx.service.MindCleanService;

/**
 * The quick clean's first page: once storage access is granted it has the clean service scan the
 * storage, shows the junk found by group for the user to choose, then cleans the chosen groups
 * (one row at a time on screen while the service deletes) and goes on to the result. Leaving while
 * it scans or cleans shows the back notice.
 */
public class QuickScanFragment extends CleanBaseFragment implements PermissionAcceptListener {
    private FragmentQuickScanBinding binding;
    /**
     * Set once the scan's result is shown; onBack reads it together with cleaning to decide
     * whether back closes the page.
     */
    private boolean scanned;
    private boolean cleaning;
    /**
     * The row animation's end sets rowsDone and the service's clean-complete broadcast sets
     * filesDone; goOnWhenCleaned needs both, in either order.
     */
    private boolean rowsDone;
    private boolean filesDone;
    /**
     * Set when the scan finds no group; goNext passes it to the result screen.
     */
    private boolean nothingFound;

    /**
     * Lives from onCreate to onDestroy, longer than the view does, so every view update here
     * checks binding first.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra(Constants.event);
            boolean complete = Constants.complete.equals(event);
            // A scan broadcast's event is either the complete marker, which shows the result, or
            // the path being scanned now; a null event does not count as complete.
            if (Constants.quickCacheAction.equals(intent.getAction())) {
                if (complete) {
                    showScanResult();
                } else if (binding != null) {
                    binding.tvScanPath.setText(event);
                }
            } else if (complete && cleaning) {
                filesDone = true;
                goOnWhenCleaned();
            }
        }
    };

    public static QuickScanFragment newInstance(CleanExtraBean extraBean) {
        QuickScanFragment fragment = new QuickScanFragment();
        fragment.extraBean = extraBean;
        fragment.setCleanType(1);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Constants.quickCacheAction);
        filter.addAction(Constants.quickCleanCacheAction);
        // From API 33 the receiver is registered as not exported, so other apps' broadcasts can't
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(receiver, filter);
        }
        ((CleanBaseActivity<?>) requireActivity()).setOnBackPressedListener(this::onBack);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuickScanBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initViews(View view) {
        binding.btnClean.setOnClickListener(v -> clean());
        checkPermission(this);
    }

    @Override
    public int getPermissionBefore() {
        // With no extras, 0 is used.
        return extraBean == null ? 0 : extraBean.getRequestPermissionBefore();
    }

    @Override
    public void onPermissionAccept() {
        binding.tvScanState.setText(R.string.quick_scan_running);
        service(Constants.quickCacheAction);
    }

    private void service(String action) {
        requireContext().startService(new Intent(requireContext(), MindCleanService.class).setAction(action));
    }

    private void showScanResult() {
        // The scan can finish after onDestroyView; then nothing is shown and scanned stays false,
        // so back still shows the notice.
        if (binding == null) {
            return;
        }
        scanned = true;
        List<AllCacheBean> groups = DataMemoryCache.get().getQuickCache();
        // Every group starts out chosen, which matches the rows below, since they all start
        // checked.
        MindClearFragment.selectedObjects.clear();
        MindClearFragment.selectedObjects.addAll(groups);
        binding.tvScanPath.setText("");
        binding.tvScanSize.setText(FileSizeUtils.formatSize(CacheStatUtils.getInstance().getCacheSize()));
        // With no groups, the page skips the choice and the clean and goes straight on, with
        // nothingFound set.
        if (groups.isEmpty()) {
            nothingFound = true;
            binding.tvScanState.setText(R.string.quick_scan_nothing);
            onAnimationFinished();
            goNextIfActive();
            return;
        }
        binding.tvScanState.setText(R.string.quick_scan_done);
        for (AllCacheBean group : groups) {
            CheckBox row = new CheckBox(requireContext());
            row.setText(getString(R.string.quick_scan_group, group.getName(), FileSizeUtils.formatSize(group.getSize())));
            // The box is checked before the listener is attached, so this doesn't fire the
            // listener and add the group a second time.
            row.setChecked(true);
            row.setOnCheckedChangeListener((box, checked) -> {
                if (checked) {
                    MindClearFragment.selectedObjects.add(group);
                } else {
                    MindClearFragment.selectedObjects.remove(group);
                }
                // Unchecking the last group disables the button, so clean() can't start with
                // nothing chosen.
                binding.btnClean.setEnabled(!MindClearFragment.selectedObjects.isEmpty());
            });
            binding.groupList.addView(row);
        }
        binding.btnClean.setVisibility(View.VISIBLE);
    }

    /** Cleans the chosen groups: the service deletes their files while the rows clean one by one. */
    private void clean() {
        cleaning = true;
        // Stored in a static field, so it outlives this fragment.
        MindClearFragment.lastCleanTime = System.currentTimeMillis();
        binding.btnClean.setVisibility(View.GONE);
        binding.groupList.setVisibility(View.GONE);
        binding.tvScanState.setText(R.string.quick_clean_running);
        List<CommonStyle11SCleaningBean> rows = new ArrayList<>();
        // The list holds Objects; this fragment fills it only with AllCacheBean groups, so the
        // cast holds here.
        for (Object group : MindClearFragment.selectedObjects) {
            rows.add(new CommonStyle11SCleaningBean(((AllCacheBean) group).getName()));
        }
        binding.cleaningView.setVisibility(View.VISIBLE);
        // The animation's end callback is one of the two signals goOnWhenCleaned waits for; the
        // service's broadcast is the other.
        binding.cleaningView.start(rows, () -> {
            rowsDone = true;
            goOnWhenCleaned();
        });
        service(Constants.quickCleanCacheAction);
    }

    private void goOnWhenCleaned() {
        // Both signals call this, and whichever arrives second passes the check; e.g. rows done
        // first gives rowsDone true and filesDone false, so it waits.
        if (rowsDone && filesDone) {
            onAnimationFinished();
            goNextIfActive();
        }
    }

    @Override
    protected void goNext() {
        QuickCleanActivity.start(requireActivity(), cleanType, nothingFound, null, extraBean);
        // Set so onBack lets the page close once the result is up.
        resultPageShown = true;
    }

    /** Back while the scan or the clean runs shows the back notice; otherwise the page closes. */
    private boolean onBack(int from) {
        // E.g. with scanned true and cleaning false, which is the group choice, it returns false;
        // resultPageShown wins even though cleaning stays true after a clean.
        if (resultPageShown || (scanned && !cleaning)) {
            return false;
        }
        reportAndShow(from, cleanType);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        scheduleFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the receiver and showScanResult skip view updates once the view is gone.
        binding = null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        requireContext().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
