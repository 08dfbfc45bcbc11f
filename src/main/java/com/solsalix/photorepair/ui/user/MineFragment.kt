/*
 * Drives the user's profile tab: it shows the avatar and either a login prompt or the nickname or
 * masked phone number, the remaining repair-card count, a horizontal strip of recent album items
 * and a feed ad. Its rows open login, VIP, feedback, contact, web pages and settings. The hooks
 * below all read mDataBinding, so onCreateView must have run before any of them. initData starts
 * three collectors on the view's lifecycle scope: user info, repair-card count and grouped album
 * items; onResume refreshes the album data. Guest status is read fresh from loginViewModel on
 * every use: no user, or login_type 1, counts as a guest.
 */
package com.solsalix.photorepair.ui.user

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsalix.photorepair.ui.HostCallbacks
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.repository.network.Result
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.FragmentMineBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.extensions.setVisible
import com.solsalix.photorepair.extensions.showFragmentToast
import com.solsalix.photorepair.ui.SimpleBrowserActivity
import com.solsalix.photorepair.ui.adapter.MineRecentlyAdapter
import com.solsalix.photorepair.ui.base.BaseFragment
import com.solsalix.photorepair.ui.login.LoginActivity
import com.solsalix.photorepair.ui.vip.VipActivity
import com.solsalix.photorepair.ui.vm.AlbumViewModel
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.ui.vm.UserViewModel
import com.solsalix.photorepair.utils.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.gujun.android.span.Span
import me.gujun.android.span.span
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class MineFragment : BaseFragment(), KoinComponent {

    private val loginViewModel: LoginViewModel by activityViewModel()
    private val userViewModel: UserViewModel by activityViewModel()

    /**
     * Injected lazily, but the URL initializers below read it while the fragment is being
     * constructed, so Koin must already be started with a ChannelInfoProvider definition or
     * construction throws.
     */
    private val channelInfoProvider: ChannelInfoProvider by inject()
    /**
     * Each URL is built once, at construction, as a Koin property value with the channel appended.
     */
    private val policyUrl: String =
        getKoin().getProperty<String>("policyUrl") + channelInfoProvider.channel
    private val serviceUrl: String =
        getKoin().getProperty<String>("serviceUrl") + channelInfoProvider.channel
    private val userInfoUrl: String =
        getKoin().getProperty<String>("userInfoUrl") + channelInfoProvider.channel
    private val thirdInfoUrl: String =
        getKoin().getProperty<String>("thirdInfoUrl") + channelInfoProvider.channel

    // 最近列表
    private val albumViewModel: AlbumViewModel by viewModel()
    private lateinit var mDataBinding: FragmentMineBinding
    private val recentlyAdapter = MineRecentlyAdapter()

    /**
     * Routes both inject() and getProperty() to the global Koin instance, which the property
     * initializers above use before the fragment is attached.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun isImmersive(): Boolean {
        return false
    }

    /**
     * Recomputed on every access from the current user value, so click handlers always see the
     * latest login state rather than a cached one.
     */
    val isGuest: Boolean
        get() = loginViewModel.userDataState.value.let { it == null || it.login_type == 1 }

    override fun initData() {
        // Uses the view's lifecycle scope, so all three collectors in initDataBlock are cancelled
        // together when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            initDataBlock()
        }
    }

    override fun initListener() {
        val dataBinding = mDataBinding
        // For a logged-in user, tapping the avatar does nothing; only guests are sent to login.
        dataBinding.ivAvatar.setOnSafeClickListener(action = {
            if (isGuest) {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        })
        // Forwards to the avatar's click, so the name follows the same guest-only rule.
        dataBinding.tvName.setOnSafeClickListener(action = {
            dataBinding.ivAvatar.performClick()
        })
        // 会员入口点击
        dataBinding.layoutVip.setOnSafeClickListener(action = {
            if (isGuest) {
                val context = requireContext()
                val intent = Intent(context, LoginActivity::class.java)
                // Guests are sent to login with OPEN_VIP set for LoginActivity to read, while
                // members go straight to VipActivity.
                intent.putExtra("OPEN_VIP", true)
                context.startActivity(intent)
            } else {
                startActivity(Intent(activity, VipActivity::class.java))
            }
        })

        // 设置列表项点击事件
        dataBinding.layoutFeed.setOnSafeClickListener(action = {
            if (isGuest) {
                // Guests must log in before feedback.
                LoginActivity.open(requireContext())
            } else {
                // 先尝试加载激励广告，如果加载成功就不显示对话框
                withGuard {
                    // onStart shows a loading dialog and both outcomes hide it. The feedback
                    // dialog only appears when the ad fails.
                    AdLoaders.showFeedback(
                        requireActivity(),
                        onStart = {
                            showLoadingFragmentDialog("")
                        },
                        onSuccess = {
                            hideLoadingFragmentDialog()
                        },
                        onFailed = {
                            hideLoadingFragmentDialog()
                            // 如果广告加载成功，就不显示对话框，否则才显示
                            DialogHelper.showFeedbackDialog(
                                requireActivity()
                            )
                        }
                    )
                }
            }
        })
        dataBinding.layoutAbout.setOnSafeClickListener(action = {
            startActivity(Intent(requireActivity(), AboutUsActivity::class.java))
        })
        dataBinding.layoutContact.setOnSafeClickListener(action = {
            DialogHelper.showContactDialog(requireActivity()) {
                // Uses the fragment's lifecycle scope, not the view's, so the phone lookup can
                // finish even if the view is torn down meanwhile.
                lifecycleScope.launch {
                    when (val result = userViewModel.getPhone()) {
                        is Result.Success -> {
                            // A missing service_number becomes an empty string, so the dialer
                            // opens with a bare "tel:" and no number.
                            val phone = result.data.info.service_number ?: ""
                            withContext(Dispatchers.Main) {
                                // startActivity throws when no app handles ACTION_DIAL; the catch
                                // turns that into a toast instead of a crash.
                                try {
                                    val intent = Intent(Intent.ACTION_DIAL).apply {
                                        data = Uri.parse("tel:$phone")
                                    }
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    showFragmentToast("无法拨打电话")
                                    e.printStackTrace()
                                }
                            }
                        }

                        else -> {
                            // Any non-success Result, of whatever kind, shows the same failure
                            // toast.
                            withContext(Dispatchers.Main) {
                                showFragmentToast("获取电话号码失败")
                            }
                        }
                    }
                }

            }
        })
        // Each of the four browser rows passes its URL with the row's visible label text as the
        // second Data value.
        dataBinding.layoutPrivacy.setOnSafeClickListener(action = {
            startActivity(
                SimpleBrowserActivity.intent(
                    requireActivity(), SimpleBrowserActivity.Data(
                        policyUrl,
                        dataBinding.tvPrivacy.text.toString()
                    )
                )
            )
        })
        dataBinding.layoutService.setOnSafeClickListener(action = {
            startActivity(
                SimpleBrowserActivity.intent(
                    requireActivity(), SimpleBrowserActivity.Data(
                        serviceUrl,
                        dataBinding.tvService.text.toString()
                    )
                )
            )
        })
        dataBinding.layoutUserInfo.setOnSafeClickListener(action = {
            startActivity(
                SimpleBrowserActivity.intent(
                    requireActivity(), SimpleBrowserActivity.Data(
                        userInfoUrl,
                        dataBinding.tvUserInfo.text.toString()
                    )
                )
            )
        })
        dataBinding.layoutThirdInfo.setOnSafeClickListener(action = {
            startActivity(
                SimpleBrowserActivity.intent(
                    requireActivity(), SimpleBrowserActivity.Data(
                        thirdInfoUrl,
                        dataBinding.tvThirdInfo.text.toString()
                    )
                )
            )
        })
        dataBinding.layoutSetting.setOnSafeClickListener(action = {
            startActivity(Intent(requireActivity(), SettingActivity::class.java))
        })

        // 反馈举报（若布局中存在）
        dataBinding.root.findViewById<View>(R.id.layout_report)?.setOnSafeClickListener {
            startActivity(Intent(activity, FeedbackReportActivity::class.java))
        }

    }

    override fun initView() {
        // The lookup may return null; then no adapter is attached, yet observeRecently still feeds
        // recentlyAdapter.
        mDataBinding.root.findViewById<RecyclerView>(R.id.rv_recently)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recentlyAdapter
        }
        recentlyAdapter.setOnItemClickListener(HostCallbacks(this, 0))
    }

    override fun loadData() {
        // Loads a feed ad into flAd; the empty onAdLoaded means nothing else changes once it
        // shows.
        AdLoaders.startFeedAd(
            requireActivity(),
            mDataBinding.flAd,
            onAdLoaded = {}
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the root is returned; mDataBinding is lateinit, so reading
        // it earlier throws UninitializedPropertyAccessException.
        return FragmentMineBinding.inflate(inflater, container, false).apply {
            mDataBinding = this
        }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reloads the recent list that
        // observeRecently shows.
        albumViewModel.refresh()
    }

    /**
     * coroutineScope runs two child collectors alongside observeUserInfo in the current coroutine
     * and does not return until all of them end or the scope is cancelled.
     */
    private suspend fun initDataBlock() = coroutineScope {
        launch { observeRecently(mDataBinding.root.findViewById(R.id.layout_recently)) }
        launch { userViewModel.repairCardCount.collectLatest { updateRemainingCount(it) } }
        observeUserInfo()
    }

    private suspend fun observeUserInfo() {
        // collectLatest cancels any unfinished handling of the previous user value when a new one
        // arrives.
        loginViewModel.userDataState.collectLatest { userInfo ->
            if (userInfo == null) {
                // A real avatar loads only for a non-guest with a non-empty head_img_url; null
                // users, guests and empty URLs all get the default image.
                showDefaultAvatar()
            } else if (userInfo.login_type != 1) {
                if (userInfo.head_img_url.isEmpty()) {
                    showDefaultAvatar()
                } else {
                    mDataBinding.ivAvatar.load(userInfo.head_img_url)
                }
            } else {
                showDefaultAvatar()
            }
            // The settings row is hidden for guests and shown once logged in.
            mDataBinding.layoutSetting.setVisible(!isGuest)
            if (isGuest) {
                mDataBinding.tvName.text = "一键登录"
                mDataBinding.tvTip.text = "登录享受更多权益"
            } else {
                // The nickname is shown when mobile is null or empty; otherwise a masked mobile.
                // Example: "13812345678" gives prefix "138", suffixStart 11 - 4 = 7 and suffix
                // "5678", so the label reads "138xxxx5678". A number of 7 or fewer characters is
                // shown unmasked, and an all-blank one as "".
                mDataBinding.tvName.text = if (userInfo?.mobile.isNullOrEmpty()) {
                    userInfo?.nickname
                } else {
                    val mobile = userInfo?.mobile ?: ""
                    if (mobile.isNotBlank()) {
                        // 手机号中间四位打码
                        if (mobile.length > 7) {
                            val prefix = mobile.take(3)
                            val suffixStart =
                                mobile.length - (if (4 > mobile.length) mobile.length else 4)
                            val suffix = mobile.substring(suffixStart)
                            "$prefix${"x".repeat(4)}$suffix"
                        } else {
                            mobile
                        }
                    } else {
                        ""
                    }
                }
                mDataBinding.tvTip.text = "欢迎您，祝您生活愉快"
            }

        }
    }

    private fun showDefaultAvatar() {
        mDataBinding.ivAvatar.load(R.drawable.icon_defaut_avatar)
    }

    /**
     * Called from collectLatest on repairCardCount, so each new count overwrites the label; for
     * example 3 reads "当前剩余3张修复卡".
     */
    private suspend fun updateRemainingCount(count: Int) {
        mDataBinding.tvRepairCount.text = "当前剩余${count}张修复卡"
    }

    private fun balanceSpan(spannable: Span) {
        spannable.span("当前余额：")
        spannable.span("0张") {
            textColor = Color.parseColor("#FFE394")
        }

    }

    /**
     * The whole recent section is hidden when the grouped list is empty. Only items with itemType
     * 0 are kept, and then only the last 10 in list order: with 15 such items, items 6 to 15 are
     * shown. A null layout skips the visibility change, but the adapter still gets the list.
     */
    private suspend fun observeRecently(recentlyLayout: View?) {
        albumViewModel.groupedItems.collectLatest { items ->
            if (items.isEmpty()) {
                recentlyLayout?.visibility = View.GONE
            } else {
                recentlyLayout?.visibility = View.VISIBLE
            }
            recentlyAdapter.setList(items.filter { item -> item.itemType == 0 }.takeLast(10))
        }
    }

}
