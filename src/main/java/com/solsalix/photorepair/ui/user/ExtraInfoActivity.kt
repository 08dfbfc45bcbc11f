/*
 * Screen that shows server-provided extra-info rows. initView sets the layout, initListener makes
 * back close the screen, and initData attaches an ExtraInfoLayoutMediator using the project id and
 * client from AppInfoProvider. initView must run before the other two, or findViewById returns
 * null and the !! throws.
 */
package com.solsalix.photorepair.ui.user

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.config.AppInfoProvider
import com.ralterix.android.extrainfo.ExtraInfoLayout
import com.ralterix.android.extrainfo.ExtraInfoLayoutMediator
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.base.BaseActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The app's extra-info rows from the server on a page of their own. */
class ExtraInfoActivity : BaseActivity(), KoinComponent {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExtraInfoActivity::class.java))
        }
    }

    private val appInfoProvider: AppInfoProvider by inject()

    override fun initView() {
        setContentView(R.layout.activity_extra_info)
    }

    override fun initListener() {
        // !! throws if the layout has no iv_back view.
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
    }

    override fun initData() {
        // lifecycleScope is handed to the mediator for its work, tying that work to this
        // activity's lifecycle.
        ExtraInfoLayoutMediator(findViewById(R.id.extra_info_layout)!!).attach(
            lifecycleScope,
            appInfoProvider.getProjectId(),
            appInfoProvider.getAppClient(),
            object : ExtraInfoLayoutMediator.Callback {
                // Edit clicks on rows are ignored.
                override fun onEditClick(layout: ExtraInfoLayout) = Unit
            })
    }
}
