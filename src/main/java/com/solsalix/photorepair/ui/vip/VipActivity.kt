/*
 * Runs a membership purchase screen with a three-column grid of plans, a toggle between two
 * payment methods, an agreement checkbox with linked text, and a bonus area unlocked by a reward
 * ad. initView builds the layout and adapter, initData requests the plan list and starts two flow
 * collectors, and initListener wires the clicks. The chosen payment method is held only in the
 * selected flags of ivBoxWx and ivBoxAli, and payOrder reads those flags. selectedCardId is
 * written by VipListUpdate and read when paying, so a payment uses whatever plan id is held at
 * click time.
 */
package com.solsalix.photorepair.ui.vip

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.Result
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.ActivityVipBinding
import com.solsalix.photorepair.dialog.VipAgreeDialog
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vm.UserViewModel
import com.solsalix.photorepair.utils.decoration.DefaultDecoration
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VipActivity : BaseActivity(), KoinComponent {
    /**
     * Both view models are scoped to this activity, so the observer classes and list update that
     * receive the activity share these instances.
     */
    val vipViewModel: VipViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    lateinit var mAdapter: VipAdapter
    lateinit var binding: ActivityVipBinding
    /**
     * The data store is resolved lazily and only fetched on first `.value` access.
     */
    val userDataStoreLazy = inject<UserDataStore>()
    /**
     * This stays empty until a non-empty plan list has been applied.
     */
    var selectedCardId: String = ""

    companion object {
        
        /**
         * The activity is passed in explicitly, so helper classes can start a payment without
         * holding their own view model reference.
         */
        fun payOrder(activity: VipActivity, vipId: String) {
            // Exactly one box is selected at a time, so WeChat maps to "1" and every other case
            // maps to "2".
            val payType = if (activity.binding.ivBoxWx.isSelected) "1" else "2"
            activity.vipViewModel.orderCreate(activity, vipId, payType, PayOrderCallback(activity))
        }
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun initView() {
        // The layout is inflated with no parent and then bound. Because binding and mAdapter are
        // lateinit, any code that touches them must run after this.
        val root = layoutInflater.inflate(R.layout.activity_vip, null)
        binding = ActivityVipBinding.bind(root)
        setContentView(root)

        mAdapter = VipAdapter()
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(this@VipActivity, 3)
            adapter = this@VipActivity.mAdapter
            addItemDecoration(DefaultDecoration(context))
        }
        // Clickable spans in the agreement text only react to taps with LinkMovementMethod, and
        // the transparent highlight hides the tap flash.
        binding.mustPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        binding.mustPrivacyTv.highlightColor = Color.TRANSPARENT

        // WeChat is the default method, and this call also builds the first agreement text.
        selectWxPay()
        
        // 更新新手福利区域可见性
        findViewById<View>(R.id.layout_new_user_give)?.apply {
            // The area is visible only when is_give is exactly 0, so a missing userInfo (null)
            // hides it.
            visibility = if (userDataStoreLazy.value.userInfo?.is_give == 0) View.VISIBLE else View.GONE
            setOnSafeClickListener {
                // When the user is not logged in, ensureLoggedIn returns false and the tap does
                // nothing.
                if (userViewModel.ensureLoggedIn(this@VipActivity)) {
                    AdLoaders.startRewardAd(this@VipActivity, onRewarded = {
                        lifecycleScope.launch {
                            // Any result other than Success is reported as "already claimed",
                            // including failures.
                            if (userViewModel.giveNew() is Result.Success) {
                                userViewModel.getAssetInfo()
                                toast("领取成功!")
                                // Here `visibility` refers to the bonus view that is the receiver
                                // of apply, not to the activity.
                                visibility = View.GONE
                            } else {
                                toast("您已领取过免费次数")
                            }
                        }
                    })
                }
            }
        }
    }

    override fun initData() {
        //获取会员信息
        vipViewModel.getVipList(VipListCallback(this))

        lifecycleScope.launch {
            // Collection restarts each time the screen reaches STARTED and is cancelled when it
            // stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own child coroutine because collecting a flow suspends
                // indefinitely, so a second collector placed after the first would never start.
                launch {
                    VipAuthObserver(this@VipActivity).observe()
                }

                launch {
                    VipBalanceObserver(this@VipActivity).observe()
                }
            }
        }
    }

    override fun initListener() {
        with(binding) {
            ivBack.setOnSafeClickListener(BackClickAction(this@VipActivity))

            llPayWx.setOnSafeClickListener {
                selectWxPay()
            }

            llPayAli.setOnSafeClickListener {
                // This mirrors selectWxPay for Alipay, and the agreement text is rebuilt after
                // each switch.
                ivBoxWx.isSelected = false
                ivBoxAli.isSelected = true
                setAgreementText()
            }

            layoutPay.setOnSafeClickListener {
                // An unchecked agreement opens a confirmation dialog instead of paying. Confirming
                // ticks the box and then pays, and the return stops the handler from paying twice.
                if (!mustCheckBox.isChecked) {
                    val dialog = VipAgreeDialog(onSure = {
                        mustCheckBox.isChecked = true
                        payOrder(this@VipActivity, selectedCardId)
                    })
                    BaseDialogFragment.showFragment(dialog, supportFragmentManager)
                    return@setOnSafeClickListener
                }

                payOrder(this@VipActivity, selectedCardId)
            }
        }

        // 更新RecyclerView点击监听器
        configAdapterListener()
    }

    private fun configAdapterListener() {
        // Item clicks and child clicks each get a separate listener instance of the same class.
        mAdapter.setOnItemClickListener(VipActivityClickListener(this))
        mAdapter.setOnItemChildClickListener(VipActivityClickListener(this))
    }

    private fun selectWxPay() {
        binding.ivBoxWx.isSelected = true
        binding.ivBoxAli.isSelected = false
        setAgreementText()

    }

    fun setAgreementText() {
        // The checkbox is passed in so the built text can be tied to it.
        binding.mustPrivacyTv.text = vipViewModel.buildAgreementContent(this, binding.mustCheckBox)
    }
}
