/*
 * Shows a screen with four buttons and a feed ad container, and each button opens
 * FragmentContainerActivity with its own numeric code. The layout binding is created in
 * onCreateView. initView then uses it to wire the buttons, and loadData uses it to place the ad,
 * so both depend on onCreateView having run first.
 */
package com.solsalix.photorepair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralterix.android.ad.core.AdLoaders
import com.solsalix.photorepair.databinding.FragmentPosingBinding
import com.solsalix.photorepair.extensions.hideView
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.activity.FragmentContainerActivity
import com.solsalix.photorepair.ui.base.BaseFragment
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class PosingFragment : BaseFragment(), KoinComponent {

    /**
     * Assigned only in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDataBinding: FragmentPosingBinding

    /**
     * Resolves Koin dependencies from the process-wide GlobalContext, which must already be
     * started or get() throws.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mDataBinding = FragmentPosingBinding.inflate(inflater, container, false)
        return mDataBinding.root
    }

    override fun initData() {

    }

    override fun initView() {
        mDataBinding.mustFun1Any.setOnSafeClickListener {
            // requireContext throws if the fragment has been detached by the time the click is
            // handled.
            FragmentContainerActivity.start(10301, this.requireContext())
        }
        mDataBinding.mustFun2Any.setOnSafeClickListener {
            FragmentContainerActivity.start(10302, this.requireContext())
        }
        mDataBinding.mustFun3Any.setOnSafeClickListener {
            FragmentContainerActivity.start(10303, this.requireContext())
        }
        mDataBinding.mustFun4Any.setOnSafeClickListener {
            FragmentContainerActivity.start(10304, this.requireContext())
        }
    }

    override fun initListener() {

    }

    override fun loadData() {
        // mDataBinding is lateinit, so this must only run after onCreateView. The container is
        // hidden once the ad ends or when none is shown.
        AdLoaders.startFeedAd(requireActivity(), mDataBinding.mustAdFl, onAdFinished = {
            hideView(mDataBinding.mustAdFl)
        })
    }

}
