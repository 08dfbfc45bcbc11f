package com.solsalix.photorepair.ui.main

import android.content.Intent
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import com.ralterix.android.repository.datastore.UserDataStore
import com.solsalix.photorepair.AppTest
import com.whymjy.photorepair.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun startLogsInAsGuestAndLeadsFromTheSplashToTheThreeTabs() {
        val store = GlobalContext.get().get<UserDataStore>()
        assertTrue("guest login", waitFor { !store.token.isNullOrEmpty() })

        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java).setup().get()
        var next: Intent? = null
        assertTrue("splash leads on", waitFor { next = shadowOf(splash).nextStartedActivity; next != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("图片工具", "照片查找", "我的"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_text).text.toString()
        })
    }
}
