/*
 * Opens guide screens and checks where their clicks lead. host() puts a fragment class into
 * StubActivity, and start() builds a FragmentContainerActivity from an intent, either a recorded
 * one or one made with a fragment type number. The test covers the four posing entries, the two
 * help types and their back control, a recreate, Tab3's top bar and the explain page's album
 * button.
 */
package com.solsalix.photorepair.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.StubActivity
import com.solsalix.photorepair.ui.activity.FragmentContainerActivity
import com.solsalix.photorepair.ui.tab2.Tab2Fragment
import com.solsalix.photorepair.ui.tab3.Tab3Fragment
import com.whymjy.photorepair.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GuidesTest : AppTest() {
    private fun host(fragment: Class<*>) =
        Robolectric.buildActivity(StubActivity::class.java, Intent().putExtra(StubActivity.KEY_FRAGMENT, fragment.name)).setup().get()
    private fun start(intent: Intent) = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()

    @Test
    fun posingEntriesOpenTheirListsAndHelpTab3RepairExplainOpen() {
        val posing = host(PosingFragment::class.java)
        // Each entry's detail page must show the entry's own text as its title and list four
        // items.
        listOf(R.id.must_fun1_any, R.id.must_fun2_any, R.id.must_fun3_any, R.id.must_fun4_any).forEach { id ->
            posing.findViewById<View>(id).performClick()
            val detail = start(shadowOf(posing).nextStartedActivity)
            assertEquals(posing.findViewById<TextView>(id).text, detail.findViewById<TextView>(R.id.must_title_tv).text)
            assertEquals(4, detail.findViewById<RecyclerView>(R.id.must_recycler_view).adapter!!.itemCount)
        }
        // Help pages are chosen by fragment type number, and their back control must finish the
        // activity.
        for (type in listOf(10201, 10202)) {
            val help = start(Intent().putExtra(FragmentContainerActivity.KEY_FRAGMENT_TYPE, type))
            assertNotNull(help.findViewById<View>(R.id.help_image))
            help.findViewById<View>(R.id.must_back_any).performClick()
            assertTrue(help.isFinishing)
        }
        // After recreate() exactly one fragment may sit in the container; a second page added on
        // restore would make the count 2.
        val recreated = Robolectric.buildActivity(FragmentContainerActivity::class.java, Intent().putExtra(FragmentContainerActivity.KEY_FRAGMENT_TYPE, 10201)).setup().recreate().get()
        assertEquals("one page after a recreate", 1, recreated.supportFragmentManager.fragments.count { it.id == R.id.must_container_fl })
        assertNotNull(host(Tab3Fragment::class.java).findViewById<View>(R.id.top_bar))

        val explain = host(RepairExplainFragment::class.java)
        // The album button must open the container with Tab2Fragment in it.
        explain.findViewById<View>(R.id.btn_album).performClick()
        val album = start(shadowOf(explain).nextStartedActivity)
        assertTrue(album.supportFragmentManager.findFragmentById(R.id.must_container_fl) is Tab2Fragment)
    }
}
