// Stand-in for Sigmob's WindAdError: the SDK's error.
package com.sigmob.windad;

public class WindAdError {
    /** The no-fill error every stand-in load reports. */
    public static final WindAdError NO_FILL = new WindAdError();

    @Override
    public String toString() {
        return "no fill";
    }
}
