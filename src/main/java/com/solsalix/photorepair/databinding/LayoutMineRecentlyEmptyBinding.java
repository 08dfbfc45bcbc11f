package com.solsalix.photorepair.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * 文件功能：该类用于绑定布局文件layout_mine_recently_empty.xml中的视图。
 * LayoutMineRecentlyEmptyBinding 是一个空的视图绑定类，没有实际的根布局。
 * 它实现了 ViewBinding 接口。
 */
public final class LayoutMineRecentlyEmptyBinding implements ViewBinding
{

    /**
     * Returns null, so callers must check before showing it as an empty state.
     */
    @Override
    public View getRoot()
    {
        return null;
    }
}
