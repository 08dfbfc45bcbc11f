/*
 * Provides shared helpers for tests that go through the app's photo gallery. startMain opens the
 * main screen with consent given and the ad SDK ready, and mediaPicture writes a JPEG and serves
 * it through a content provider registered under the media authority. grantAsked answers the last
 * permission request, and pick drives the gallery screen the app starts. The usual order is
 * mediaPicture, startMain, a tool tap, grantAsked wherever a prompt shows, then pick. pick
 * consumes the gallery intent and leaves the main screen's next started intent for the caller.
 */
package com.solsalix.photorepair.ui.tab1

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver.QUERY_ARG_SQL_LIMIT
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Looper
import android.view.View
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.main.MainActivity
import com.whymjy.photorepair.R
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.util.ReflectionHelpers

/** Starts the main screen (a new process: no earlier gallery call) for a user who agreed to the privacy terms before. */
fun AppTest.startMain(): ActivityController<MainActivity> {
    // DoubleUtils keeps its last click time in a static field that outlives a single test. Zeroing
    // it keeps the gallery from dropping its first tap as a double click.
    ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
    AdLocalCache.isPrivacyAgree = true
    AdLocalCache.vipDialogShowed = true
    // Consent given here lets the SDK initialise, and the test waits for that before the main
    // screen asks for ads.
    assertTrue("ad sdk", waitFor { AdSdk.isInitSuccess() })
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** A photo (a real JPEG) under Pictures, the only image the device's MediaStore lists to the gallery. */
fun mediaPicture(name: String): File {
    val pic = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
    // mkdirs makes sure the Pictures directory exists before ImageIO writes into it.
    pic.parentFile!!.mkdirs()
    // Each pixel gets x*y*97 as its RGB value, so the image is not a single colour; for example,
    // pixel (2, 3) gets 582.
    ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB).apply {
        for (x in 0 until 320) for (y in 0 until 240) setRGB(x, y, x * y * 97)
    }, "jpg", pic)
    // Registers a provider for the media authority, so the gallery's queries reach only this one
    // photo.
    ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, b: Bundle?, c: CancellationSignal?) = MatrixCursor(p).apply {
            // The gallery pages its query with a SQL limit that ends in an offset. Only the first
            // page, with offset 0, gets the single row, so later pages come back empty and the
            // listing stops.
            if (b?.getString(QUERY_ARG_SQL_LIMIT).orEmpty().endsWith("offset 0")) addRow(p!!.map {
                // Path, MIME type, size and display name come from the file, and every other
                // requested column gets 1.
                when (it) { "_data" -> pic.path; "mime_type" -> "image/jpeg"; "_size" -> pic.length(); "_display_name" -> name; else -> 1 }
            })
        }
        // Only the Bundle form of query answers, and this older overload returns null.
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(u: Uri) = null
        override fun insert(u: Uri, v: ContentValues?) = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    })
    return pic
}

/** Answers the system prompt of the last permission request with "allow". */
fun grantAsked(activity: Activity) {
    // Runs pending main-thread work so the permission request has been made before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    val asked = shadowOf(activity).lastRequestedPermission
    // Grants the permissions in the shadow application, so later permission checks pass as well.
    shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
    // An all-zero result array means PERMISSION_GRANTED for every permission, delivered the way
    // the system would after its prompt.
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the gallery the app started from [from], ticks its first photo and confirms (the gallery ignores a call 600 ms on). */
fun AppTest.pick(from: Activity) {
    // peek leaves the intent in place until the gallery is the next start, and nextStartedActivity
    // then takes it.
    assertTrue("gallery", waitFor { shadowOf(from).peekNextStartedActivity()?.component?.className == PictureSelectorSupporterActivity::class.java.name })
    val gallery = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    // The tick box appears once the list has loaded the photo.
    assertTrue("photo listed", waitFor { gallery.findViewById<View>(R.id.btnCheck) != null })
    // findViewById returns the first tick box, which belongs to the only photo listed.
    gallery.findViewById<View>(R.id.btnCheck).performClick()
    gallery.findViewById<View>(R.id.ps_complete_select).performClick()
    assertTrue("gallery closes", waitFor { gallery.isFinishing })
    // Moves the clock 600 ms on, so a later gallery call is not ignored.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}
