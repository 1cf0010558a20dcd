package xxx.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.content.DialogInterface;

/**
 * The notice a running clean shows when the user tries to leave: its text, a button to go on with
 * the clean and one to leave. The page hears each through its {@link InterruptListener}.
 */
public class InterruptClean extends DialogFragment {
    public interface InterruptListener {
        void onShown();

        void onDismiss();

        /** The user leaves. */
        void onCancel();

        /** The user goes on with the clean. */
        void onConfirm();

        /** The back key, while the notice shows. */
        void onBackKey(int clickBackKey);

        void onAction(String action);
    }

    private InterruptListener listener;

    public static InterruptClean newInstance(String content, String confirmText, InterruptListener listener) {
        InterruptClean dialog = new InterruptClean();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("confirm", confirmText);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("content"))
                .setPositiveButton(requireArguments().getString("confirm"), (d, which) -> {
                    if (listener != null) listener.onConfirm();
                })
                .setNegativeButton(com.dalrevex.clearmaster.R.string.interrupt_leave, (d, which) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onShown();
        });
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                listener.onBackKey(1);
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss();
    }
}
