/*
 * Runs initView, initListener and initData once the view exists, then calls loadData on the first
 * onResume in which the fragment is not hidden; dataLoaded guards this, and onDestroyView resets
 * it so a recreated view loads again. Every resume reapplies the status bar style. EventBus use is
 * opt-in through needsEventBus, which by default is true only for RepairExplainFragment;
 * registration happens in onViewCreated and removal in onDestroy. At most one loading tip dialog
 * is held at a time.
 */
package com.solsalix.photorepair.ui.base

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.solsalix.photorepair.event.VipStateChangeEvent
import com.solsalix.photorepair.ui.fragment.RepairExplainFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {
    var dataLoaded = false
    var vipStateChanged = false

    /**
     * registerForActivityResult must be called before the fragment reaches CREATED, and running it
     * in an init block guarantees that.
     */
    init {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this)
        )
    }

    final override fun onDestroy() {

        if (needsEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Resetting both flags here makes the next view's first onResume call loadData again.
        dataLoaded = false
        vipStateChanged = false
    }

    open fun isImmersive(): Boolean {
        // RepairExplainFragment gets light status bar text; every other fragment gets dark text.
        return this !is RepairExplainFragment
    }

    open fun needsEventBus(): Boolean {
        return this is RepairExplainFragment
    }

    override fun onResume() {
        super.onResume()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(isImmersive())
        immersionBar.init()
        // A hidden fragment defers loadData to a later onResume in which it is not hidden;
        // vipStateChanged is only cleared on resumes that do not load.
        if (!dataLoaded && !isHidden) {
            loadData()
            dataLoaded = true
        } else if (vipStateChanged) {
            vipStateChanged = false
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initListener()
        initData()

        if (needsEventBus()) {
            // 检查是否已注册
            val eventBus = EventBus.getDefault()
            // The view can be created more than once before onDestroy unregisters, so this check
            // stops a second registration.
            val isRegistered = synchronized(eventBus) {
                eventBus.isRegistered(this)
            }
            if (!isRegistered) {
                EventBus.getDefault().register(this)
            }
        }
    }

    open fun initData() {
        // 初始化数据，子类实现
    }

    open fun initView() {
        // 初始化视图，子类实现
    }

    abstract fun loadData()

    open fun initListener() {
        // 初始化事件监听，子类实现
    }

    private var loadingDialog: QMUITipDialog? = null

    /** Runs block only while the fragment is attached to its activity. */
    fun withGuard(block: () -> Unit) {
        if (isAdded && activity != null) block()
    }

    fun showLoadingFragmentDialog(message: String) {
        // Any current dialog is dismissed first so that only one is held; requireContext throws if
        // the fragment is detached.
        hideLoadingFragmentDialog()
        loadingDialog = QMUITipDialog.Builder(requireContext())
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(message)
            .create().also { it.show() }
    }

    fun hideLoadingFragmentDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Delivered only while registered, that is when needsEventBus is true, and always on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChangeEvent(event: VipStateChangeEvent) {
        vipStateChanged = true
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
