// Stand-in for the GroMore/Pangle SDK's privacy controller; the app overrides what it allows.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }

    public Map<String, String> userPrivacyConfig() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
