/*
 * Presents a settings screen whose back button closes it and whose four text rows each open an
 * in-app browser page titled with that row's label. The page addresses are fixed when the activity
 * object is constructed. The view binding is created later in initView, which must run before
 * initListener because the listeners dereference the lateinit binding.
 */
package com.solsalix.photorepair.ui.user

import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.solsalix.photorepair.databinding.ActiviySettingBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.SimpleBrowserActivity
import com.solsalix.photorepair.ui.base.BaseActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class SettingActivity : BaseActivity(), KoinComponent {

    private lateinit var mDataBinding : ActiviySettingBinding
    /**
     * Declared above the URL fields because Kotlin initializes properties in order, and the URL
     * initializers call getChannel during construction. This delegate must therefore already
     * exist, and Koin must be started before the activity is instantiated.
     */
    private val channelProvider: ChannelInfoProvider by inject()
    // Page URLs come from the Koin properties, suffixed with the install channel
    private val policyUrl = GlobalContext.get().getProperty<String>("policyUrl")+channelProvider.getChannel()
    private val serviceUrl = GlobalContext.get().getProperty<String>("serviceUrl")+channelProvider.getChannel()
    private val userInfoUrl = GlobalContext.get().getProperty<String>("userInfoUrl")+channelProvider.getChannel()
    private val thirdInfoUrl = GlobalContext.get().getProperty<String>("thirdInfoUrl")+channelProvider.getChannel()

    override fun initData() {

    }

    override fun initView() {
        mDataBinding = ActiviySettingBinding.inflate(layoutInflater)
        setContentView(mDataBinding.root)
    }

    override fun initListener() {
        mDataBinding.mustBackAny.setOnSafeClickListener { finish() }
        mDataBinding.mustServiceTv.setOnSafeClickListener {
            // The row's displayed label doubles as the browser page title, so changing that text
            // in the layout also changes the page title.
            SimpleBrowserActivity.start(this, serviceUrl, mDataBinding.mustServiceTv.text.toString())
        }
        mDataBinding.mustPolicyTv.setOnSafeClickListener {
            SimpleBrowserActivity.start(this, policyUrl, mDataBinding.mustPolicyTv.text.toString())
        }
        mDataBinding.mustUserInfoTv.setOnSafeClickListener {
            SimpleBrowserActivity.start(this, userInfoUrl, mDataBinding.mustUserInfoTv.text.toString())
        }
        mDataBinding.mustThirdInfoTv.setOnSafeClickListener {
            SimpleBrowserActivity.start(this, thirdInfoUrl, mDataBinding.mustThirdInfoTv.text.toString())
        }
    }
}
