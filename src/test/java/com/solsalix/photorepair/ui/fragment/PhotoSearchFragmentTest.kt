/*
 * Tests the second tab's PhotoSearchFragment. An empty album shows the empty layout. After the
 * server gets two pictures and the activity resumes, a three-column grid and a feed ad appear. Two
 * buttons then open StubActivity with Tab2Fragment and with PhotoScanFragment. Privacy is agreed
 * and the ad SDK's start awaited first, and opened() returns the fragment name from the started
 * intent.
 */
package com.solsalix.photorepair.ui.fragment

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.StubActivity
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.tab2.Tab2Fragment
import com.solsalix.photorepair.ui.vm.*
import com.whymjy.photorepair.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PhotoSearchFragmentTest : AppTest() {

    @Test
    fun tab2ShowsTheAlbumOrTheEmptyLayoutAndOpensManagementAndScan() {
        val user = albumUser()
        AdLocalCache.isPrivacyAgree = true
        assertTrue("ad sdk", waitFor { AdSdk.isInitSuccess() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        lateinit var root: View
        // Clicks [id] after later() and returns the fragment name from the first started intent
        // that carries KEY_FRAGMENT; it returns null if none comes within ten seconds.
        fun opened(id: Int): String? {
            later(); root.findViewById<View>(id).performClick()
            var i: Intent? = null
            // Each poll drains the started activities, and intents without KEY_FRAGMENT are
            // dropped.
            waitFor { i = generateSequence { shadowOf(main.get()).nextStartedActivity }.firstOrNull { it.hasExtra(StubActivity.KEY_FRAGMENT) }; i != null }
            return i?.getStringExtra(StubActivity.KEY_FRAGMENT)
        }
        // The tab's fragment view may appear only after some looper rounds, so root is set once it
        // exists.
        assertTrue(waitFor { main.get().supportFragmentManager.fragments.firstOrNull { it is PhotoSearchFragment }?.view?.also { root = it } != null })
        assertTrue("empty album", waitFor { root.findViewById<View>(R.id.layout_empty).visibility == View.VISIBLE })

        // Two pictures are added, in different months; the grid must then show exactly two items.
        addPictures(user, month(1), month(3))
        // The activity is paused and resumed before the grid is checked, so the page shows the new
        // album.
        main.pause().resume()
        val grid = root.findViewById<RecyclerView>(R.id.rv_list_recovery_history)
        assertTrue("album grid", waitFor { grid.adapter!!.itemCount == 2 && grid.visibility == View.VISIBLE })
        assertEquals(View.GONE, root.findViewById<View>(R.id.layout_empty).visibility)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertTrue("feed ad", waitFor { root.findViewById<ViewGroup>(R.id.ad_container).childCount > 0 })

        assertEquals(Tab2Fragment::class.java.name, opened(R.id.tv_recovery_history_more))
        // The permission is granted before the scan button is clicked, and the click must then
        // open PhotoScanFragment.
        shadowOf(main.get().application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        assertEquals(PhotoScanFragment::class.java.name, opened(R.id.btn_scan))
    }
}
