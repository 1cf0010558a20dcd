package xxx.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.utils.ViewBindingUtil;

public class BaseDFragment<VB extends ViewBinding> extends DialogFragment {

    private VB binding;

    private ShowCallback showListener;


    /**
     * Sets DialogFragment's private mDismissed and mShownByMe by reflection to mirror show(). If a
     * field isn't found, the error is printed and the add still happens.
     */
    public void showFragment(FragmentManager manager, String tag) {
        try {
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allows state loss, so showing after onSaveInstanceState doesn't throw. The transaction
        // may be dropped on state restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void dismiss() {
        // Only a showing dialog is dismissed. Calls made before the dialog exists or after it is
        // hidden do nothing.
        if (isDialogShowing()) {
            super.dismiss();
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        if (isDialogShowing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean getShowsDialog() {
        return super.getShowsDialog();
    }

    /**
     * Pass true only when the host is resumed. false takes the state-loss path, which is needed
     * after onSaveInstanceState.
     */
    public void dismissDialog(boolean isResume) {
        if (isResume) {
            dismiss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag, boolean isResume) {
        // Skips the call when the dialog is already showing, visible or being removed, so repeated
        // calls don't add the fragment twice.
        if (!isDialogShowing() && !isVisible() && !isRemoving()) {
            if (isResume) {
                try {
                    // An already-added fragment, or one whose tag is present, is only shown again.
                    // Adding it a second time would throw IllegalStateException.
                    if (isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.show(this);
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        // show() commits without allowing state loss. A call after
                        // onSaveInstanceState throws, and the exception is caught and printed.
                        show(fragmentManager, tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    if (isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
                        fragmentTransaction.show(this);
                    } else {
                        fragmentTransaction.add(this, tag);
                    }
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    protected void onAttachCompat(Context context) {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the dialog already exists at this point. showListener is read when the dialog
        // shows, so it may be set after this.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (showListener != null) {
                    showListener.onShow();
                }

            }
        });


    }

    /**
     * From API 23 on the attach hook is delivered here; below it through {@link #onAttach(Activity)}.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttachCompat runs once per attach on every API level: from here on API 23 and up, and
        // from onAttach(Activity) below.
        if(Build.VERSION.SDK_INT >= 23){
            onAttachCompat(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(Build.VERSION.SDK_INT < 23){
            onAttachCompat(activity);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (usesViewBinding()) {
            // A binding is inflated only when usesViewBinding is true. It is cleared in
            // onDestroyView, so the view isn't kept after destruction.
            this.binding = ViewBindingUtil.inflate(this, inflater, container, false);
            return this.binding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (usesViewBinding()) {
            this.binding = null;
        }
    }

    /**
     * Returns null before onCreateView, after onDestroyView, or when the subclass uses no binding.
     */
    public VB getBinding() {
        return binding;
    }


    public void setShowListener(ShowCallback showListener) {
        this.showListener = showListener;
    }

    public interface ShowCallback {
        void onShow();
    }


    /**
     * 是否显示的就是 Dialog
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }


    protected boolean usesViewBinding() {
        // Only the immediate generic superclass is inspected. For example, Foo extends
        // BaseDFragment<FooBinding> gives true. A raw BaseDFragment, a bare ViewBinding argument,
        // or a subclass of Foo gives false.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) superClass).getActualTypeArguments();
            if (args.length > 0) {
                Class<?> clazz = (Class<?>) args[0];
                return ViewBinding.class != clazz && ViewBinding.class.isAssignableFrom(clazz);
            }
        }
        return false;
    }

}
