package retrofit2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public abstract class b_2 {
    /**
     * Every channel gets the same fixed user-visible name, whatever its ID.
     */
    public static NotificationChannel a(final String channelId, final int importance) {
        return new NotificationChannel(channelId, "com.luck.picture.lib", importance);
    }

    /**
     * Channel settings here take effect only if set before the channel is registered with the
     * notification manager.
     */
    public static void d(NotificationChannel notificationChannel) {
        notificationChannel
                .setLightColor(
                        Color.BLUE
                );
    }

    public static void e(Context context, Intent intent) {
        // The started service must call startForeground within a few seconds, or the system stops
        // the app.
        context.startForegroundService(
                intent
        );
    }

    // The result is not used.
    public static void f(NotificationChannel notificationChannel) {
        notificationChannel
                .canBypassDnd();
    }

    public static void g(NotificationChannel notificationChannel) {
        notificationChannel
                .setBypassDnd(
                        true
                );
    }

    /**
     * On a secure lock screen, a redacted form is shown instead of the full content.
     */
    public static void h(NotificationChannel notificationChannel) {
        notificationChannel
                .setLockscreenVisibility(
                        Notification.VISIBILITY_PRIVATE
                );
    }
}
