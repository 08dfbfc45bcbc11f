package com.solsalix.photorepair.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;

/**
 * 文件功能：该类用于绑定布局文件layout_privacy_action_default.xml中的视图。
 */
public final class LayoutPrivacyActionDefaultBinding implements ViewBinding
{

    /**
     * The only view kept as a field; getRoot() returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The three TextView arguments share a type, so passing them in the wrong order still
     * compiles.
     */
    public LayoutPrivacyActionDefaultBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstText, @NonNull ShapeLinearLayout layout1,
            @NonNull TextView secondText, @NonNull TextView thirdText)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

}
