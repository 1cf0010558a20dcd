package xxx.a.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.utils.ViewBindingUtil;

/**
 * Base of the app's secondary screens: the content view comes from the binding the generic type
 * names (a screen typed with plain ViewBinding sets its own content view), and back finishes it.
 */
public class BaseFinishIntentActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ViewBindingUtil.bindingClass(this) != null) {
            binding = ViewBindingUtil.inflate(this, getLayoutInflater(), null, false);
            setContentView(binding.getRoot());
        }
    }

    public VB getBinding() {
        return binding;
    }
}
