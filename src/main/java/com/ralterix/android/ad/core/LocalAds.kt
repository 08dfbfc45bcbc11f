package com.ralterix.android.ad.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.model.LocalAdBean

/**
 * The app's own ads (from the server's ad config): each request takes the next one of its type
 * in turn; the view is the picture, its title, an "广告" mark and a close button (tag
 * CLOSE_TAG). A click opens the ad's url.
 */
internal object LocalAds {
    const val CLOSE_TAG = "local_ad_close"
    private val cursor = HashMap<String, Int>()

    suspend fun load(type: String, make: (LocalAdBean) -> Ad): AdLoadState {
        var ads = AdConfigCache.getLocalAds(type)
        if (ads.isEmpty()) {
            Repositories.adRepository.loadAdLoopConfig()
            ads = AdConfigCache.getLocalAds(type)
        }
        if (ads.isEmpty()) return AdLoadState.Error(-1, "no local $type ad")
        val index = synchronized(cursor) {
            val i = (cursor[type] ?: 0) % ads.size
            cursor[type] = i + 1
            i
        }
        return AdLoadState.Success(make(ads[index]))
    }

    fun view(context: Context, bean: LocalAdBean, closeText: String, onClick: () -> Unit, onClose: () -> Unit): FrameLayout {
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.WHITE)
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (bean.image.isNotBlank()) AdSdk.getAdImageLoader().load(image, bean.image)
        root.addView(TextView(context).apply {
            text = bean.title
            setTextColor(Color.WHITE)
            setBackgroundColor(0x80000000.toInt())
            setPadding(16, 8, 16, 8)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        root.addView(TextView(context).apply {
            text = "广告"
            setTextColor(Color.WHITE)
            setBackgroundColor(0x80000000.toInt())
            setPadding(8, 4, 8, 4)
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        root.addView(TextView(context).apply {
            text = closeText
            contentDescription = closeText
            tag = CLOSE_TAG
            setTextColor(Color.WHITE)
            setBackgroundColor(0x80000000.toInt())
            setPadding(24, 12, 24, 12)
            setOnClickListener { onClose() }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        root.setOnClickListener {
            onClick()
            openLink(context, bean.url)
        }
        return root
    }

    /** Lays the view over the whole activity. */
    fun showOver(activity: Activity, view: View) {
        (activity.window.decorView as ViewGroup).addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun remove(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun openLink(context: Context, url: String) {
        if (url.isBlank()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
