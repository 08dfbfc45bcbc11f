/*
 * Supplies the floating tip shown during a rewarded ad. createView inflates the layout and keeps
 * its binding, and bindView fills the tip with the business id cached in AdConfigCache. bindView
 * must come after createView, since binding is lateinit.
 */
package com.solsalix.photorepair.ad

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.ralterix.android.ad.core.config.RewardCustomFloatView
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.solsalix.photorepair.databinding.DialogRewardVideoTipBinding

class RewardCustomFloatViewImpl : RewardCustomFloatView {
    lateinit var binding: DialogRewardVideoTipBinding
    override fun createView(inflater: LayoutInflater): FrameLayout {
        binding = DialogRewardVideoTipBinding.inflate(inflater)
        return binding.root
    }

    override fun bindView(view: View) {
        binding.mustTipTv.text = "奖励申请中(${AdConfigCache.getBusinessId()})...请勿退出"
    }
}
