/*
 * Builds the about screen. It inflates the layout and wires rows that open policy and info pages
 * in SimpleBrowserActivity. It shows the channel with a version label and attaches an
 * ExtraInfoLayoutMediator whose edit callback opens ExtraInfoActivity. Logout and unregister rows
 * offer confirmation dialogs while the user is logged in. initListener reads binding, so initView
 * must run before it.
 */
package com.solsalix.photorepair.ui.user

import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.ralterix.android.ad.core.config.AppInfoProvider
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.extrainfo.ExtraInfoLayout
import com.ralterix.android.extrainfo.ExtraInfoLayoutMediator
import com.ralterix.android.repository.datastore.UserDataStore
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.ActivityAboutUsBinding
import com.solsalix.photorepair.dialog.LogoutDialog
import com.solsalix.photorepair.dialog.UnregisterDialog
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.SimpleBrowserActivity
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.ui.base.BaseDialogFragment

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class AboutUsActivity : BaseActivity(), KoinComponent {
    companion object {
        const val defaultCode = 0;
    }

    private lateinit var binding: ActivityAboutUsBinding
    private val appInfoProvider: AppInfoProvider by inject()
    private val channelInfoProvider: ChannelInfoProvider by inject()
    /**
     * Each page URL is a Koin property with the channel appended, built once when the activity is
     * constructed. channelInfoProvider is a lazy inject declared above it, and GlobalContext.get()
     * throws if Koin has not been started, so construction depends on Koin being running.
     */
    private val privacyUrl = GlobalContext.get().getProperty<String>("policyUrl") + channelInfoProvider.getChannel()      //隐私政策
    private val userServeUrl = GlobalContext.get().getProperty<String>("serviceUrl") + channelInfoProvider.getChannel()   //用户协议
    private val userDataStore: UserDataStore by inject()
    private val userInfoUrl = GlobalContext.get().getProperty<String>("userInfoUrl") + channelInfoProvider.getChannel()
    private val thirdInfoUrl = GlobalContext.get().getProperty<String>("thirdInfoUrl") + channelInfoProvider.getChannel()


    override fun initView() {
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        // The row's visible label is passed as the browser title, so the opened page is headed
        // with the text the user tapped.
        binding.layoutPrivacy.setOnSafeClickListener {
            SimpleBrowserActivity.start(
                this,
                privacyUrl,
                binding.tvPrivacy.text.toString()
            )
        }
        binding.layoutService.setOnSafeClickListener {
            SimpleBrowserActivity.start(
                this,
                userServeUrl,
                binding.tvService.text.toString()
            )
        }
        val channel = channelInfoProvider.getChannel()
        // The label is the channel name followed by fixed text; for example, a channel "abc" shows
        // "abc v1.0.0 V6".
        binding.tvAppVersion.text =
            "$channel v1.0.0 V6"
        // The mediator receives the activity's lifecycleScope, so any coroutines it launches there
        // are cancelled when this activity is destroyed.
        ExtraInfoLayoutMediator(binding.extraInfoLayout)
            .attach(
                lifecycleScope,
                appInfoProvider.getProjectId(),
                appInfoProvider.getAppClient(),
                object : ExtraInfoLayoutMediator.Callback {
                    override fun onEditClick(layout: ExtraInfoLayout) {
                        ExtraInfoActivity.start(this@AboutUsActivity)
                    }
                })
        // These rows are looked up by id and null-checked rather than read through binding, so a
        // layout without them simply gets no listener.
        val userInfoRow=findViewById<View>(R.id.layout_user_info)
        if (userInfoRow!=null){
            userInfoRow.setOnSafeClickListener{
                SimpleBrowserActivity.start(
                    this,
                    userInfoUrl,
                    findViewById<TextView>(R.id.tv_user_info)?.text.toString()
                )
            }
        }
        val thirdInfoRow=findViewById<View>(R.id.layout_third_info)
        if (thirdInfoRow!=null){
            thirdInfoRow.setOnSafeClickListener{
                SimpleBrowserActivity.start(
                    this,
                    thirdInfoUrl,
                    findViewById<TextView>(R.id.tv_third_info)?.text.toString()
                )
            }
        }
        //退出登录
        val logoutBtn=findViewById<View>(R.id.layout_logout)
        // Visibility is decided once, when listeners are set up, and is not refreshed while the
        // screen stays open.
        if (logoutBtn!=null){
            // Both account rows follow the same check, so when `isLoggedOut()` returns true the logout and
            // unregister rows are both hidden.
            logoutBtn.visibility = if (userDataStore.isLoggedOut()) {
                View.GONE
            } else View.VISIBLE
            logoutBtn.setOnSafeClickListener{
                // The dialog's callback finishes this activity, so a completed logout leaves the
                // about screen.
                val dialog=LogoutDialog { finish() }
                BaseDialogFragment.showFragment(dialog,this.supportFragmentManager)
            }
        }
        //注销账户
        val unregisterBtn=findViewById<View>(R.id.layout_unregister)
        if (unregisterBtn!=null){
            unregisterBtn.visibility = if (userDataStore.isLoggedOut()) {
                View.GONE
            } else View.VISIBLE
            unregisterBtn.setOnSafeClickListener{
                // As with logout, a completed unregister closes this screen through the dialog's
                // callback.
                val dialog=UnregisterDialog { finish() }
                BaseDialogFragment.showFragment(dialog,this.supportFragmentManager)
            }
        }
    }

    override fun initData() {

    }


}
