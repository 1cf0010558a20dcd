/*
 * A profile screen with five views (one image, two constraint containers, two linear containers),
 * all routed to one onClick that switches on the view id. Two entries start SettingsActivity and
 * AboutActivity. One turns notifications on through UrlRouter. The last two open the scan and
 * clean pages through UrlRouter, both with the flag false.
 */
package xxx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import xxx.a.activity.detail.AboutActivity;
import xxx.a.activity.detail.SettingsActivity;
import xxx.feed.fragment.BaseFragment;
import app.utils.UrlRouter;

public class SuperTbMyFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivSuperMy;

    private ConstraintLayout clMy1;
    private ConstraintLayout clMy2;
    private LinearLayout llMy1;
    private LinearLayout llMy2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_tb_my;
    }

    @Override
    protected void initView(View view) {
        ivSuperMy = view.findViewById(R.id.iv_super_my);
        clMy1 = view.findViewById(R.id.my_cl1);
        clMy2 = view.findViewById(R.id.my_cl2);
        llMy1 = view.findViewById(R.id.my_ll1);
        llMy2 = view.findViewById(R.id.my_ll2);
        ivSuperMy.setOnClickListener(this);
        clMy1.setOnClickListener(this);
        clMy2.setOnClickListener(this);
        llMy1.setOnClickListener(this);
        llMy2.setOnClickListener(this);

    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    public void applyStatusBar(int flag) {
        // The flag is not used; every call just makes the host activity's status bar transparent.
        BarUtils.transparentStatusBar(requireActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_super_my:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.my_cl1:
                // Unlike the other cases this opens nothing; it only switches notifications on,
                // and a repeated tap sets the same value again.
                UrlRouter.setNotificationEnabled(true);
                break;
            case R.id.my_cl2:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.my_ll1:
                // Both pages are opened from the host activity rather than a context, with the
                // same false flag.
                UrlRouter.openScanPage(getActivity(), false);
                break;
            case R.id.my_ll2:
                UrlRouter.openCleanPage(getActivity(), false);
                break;
        }
    }
}
