/*
 * Collects what is known of one ad request. The constructor fixes the source, place id, position,
 * ad kind and request place. The request and show times, retry count, price and Gromore fields are
 * filled in later through setters as the request runs, and adClick adds one to the click count
 * each time it is called.
 */
package com.vallaria.ad.bean;

import java.util.UUID;

/** The record of one ad request: what was asked of which source, when, and what it showed. */
public class SdkInfo {
    private final String source;
    private final String adPlaceId;
    private final int position;
    private final int adKind;
    private final int requestPlace;
    /**
     * Drawn once per instance at construction, so two records built from identical arguments still
     * carry different ids, and getRequestIdStr returns the same string every time.
     */
    private final String requestIdStr = UUID.randomUUID().toString();
    private long requestStartTime;
    private long requestEndTime;
    private long showStartTime;
    private int requestTimes;
    private int clicks;
    /**
     * Kept as the string the caller passes, with no parsing; null until setECPM is called.
     */
    private String ecpm;
    private String gromoreSource;
    private String gromoreCustomSource;
    private String gromoreAdPlaceId;

    public SdkInfo(String source, String adPlaceId, int position, int adKind, int requestPlace) {
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.position = position;
        this.adKind = adKind;
        this.requestPlace = requestPlace;
    }

    public String getRequestIdStr() {
        return requestIdStr;
    }

    public void setRequestStartTime(long time) {
        requestStartTime = time;
    }

    public void setRequestEndTime(long time) {
        requestEndTime = time;
    }

    public void setShowStartTime(long time) {
        showStartTime = time;
    }

    public void setRequestTimes(int times) {
        requestTimes = times;
    }

    /**
     * Counts rather than flags, so an ad clicked three times records 3; each new record starts at
     * 0.
     */
    public void adClick() {
        clicks++;
    }

    public void setECPM(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setGromoreSource(String source) {
        gromoreSource = source;
    }

    public void setGromoreCustomSource(String source) {
        gromoreCustomSource = source;
    }

    public void setGromoreAdPlaceId(String adPlaceId) {
        gromoreAdPlaceId = adPlaceId;
    }
}
