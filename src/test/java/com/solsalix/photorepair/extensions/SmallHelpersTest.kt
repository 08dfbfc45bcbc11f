/*
 * Exercises three small helpers. SslTickets.enableSessionTickets must throw
 * IllegalArgumentException for a socket from the default factory, and NotificationChannelHelper
 * builds a channel, changes it and starts a service. DialogDismissCallback must pass each
 * dismissal to its lambda and accept null. Each result is read back from the notification manager,
 * the application's shadow or a counter.
 */
package com.solsalix.photorepair.extensions

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.utils.NotificationChannelHelper
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import net.selladex.SslTickets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

class SmallHelpersTest : AppTest() {

    @Test
    fun sslTicketsChannelHelpersAndDismissCallbackDoWhatTheySay() {
        assertThrows(IllegalArgumentException::class.java) { SslTickets.enableSessionTickets(SSLSocketFactory.getDefault().createSocket() as SSLSocket) }
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // The three setters change the channel before it is registered, so the values read back
        // below are the ones the manager stored.
        manager.createNotificationChannel(NotificationChannelHelper.createChannel("repair", NotificationManager.IMPORTANCE_LOW).also { NotificationChannelHelper.setBlueLight(it); NotificationChannelHelper.enableBypassDnd(it); NotificationChannelHelper.setPrivateOnLockscreen(it) })
        manager.getNotificationChannel("repair").run {
            // The channel id is "repair" but its name comes back as "com.luck.picture.lib", so
            // createChannel sets the name without using the id.
            assertEquals(listOf("com.luck.picture.lib", NotificationManager.IMPORTANCE_LOW, Color.BLUE, true, Notification.VISIBILITY_PRIVATE),
                listOf(name, importance, lightColor, canBypassDnd(), lockscreenVisibility))
        }
        val intent = Intent(app, Service::class.java).also { NotificationChannelHelper.startForegroundService(app, it) }
        // Robolectric only records the service start, so the test compares the intent that was
        // passed in.
        assertEquals(intent, shadowOf(app).nextStartedService)

        val dialog = Dialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        var dismissed = 0
        dialog.setOnDismissListener(DialogDismissCallback { dismissed++ })
        // The first round cancels and the second dismisses; cancel() also ends in a dismiss, so
        // both reach the listener and the count is 2.
        repeat(2) { dialog.show(); if (it == 0) dialog.cancel() else dialog.dismiss(); idleMainLooper() }
        assertEquals(2, dismissed)
        // A callback built with null must take a dismiss without throwing; the lines after it pass
        // if nothing fails.
        dialog.setOnDismissListener(DialogDismissCallback(null))
        dialog.show(); dialog.dismiss(); idleMainLooper()
    }
}
