/*
 * Adapts one host object to three callback interfaces: tab setup for a TabLayoutMediator, item
 * clicks for a BaseQuickAdapter, and an OkHttp EventListener.Factory. Each callback casts host to
 * the one type it needs: MineFragment for clicks, MainActivity for tabs, and EventListener for the
 * factory.
 */
package com.solsalix.photorepair.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.ImageItem
import com.solsalix.photorepair.ui.activity.AlbumPreviewActivity
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.main.MainPagerAdapter
import com.solsalix.photorepair.ui.user.MineFragment

import okhttp3.Call
import okhttp3.EventListener

// Forwards each callback to the wrapped host; kind is not read, each callback serves one host type.
class HostCallbacks(@JvmField val host: Any, @JvmField val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy, OnItemClickListener, EventListener.Factory {
    /**
     * Each override casts host to the one type it needs, so a host of any other type throws
     * ClassCastException. The creator must pair host with the interface that will actually be
     * called.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment: MineFragment = host as MineFragment
        // position must be a valid index into the recent list's data, or the lookup throws.
        val item: ImageItem = adapter.data[position] as ImageItem
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        AlbumPreviewActivity.start(fragment.requireContext(), item.id, item.url)
    }

    override fun create(call: Call): EventListener {
        // The call argument is ignored, so every call gets this same listener instance and it
        // receives events from all of them.
        return host as EventListener
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The mediator calls this once for each tab, and position must stay below the size of
        // tabItems or the lookup throws.
        val activity: MainActivity = host as MainActivity
        // position indexes tabItems. The pair holds the label text first and a drawable resource
        // ID second.
        val pair: Pair<String, Int> = MainPagerAdapter.tabItems[position]
        // The parent tab.view only supplies layout params. attachToRoot is false because the view
        // is set as the tab's customView below.
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.layout_main_tab, tab.view, false)
        // Both ids must exist in layout_main_tab. Otherwise findViewById returns null, and
        // assigning that to a non-null type throws NullPointerException.
        val iconView: ImageView = view.findViewById(R.id.iv_icon)
        val nameView: TextView = view.findViewById(R.id.tv_text)
        nameView.text = pair.first
        iconView.setImageResource(pair.second)
        // Setting customView replaces the tab's default text and icon views with this inflated
        // view.
        tab.customView = view
    }
}
