/*
 * Drives the feedback form, the report form and the contact page in one Robolectric test, each
 * screen built and set up on its own. Each form is filled and clicked through its binding views. A
 * submit is confirmed by the latest toast and by the activity finishing. The contact page is
 * checked by counting the files in the image directory before and after a save.
 */
package com.solsalix.photorepair.ui.user

import android.view.View
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.extensions.imageDirectoryPath
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class FeedbackTest : AppTest() {

    @Test
    fun feedbackCapsAndSubmitsReportMarksOneReasonContactSavesItsPicture() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.binding.apply {
            // 250 characters are 50 over the limit, and the expected length of 200 and the
            // "200/200" counter show the field truncates the input rather than refusing it.
            etContent.setText("字".repeat(250))
            assertEquals(200, etContent.text.length)
            assertEquals("200/200", tvNum.text.toString())
            assertTrue(btnSubmit.isEnabled)
            // The three spaces count on the counter (3/200) but still leave submit disabled, so
            // blank text is rejected while the counter uses the raw length.
            etContent.setText("   ")
            assertEquals("3/200", tvNum.text.toString())
            assertFalse(btnSubmit.isEnabled)
            // The disabled state is also shown by an alpha of 0.4, which goes back to 1 once real
            // text is entered.
            assertEquals(0.4f, btnSubmit.alpha)
            etContent.setText("好用")
            assertEquals(1f, btnSubmit.alpha)
            btnSubmit.performClick()
        }
        assertEquals("提交成功，我们会尽快与您联系!", ShadowToast.getTextOfLatestToast())
        // Finishing is polled rather than asserted at once, since it need not have happened by the
        // time performClick returns.
        assertTrue(waitFor { feedback.isFinishing })

        val report = Robolectric.buildActivity(FeedbackReportActivity::class.java).setup().get()
        report.binding.apply {
            val buttons = listOf(btnReport1, btnReport2, btnReport3, btnReport4, btnReport5)
            val checks = listOf(flCheck1, flCheck2, flCheck3, flCheck4, flCheck5)
            // Clicking from the last reason back to the first checks that each click moves the
            // single visible check rather than adding one: after btnReport5 (i = 4) only flCheck5
            // shows, after btnReport4 only flCheck4.
            for (i in buttons.indices.reversed()) {
                buttons[i].performClick()
                assertEquals(i, checks.indexOfFirst { it.visibility == View.VISIBLE })
                assertEquals(1, checks.count { it.visibility == View.VISIBLE })
            }
            // A chosen reason alone leaves submit disabled; it is enabled only once etContent has
            // text.
            assertFalse(btnSubmit.isEnabled)
            etContent.setText("违规内容")
            assertTrue(btnSubmit.isEnabled)
            btnSubmit.performClick()
        }
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        assertTrue(waitFor { report.isFinishing })

        val contact = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        // list() gives null when the directory does not exist, counted here as 0, so the later
        // assert expects exactly one new file whatever was already saved.
        val before = File(imageDirectoryPath).list()?.size ?: 0
        contact.findViewById<View>(com.whymjy.photorepair.R.id.btn_save).performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, File(imageDirectoryPath).list()!!.size)
    }
}
