/*
 * A home screen with four image tiles and four container tiles, all wired to one click handler
 * that maps the view id to an activity start or to a web address opened through UrlRouter.
 * initView also sets the first image's drawable from whichever of three TimeUtils.isInRange checks
 * succeeds first. It then gives the second image its own listener, which toggles a Flashlight and
 * redraws the image from the torch state. The only state kept besides the view references is that
 * one Flashlight, which the listener captures.
 */
package xxx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.TimeUtils;

import xxx.a.activity.CalendarActivity;
import xxx.a.activity.EatDetailsActivity;
import xxx.a.activity.FontSizeActivity;
import xxx.a.activity.RulerActivity;
import xxx.a.activity.SolarTermsActivity;
import app.base.InitApp;
import xxx.feed.fragment.BaseFragment;
import xxx.flashlight.Flashlight;
import app.utils.UrlRouter;

public class SuperTbHomeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivSuper1;
    private ImageView ivSuper2;
    private ImageView ivSuper3;
    private ImageView ivSuper4;


    private ConstraintLayout clSuper1;
    private ConstraintLayout clSuper2;
    private ConstraintLayout clSuper3;
    private ConstraintLayout clSuper4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_tb_home;
    }

    @Override
    protected void initView(View view) {
        ivSuper1 = view.findViewById(R.id.super_iv1);
        ivSuper2 = view.findViewById(R.id.super_iv2);
        ivSuper3 = view.findViewById(R.id.super_iv3);
        ivSuper4 = view.findViewById(R.id.super_iv4);
        clSuper1 = view.findViewById(R.id.super_cl1);
        clSuper2 = view.findViewById(R.id.super_cl2);
        clSuper3 = view.findViewById(R.id.super_cl3);
        clSuper4 = view.findViewById(R.id.super_cl4);
        ivSuper1.setOnClickListener(this);
        ivSuper2.setOnClickListener(this);
        ivSuper3.setOnClickListener(this);
        ivSuper4.setOnClickListener(this);
        clSuper1.setOnClickListener(this);
        clSuper2.setOnClickListener(this);
        clSuper3.setOnClickListener(this);
        clSuper4.setOnClickListener(this);
        // The three ranges are tried in order, so a value matching two of them gets the earlier
        // drawable; if none matches, the image keeps whatever the layout gave it.
        if(TimeUtils.isInRange(1,10)){
            ivSuper1.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home2));
        }else if(TimeUtils.isInRange(10,17)) {
            ivSuper1.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home3));
        }else if(TimeUtils.isInRange(17,24)) {
            ivSuper1.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home4));
        }

        // Built with the application context and captured by the click listener below, so the
        // toggle and each state check act on this same instance.
        Flashlight flashlight = new Flashlight(InitApp.getAppContext());
        // Sets the starting icon from isTorchOn, so the image matches the torch before the first
        // tap.
        if(flashlight.isTorchOn()){
            ivSuper2.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home5));
        }else {
            ivSuper2.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home8));
        }
        // Replaces the listener set above: this image toggles the flashlight
        ivSuper2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen by reading isTorchOn after toggling rather than by flipping
                // it blindly, so the image follows the reported state even if the toggle did not
                // change it.
                flashlight.toggleTorch();
                if(flashlight.isTorchOn()){
                    ivSuper2.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home5));
                }else {
                    ivSuper2.setImageDrawable(getResources().getDrawable(R.drawable.ic_super_home8));
                }
            }
        });
    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    public void applyStatusBar(int flag) {
        // The flag is ignored; each call makes the host activity's status bar transparent.
        BarUtils.transparentStatusBar(requireActivity());
    }

    @Override
    public void onClick(View view) {
        // super_iv2 has no case because its listener was replaced in initView; any id not listed
        // does nothing.
        switch (view.getId()) {
            case R.id.super_iv1:
                startActivity(new Intent(getActivity(), EatDetailsActivity.class));
                break;
            case R.id.super_iv3:
                startActivity(new Intent(getActivity(), RulerActivity.class));
                break;
            case R.id.super_iv4:
                startActivity(new Intent(getActivity(), FontSizeActivity.class));
                break;
            case R.id.super_cl1:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.super_cl2:
                startActivity(new Intent(getActivity(), SolarTermsActivity.class));
                break;
            case R.id.super_cl3:
                // Container tiles 3 and 4 hand a fixed address to UrlRouter.open with the
                // fragment's context instead of starting an activity.
                UrlRouter.open(getContext(),"https://mobile.yangkeduo.com/duo_transfer_channel.html?resourceType=40000&pid=YOUR_PID&cpsSign=YOUR_CPS_SIGN&_x_ddjb_act=%7B%22st%22%3A%226%22%7D&duoduo_type=2");
                break;
            case R.id.super_cl4:
                UrlRouter.open(getContext(),"http://redpacket.example/idiom-frontend_cynr/review4/home.html");

                break;
        }
    }
}
