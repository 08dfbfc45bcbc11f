/*
 * Handles item clicks on the photo scan list by reading the PhotoScanEntity at the clicked
 * position from the PhotoScanAdapter given at construction, not from the adapter argument.
 */
package com.solsalix.photorepair.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solsalix.photorepair.bean.PhotoScanEntity
import com.solsalix.photorepair.ui.adapter.PhotoScanAdapter

class PhotoScanItemClickListener(private val adapter: PhotoScanAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val photoEntity: PhotoScanEntity = this.adapter.data[position]
    }
}
