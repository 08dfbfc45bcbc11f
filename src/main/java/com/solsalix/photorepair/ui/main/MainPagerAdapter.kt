/*
 * Supplies the three main-tab fragments to the ViewPager2 and keeps each tab's label and icon,
 * indexed by position. A top-level helper restyles a tab's text when it is selected or deselected.
 */
package com.solsalix.photorepair.ui.main

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.fragment.PhotoSearchFragment
import com.solsalix.photorepair.ui.tab1.Tab1Fragment
import com.solsalix.photorepair.ui.user.MineFragment
import splitties.init.appCtx

/**
 * 主页面各tab的Fragment适配器
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * The count comes from `tabItems`, so `tabItems` and the `when` in createFragment must change
     * together. A fourth entry would reach the `else` branch.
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
         * Each pair is a label and an icon drawable; its index is the page position used by
         * createFragment.
         */
        val tabItems = arrayOf(
            "图片工具" to R.drawable.state_icon_mian1,
            "照片查找" to R.drawable.state_icon_mian2,
            "我的" to R.drawable.state_icon_mian4,
        )
    }
}

/**
 * Expects the tab's view to contain a TextView with id `tv_text`. The size stays 10 in both
 * states; only the weight and color change, and colors are resolved through the application
 * context.
 */
fun setTabTextStyle(tab: TabLayout.Tab, select: Boolean) {
    val textView = tab.view.findViewById<TextView>(R.id.tv_text)
    if (select) {
        textView.textSize = 10.0f
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setTextColor(appCtx.getColor(R.color.primaryColor))
    } else {
        textView.textSize = 10.0f
        textView.typeface = Typeface.DEFAULT
        textView.setTextColor(appCtx.getColor(R.color.hintColor))
    }
}
