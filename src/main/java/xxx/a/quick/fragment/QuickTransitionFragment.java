/*
 * Shows a layout that fades in over 300 ms and, inside it, the clean's result page, which
 * newInstance builds from the type, extras, colour and extra data before the fragment is attached.
 */
package xxx.a.quick.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.R;

import xxx.data.CleanExtraBean;

/** Fades from the transition animation into the clean's result page, chosen for its type. */
public class QuickTransitionFragment extends Fragment {
    /**
     * Only newInstance sets this; a fragment made any other way, such as by the system's
     * no-argument recreation, keeps it null and adds no page.
     */
    private QuickResultFragment resultPage;

    /** {@code extras}: the title, then the hint, as the transition showed them. */
    public static Fragment newInstance(int type, String[] extras, int colorRes, CleanExtraBean extraBean, boolean autoGuideShown) {
        QuickTransitionFragment fragment = new QuickTransitionFragment();
        fragment.resultPage = QuickResultFragment.create(type, extras, colorRes, extraBean);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quick_transition, container, false);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        root.startAnimation(fadeIn);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The holder is checked so that a recreated view doesn't add a second copy when the child
        // manager already holds the page.
        if (resultPage != null && getChildFragmentManager().findFragmentById(R.id.result_holder) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.result_holder, resultPage).commit();
        }
    }
}
