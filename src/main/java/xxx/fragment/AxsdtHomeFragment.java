package xxx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import xxx.a.activity.detail.SettingsActivity;
import app.base.InitApp;
import xxx.feed.fragment.BaseFragment;
import xxx.flashlight.Flashlight;

public class AxsdtHomeFragment extends BaseFragment {

    private ImageView switchButton;

    private ImageView backgroundImage;

    private ImageView moreButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_axsdt_home;
    }

    @Override
    protected void initView(View view) {
        switchButton = view.findViewById(R.id.iv_home_switch);

        backgroundImage = view.findViewById(R.id.iv_flashlight_background);

        moreButton = view.findViewById(R.id.iv_home_more);

        // The application context is used, so the Flashlight captured by the click listener holds
        // no reference to the activity.
        Flashlight flashlight = new Flashlight(InitApp.getAppContext());

        // The images are set from the torch state only here and after a tap. A change made outside
        // this screen shows up only when the view is recreated.
        if(flashlight.isTorchOn()){
            switchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_button_on));
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_background_on));
        } else {
            switchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_button_off));
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_background_off));
        }

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read again after toggling instead of being inverted locally. When
                // toggleTorch refuses because the camera is busy, the images keep matching the
                // real torch state.
                flashlight.toggleTorch();
                if(flashlight.isTorchOn()){
                    switchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_button_on));
                    backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_background_on));
                } else {
                    switchButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_button_off));
                    backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_flashlight_background_off));
                }
            }
        });

        moreButton.setOnClickListener(v -> onMoreClick(v));
    }

    private void onMoreClick(View view) {
          startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @Override
    protected void onLazyLoad(boolean isFirst) {

    }

    @Override
    public void applyStatusBar(int tabType) {
        // Light mode is turned off so the status bar icons are drawn light on the dark bar colour.
        BarUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.color_3f307e));
        BarUtils.setStatusBarLightMode(requireActivity(), false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
