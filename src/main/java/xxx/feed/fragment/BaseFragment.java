package xxx.feed.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.utils.ViewBindingUtil;

/**
 * Base of the app's pages. The view comes from {@link #getLayoutId()} when a page gives one, else
 * from the binding its generic type names; the binding is bound either way when the type is a
 * concrete binding. {@link #initView(View)} runs once the view exists, {@link #onLazyLoad(boolean)}
 * each time the page shows (true the first time), and {@link #applyStatusBar(int)} whenever the
 * page comes to the front: {@link #FROM_RESUME} on resume, {@link #FROM_TAB} when a tab shows it.
 * The user-visible hint follows whether the page is shown, and {@link #onInvisible()} runs when a
 * shown page is hidden.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public static final int FROM_RESUME = 0;
    public static final int FROM_TAB = 1;

    /**
     * Log tag of a page that declares none. A constant, so that a Kotlin page's own companion TAG
     * is the one its code reads.
     */
    public static final String TAG = "BaseFragment";
    /** This page's own log tag: its class name. */
    protected String logTag = getClass().getSimpleName();
    protected VB mBinding;
    /** The host activity, from attach on. */
    protected Activity mContext;
    protected boolean isViewCreated;
    private boolean loaded;

    protected int getLayoutId() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void onLazyLoad(boolean isFirstLoad) {
    }

    public void applyStatusBar(int from) {
    }

    /** When another page takes this one's place: a page that switched the torch puts it back. */
    protected void updateFlashlightState() {
    }

    /** The page was hidden, as when another tab shows. */
    protected void onInvisible() {
    }

    /** Null before the view exists, after it is destroyed, or when the page has no binding type. */
    public VB getBinding() {
        return mBinding;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean hasBinding = ViewBindingUtil.bindingClass(this) != null;
        if (getLayoutId() != 0) {
            View view = inflater.inflate(getLayoutId(), container, false);
            if (hasBinding) {
                mBinding = ViewBindingUtil.bind(this, view);
            }
            return view;
        }
        if (hasBinding) {
            mBinding = ViewBindingUtil.inflate(this, inflater, container, false);
            return mBinding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showing(FROM_RESUME);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            showing(FROM_TAB);
        } else if (hidden) {
            setUserVisibleHint(false);
            updateFlashlightState();
            onInvisible();
        }
    }

    private void showing(int from) {
        setUserVisibleHint(true);
        applyStatusBar(from);
        onLazyLoad(!loaded);
        loaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        mBinding = null;
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}
