/*
 * Drives the login screens end to end under Robolectric against the test server. It covers the
 * phone rule and code flow of LoginActivity, the WeChat sign-in answered through the app's entry
 * activity, and the countdown of LoginPhoneActivity. Every test begins after the guest login has
 * stored a token. Screens are stepped through with the shared click, tip, started and login
 * helpers, so each tap waits out the app's repeat-click guard and each tip is read from the latest
 * dialog. Fields set on the server's user before a login show up in the screens after it, and
 * startAgain checks that the stored session outlives a new App.
 */
package com.solsalix.photorepair.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.user.*
import com.solsalix.photorepair.dialog.LoginAgreeDialog
import com.solsalix.photorepair.ui.main.startAgain
import com.solsalix.photorepair.ui.vip.VipActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.whymjy.photorepair.R
import com.whymjy.photorepair.wxapi.WXEntryActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    /**
     * Runs before every test: the app's start logs in as a guest, and every test needs that token
     * stored before it builds any screen.
     */
    @Before
    fun guest() = assertTrue(waitFor { !store.token.isNullOrEmpty() })

    /**
     * Waits until the agreement dialog has a view, because a fragment that was only just added has
     * none yet, then taps its right button to accept the terms.
     */
    private fun agree(a: FragmentActivity) {
        assertTrue(waitFor { a.supportFragmentManager.fragments.any { it is LoginAgreeDialog && it.view != null } })
        click(a, a.supportFragmentManager.fragments.first { it is LoginAgreeDialog }.requireView().findViewById(R.id.btn_right))
    }

    @Test
    fun phoneRuleAndLoginWithTheServersCodeOpenVipAndTheUserSurvivesARestart() {
        // These values are set on the server's user before the local session is cleared, so the
        // screens below show the server's values: four cards, and no free-card offer since the
        // gift is marked as given.
        login("13812345678").run { usableCount = 4; isGive = 1 }
        store.clear()
        // OPEN_VIP makes the screen go on to VipActivity after the login, and the test reads that
        // screen from the intent it starts.
        val a = Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("OPEN_VIP", true)).setup().get()
        val b = a.binding
        // Both numbers fail the rule: one starts with 12, and the other has only ten digits.
        for (bad in listOf("12812345678", "1381234567")) {
            b.etPhone.setText(bad)
            click(a, b.btnCode)
            assertTrue(waitFor { "手机号格式不正确" in tip() })
        }
        b.etPhone.setText("13812345678")
        click(a, b.btnCode)
        // The send button counts down while disabled, and one or two seconds may pass before the
        // condition is checked, so 59s and 58s both count.
        assertTrue(waitFor { b.btnCode.text.toString() in listOf("59s", "58s") && !b.btnCode.isEnabled })
        assertTrue("验证码已成功发送到您的手机" in tip())
        // A blank code with the box ticked is refused with the fill-in-the-code tip, so whitespace
        // counts as no code.
        b.etCode.setText(" ")
        b.mustCheckBox.performClick()
        click(a, b.btnLogin)
        assertTrue("请填写验证码" in tip())
        // Unticking the box again makes the real login go through the agreement dialog, and
        // accepting that dialog ticks the box, as the check after agree shows.
        b.mustCheckBox.performClick()
        // The server's log holds the code it sent for this number, so the test never has to read a
        // message.
        b.etCode.setText(server.lastCode("13812345678"))
        click(a, b.btnLogin)
        agree(a)
        assertTrue(b.mustCheckBox.isChecked)
        // The started intent is replayed as a VipActivity to check that it shows the server's card
        // count.
        val vip = Robolectric.buildActivity(VipActivity::class.java, started(a)!!).setup().get()
        assertTrue("the server's cards and gift state", waitFor { vip.binding.tvRepairCount.text.toString() == "当前剩余4张修复卡" })
        // With isGive set to 1 on the server, the new-user gift bar stays hidden.
        assertEquals(View.GONE, vip.findViewById<View>(R.id.layout_new_user_give).visibility)
        assertTrue(a.isFinishing)
        val before = store.token
        // Builds a new App on the same data: the token, the phone, login type 2 and the logged-in
        // state must all come back unchanged.
        startAgain()
        assertEquals(listOf(before, "13812345678", 2, false), store.run { listOf(token, userInfo!!.mobile, userInfo!!.login_type, isLoggedOut()) })
    }

    @Test
    fun wechatLoginNeedsWechatThenLogsInWithAnAuthCodeOnce() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Tapping the switch changes its label to the phone-login text and hides the phone fields,
        // which means WeChat mode is on.
        val switch = a.findViewById<TextView>(R.id.must_login_switch_tv)
        click(a, switch)
        assertEquals("手机号登录" to View.GONE, switch.text.toString() to a.findViewById<View>(R.id.must_login_phone_any).visibility)
        // The WeChat button first asks for agreement, and the screen then shows the tip that
        // WeChat is not installed.
        click(a, a.binding.btnWechat)
        agree(a)
        assertTrue(waitFor { "您尚未安装微信" in tip() })
        // A unique code on each run keeps the server from seeing a code it already used, and this
        // answer still completes the login after the tip.
        wechatAnswers("wx" + System.nanoTime())
        assertTrue(waitFor { a.isFinishing })
        // Without OPEN_VIP, the finished login starts no further screen.
        assertNull(started(a))
        // Login type 3 marks a WeChat account, and its default nickname starts with the
        // WeChat-user prefix.
        assertEquals(3, store.userInfo!!.login_type)
        assertTrue(store.userInfo!!.nickname.startsWith("微信用户"))
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A second LoginActivity must stay open, since no new answer has arrived; the message
        // describes the failure case.
        assertFalse("a used auth code logs in again", waitFor { again.isFinishing })
    }

    /** WeChat's answer to the sign-in request, sent as WeChat sends it: to the app's entry activity. */
    private fun wechatAnswers(code: String) {
        val app = RuntimeEnvironment.getApplication()
        // SendAuth.Resp writes its fields, the code among them, into the bundle in the layout the
        // SDK reads back when the message is received.
        val answer = Bundle().also { SendAuth.Resp().apply { this.code = code }.toBundle(it) }
        // The token key and value mark the bundle as a WeChat message, and the receiving side of
        // the SDK checks them.
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        // MMessageActV2.send starts an activity in the target package, and Robolectric records
        // that start rather than running it.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; content = "weixin://"; bundle = answer })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, intent.component!!.className)
        // The entry activity handles the answer during its setup and then finishes itself.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun loginPhoneActivityCountdownEndsAndLogsIn() {
        val a = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        // A fresh number keeps this test's code and user apart from those of earlier tests.
        val phone = newPhone()
        val send = a.findViewById<TextView>(R.id.btn_code)
        a.findViewById<EditText>(R.id.et_phone).setText(phone)
        click(a, send)
        // Waits until the server has logged a code and the button has turned into a countdown.
        assertTrue(waitFor { server.lastCode(phone) != null && !send.isEnabled })
        // The countdown outlasts a single waitFor, so up to eight waits are chained until the
        // button is enabled again with its original label.
        assertTrue((1..8).any { waitFor { send.isEnabled && send.text.toString() == "获取验证码" } })
        a.findViewById<EditText>(R.id.et_code).setText(server.lastCode(phone))
        // Ticking the agreement box means no agreement dialog comes between the tap and the login.
        a.findViewById<View>(R.id.must_check_box).performClick()
        click(a, a.findViewById(R.id.btn_login))
        // Finishing shows that the login went through, and the stored mobile must then be this
        // number.
        assertTrue(waitFor { a.isFinishing })
        assertEquals(phone, store.userInfo!!.mobile)
    }
}
