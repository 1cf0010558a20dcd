// Stand-in for TopOn's ATNativePrepareInfo: the views a native ad takes clicks on.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    public void setClickViewList(List<View> views) {
    }
}
