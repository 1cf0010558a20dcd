package app.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Texts of the VIP purchase. */
public class CsqlUtils {
    private static final CsqlUtils instance = new CsqlUtils();

    public static CsqlUtils getInstance() {
        return instance;
    }

    /**
     * Shows the auto-renew amount of a recurring price (rechargeAmount above 0) in the given
     * colour; hides the view for a one-time price.
     */
    public void showRechargeInfo(Context context, Double rechargeAmount, Integer type, TextView view, String color,
                                 String title, String subtitle, String source) {
        if (view == null) {
            return;
        }
        if (rechargeAmount == null || rechargeAmount <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTextColor(Color.parseColor(color));
        view.setText("到期自动续费" + FormatUtils.INSTANCE.formatDouble(rechargeAmount) + "元");
    }
}
