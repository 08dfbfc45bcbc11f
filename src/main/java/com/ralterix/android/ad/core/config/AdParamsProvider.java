package com.ralterix.android.ad.core.config;

/**
 * The ad network's app id and the code id of each ad slot.
 */
public interface AdParamsProvider {
    String getAppId();

    String getSplashAdId();

    String getFeedAdId();

    String getRewardAdId();

    String getInterstitialAdId();

    String getInterstitialFullAdId();
}
