// Stand-in for TopOn's AdError: the SDK's load error.
package com.anythink.core.api;

public class AdError {
    /** The no-fill error every stand-in load reports. */
    public static final AdError NO_FILL = new AdError();

    public String getCode() {
        return "4001";
    }

    public String getDesc() {
        return "no fill";
    }
}
