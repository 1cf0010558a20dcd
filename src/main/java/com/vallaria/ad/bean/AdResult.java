package com.vallaria.ad.bean;

import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/** The ads one source loaded for a request that does not go straight to a listener. */
public class AdResult {
    private List<YoYoAd> list;

    public void setList(List<YoYoAd> list) {
        this.list = list;
    }
}
