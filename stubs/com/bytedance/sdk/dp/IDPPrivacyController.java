// Stand-in for the short-video SDK's privacy controller (com.bytedance.sdk.dp, not served): what the
// app lets the SDK read about the device; by default everything, no ids handed over, no teenager mode.
package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImsi() {
        return null;
    }

    public boolean isTeenagerMode() {
        return false;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseOperatorInfo() {
        return true;
    }

    public boolean isCanUseSerialNumber() {
        return true;
    }

    public boolean isCanUseOAID() {
        return true;
    }

    public boolean isCanUseICCID() {
        return true;
    }

    public boolean isCanUseGAID() {
        return true;
    }
}
