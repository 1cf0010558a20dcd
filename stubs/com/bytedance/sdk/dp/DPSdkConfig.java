// Stand-in for the short-video SDK's config (com.bytedance.sdk.dp, not served): it keeps the app's
// privacy controller.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    IDPPrivacyController privacyController;

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder privacyController(IDPPrivacyController controller) {
            config.privacyController = controller;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
