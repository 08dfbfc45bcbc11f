package com.solsalix.photorepair.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 文件功能：该类用于绑定布局文件item_image_photo_scan.xml中的视图。
 */
public final class ItemImagePhotoScanBinding implements ViewBinding
{

    /**
     * Returns null, so an adapter cannot use it as an item view.
     */
    @Override
    public View getRoot()
    {
        return null;
    }
}
