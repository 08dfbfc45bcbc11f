/*
 * Follows a photo through repair: home card, explain page, gallery pick, preview, repair and
 * result. It then checks the second try after the card is spent and a photo deleted before the
 * preview opens. The server holds the user's album and cards, and giveNew and repairPhoto run
 * against it before the app starts. Each activity is built by hand from the intent the previous
 * one started, and later() runs before each click. All three previews come from the same explain
 * activity, which is paused and resumed between passes.
 */
package com.solsalix.photorepair.ui.activity

import android.view.View
import android.widget.ImageView
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.repair.RepairRepository
import com.ralterix.android.repository.repo.user.UserInfoRepository
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.tab1.grantAsked
import com.solsalix.photorepair.ui.tab1.mediaPicture
import com.solsalix.photorepair.ui.tab1.pick
import com.solsalix.photorepair.ui.tab1.startMain
import com.solsalix.photorepair.ui.vip.VipActivity
import com.solsalix.photorepair.ui.vm.albumUser
import com.solsalix.photorepair.ui.vm.later
import com.solsalix.photorepair.ui.vm.texts
import com.whymjy.photorepair.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RepairPreviewActivityTest : AppTest() {
    /**
     * True once any showing dialog lists [text] among its texts; polls for up to ten seconds
     * through waitFor.
     */
    private fun toast(text: String) = waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && text in it.texts() } }

    /** Picks the photo in the gallery the explain page opens, and opens the preview it leads to. */
    private fun pickToPreview(explain: RepairExplainActivity, before: () -> Unit = {}): RepairPreviewActivity {
        pick(explain)
        val intent = shadowOf(explain).nextStartedActivity
        before()
        return Robolectric.buildActivity(RepairPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun repairUsesTheLastCardToShowTheServersPictureThenAsksForVipAndClosesOnAGoneFile() {
        val pic = mediaPicture("old.jpg")
        val user = albumUser()
        val store = GlobalContext.get().get<UserDataStore>()
        // Runs giveNew and a repairPhoto of the picture on the server before the main activity
        // starts.
        runBlocking {
            GlobalContext.get().get<UserInfoRepository>().giveNew()
            GlobalContext.get().get<RepairRepository>().repairPhoto(pic.path)
        }
        val main = startMain().get()
        later(); main.findViewById<View>(R.id.layout_repair).performClick()
        grantAsked(main)
        val explainController = Robolectric.buildActivity(RepairExplainActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val explain = explainController.get()
        later(); explain.findViewById<View>(R.id.tv_start_repair).performClick()
        val preview = pickToPreview(explain)
        // The preview must first count one repair card; the click below relies on that count.
        assertTrue(waitFor { preview.userViewModel.repairCardCount.value == 1 })
        later(); preview.findViewById<View>(R.id.tv_next).performClick()
        // A started activity marks the repair as finished, and by then the progress dialog must
        // read 100%.
        assertTrue(waitFor { shadowOf(preview).peekNextStartedActivity() != null })
        assertTrue(ShadowDialog.getShownDialogs().any { it.texts() == listOf("照片修复中，请勿退出…", "100%") })
        val result = Robolectric.buildActivity(PsResultActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        // The result shows the server's file URL for the last album entry, which is the picture
        // this repair produced.
        assertEquals(server.baseUrl + "files/" + user.album.last().file, result.intent.getStringExtra("IMG_PATH"))
        assertTrue(waitFor { result.findViewById<ImageView>(R.id.iv_content).drawable != null })
        // The one card was spent.
        assertEquals(0, user.usableCount)

        preview.onBackPressed()
        // The explain activity is paused and resumed before the next pick.
        explainController.pause().resume()
        val second = pickToPreview(explain)
        // The preview's check must run on the updated count of zero, so the test waits for the
        // stored user info to show it.
        assertTrue(waitFor { store.userInfo?.usable_count == 0 })
        later(); second.findViewById<View>(R.id.tv_next).performClick()
        assertTrue(toast("修复卡数量不足"))
        // With no card left, the preview shows the shortage toast and then opens VipActivity.
        assertTrue(waitFor { shadowOf(second).peekNextStartedActivity()?.component?.className == VipActivity::class.java.name })

        second.onBackPressed()
        explainController.pause().resume()
        // The picture is deleted after the pick but before the preview is built, so the preview
        // finds the file missing, shows its toast and finishes.
        val gone = pickToPreview(explain) { pic.delete() }
        assertTrue(toast("图片被移动或已删除"))
        assertTrue(waitFor { gone.isFinishing })
    }
}
