/*
 * Static helpers for NotificationChannel and for starting foreground services, all built on API 26
 * classes and methods. One builds a channel from an id and an importance. The others each set or
 * read a single option on a channel object.
 */
package com.solsalix.photorepair.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public abstract class NotificationChannelHelper {
    /**
     * Every channel gets the same fixed user-visible name, whatever its ID.
     */
    public static NotificationChannel createChannel(final String channelId, final int importance) {
        return new NotificationChannel(channelId, "com.luck.picture.lib", importance);
    }

    /**
     * Channel settings here take effect only if set before the channel is registered with the
     * notification manager.
     */
    public static void setBlueLight(NotificationChannel notificationChannel) {
        // Setting a color does not turn lights on: the channel's lights must also be enabled, and
        // the device needs a notification LED.
        notificationChannel
                .setLightColor(
                        Color.BLUE
                );
    }

    /**
     * Context.startForegroundService asks the system to start the service even while the app is in
     * the background.
     */
    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground within a few seconds, or the system stops
        // the app.
        context.startForegroundService(
                intent
        );
    }

    // The result is not used.
    public static void canBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel
                .canBypassDnd();
    }

    /**
     * Sets the channel's do-not-disturb bypass flag; canBypassDnd reads the same flag.
     */
    public static void enableBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel
                .setBypassDnd(
                        true
                );
    }

    /**
     * On a secure lock screen, a redacted form is shown instead of the full content.
     */
    public static void setPrivateOnLockscreen(NotificationChannel notificationChannel) {
        // VISIBILITY_PRIVATE keeps the notification listed on the lock screen and hides only its
        // content.
        notificationChannel
                .setLockscreenVisibility(
                        Notification.VISIBILITY_PRIVATE
                );
    }
}
