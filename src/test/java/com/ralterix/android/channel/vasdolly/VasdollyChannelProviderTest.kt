/*
 * Checks where ChannelInfoProvider gets its channel: a value in the APK signing block wins over
 * the ZIP comment, which wins over "001". Device values decide resolveChannel, and the channel is
 * appended to the privacy page URL. apk() writes temporary archives, optionally splicing in a
 * signing block, and read() clears ChannelReaderUtil.a and points the app's sourceDir at one
 * archive. The device part changes build fields, a system property and a private static field of
 * DeviceHelper. The page part opens MainActivity and follows a click to the url extra of the
 * started activity.
 */
package com.ralterix.android.channel.vasdolly

import android.view.View
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.ad.utils.DeviceHelper
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.AppTestRunner
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.user.MineFragment
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.whymjy.photorepair.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties

class VasdollyChannelProviderTest : AppTest() {

    /**
     * Builds a one-entry ZIP whose end record carries [comment]. Given [v2Channel], it inserts a
     * signing block holding that value just before the central directory and rewrites the end
     * record's directory offset.
     */
    private fun apk(comment: String = "", v2Channel: String? = null): File {
        val zip = ByteArrayOutputStream().also { ZipOutputStream(it).use { z -> z.setComment(comment); z.putNextEntry(ZipEntry("a")) } }.toByteArray()
        var bytes = zip
        if (v2Channel != null) {
            // The end-of-central-directory record's fixed part is 22 bytes and the comment follows
            // it, so the record starts 22 + comment length before the end. For example,
            // "zip_store" gives size - 31 (this assumes a one-byte-per-char comment).
            val end = zip.size - 22 - comment.length
            // Offset 16 of that record holds the central directory's start offset, little-endian
            // as ZIP requires.
            val cd = ByteBuffer.wrap(zip).order(LITTLE_ENDIAN).getInt(end + 16)
            // The size field counts everything after itself: the 8-byte pair length, the 4-byte
            // id, the value, the trailing 8-byte size and the 16-byte magic. That is 36 plus the
            // value, for example 46 for " v2_store ". The leading size field is the extra 8 in the
            // allocation.
            val size = 36L + v2Channel.length
            // The pair length, 4 + value length, covers the id and the value that follow it.
            val block = ByteBuffer.allocate(size.toInt() + 8).order(LITTLE_ENDIAN).putLong(size).putLong(4L + v2Channel.length)
                .putInt(-2012129793).put(v2Channel.toByteArray()).putLong(size).put("APK Sig Block 42".toByteArray()).array()
            // The block goes right before the central directory, which moves back by block.size.
            bytes = zip.copyOfRange(0, cd) + block + zip.copyOfRange(cd, zip.size)
            // The end record moved by the same amount, so its offset field is rewritten to cd +
            // block.size. Without this, a reader would look for the directory at the old place,
            // now inside the block.
            ByteBuffer.wrap(bytes).order(LITTLE_ENDIAN).putInt(end + block.size + 16, cd + block.size)
        }
        return Files.createTempFile("channel", ".apk").toFile().apply { writeBytes(bytes) }
    }

    @Test
    fun channelFromSigningBlockElseZipCommentElse001DeviceMarkersFirstAndInPageUrls() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        val provider = GlobalContext.get().get<ChannelInfoProvider>()
        // Each read first sets ChannelReaderUtil.a to null and sourceDir to the archive, then
        // reads provider.channel.
        fun read(apk: File) = apk.path.let { ChannelReaderUtil.a = null; info.sourceDir = it; provider.channel }
        try {
            // The padded value comes back trimmed and wins over the ZIP comment in the same file.
            assertEquals("v2_store", read(apk("zip_store", " v2_store ")))
            val v1 = apk("zip_store")
            // Here sourceDir changes without the reset in read(), and the provider still answers
            // with the previous value.
            info.sourceDir = v1.path
            assertEquals("v2_store", provider.channel)
            assertEquals("zip_store", read(v1))
            // An archive with neither a block nor a comment gives "001".
            assertEquals("001", read(apk()))

            // With this manufacturer, a different brand and the marker property set,
            // resolveChannel gives "003".
            ShadowBuild.setManufacturer("HUAWEI")
            ShadowBuild.setBrand("Xiaomi")
            ShadowSystemProperties.override("ro.channel.marker", "preinstalled")
            assertEquals("003", provider.resolveChannel())
            // DeviceHelper's private static channel003Marker is set to null by reflection before
            // the property is emptied and the channel resolved again.
            DeviceHelper::class.java.getDeclaredField("channel003Marker").apply { isAccessible = true }.set(null, null)
            ShadowSystemProperties.override("ro.channel.marker", "")
            assertEquals("001", provider.resolveChannel())

            ChannelReaderUtil.a = "page_store"
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The Mine fragment's view may exist only after a few looper rounds, so the test waits
            // for it before clicking.
            waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
            main.supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById<View>(R.id.layout_privacy).performClick()
            // This drains every started activity and keeps the last, the one started by the click.
            val started = generateSequence { shadowOf(main).nextStartedActivity }.last()
            // The channel is appended to policyUrl directly, with no separator.
            assertEquals(AppTestRunner.settings.getProperty("policyUrl") + "page_store", started.getStringExtra("url"))
        } finally {
            ChannelReaderUtil.a = null
        }
    }
}
