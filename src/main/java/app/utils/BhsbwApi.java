package app.utils;

import http.ApiParam;
import http.ApiPath;
import io.reactivex.Observable;
import xxx.data.BhsbwTypeResp;

/** The app's server: the picture recognition types it offers. */
public interface BhsbwApi {
    @ApiPath("/yy-monitor/router/recognitionTypes")
    Observable<BhsbwTypeResp> getTypeList(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);
}
