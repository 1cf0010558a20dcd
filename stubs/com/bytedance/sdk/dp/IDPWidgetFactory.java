// Stand-in for the short-video SDK's widget factory (com.bytedance.sdk.dp, not served).
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}
