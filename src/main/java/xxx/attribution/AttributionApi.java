/*
 * Declares the monitor-router report and attribution endpoints as RxJava Observables, each taking
 * the same two strings, sign and cryptVersion. An int version, such as the one
 * BasePresenter.encryptParams takes, has to be turned into text before a call.
 */
package xxx.attribution;

import io.reactivex.Observable;

import http.ApiParam;
import http.ApiPath;

import xxx.data.BaseBean;

public interface AttributionApi {

    /**
     * Three endpoints share AttributionSourceResp and two share AdReportResp, so a field change in
     * either bean affects all of them.
     */
    @ApiPath("/yy-monitor/router/userAttributeSource")
    Observable<AttributionSourceResp> getUserAttributeSource(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

    @ApiPath("/yy-monitor/router/thirdTraceReport")
    Observable<AttributionSourceResp> getThirdTraceReport(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

    @ApiPath("/yy-monitor/router/adReport")
    Observable<AdReportResp> getAdReport(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

    @ApiPath("/yy-monitor/router/adClickReport")
    Observable<AdReportResp> getAdClickReport(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

    @ApiPath("/yy-monitor/router/fuzzyAttribute")
    Observable<AttributionSourceResp> getFuzzyAttribute(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

    /**
     * Returns only BaseBean, so callers get no endpoint-specific fields back.
     */
    @ApiPath("/yy-monitor/router/operateAttribute")
    Observable<BaseBean> getOperateAttribute(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

    @ApiPath("/yy-monitor/router/report")
    Observable<AdAttributionResp> getAdAttributionReport(@ApiParam("sign") String sign, @ApiParam("cryptVersion") String version);

}
