// Stand-in for the short-video SDK's page states (com.bytedance.sdk.dp, not served).
package com.bytedance.sdk.dp;

public enum DPPageState {
    ON_RESUME, ON_PAUSE
}
