/*
 * Tests the photo scan page against a media provider registered in the content resolver. The page
 * queries rows, keeps files that exist, groups them by month under date headers, and shows a
 * count, a share of storage and a start/stop switch. Because rows is read on every query, changing
 * it between scans changes what the next scan finds. A stream registered for one image's original
 * URI records whether the page closes it after reading.
 */
package com.solsalix.photorepair.ui.fragment

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.setRequireOriginal
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.adapter.PhotoScanAdapter
import com.solsalix.photorepair.ui.vm.*
import com.whymjy.photorepair.R
import java.io.ByteArrayInputStream
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

class PhotoScanFragmentTest : AppTest() {
    private val dir = RuntimeEnvironment.getApplication().filesDir
    /**
     * The provider reads this on each query; a null entry gives a row without a path.
     */
    private var rows = listOf<File?>()

    /**
     * Creates a file of [size] bytes through setLength and sets its modification time from
     * month(month), multiplied by 1000 because setLastModified takes milliseconds.
     */
    private fun pic(name: String, month: Int, size: Long = 100) = File(dir, name).apply {
        RandomAccessFile(this, "rw").use { it.setLength(size) }; setLastModified(month(month) * 1000)
    }

    @Test
    fun scanGroupsMediaStorePicturesByMonthCountsShareAndStartsAndStops() {
        // the MediaStore: rows newest id first, not in month order; a gone file, a folder and a row without a path are skipped
        rows = listOf(pic("a.jpg", 3, dir.totalSpace / 2), File(dir, "gone.jpg"), dir, null, pic("c.gif", 1), pic("b.png", 3))
        var exifClosed = false
        // Row ids count down as 9 - index, so id 9 is the first row, a.jpg. Its original stream is
        // registered, and close() flips the flag checked later.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(setRequireOriginal(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "9")),
            object : ByteArrayInputStream(ByteArray(0)) { override fun close() { exifClosed = true } })
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(Media.DATA, Media.DATE_TAKEN, Media._ID)).apply { rows.forEachIndexed { i, f -> addRow(arrayOf(f?.path, 0, 9 - i)) } }
            override fun getType(u: Uri) = null
            override fun insert(u: Uri, v: ContentValues?) = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val root = hosted(PhotoScanFragment::class.java).findViewById<View>(android.R.id.content)
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        fun data() = (root.findViewById<RecyclerView>(R.id.rv_list).adapter as PhotoScanAdapter).data
        fun switch() { later(); root.findViewById<View>(R.id.tv_scan_switch).performClick() }
        // Three pictures pass the filter, and with two month headers the adapter holds 5 items.
        assertTrue(waitFor { text(R.id.tv_scan_count) == "扫描到3张图片" && data().size == 5 })
        // Headers have an empty fileName, so their date is shown instead. March comes before
        // January, and within March a.jpg comes before b.png in row order.
        assertEquals(listOf("03月 2024", "a.jpg", "b.png", "01月 2024", "c.gif"), data().map { it.fileBean.fileName.ifEmpty { it.date } })
        // a.jpg alone is half the total space and the other two are 100 bytes each, so the share
        // reads 50%; the switch is back on start.
        assertEquals("50%" to "开始扫描", text(R.id.tv_progress) to text(R.id.tv_scan_switch))
        assertTrue("the photo's stream read for its location is closed", exifClosed)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_scan_loading).visibility)

        // With rows empty, the next scan finds nothing.
        rows = emptyList()
        switch()
        assertEquals("停止扫描", text(R.id.tv_scan_switch))
        // The loading view shows while a scan runs; after the first scan it was GONE.
        assertTrue(root.findViewById<View>(R.id.tv_scan_loading).isShown)
        assertTrue(waitFor { text(R.id.tv_scan_count) == "扫描到0张图片" && root.findViewById<View>(R.id.layout_empty).isShown })
        assertEquals(View.GONE, root.findViewById<View>(R.id.rv_list).visibility)
        // After the empty scan, one more press leaves the label on stop and the next returns it to
        // start.
        switch()
        assertEquals("停止扫描", text(R.id.tv_scan_switch))
        switch()
        assertEquals("开始扫描", text(R.id.tv_scan_switch))
    }
}
