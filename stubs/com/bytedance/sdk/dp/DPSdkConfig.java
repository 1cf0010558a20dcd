// Stand-in for the short-video SDK's config (com.bytedance.sdk.dp, not served).
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    private final boolean debug;
    private final IDPPrivacyController privacyController;

    private DPSdkConfig(Builder builder) {
        debug = builder.debug;
        privacyController = builder.privacyController;
    }

    public boolean isDebug() {
        return debug;
    }

    public IDPPrivacyController getPrivacyController() {
        return privacyController;
    }

    public static class Builder {
        private boolean debug;
        private IDPPrivacyController privacyController;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder privacyController(IDPPrivacyController controller) {
            privacyController = controller;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
