/*
 * Tests the first tab of the main screen. That covers the home banner and feed ad with the two
 * help pages, every photo-edit tool from tap to saved result, and the storage explanation with the
 * permissions asked on each Android level. useTool carries a tool tap through the reward ad, the
 * optional permission prompts and the gallery pick, using the Gallery helpers, and ends at the
 * SelectPreviewActivity the pick leads to. later() comes before each tap so the app does not drop
 * it as a quick repeat.
 */
package com.solsalix.photorepair.ui.tab1

import android.graphics.drawable.BitmapDrawable
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.StubAdView
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.activity.FragmentContainerActivity
import com.solsalix.photorepair.ui.activity.PsResultActivity
import com.solsalix.photorepair.ui.activity.RepairExplainActivity
import com.solsalix.photorepair.ui.activity.SelectPreviewActivity
import com.solsalix.photorepair.ui.fragment.Help1Fragment
import com.solsalix.photorepair.ui.fragment.Help2Fragment
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.vm.later
import com.solsalix.photorepair.ui.vm.texts
import com.whymjy.photorepair.R
import com.youth.banner.Banner
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

class Tab1FragmentTest : AppTest() {

    @Test
    fun homeLoopsThreeBannerImagesShowsTheFeedAdAndOpensBothHelpPages() {
        val main = startMain().get()
        val banner = main.findViewById<Banner<*, *>>(R.id.banner)
        // realCount counts the banner images themselves.
        assertEquals(3, banner.realCount)
        val first = banner.currentItem
        // The 6900 ms step keeps the same page and 200 ms more reaches the next one, which puts
        // the turn somewhere between 6900 and 7100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900))
        assertEquals(first, banner.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(first + 1, banner.currentItem)
        val ad = main.findViewById<ViewGroup>(R.id.fl_ad)
        // The feed ad in fl_ad loads asynchronously, so the test waits for its view.
        assertTrue(waitFor { ad.allViews.any { it is StubAdView } })
        for ((id, page) in listOf(R.id.must_help1_any to Help1Fragment::class, R.id.must_help2_any to Help2Fragment::class)) {
            // Each help row starts a FragmentContainerActivity, and replaying its intent shows
            // which help fragment it hosts.
            later(); main.findViewById<View>(id).performClick()
            val help = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            assertTrue(page.isInstance(help.supportFragmentManager.findFragmentById(R.id.must_container_fl)))
        }
    }

    /** Taps a tool card (none: a replay), watches the reward ad that shows for a second and closes it, answers the prompts and picks the photo. */
    private fun useTool(main: MainActivity, card: Int?, prompts: Boolean = false): SelectPreviewActivity {
        // With no card given, nothing is tapped, and the test relies on the main screen showing
        // the reward ad again on its own.
        if (card != null) later().also { main.findViewById<View>(card).performClick() }
        val reward = { main.window.decorView.allViews.filterIsInstance<StubAdView>().firstOrNull { it.allViews.any { t -> t is TextView && t.text.startsWith("激励视频广告") } } }
        assertTrue("reward ad", waitFor { reward() != null })
        // Four steps of later() let the reward ad run its time before the close is tapped.
        repeat(4) { later() }
        reward()!!.findViewWithTag<View>(StubAdView.CLOSE_TAG).performClick()
        // The first use asks for storage, then explains and asks for the camera, and each request
        // is granted in turn.
        if (prompts) {
            grantAsked(main)
            assertTrue(waitFor { ShadowDialog.getLatestDialog().texts().contains("为保证能拍摄照片，正常使用手动美颜功能，请开启相机权限。") })
            grantAsked(main)
        }
        pick(main)
        // The pick makes the main screen start the editor, which is built here from that intent.
        return Robolectric.buildActivity(SelectPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun eachEditToolAppliesAnItemAndSavesWhileBackReplaysThePick() {
        // The photo must exist before the main screen starts, so the gallery can list it.
        mediaPicture("tool.jpg")
        val controller = startMain()
        val main = controller.get()
        // Backing out of the editor, then pausing and resuming the main screen, replays the last
        // tool, so the first pass of the loop taps no card.
        useTool(main, R.id.layout_hand_ps, prompts = true).onBackPressed()
        controller.pause().resume()
        val cards = listOf(R.id.layout_hand_ps, R.id.layout_auto_ps, R.id.layout_high_effect, R.id.layout_color)
        for ((i, name) in listOf("手动美颜", "自动美颜", "高级滤镜", "照片调色").withIndex()) {
            // Cards and titles line up by index, and the first pass passes null to use the replay
            // rather than a tap.
            val edit = useTool(main, cards[i].takeIf { i > 0 })
            assertEquals(name, edit.findViewById<TextView>(R.id.tv_title).text)
            val preview = edit.findViewById<ImageView>(R.id.iv_preview)
            val before = (preview.drawable as BitmapDrawable).bitmap
            // Applying item 1 must produce a bitmap that differs from the one shown before.
            edit.findViewById<RecyclerView>(R.id.rv_items).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertFalse(before.sameAs((preview.drawable as BitmapDrawable).bitmap))
            // Saving writes the result to a file and starts PsResultActivity with the file's path
            // in IMG_PATH.
            edit.findViewById<View>(R.id.tv_save).performClick()
            val saved = shadowOf(edit).nextStartedActivity
            assertEquals(PsResultActivity::class.java.name, saved.component!!.className)
            assertTrue(File(saved.getStringExtra("IMG_PATH")!!).length() > 0)
            val result = Robolectric.buildActivity(PsResultActivity::class.java, saved).setup().get()
            // The result screen loads the saved image into iv_content.
            assertTrue(waitFor { result.findViewById<ImageView>(R.id.iv_content).drawable != null })
        }
    }

    @Test
    fun storageExplainThenAsksForMediaImagesFromAndroid13AndForReadWriteStorageBefore() {
        val main = startMain().get()
        // SDK_INT is a static field, so its original value is kept here and restored in finally to
        // leave other tests in the same JVM unaffected.
        val sdk = Build.VERSION.SDK_INT
        try {
            // Android 13 asks for READ_MEDIA_IMAGES, while Android 12L and earlier ask for read
            // and write storage.
            for ((level, asked) in listOf(Build.VERSION_CODES.TIRAMISU to listOf(READ_MEDIA_IMAGES), Build.VERSION_CODES.S_V2 to listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE))) {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)
                later(); main.findViewById<View>(R.id.layout_repair).performClick()
                // A dialog with the title and reason for storage access shows before the system
                // prompt.
                assertEquals(listOf("存储权限使用说明", "为保证能获取系统文件，正常使用一键修复老照片功能，请开启存储权限。"), ShadowDialog.getLatestDialog().texts())
                grantAsked(main)
                assertEquals(asked, shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
                // Once the permission is granted, the repair card goes on to
                // RepairExplainActivity.
                assertEquals(RepairExplainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
