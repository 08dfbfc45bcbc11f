/*
 * Shows a bottom-anchored, full-size dialog where the user picks a VIP package from a three-column
 * grid, chooses WeChat or Alipay, accepts the agreement and places an order. initView builds the
 * adapter and click handlers, and initData loads the package list into that adapter, so initView
 * has to run first. The pay button checks login and the agreement checkbox, then payOrder turns
 * the selected payment box into a pay type. A WechatPaySuccess state from the VIP view model
 * reloads asset info, calls onBuyRepair and dismisses. The answered flag is shared by those
 * success paths and the dismiss listener, so onClose runs only when the dialog closes without a
 * purchase or claim.
 */
package com.solsalix.photorepair.dialog

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.allen.library.shape.ShapeFrameLayout
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.api.model.VipBean
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.DialogBuyRepairBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.extensions.showFragmentToast
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vip.VipAdapter
import com.solsalix.photorepair.ui.vip.VipViewModel
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.ui.vm.UserViewModel
import com.solsalix.photorepair.wx.WechatAuthHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * 购买修复工具
 */
class BuyRepairDialog(
    private val onClose:()->Unit = {},
    val onNewReward:(()->Unit)->Unit = {},
    private val onBuyRepair:()->Unit = {},
) : BaseDialogFragment<DialogBuyRepairBinding>(), KoinComponent {
    // Created in initView; the list callback in initData reads it, so reaching that callback first
    // would throw for an uninitialized lateinit property.
    lateinit var mAdapter: VipAdapter
    // Each view model is scoped to this dialog fragment, so a new dialog instance gets fresh
    // instances.
    private val vipViewModel: VipViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    // 通过DI获取UserDataStore实例
    private val userDataStore: UserDataStore by inject()

    // Points Koin at the global container, which is where the inject() delegate for userDataStore
    // resolves.
    override fun getKoin(): Koin = GlobalContext.get()

    override fun createBinding(inflater: LayoutInflater): DialogBuyRepairBinding {
        val view = inflater.inflate(R.layout.dialog_buy_repair, null, false)
        // 依次查找必需的子 View，缺失时记录其 id 并抛出异常
        var id = R.id.bottom
        // Each missing view exits this labelled block, leaving id on the failed lookup so the
        // exception below can name it. Some views are looked up only to prove they exist, and
        // their results are dropped.
        run bind@{
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.fl_card
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.iv_box_ali
            val ivBoxAli = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.iv_box_wx
            val ivBoxWx = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.layout_center
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.layout_new_user_give
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.layout_pay
            val layoutPay = ViewBindings.findChildViewById<ShapeFrameLayout>(view, id) ?: return@bind
            id = R.id.layout_top
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.ll_pay_ali
            val llPayAli = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.ll_pay_wx
            val llPayWx = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.must_check_box
            val mustCheckBox = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@bind
            id = R.id.must_privacy_tv
            val mustPrivacyTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = R.id.tv_get_repair_card
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_price
            val tvPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_repair_count
            val tvRepairCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            // A non-local return out of createBinding, reached only when every lookup succeeded;
            // the root must be a FrameLayout or the cast fails.
            return DialogBuyRepairBinding(
                view as FrameLayout, ivBoxAli, ivBoxWx, ivClose, layoutPay, llPayAli,
                llPayWx, mustCheckBox, mustPrivacyTv, recyclerView, tvPrice, tvRepairCount
            )
        }
        // For example, if iv_close is absent, id still holds R.id.iv_close and the message names
        // that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Together with the width and height overrides that return their input unchanged, the dialog
    // sits at the bottom and takes the full size it is offered.
    override fun getGravity() = Gravity.BOTTOM

    override fun calcWidth(width: Int) = width

    override fun calcHeight(height: Int) = height

    override fun getEnterAnim() = R.style.DialogEnterBottomSheet

    override fun getExitAnim() = R.style.DialogExitBottomSheet

    override fun initData() {
        // The response handler runs in lifecycleScope because it touches binding and the adapter.
        vipViewModel.getVipList { response ->
            lifecycleScope.launch {
                val isGive = userDataStore.userInfo?.is_give
                val vipList = mutableListOf<VipBean>()
                vipList.addAll(response.list)
                // The new list holds the same bean objects as response.list, so this also marks
                // the first response item as selected.
                vipList.firstOrNull()?.isSelect = true
                if (response.list.isNotEmpty()) {
                    // Sets the first package as the default, so paying without tapping an item
                    // buys it. On an empty list, productId stays "" and the price text is left as
                    // it was.
                    productId = response.list[0].id.toString()
                    binding.tvPrice.text = "立即以${response.list[0].amount}元购买"
                    updateAgreementText()
                }
                // 更新 RecyclerView Adapter
                if (vipList !== mAdapter.data) {
                    mAdapter.setNewInstance(vipList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

        // 收集 VipViewModel 的授权状态
        lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return, and collectLatest drops
            // an unfinished handler when a new state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vipViewModel.authState.collectLatest { state ->
                        when (state) {
                            is WechatAuthHelper.WechatAuthState.Error -> {
                                showFragmentToast(state.message)
                                // Sets the helper state back to Idle once the toast is shown, so a
                                // restarted collection does not find the same Error still waiting.
                                vipViewModel.wechatAuthHelper.value.authState.value = WechatAuthHelper.WechatAuthState.Idle
                            }
                            is WechatAuthHelper.WechatAuthState.WechatPaySuccess->{
                                // answered is set before dismissAllowingStateLoss, so the dismiss
                                // listener skips onClose after a successful payment. The toast
                                // reports is_vip days and remove_count.
                                loginViewModel.getAssetInfo{
                                    answered = true
                                    onBuyRepair.invoke()

                                    showFragmentToast("支付成功\n"+"VIP ${it.is_vip} 天 " + " ${it.remove_count} 张~~")
                                    dismissAllowingStateLoss()
                                }
                            }

                            else -> {
                                // 不处理
                            }
                        }
                    }
                }
            }
        }
    }
    // Set once the dialog has bought or claimed, so its dismissal does not also close the step.
    private var answered = false

    // Holds the id of the chosen package. It stays empty until the list loads or an item listener
    // changes it.
    var productId :String= ""

    override fun initView() {
        mAdapter = VipAdapter()
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = mAdapter
        }
        // 设置协议文本支持点击
        binding.mustPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        // WeChat is the payment method selected by default.
        selectWxPay()
        val payBinding = binding
        // A plain dismiss, so onClose still fires through the listener below.
        payBinding.ivClose.setOnClickListener { dismiss() }
        // Any dismissal (close, Back, outside) that neither bought nor claimed ends the step once.
        setOnDismissListener { if (!answered) onClose() }

        // 设置"微信支付"点击事件，使其成为互斥的
        payBinding.llPayWx.setOnSafeClickListener {
            selectWxPay()
        }

        // 设置"支付宝支付"点击事件，使其成为互斥的
        payBinding.llPayAli.setOnSafeClickListener {

            // Mirrors selectWxPay, so exactly one box is selected at a time.
            binding.ivBoxWx.isSelected = false
            binding.ivBoxAli.isSelected = true
            updateAgreementText()
        }

        // 设置支付按钮点击事件
        payBinding.layoutPay.setOnSafeClickListener {
            // If ensureLoggedIn returns false, the click does nothing here.
            if (userViewModel.ensureLoggedIn(requireActivity())) {
                if(payBinding.mustCheckBox.isChecked){
                    payOrder(productId)
                    return@setOnSafeClickListener
                } else {
                    // Without consent, the order goes through only after the agreement dialog's
                    // callback ticks the box.
                    val vipAgreeDialog = VipAgreeDialog{
                        // 同意协议后勾选并支付
                        payBinding.mustCheckBox.isChecked = true
                        payOrder(productId)
                    }
                    vipAgreeDialog.showFragment(childFragmentManager)
                }
            }
        }

        // 为 mAdapter 设置条目监听器
        mAdapter.setOnItemClickListener(BuyRepairItemListener(this))
        mAdapter.setOnItemChildClickListener(BuyRepairItemListener(this))

        // 通过根布局查找新用户赠送入口
        binding.root.findViewById<View>(R.id.layout_new_user_give)?.apply {
            val isGive = userDataStore.userInfo?.is_give
            visibility = if (isGive == 0) View.VISIBLE else View.GONE
            setOnSafeClickListener{
                if (userViewModel.ensureLoggedIn(requireActivity())) {
                    // answered is set first, so a dismissal triggered by the caller's lambda skips
                    // onClose. The dialog closes only if the caller invokes that lambda.
                    answered = true
                    onNewReward.invoke{
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    // Reads is_give again on each resume, so the entry follows user info that changed while the
    // dialog was paused.
    override fun onResume() {
        super.onResume()

        // 刷新新用户赠送入口的显示状态
        binding.root.findViewById<View>(R.id.layout_new_user_give)?.apply {
            val isGive = userDataStore.userInfo?.is_give
            visibility = if (isGive == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * 根据当前选中状态刷新协议文本。
     */
    fun updateAgreementText() {
        // The text is built from the checkbox as it currently stands.
        binding.mustPrivacyTv.text = vipViewModel.buildAgreementContent(requireActivity(), binding.mustCheckBox)
    }

    /**
     * 选择微信支付。
     */
    private fun selectWxPay() {

        // 选中微信，取消支付宝。互斥由此代码块强制执行。
        binding.ivBoxWx.isSelected = true
        binding.ivBoxAli.isSelected = false
        // Same content as updateAgreementText; it is built here so the text is correct from the
        // first render.
        binding.mustPrivacyTv.text = vipViewModel.buildAgreementContent(requireActivity(), binding.mustCheckBox)
    }

    private fun payOrder(productId: String) {
        // For example, a selected WeChat box sends "1". Any other state sends "2", which under the
        // exclusive selection means Alipay.
        val payType = if (binding.ivBoxWx.isSelected) "1" else "2"

        // The completion callback is empty; payment success comes back through authState instead.
        vipViewModel.orderCreate(requireActivity(), productId, payType) { }
    }

    companion object
}
