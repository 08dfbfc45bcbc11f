/*
 * Handles phone-number login: a phone field and a code field, a button that requests a code, a
 * login button, and a switch to LoginActivity. The fields' text watchers enable the login button,
 * and the phone format is only checked when a button is clicked. LoginViewModel does the network
 * calls through callbacks. Its codeCountDown drives the code button, and its WeChat auth state
 * flow is collected while the activity is at least STARTED.
 */
package com.solsalix.photorepair.ui.login

import android.os.Bundle
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.solsalix.photorepair.databinding.ActivityLoginPhoneBinding
import com.solsalix.photorepair.dialog.LoginAgreeDialog
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.wx.WechatAuthHelper

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import listeners.BackClickListener

class LoginPhoneActivity : FragmentActivity() {

    /**
     * Assigned in onCreate before any listener or observer that reads it is registered, so every
     * later access finds it initialized.
     */
    private lateinit var binding: ActivityLoginPhoneBinding
    /**
     * Koin's inject is lazy, so the view model is first resolved when the agreement text is built
     * below.
     */
    private val viewModel by inject<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = ActivityLoginPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener(BackClickListener(this, 7))
        binding.mustPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        // The checkbox is handed to the view model with the text, and LinkMovementMethod set above
        // makes any link spans in the returned text respond to taps.
        binding.mustPrivacyTv.text = viewModel.buildAgreementContent(this, binding.mustCheckBox)
        binding.mustPrivacyTv.highlightColor = Color.TRANSPARENT

        // 监听输入变化，实时更新登录按钮状态
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitState() // 输入变化时刷新按钮状态
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 监听输入变化，实时更新登录按钮状态
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitState() // 输入变化时刷新按钮状态
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The phone is validated inside the launched coroutine, and only a valid number reaches
        // sendVerifyCode, whose success callback starts the countdown.
        binding.btnCode.setOnSafeClickListener {
            lifecycleScope.launch {
                val phoneNum = binding.etPhone.text?.toString() ?: ""
                // Needs exactly 11 digits, starting with 1 and then 3 to 9: "13812345678" passes,
                // while "12812345678" and "1381234567" fail.
                if (!phoneNum.matches(Regex("^1[3-9]\\d{9}$"))) {
                    toast("手机号格式不正确")
                } else {
                    viewModel.sendVerifyCode(phoneNum) {
                        toast("验证码已成功发送到您的手机")
                        viewModel.countDownCoroutines()
                    }
                }
            }
        }

        // The checks run in order (phone format, non-blank code, agreement), so only the first
        // failing one shows a toast.
        binding.btnLogin.setOnSafeClickListener {
            val phoneNum = binding.etPhone.text?.toString() ?: ""
            val verifyCode = binding.etCode.text?.toString() ?: ""
            if (!phoneNum.matches(Regex("^1[3-9]\\d{9}$"))) {
                toast("手机号格式不正确")
            } else if (verifyCode.isBlank()) {
                toast("请填写验证码")
            } else if (binding.mustCheckBox.isChecked) {
                viewModel.phoneLogin(phoneNum, verifyCode) {
                    QMUIKeyboardHelper.hideKeyboard(binding.etCode)
                    toast("登录成功") {
                        finish()
                    }
                }
            } else {
                // With the agreement unchecked, login waits for the dialog's lambda, which ticks
                // the box and then runs the same phoneLogin as the checked branch.
                LoginAgreeDialog {
                    binding.mustCheckBox.isChecked = true
                    viewModel.phoneLogin(phoneNum, verifyCode) {
                        QMUIKeyboardHelper.hideKeyboard(binding.etCode)
                        toast("登录成功") {
                            finish()
                        }
                    }
                }.showFragment(supportFragmentManager)
            }
        }

        binding.btnWechat.setOnSafeClickListener {
            startActivity(Intent(this,LoginActivity::class.java))
            finish()
        }

        // Any positive value disables the button and shows the remaining seconds, so 59 shows
        // "59s". Zero or below restores the label and re-enables it.
        viewModel.codeCountDown.observe(this) {
            if (it > 0) {
                binding.btnCode.isEnabled = false
                binding.btnCode.text = "${it}s"
            } else {
                binding.btnCode.isEnabled = true
                binding.btnCode.text = "获取验证码"
            }
        }

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and relaunched
            // when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.wechatAuthState.collectLatest {
                        when(it) {
                            is WechatAuthHelper.WechatAuthState.Error -> {
                                toast(it.message)
                                // The helper is set back to Idle after the error is shown, so the
                                // same Error is not left standing as the helper's state.
                                viewModel.wechatAuthHelper.authState.value = WechatAuthHelper.WechatAuthState.Idle
                            }
                            is WechatAuthHelper.WechatAuthState.Loading -> {

                            }
                            is WechatAuthHelper.WechatAuthState.WechatAuthSuccess -> {
                                // The auth code from WeChat is exchanged for a login, and the
                                // helper is reset to Idle right after the call is made, without
                                // waiting for its callback.
                                viewModel.weChatLogin(it.authCode) {
                                    toast("登录成功") {
                                        finish()
                                    }
                                }
                                viewModel.wechatAuthHelper.authState.value = WechatAuthHelper.WechatAuthState.Idle
                            }
                            else -> {}
                        }
                    }
                }
                launch {
                    viewModel.userDataState.collectLatest {
                    }
                }
            }
        }
    }

    /**
     * Only checks that both fields are non-empty, so "1" and "2" already enable the button. Format
     * errors surface as toasts on click.
     */
    private fun updateSubmitState() {
        val phoneLength = binding.etPhone.text?.length ?: 0
        val codeLength = binding.etCode.text?.length ?: 0
        binding.btnLogin.isEnabled = phoneLength > 0 && codeLength > 0
    }
}
