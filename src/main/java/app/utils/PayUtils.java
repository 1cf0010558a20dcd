package app.utils;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import xxx.event.WechatPayResultEvent;

/**
 * Payment stand-in: the pay services (orders, Alipay, WeChat) cannot be had here, so no order is
 * made and nothing is paid: every call answers failure.
 */
public class PayUtils {
    private static final PayUtils instance = new PayUtils();

    public static PayUtils getInstance() {
        return instance;
    }

    /** An order signed for the pay app. */
    public static class PaySign {
        public String partnerId;
        public String prepayId;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    public void createOrder(Context context, String userId, String type, String aliUserId, String periodType,
                            String period, String amount, String payWay, String configId,
                            Function1<? super PaySign, Unit> onSigned, Function0<Unit> onError) {
        onError.invoke();
    }

    public void createCycleOrder(Context context, String userId, String type, String aliUserId, String periodType,
                                 String period, String amount, String rechargeAmount, String configId,
                                 Function1<? super PaySign, Unit> onSigned, Function0<Unit> onError) {
        onError.invoke();
    }

    /** WeChat answers through a WechatPayResultEvent: here always an error. */
    public void wechatPay(Context context, String partnerId, String prepayId, String noncestr, String timestamp, String sign) {
        EventBus.getDefault().post(new WechatPayResultEvent(-1));
    }

    public void alipayPay(Context context, String sign, Function0<Unit> onSuccess, Function0<Unit> onFail) {
        onFail.invoke();
    }
}
