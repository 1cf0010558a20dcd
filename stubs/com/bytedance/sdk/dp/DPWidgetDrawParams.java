// Stand-in for the short-video SDK's feed parameters (com.bytedance.sdk.dp, not served).
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Only the listener is kept; adOffset, titleTopMargin and hideClose ignore their arguments, which
 * the SDK applies.
 */
public class DPWidgetDrawParams {
    IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DPWidgetDrawParams titleTopMargin(int margin) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
