// Stand-in for ByteDance GroMore's GMViewBinder: only a parameter type here.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
}
