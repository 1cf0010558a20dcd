package xxx.attribution;

import android.content.Context;

import com.yy.common.utils.LogUtils2;

import app.base.BasePresenter;
import app.utils.ConfigUtils;
import http.ApiClient;

/**
 * Asks the app's server which source this install came from and keeps it for later requests;
 * reports the ads shown and tapped.
 */
public class AttributionPresenter extends BasePresenter {

    public AttributionPresenter(Context context) {
        super(context);
    }

    public void requestAttributeSource() {
        StringBuilder builder = buildDefaultBuild(context);
        // Empty while the app may not use the network.
        if (builder.length() == 0) {
            return;
        }
        disposables.add(ApiClient.create(AttributionApi.class).getUserAttributeSource(signParams(builder), "1")
                .subscribe(resp -> {
                    if (resp.code == 0 && resp.attributeSource > 0) {
                        ConfigUtils.getInstance().setAttributeSource(resp.attributeSource);
                    }
                }, e -> LogUtils2.w("AttributionPresenter", "userAttributeSource: " + e)));
    }

    /** Reports to the app's server that the ad of place {@code position} showed, or was tapped. */
    public void reportAd(int position, String source, boolean click) {
        StringBuilder builder = buildDefaultBuild(context);
        if (builder.length() == 0) {
            return;
        }
        builder.append("&adPosition=").append(position).append("&adSource=").append(source);
        AttributionApi api = ApiClient.create(AttributionApi.class);
        String sign = signParams(builder);
        disposables.add((click ? api.getAdClickReport(sign, "1") : api.getAdReport(sign, "1"))
                .subscribe(resp -> LogUtils2.d("AttributionPresenter", "ad report " + resp.code),
                        e -> LogUtils2.w("AttributionPresenter", "ad report: " + e)));
    }
}
