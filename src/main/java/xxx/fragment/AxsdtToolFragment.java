package xxx.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import xxx.a.activity.CalendarActivity;
import xxx.a.activity.LkdzbFontSettingActivity;
import xxx.a.activity.RulerActivity;
import xxx.a.activity.SolarTerms2Activity;
import xxx.a.activity.TimerActivity;
import app.base.InitApp;
import xxx.feed.fragment.BaseFragment;
import xxx.flashlight.Flashlight;
import app.utils.UrlRouter;
import app.utils.YSPUtils;

public class AxsdtToolFragment extends BaseFragment implements View.OnClickListener {

    private ImageView rulerButton;

    private ImageView timerButton;

    private ImageView webButton;

    private ImageView calendarButton;

    private ImageView lkdzbFontButton;

    private ImageView flashlightButton;

    private ImageView solarTermsButton;

    private ImageView adImage;

    private AlertDialog alertDialog;


    /**
     * Follows the "ad_recommendation" flag in the "common" store, which defaults to shown.
     * INVISIBLE keeps the image's layout space, so the other views don't shift.
     */
    private void updateAdVisibility(){
        if(YSPUtils.getBoolean(getActivity(), "common", "ad_recommendation", true)){
            adImage.setVisibility(View.VISIBLE);

        } else {
            adImage.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_axsdt_tool;
    }

    @Override
    protected void initView(View view) {
        // The ids run from iv_tool2 to iv_tool8 and iv_tool4 is the flashlight. The order here
        // doesn't follow the field declarations.
        rulerButton = view.findViewById(R.id.iv_tool2);
        timerButton = view.findViewById(R.id.iv_tool3);
        flashlightButton = view.findViewById(R.id.iv_tool4);
        calendarButton = view.findViewById(R.id.iv_tool5);
        lkdzbFontButton = view.findViewById(R.id.iv_tool6);
        webButton = view.findViewById(R.id.iv_tool7);
        solarTermsButton = view.findViewById(R.id.iv_tool8);

        adImage = view.findViewById(R.id.mImgGuessYouLike);

        // flashlightButton is left out of the shared onClick(View) because it gets its own
        // listener below.
        rulerButton.setOnClickListener(this);
        timerButton.setOnClickListener(this);
        calendarButton.setOnClickListener(this);
        lkdzbFontButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        solarTermsButton.setOnClickListener(this);


        // Called again in onResume, so a change to the flag made while this fragment was hidden is
        // applied on return.
        updateAdVisibility();
        // The application context is used, so the listener below keeps no reference to the
        // activity.
        Flashlight flashlight = new Flashlight(InitApp.getAppContext());
        if (flashlight.isTorchOn()) {
            flashlightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool4_1));
        } else {
            flashlightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool4));
        }
        flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flashlight.toggleTorch();
                // The state is read back after toggling, so a refused toggle (camera busy) leaves
                // the icon matching the torch.
                if (flashlight.isTorchOn()) {
                    flashlightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool4_1));
                } else {
                    flashlightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_tool4));
                }
            }
        });
    }
    @Override
    protected void onLazyLoad(boolean isFirst) {
        // The status bar is made transparent here, on lazy load. applyStatusBar only switches the
        // icon mode.
        BarUtils.transparentStatusBar(requireActivity());
    }
    @Override
    public void applyStatusBar(int tabType) {
        BarUtils.setStatusBarLightMode(requireActivity(), false);
    }

    /**
     * The lint suppression covers the switch on R.id values, which lint flags because resource ids
     * may not be compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_tool2:
                startActivity(new Intent(getActivity(), RulerActivity.class));
                break;
            case R.id.iv_tool3:
                startActivity(new Intent(getActivity(), TimerActivity.class));
                break;
            case R.id.iv_tool5:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.iv_tool6:
                startActivity(new Intent(getActivity(), LkdzbFontSettingActivity.class));
                break;
            case R.id.iv_tool7:
                UrlRouter.open(getContext(), "http://h5.example/idiom-frontend_cynr/review4/home.html");
                break;
            case R.id.iv_tool8:
                startActivity(new Intent(getActivity(), SolarTerms2Activity.class));
                break;
            // iv_tool4 never reaches this switch because it has its own listener.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdVisibility();
    }

}
