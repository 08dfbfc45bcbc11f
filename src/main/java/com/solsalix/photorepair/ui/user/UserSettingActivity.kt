/*
 * Shows the account settings screen. initData starts loading user info in the lifecycle scope, and
 * the logout row and the unregister dialog each pass finish as a callback. The view model comes
 * from viewModels, so it is scoped to this activity and shared by all of these calls.
 */
package com.solsalix.photorepair.ui.user

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.solsalix.photorepair.databinding.ActiviyUserSettingBinding
import com.solsalix.photorepair.dialog.UnregisterDialog
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.ui.vm.LoginViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class UserSettingActivity : BaseActivity(), KoinComponent {

    private lateinit var binding: ActiviyUserSettingBinding

    private val viewModel: LoginViewModel by viewModels()
    override fun initData() {
        // Coroutines launched in lifecycleScope are cancelled when the activity is destroyed, so a
        // slow load cannot outlive the screen.
        lifecycleScope.launch {
            viewModel.loadUserInfo(this@UserSettingActivity)
        }
    }

    override fun initView() {
        binding = ActiviyUserSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.layoutUnregister.setOnSafeClickListener {
            // The lambda handed to the dialog calls finish, closing this screen once the dialog
            // invokes it.
            UnregisterDialog { finish() }.showFragment(supportFragmentManager)
        }
        binding.layoutLogout.setOnSafeClickListener {
            logout()
        }
    }

    private fun logout() {
        lifecycleScope.launch {
            viewModel.logout { finish() }
        }
    }

    private fun unregister() {
        lifecycleScope.launch {
            viewModel.unregister { finish() }
        }
    }
}
