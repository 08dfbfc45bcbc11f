package com.ralterix.android.ad.core.config;

/**
 * The app's identity as the ad SDK and the server see it.
 */
public interface AppInfoProvider {
    String getProjectId();

    String getAppClient();

    String getAppName();
}
