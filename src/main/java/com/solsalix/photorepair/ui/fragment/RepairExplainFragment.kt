/*
 * Explains the repair feature and offers two entry points plus a feed ad. tvStartRepair gets a
 * plain click listener that leads through the permission requests to the picker, while btnAlbum
 * gets a safe-click listener. Both receive this fragment so they can reach its activity.
 */
package com.solsalix.photorepair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralterix.android.ad.core.AdLoaders
import com.solsalix.photorepair.databinding.FragmentRepairExplainBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.base.BaseFragment
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class RepairExplainFragment : BaseFragment(), KoinComponent {

    companion object{
        const val defaultCode = 0
    }

    /**
     * Set in onCreateView, and initView and loadData read it, so they must run after the view is
     * created.
     */
    lateinit var mDataBinding: FragmentRepairExplainBinding

    override fun getKoin(): Koin = GlobalContext.get()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mDataBinding = FragmentRepairExplainBinding.inflate(inflater, container, false)
        return mDataBinding.root
    }

    override fun initData() {

    }

    override fun initView() {
        // Uses the platform setOnClickListener, unlike the setOnSafeClickListener used for
        // btnAlbum on the next line.
        mDataBinding.tvStartRepair.setOnClickListener(RepairExplainClickListener(this))
        mDataBinding.btnAlbum.setOnSafeClickListener(RepairExplainAlbumCallback(this))
    }

    override fun initListener() {

    }

    override fun loadData() {
        // No onAdFinished handler is passed, so flAd is not hidden here when the ad fails to load.
        AdLoaders.startFeedAd(requireActivity(), mDataBinding.flAd)
    }

}
