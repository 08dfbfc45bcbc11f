/*
 * Hosts the three main tabs in a ViewPager2 driven only by a TabLayout. Each tab selection can
 * show an interstitial ad, gated per tab by TabSwitchInsertAdViewModel. On startup, a
 * SequenceWorkFlow runs an interstitial, then optionally the VIP and privacy dialogs, each
 * followed by another interstitial. As the flow's MainFlowCallback, the activity shows those
 * dialogs and moves the flow on by accepting or denying the chain it is handed. A
 * MainTabSwitchEvent from EventBus can also switch the page.
 */
package com.solsalix.photorepair.ui.main

import androidx.activity.viewModels
import com.solsalix.photorepair.ui.HostCallbacks
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.workflow.InterstitialNode
import com.ralterix.android.ad.workflow.PrivacyDialogNode
import com.ralterix.android.ad.workflow.SequenceWorkFlow
import com.ralterix.android.ad.workflow.VipDialogNode
import com.ralterix.android.ad.workflow.WorkFlows
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.Result
import com.orhanobut.logger.Logger
import com.solsalix.photorepair.databinding.ActivityMainBinding
import com.solsalix.photorepair.dialog.BuyRepairDialog
import com.solsalix.photorepair.dialog.PrivacyDialog
import com.solsalix.photorepair.event.MainTabSwitchEvent
import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.ui.vm.UserViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * 主页面
 */
class MainActivity : BaseActivity(), WorkFlows.MainFlowCallback, KoinComponent {
    /**
     * The `inject()` delegates below (userDataStore, injectedService) resolve from the globally
     * started Koin container returned here.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    /**
     * Holds the last selected tab and the per-tab `tabAdEnabled` flags that the tab listener reads
     * before showing an ad.
     */
    val insertAdViewModel by viewModel<TabSwitchInsertAdViewModel>()
    private val viewModel by viewModel<MainViewModel>()

    /**
     * Supplies `userInfo`, whose `is_give` decides in showVipDialog whether the VIP offer is
     * shown.
     */
    private val userDataStore: UserDataStore by inject()

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * loadMainData runs in lifecycleScope, so it is cancelled if the activity is destroyed; the
     * startup workflow is started right after, without waiting for it.
     */
    override fun initData() {
        lifecycleScope.launch {
            loadMainData(this@MainActivity)
        }

        // Example: on a first launch with neither flag set, the list holds five nodes
        // (interstitial, VIP, interstitial, privacy, interstitial). Once both flags are set, only
        // the first interstitial remains.
        val nodes = buildList {
            //在响应vip对话框出来前
            add(InterstitialNode(this@MainActivity))
            //如果没有显示过vip dialog
            if (!AdLocalCache.vipDialogShowed) {
                add(VipDialogNode(this@MainActivity, this@MainActivity))
                //vip台话框显示后
                add(InterstitialNode(this@MainActivity))
            }

            //隐私协议,如果未同意过
            if (!AdLocalCache.isPrivacyAgree) {
                add(PrivacyDialogNode(this@MainActivity, this@MainActivity))
                //隐私协议响应一次插屏
                add(InterstitialNode(this@MainActivity))
            }
        }
        SequenceWorkFlow(nodes) { this@MainActivity.javaClass }.start()
    }

    /**
     * `binding` and `pagerAdapter` are lateinit and first assigned here, so anything that touches
     * them must run after initView.
     */
    override fun initView() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pagerAdapter = MainPagerAdapter(this)
        // With only three pages, a limit of 3 keeps every page's fragment alive once it has been
        // created.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab taps or MainTabSwitchEvent.
        binding.viewPager.isUserInputEnabled = false
        // The last two flags are autoRefresh=true and smoothScroll=false, so page jumps are not
        // animated. HostCallbacks gives each tab its icon and label.
        val mediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true,
            false,
            HostCallbacks(this, 0)
        )
        // Attaching creates the tabs from the adapter's item count; getTabAt in the loop below
        // depends on this having run first.
        mediator.attach()
        binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
        binding.viewPager.isUserInputEnabled = false

        //设置默认选中的tab样式
        for (i in 0 until pagerAdapter.itemCount) {
            val tab = binding.tabLayout.getTabAt(i) ?: continue
            setTabTextStyle(tab, i == defaultTab)
        }
        binding.viewPager.currentItem = defaultTab
    }

    private val onTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val pos = tab.position
                setTabTextStyle(tab, true)
                Logger.d("onTabSelected $pos")
                val mActivity = this@MainActivity
                //切换tab的广告
                insertAdViewModel.selectTab = pos
                // A tab with no entry defaults to true, so each tab shows the ad until
                // onTabSelectedAd stores false for it.
                if (insertAdViewModel.tabAdEnabled[pos, true]) {
                    // The ad result is reported through onAdFinished, which passes the same
                    // position to onTabSelectedAd.
                    AdLoaders.startInterstitialAd(mActivity, onAdFinished = {
                        mActivity.onTabSelectedAd(mActivity, pos)
                    })
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTextStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }


    /**
     * Position 0 maps to Tab1Fragment in MainPagerAdapter.
     */
    companion object {
        const val defaultTab = 0
    }

    private val userViewModel by viewModels<UserViewModel>()

    private val injectedService: Any by inject()
    /**
     * Returning true opts this activity into the base class's EventBus handling, which
     * toMainTabSwitchEvent relies on.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * Jumps without animation. TabLayoutMediator mirrors the page change into the TabLayout, so
     * onTabSelected and its ad check run just as for a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toMainTabSwitchEvent(event: MainTabSwitchEvent) {
        binding.viewPager.setCurrentItem(event.position, false)
    }

    /**
     * The dialog's buttons hand the chain to privacyAgreeAction or privacyDeclineAction, which
     * decide how the workflow continues.
     */
    override fun showPrivacyDialog(chain: PrivacyDialogBlockChain, agreed: Boolean) {
        PrivacyDialog(
            this,
            false,
            onAgree = { privacyAgreeAction(chain) },
            onDecline = { privacyDeclineAction(chain) }
        ).dialog.show()
    }

    override fun showVipDialog(chain: VipDialogBlockChain) {
        val userInfo = userDataStore.userInfo
        // Only a non-null user with `is_give == 0` sees the offer. A null `userInfo` makes the
        // left side null, which is not 0, so the chain is denied at once.
        if (userInfo?.is_give != 0) {
            chain.onDenied()
            return
        }
        // Buying and closing deny the chain; only the new-user reward accepts it and claims the free uses.
        val fragment = BuyRepairDialog(onBuyRepair = {
            chain.onDenied()
        }, onNewReward = { taskComplete ->
            chain.onAccept {
                // Both outcomes call `taskComplete`, so the accepted chain is released even when
                // the claim fails. Only success refreshes the asset info.
                lifecycleScope.launch {
                    val result = userViewModel.giveNew()
                    if (result is Result.Success) {
                        //领取成功
                        toast("领取成功")
                        taskComplete()
                        //刷新资产
                        userViewModel.getAssetInfo()
                    } else {
                        //领取失败
                        toast("您已领取过免费次数")
                        taskComplete()
                    }
                }
            }
        }, onClose = {
            chain.onDenied()
        })
        fragment.showFragment(supportFragmentManager)
        // Set once the dialog is shown, whatever the user picks, so later launches skip the VIP
        // nodes. The early-deny path above leaves it unset.
        AdLocalCache.vipDialogShowed = true
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var pagerAdapter: MainPagerAdapter
}
