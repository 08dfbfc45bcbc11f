package com.ralterix.android.ad.core.config;

/**
 * Where the app's channel comes from. Java-style getters, so Kotlin reads both x.channel and
 * x.getChannel().
 */
public interface ChannelInfoProvider {
    /** The channel the package was built for. */
    String getChannel();

    /** The channel as reported with the app's requests; the package channel unless overridden. */
    default String getChannelInfo() {
        return getChannel();
    }

    /** The channel after device markers are applied; the package channel unless overridden. */
    default String resolveChannel() {
        return getChannel();
    }
}
