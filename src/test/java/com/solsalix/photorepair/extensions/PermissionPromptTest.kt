/*
 * Drives the repair explain page's permission flow. Each request is preceded by an explain dialog
 * titled for its permission, and a permanent denial brings a second dialog with a message for that
 * type. denyForever answers the system request activity with everything denied, checks the second
 * dialog, presses its negative button and expects both dialogs gone. The test registers permission
 * groups, denies storage and then camera, and still expects the picture selector. It then repeats
 * the storage step with SDK_INT forced to S_V2, where the message differs.
 */
package com.solsalix.photorepair.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.os.Build
import android.view.View
import android.widget.TextView
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.StubActivity
import com.solsalix.photorepair.ui.fragment.RepairExplainFragment
import com.whymjy.photorepair.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.util.ReflectionHelpers

class PermissionPromptTest : AppTest() {
    /**
     * On the current SDK the test expects this message after both the storage and the camera
     * denial; the trailing space is part of the text.
     */
    private val support = "存储权限已被拒绝，如需为您提供客服功能服务请去开启该权限 "

    /**
     * Denies everything the shown explain dialog asked for and dismisses the dialog that follows;
     * [title] and [message] are the texts the two dialogs must show.
     */
    private fun denyForever(activity: Activity, title: String, message: String) {
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        assertEquals(title, tip.findViewById<TextView>(R.id.tv_title).text.toString())
        // Running the looper lets the posted request go out, so that lastRequestedPermission and
        // the started request activity exist.
        idleMainLooper()
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        // Returns the request activity's result with the framework's extras: each asked permission
        // and PERMISSION_DENIED for each. asked.size keeps both arrays the same length.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_DENIED }))
        idleMainLooper()
        val forward = ShadowDialog.getLatestDialog()
        assertTrue(forward.isShowing)
        assertEquals(message, forward.findViewById<TextView>(R.id.messageText).text.toString())
        // The negative button must also close the explain dialog, which the next check expects.
        forward.findViewById<View>(R.id.negativeBtn).performClick()
        idleMainLooper()
        assertFalse(tip.isShowing)
    }

    @Test
    fun explainDialogPrecedesEachRequestAndDeniedForeverShowsItsTypesMessage() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Adds the three permission groups to the package manager, each labelled untitled, so
        // group lookups during the flow find an entry.
        for (group in listOf("READ_MEDIA_VISUAL", "CAMERA", "STORAGE")) pm.addPermissionGroupInfo(PermissionGroupInfo()
            .apply { name = "android.permission-group.$group"; labelRes = android.R.string.untitled })
        val activity = Robolectric.buildActivity(StubActivity::class.java, Intent(RuntimeEnvironment.getApplication(), StubActivity::class.java)
            .putExtra(StubActivity.KEY_FRAGMENT, RepairExplainFragment::class.java.name)).setup().get()
        // One second of looper time lets the page's start-up work settle before the click.
        idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.tv_start_repair).performClick()
        denyForever(activity, "存储权限使用说明", support)
        denyForever(activity, "相机权限使用说明", support)
        // After both denials the flow still starts the picture selector.
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains("PictureSelector"))

        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to S_V2 (32) so the storage denial shows its other message. It is
        // restored in finally because the static field is shared by every later test in the JVM.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            idleMainLooper(1, TimeUnit.SECONDS)
            activity.findViewById<View>(R.id.tv_start_repair).performClick()
            denyForever(activity, "存储权限使用说明", "存储权限已被拒绝，如需使用相关等功能请去开启该权限")
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
