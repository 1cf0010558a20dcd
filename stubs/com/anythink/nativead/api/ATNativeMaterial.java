// Stand-in for TopOn's ATNativeMaterial: a native ad's texts and images, empty here.
package com.anythink.nativead.api;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Every getter returns a fixed empty string, null or zero, while TopOn's returns the loaded ad's
 * content.
 */
public class ATNativeMaterial {
    public String getTitle() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getAdType() {
        return "";
    }

    public String getAdFrom() {
        return null;
    }

    public String getCallToActionText() {
        return "";
    }

    public int getNativeAdInteractionType() {
        return 0;
    }

    public Bitmap getAdLogo() {
        return null;
    }
}
