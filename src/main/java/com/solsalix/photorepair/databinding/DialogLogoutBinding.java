package com.solsalix.photorepair.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * DialogLogoutBinding类 是一个占位类，没有实际的根布局。
 */
public final class DialogLogoutBinding implements ViewBinding
{
    /**
     * Callers must null-check getRoot() before attaching its result anywhere.
     */
    @Override
    public View getRoot()
    {
        // 返回null，表示该ViewBinding没有实际的根布局
        return null;
    }
}
