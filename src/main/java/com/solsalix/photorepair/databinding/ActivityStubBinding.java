package com.solsalix.photorepair.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ActivityStubBinding类 是一个空的ViewBinding类，仅实现了ViewBinding接口的getRoot()方法，用于占位。
 */
public final class ActivityStubBinding implements ViewBinding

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
