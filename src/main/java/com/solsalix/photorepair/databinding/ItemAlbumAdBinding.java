package com.solsalix.photorepair.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 文件功能：该视图用于插入广告位相关的条目，目前为空
 */
public final class ItemAlbumAdBinding implements ViewBinding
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
