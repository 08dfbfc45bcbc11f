/*
 * Steps through the about screen as a guest and as a logged-in user, then logout and unregister
 * with their confirm dialogs. It goes on to the policy links on the setting screen and the logout
 * on the user-setting screen, each phase starting from a fresh login.
 */
package com.solsalix.photorepair.ui.user

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.extrainfo.ExtraInfoLayout
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.dialog.LogoutDialog
import com.solsalix.photorepair.dialog.UnregisterDialog
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.whymjy.photorepair.R
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

class AccountTest : AppTest() {
    /**
     * reified lets the type test run on the fragments at runtime. The test waits until a dialog of
     * that type has its view, then returns that dialog's right button, which confirms it.
     */
    private inline fun <reified D : BaseDialogFragment<*>> dialogButton(a: FragmentActivity): TextView {
        assertTrue(waitFor { a.supportFragmentManager.fragments.any { it is D && it.view != null } })
        return a.supportFragmentManager.fragments.first { it is D }.requireView().findViewById(R.id.btn_right)
    }

    @Test
    fun aboutLogoutUnregisterAndTheSettingScreens() {
        // Waits for the guest login that the start makes.
        assertTrue(waitFor { !store.token.isNullOrEmpty() })
        val channel = GlobalContext.get().get<ChannelInfoProvider>().channel
        var about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val rows = about.findViewById<ExtraInfoLayout>(R.id.extra_info_layout)
        // The three info rows fill in after the screen starts.
        assertTrue(waitFor { rows.childCount == 3 })
        // The version line starts with the channel from ChannelInfoProvider, and the first row is
        // the service-time row.
        assertEquals("$channel v1.0.0 V6" to "服务时间", about.findViewById<TextView>(R.id.tv_app_version).text.toString() to
            rows.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        assertEquals(ExtraInfoActivity::class.java.name, click(about, rows.getChildAt(2))!!.component!!.className)
        // The privacy link carries the channel as a query parameter.
        assertTrue(click(about, about.findViewById(R.id.layout_privacy))!!.getStringExtra("url")!!.endsWith("/pages/policy?channel=$channel"))
        // A guest sees neither the logout row nor the unregister row.
        for (id in listOf(R.id.layout_logout, R.id.layout_unregister)) assertEquals(View.GONE, about.findViewById<View>(id).visibility)

        // After a phone login, a new about screen shows the logout row.
        login()
        about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.layout_logout).visibility)
        click(about, about.findViewById(R.id.layout_logout))
        // Confirming the logout finishes the screen and clears both the token and the user info.
        click(about, dialogButton<LogoutDialog>(about))
        assertTrue(waitFor { about.isFinishing })
        assertNull(store.token ?: store.userInfo)

        login()
        val token = store.token
        about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        click(about, about.findViewById(R.id.layout_unregister))
        val unregister = dialogButton<UnregisterDialog>(about)
        // The unregister button counts down first, disabled, with a timer in its label.
        assertTrue(waitFor { !unregister.isEnabled && unregister.text.startsWith("注销(") })
        // The countdown may outlast one waitFor, so a second wait follows.
        assertTrue(waitFor { unregister.isEnabled } || waitFor { unregister.isEnabled })
        assertEquals("注销", unregister.text.toString())
        click(about, unregister)
        assertTrue(waitFor { about.isFinishing })
        // Unregistering removes the user on the server and the token in the local store.
        assertNull(server.userByToken(token) ?: store.token)

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Each setting row opens a web page; its path after /pages/ names the document and carries
        // the channel.
        assertEquals(listOf("service", "policy", "userinfo", "thirdinfo").map { "$it?channel=$channel" },
            listOf(R.id.must_service_tv, R.id.must_policy_tv, R.id.must_user_info_tv, R.id.must_third_info_tv).map {
                click(setting, setting.findViewById(it))!!.getStringExtra("url")!!.substringAfter("/pages/")
            })

        // The card count set on the server reaches the store once the user-setting screen has the
        // user again.
        login().usableCount = 4
        val userSetting = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        assertTrue(waitFor { store.userInfo?.usable_count == 4 })
        // This logout has no confirm dialog: the tap alone finishes the screen and clears the user
        // info.
        click(userSetting, userSetting.findViewById(R.id.layout_logout))
        assertTrue(waitFor { userSetting.isFinishing })
        assertNull(store.userInfo)
    }
}
