/*
 * Walks through the album tab, hosted on its own. It covers the month-grouped list and the preview
 * opened from a photo. It also covers manage mode with selection, select all, download to the
 * image directory and a delete confirmed through the server. Last comes a download that fails
 * because its picture was removed on the server. The local helpers wrap taps with later() so none
 * are dropped, and they read the selection count. The user's album on the server is checked
 * directly to see that deletes reach it.
 */
package com.solsalix.photorepair.ui.tab2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralterix.android.repository.repo.repair.RepairRepository
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.dialog.DeleteDialog
import com.solsalix.photorepair.dialog.PhotoDownloadSuccessDialog
import com.solsalix.photorepair.extensions.imageDirectoryPath
import com.solsalix.photorepair.ui.activity.AlbumPreviewActivity
import com.solsalix.photorepair.ui.adapter.ImageItemAdapter
import com.solsalix.photorepair.ui.vm.*
import com.whymjy.photorepair.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection

class Tab2FragmentTest : AppTest() {

    @Test
    fun albumManagementPreviewsSelectsDownloadsAndDeletes() {
        // Three album photos for a logged-in user: two in month 1 and one in month 3.
        val user = albumUser(month(1), month(1), month(3))
        val activity = hosted(Tab2Fragment::class.java)
        val f = activity.supportFragmentManager.fragments.filterIsInstance<Tab2Fragment>().single()
        val root = f.requireView()
        val selectAll = root.findViewById<TextView>(R.id.tv_select_all)
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = rv.adapter as ImageItemAdapter
        fun tap(id: Int) { later(); root.findViewById<View>(id).performClick(); later() }
        fun tapItem(pos: Int) { rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick(); later() }
        fun count() = root.findViewById<TextView>(R.id.tv_select_count).text.toString()
        fun shown(id: Int) = root.findViewById<View>(id).isShown
        // The entries include one header per month (itemType 1) next to the photos (itemType 0).
        assertTrue(waitFor { adapter.data.size == 6 })
        // Headers come newest month first, so position 0 is month 3's header and position 1 is its
        // only photo.
        assertEquals(listOf("03月 2024", "01月 2024"), adapter.data.filter { it.itemType == 1 }.map { it.date })

        // A header row is not a photo and starts no screen.
        tapItem(0)
        assertNull("a month header opens nothing", shadowOf(activity).nextStartedActivity)
        tapItem(1)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(AlbumPreviewActivity::class.java.name, preview.component!!.className)
        // The preview receives the URL of the photo that was tapped.
        assertEquals(adapter.data[1].url, preview.getStringExtra(AlbumPreviewActivity.KEY_URL))

        // Manage mode shows the edit bars at the top and the bottom.
        tap(R.id.tv_manager)
        assertTrue(shown(R.id.layout_edit) && shown(R.id.layout_edit_bottom))
        tap(R.id.layout_download)
        // Downloading with nothing selected shows a tip instead.
        assertTrue(ShadowDialog.getLatestDialog().texts().contains("请选择至少一个图片文件"))
        tapItem(1)
        // Tapping the header after the photo leaves the count at 1, because headers cannot be
        // selected.
        tapItem(0)
        assertEquals("已选择1项", count())
        // Reads each photo row's tick box and skips the headers.
        fun ticks() = adapter.data.indices.filter { adapter.data[it].itemType == 0 }.map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.iv_check).isSelected }
        // Select all works as a toggle: the first tap ticks all three photos and relabels itself,
        // and the second tap clears them.
        tap(R.id.tv_select_all)
        assertEquals(listOf("已选择3项", "取消全选", listOf(true, true, true)), listOf(count(), selectAll.text.toString(), ticks()))
        tap(R.id.tv_select_all)
        assertEquals(listOf("已选择0项", "全选", listOf(false, false, false)), listOf(count(), selectAll.text.toString(), ticks()))

        tapItem(1)
        // A listing of the directory taken before the download, so the one new file can be told
        // apart.
        val before = File(imageDirectoryPath).list().orEmpty().toSet()
        tap(R.id.layout_download)
        assertTrue("success dialog", waitFor { f.childFragmentManager.fragments.any { it is PhotoDownloadSuccessDialog } })
        val saved = File(imageDirectoryPath).listFiles()!!.single { it.name !in before }
        // The saved file must be non-empty and must have been handed to the media scanner.
        assertTrue(saved.length() > 0 && ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))

        tap(R.id.layout_delete)
        // The confirm dialog is a child fragment, and its left button confirms the delete.
        val confirm = f.childFragmentManager.fragments.filterIsInstance<DeleteDialog>().single()
        assertEquals(3, user.album.size)
        confirm.requireDialog().findViewById<View>(R.id.btn_left).performClick()
        assertTrue("server album shrinks", waitFor { user.album.size == 2 })
        assertTrue(waitFor { ShadowDialog.getLatestDialog().texts().contains("删除成功") })
        // Month 3 lost its only photo, so its header goes as well, month 1 leads, and manage mode
        // ends.
        assertTrue("refreshed", waitFor { adapter.data.size == 4 && adapter.data[0].date == "01月 2024" })
        assertTrue(shown(R.id.layout_normal))

        tap(R.id.tv_manager)
        tapItem(1)
        // The selected photo is deleted on the server without the screen knowing, so downloading
        // it fails.
        runBlocking { GlobalContext.get().get<RepairRepository>().deletePic(adapter.data[1].id) }
        // Counts the success dialogs so far, to show that the failed download adds none.
        val dialogs = f.childFragmentManager.fragments.count { it is PhotoDownloadSuccessDialog }
        tap(R.id.layout_download)
        // The failure tip states how many images failed.
        assertTrue("a failed download is told", waitFor { ShadowDialog.getLatestDialog().texts().contains("1张图片下载失败") })
        assertEquals(dialogs, f.childFragmentManager.fragments.count { it is PhotoDownloadSuccessDialog })
    }
}
