package com.solsalix.photorepair.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.fragment.PhotoSearchFragment
import com.solsalix.photorepair.ui.tab1.Tab1Fragment
import com.solsalix.photorepair.ui.user.MineFragment

/**
 * 主页面各tab的Fragment适配器
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * The count comes from tabItems, so every index it yields needs a branch in createFragment.
     */
    override fun getItemCount(): Int {
        return tabItems.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> Tab1Fragment()
            1 -> PhotoSearchFragment()
            2 -> MineFragment()
            else -> throw IllegalAccessException("should not be reached.")
        }
    }

    companion object {
        /**
         * Entry order must match the fragment positions 0, 1 and 2 in createFragment.
         */
        val tabItems = arrayOf(
            "图片工具" to R.drawable.state_icon_mian1,
            "照片查找" to R.drawable.state_icon_mian2,
            "我的" to R.drawable.state_icon_mian4,
        )
    }
}
