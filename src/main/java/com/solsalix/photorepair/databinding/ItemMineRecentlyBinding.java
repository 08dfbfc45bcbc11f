package com.solsalix.photorepair.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 文件功能：该类用于绑定布局文件item_mine_recently.xml中的视图。
 * ItemMineRecentlyBinding 是一个空的视图绑定类，没有实际的根布局。
 * 它实现了 ViewBinding 接口。
 */
public final class ItemMineRecentlyBinding implements ViewBinding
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
