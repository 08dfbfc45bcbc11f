/*
 * Pins the font scale to 1.0 before the context attaches, plays slide animations on finish, and in
 * onCreate applies the status bar style before calling initView, initListener and initData in that
 * order. EventBus registration happens only where needsEventBus returns true, by default only for
 * RepairExplainActivity, and onDestroy undoes it. A VIP-state event sets vipStateChanged, which
 * onResume then resets.
 */
package com.solsalix.photorepair.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.whymjy.photorepair.R
import com.solsalix.photorepair.event.VipStateChangeEvent
import com.solsalix.photorepair.ui.activity.RepairExplainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 页面基类
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Set to true by onVipStateChangeEvent on the main thread; onResume only resets it to false.
     */
    var vipStateChanged = false

    final override fun attachBaseContext(newBase: Context?) {

        val configuration: Configuration? = newBase?.resources?.configuration

        //设置固定的显示(字体)大小
        val newConfiguration = Configuration(configuration)

        // A fontScale of 1.0 keeps text at the same size whatever the system font-size setting is;
        // the override is applied before super.attachBaseContext so the context is built with it.
        newConfiguration.fontScale = 1.0f
        //保存配置
        applyOverrideConfiguration(newConfiguration)

        super.attachBaseContext(newBase)
    }



    final override fun finish() {

        // The transition is set before super.finish so that the closing screen slides out to the
        // right while the previous one slides in from the left.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right)

        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(isImmersive())
        immersionBar.init()

        // Subclass hooks run after the status bar setup and in this order, so listeners can rely
        // on views already being set up.
        initView()
        initListener()
        initData()

        if (needsEventBus()) {
            // 检查是否已注册
            val eventBus = EventBus.getDefault()
            // The isRegistered check avoids registering twice, since EventBus throws when the same
            // subscriber is registered a second time.
            val isRegistered = synchronized(eventBus) {
                eventBus.isRegistered(this)
            }
            if (!isRegistered) {
                EventBus.getDefault().register(this)
            }
        }
    }

    /**
     * Subclasses override this to opt in; onCreate and onDestroy both consult it, so its answer
     * must not change during the activity's life.
     */
    open fun needsEventBus(): Boolean {
        return this is RepairExplainActivity
    }

    override fun onDestroy() {

        if (needsEventBus()) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        if (vipStateChanged) {
            vipStateChanged = false

        }
    }

    /**
     * Overrides the platform Activity method to return true, which onCreate passes to
     * statusBarDarkFont, giving dark status bar text.
     */
    override fun isImmersive(): Boolean {
        return true
    }


    open fun initView() {
        // 初始化视图，子类实现
    }

    open fun initData() {
        // 初始化数据，子类实现
    }

    open fun initListener() {
        // 初始化事件监听，子类实现
    }


    /**
     * Delivered only while the activity is registered, that is when needsEventBus is true;
     * ThreadMode.MAIN runs it on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChangeEvent(event: VipStateChangeEvent) {
        vipStateChanged = true
    }
}
