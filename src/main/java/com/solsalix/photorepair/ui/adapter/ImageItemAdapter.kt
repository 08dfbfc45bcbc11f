/*
 * Shows a mixed list of ImageItem entries as square photo cells, date headers or feed ad slots,
 * picking the layout from each item's itemType. Taps on any row go to onItemClick with the
 * position and item. Photo cells show a check mark whose visibility follows editMode. Ad slots
 * keep their progress on the ImageItem itself (ad, isLoading, isAdShown, isAdFinished), so each
 * rebind continues where the last left off: start a load, render a loaded ad, or reattach a view
 * already built.
 */
package com.solsalix.photorepair.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import coil.load

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.NetworkUtils
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.ImageItem
import com.solsalix.photorepair.extensions.updateCheckVisibility
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.views.QMUIAspectConstraintLayout

class ImageItemAdapter(
    onItemClick: (Int, ImageItem) -> Unit = { _, _ -> }
) : BaseMultiItemQuickAdapter<ImageItem, BaseViewHolder>() {

    init {
        // Type keys must match the itemType values handled in convert: 0 image, 1 date, 2 ad.
        addItemType(0, R.layout.item_image)
        addItemType(1, R.layout.item_date)
        addItemType(2, R.layout.item_album_ad)
        setOnItemClickListener { _, view, position ->
            onItemClick(position, getItem(position))
        }
    }

    // Not observed; a change only affects rows bound afterwards, so the caller must refresh the
    // list.
    var editMode = false

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        when (item.itemType) {
            0 -> { // 图片项
                val image: ImageView = holder.getView(R.id.cover)
                val checkView: ImageView = holder.getView(R.id.iv_check)
                val imageContainer = holder.getView<QMUIAspectConstraintLayout>(R.id.image_container).apply {
                    aspectRatio = 1f / 1f
                }
                imageContainer.requestLayout()
                val errResId = R.drawable.bg_error
                // 使用Coil加载图片
                image.load(item.url) {
                    placeholder(errResId)
                    error(errResId)
                }
                checkView.isSelected = item.isSelected
                checkView.updateCheckVisibility(editMode)
            }
            1 -> { // 日期分组
                holder.setText(R.id.tv_date, item.date)
            }
            2 -> { // 广告项
                val adContainer = holder.getViewOrNull<ViewGroup>(R.id.must_ad_fl)
                adContainer?.apply {
                    removeAllViews()
                    if(item.ad?.adView!=null){
                        if(NetworkUtils.isConnected.value==true){
                            val adView = item.ad?.adView
                            if(adView!=null){
                                // A view can have only one parent, so it is detached from any
                                // earlier container, such as a recycled holder, before addView.
                                val parent = adView.parent
                                if(parent is ViewGroup){
                                    parent.removeView(adView)
                                }
                            }
                            addView(item.ad?.adView)
                        }
                    }else if(item.ad!=null){
                        // The ad exists but has no view yet, so it is rendered into this
                        // container; without network nothing happens and a later rebind tries
                        // again.
                        if(NetworkUtils.isConnected.value==true){
                            AdLoaders.renderFeedAd(
                                this@ImageItemAdapter.context as BaseActivity,
                                this, item.ad!!, {
                                    // After the ad is shown, isAdShown stays true, so once ad is
                                    // cleared here no new load starts and the slot stays empty.
                                    item.ad = null
                                }
                            )
                        }
                    }else if (!item.isAdShown && !item.isLoading && !item.isAdFinished) {
                        // The flags above keep a rebind during loading, after showing or after
                        // failure from starting a second request.
                        item.isLoading = true
                        AdLoaders.startFeedAd(
                            this@ImageItemAdapter.context as BaseActivity,
                            this, {},
                            { ad, _, _ ->
                                item.ad = ad
                                // Setting isAdShown here keeps later rebinds out of the load
                                // branch even once ad is cleared.
                                item.isAdShown = true
                                item.isLoading = false
                            },
                            {
                                item.ad = null
                                item.isLoading = false
                                // Failure is final for this item, so the slot stays empty from
                                // then on.
                                item.isAdFinished = true
                            })
                    }
                }
            }
        }
    }
}
