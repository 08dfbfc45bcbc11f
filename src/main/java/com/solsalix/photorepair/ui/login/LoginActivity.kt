/*
 * Login screen that offers phone-number login with an SMS code and WeChat login. Both paths need
 * the agreement checkbox ticked, or else a LoginAgreeDialog confirmation that ticks it. The code
 * button checks the phone format, asks the view model to send a code, and then starts a countdown;
 * the screen observes that countdown to lock the button. Any successful login shows a toast and
 * then calls openVipAndFinish, which also opens VipActivity when the screen was launched with
 * OPEN_VIP. WeChat authorization results come in on a flow that is collected only while the screen
 * is started.
 */
package com.solsalix.photorepair.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.ActivityLoginBinding
import com.solsalix.photorepair.dialog.LoginAgreeDialog
import com.solsalix.photorepair.extensions.hide
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.extensions.show
import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.ui.vip.VipActivity
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.wx.WechatAuthHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 登录界面
 */
class LoginActivity : FragmentActivity() {
    
    companion object {

        /**
         * Puts the flag under the "OPEN_VIP" key, and onCreate reads it back with the same key;
         * openVip defaults to false, so a plain open never leads to the VIP page.
         */
        fun open(context: Context, openVip: Boolean = false) {
            context.startActivity(Intent(context, LoginActivity::class.java).putExtra("OPEN_VIP", openVip))
        }

        /**
         * 关闭界面并检查是否需要打开VIP页面
         */
        internal fun openVipAndFinish(activity: LoginActivity) {
            // The VIP page is started before finish, so it replaces the login screen in the back
            // stack.
            if (activity.openVip) {
                activity.startActivity(Intent(activity, VipActivity::class.java))
            }
            activity.finish()
        }
    }

    lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by inject()
    
    /**
     * Set only once, from the launch intent in onCreate.
     */
    private var openVip = false
    /**
     * Starts false and is toggled only by the login-switch label handler below.
     */
    private var wechatMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = ActivityLoginBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 检查是否需要打开VIP页面
        openVip = intent.getBooleanExtra("OPEN_VIP", false)

        // 设置返回按钮
        binding.ivBack.setOnClickListener { finish() }

        // 设置协议文本
        binding.mustPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        binding.mustPrivacyTv.text = viewModel.buildAgreementContent(this, binding.mustCheckBox)
        // Transparent, so tapped links show no highlight.
        binding.mustPrivacyTv.highlightColor = Color.TRANSPARENT
        
        // 监听输入框变化，控制登录按钮状态
        binding.etPhone.doOnTextChanged { text, start, before, count ->
            updateButtonState(this)
        }

        // Both inputs share one check, so the login button is enabled only while both fields hold
        // text.
        binding.etCode.doOnTextChanged { text, start, before, count ->
            updateButtonState(this)
        }

        // 发送验证码
        binding.btnCode.setOnSafeClickListener {
            lifecycleScope.launch {
                val phone = binding.etPhone.text?.toString() ?: ""
                // Accepts exactly 11 digits that start with 1, with a second digit from 3 to 9:
                // "13800138000" passes, "12800138000" fails on the second digit, and "1380013800"
                // fails on its length.
                if (phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                    viewModel.sendVerifyCode(phone) {
                        toast("验证码已成功发送到您的手机", QMUITipDialog.Builder.ICON_TYPE_SUCCESS, 1500)
                        // The countdown starts only in the success callback, so after a failed
                        // send the button stays usable.
                        viewModel.countDownCoroutines()
                    }
                } else {
                    toast("手机号格式不正确")
                }
            }
        }

        // 手机号登录
        binding.btnLogin.setOnSafeClickListener {

            val phone = binding.etPhone.text?.toString() ?: ""
            val code = binding.etCode.text?.toString() ?: ""

            // Checks run in order (phone format, then a blank code, then agreement), and only the
            // first failing one is reported.
            if (!phone.matches(Regex("^1[3-9]\\d{9}$"))) {
                toast("手机号格式不正确")
            } else if (code.isBlank()) {
                toast("请填写验证码")
            } else if (binding.mustCheckBox.isChecked) {
                viewModel.phoneLogin(phone, code) {
                    QMUIKeyboardHelper.hideKeyboard(binding.etCode)
                    toast("登录成功") { openVipAndFinish(this@LoginActivity) }
                }
            } else {
                // The dialog's callback ticks the box and then runs the same login as the checked
                // branch; if the dialog closes any other way, no login happens.
                LoginAgreeDialog {
                    binding.mustCheckBox.isChecked = true
                    viewModel.phoneLogin(phone, code) {
                        QMUIKeyboardHelper.hideKeyboard(binding.etCode)
                        toast("登录成功") { openVipAndFinish(this@LoginActivity) }
                    }
                }.showFragment(supportFragmentManager)
            }
        }
        
        // 微信登录
        binding.btnWechat.setOnSafeClickListener {
            if (binding.mustCheckBox.isChecked) {
                viewModel.loginWithWechat()
            } else {
                LoginAgreeDialog {
                    binding.mustCheckBox.isChecked = true
                    viewModel.loginWithWechat()
                }.showFragment(supportFragmentManager)
            }
        }

        // The safe call means no handler is attached when the layout has no such view; this screen
        // finishes once the phone-login screen is started.
        binding.root.findViewById<View>(R.id.btn_login_phone)?.setOnSafeClickListener {
            startActivity(Intent(this, LoginPhoneActivity::class.java))
            finish()
        }

        binding.root.findViewById<TextView>(R.id.must_login_switch_tv)?.setOnSafeClickListener {
            // wechatMode is true while the WeChat panel is shown and the phone panel is hidden. The
            // label names the mode that a tap switches to.
            if (wechatMode) {
                (it as TextView).text = "微信登录"
                binding.root.findViewById<View>(R.id.must_login_phone_any)?.show()
                binding.root.findViewById<View>(R.id.must_login_wx_any)?.hide()

                wechatMode = false
            } else {
                (it as TextView).text = "手机号登录"
                binding.root.findViewById<View>(R.id.must_login_phone_any)?.hide()
                binding.root.findViewById<View>(R.id.must_login_wx_any)?.show()

                wechatMode = true
            }
        }

        // 观察验证码倒计时
        viewModel.codeCountDown.observe(this) { countDown ->
            if (countDown > 0) {
                // A positive value such as 42 disables the button and shows "42s"; zero or below
                // restores the original label and enables it.
                binding.btnCode.isEnabled = false
                binding.btnCode.text = "${countDown}s"
            } else {
                binding.btnCode.isEnabled = true
                binding.btnCode.text = "获取验证码"
            }
        }

        lifecycleScope.launch {
            // The two collectors run as separate child coroutines because each collect is
            // suspended indefinitely; on stop both are cancelled, and on the next start they are
            // launched again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    observeWechatAuthState()
                }
                launch {
                    observeUserDataState()
                }
            }
        }
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtonState(activity: LoginActivity) {
        // Elvis binds tighter than the comparison, so a null text counts as length 0.
        activity.binding.btnLogin.isEnabled =
            activity.binding.etPhone.text?.length ?: 0 > 0 &&
                    activity.binding.etCode.text?.length ?: 0 > 0
    }

    /**
     * 观察用户数据状态
     */
    private suspend fun observeUserDataState() {
        // Each emitted value is collected and discarded; nothing on this screen reacts to it.
        viewModel.userDataState.collectLatest { }
    }
    
    /**
     * 观察微信授权状态
     */
    private suspend fun observeWechatAuthState() {
        viewModel.wechatAuthState.collectLatest { state ->
            when (state) {
                is WechatAuthHelper.WechatAuthState.WechatAuthSuccess -> {
                    // 使用授权码进行微信登录
                    viewModel.weChatLogin(state.authCode) {
                        toast("登录成功") { openVipAndFinish(this@LoginActivity) }
                    }
                    // The state goes back to Idle as soon as weChatLogin is called, without
                    // waiting for its callback.
                    viewModel.wechatAuthHelper.authState.value = WechatAuthHelper.WechatAuthState.Idle
                }
                is WechatAuthHelper.WechatAuthState.Error -> {
                    // The error message is shown as-is, and the state is then reset to Idle, just
                    // like the success branch.
                    toast(state.message)
                    viewModel.wechatAuthHelper.authState.value = WechatAuthHelper.WechatAuthState.Idle
                }

                else -> {}
            }
        }
    }
}
