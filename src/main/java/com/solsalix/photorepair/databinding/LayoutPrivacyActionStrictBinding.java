package com.solsalix.photorepair.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;

/**
 * 文件功能：该类用于绑定布局文件layout_privacy_action_strict.xml中的视图。
 */
public final class LayoutPrivacyActionStrictBinding implements ViewBinding
{

    /**
     * The only child view kept as a field, so callers read the agreement state through it.
     */
    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Arguments are positional. The CheckBox is the fourth, between firstText and secondText, and
     * swapping TextView arguments still compiles.
     */
    public LayoutPrivacyActionStrictBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeTextView actionButton, @NonNull TextView firstText,
            @NonNull CheckBox agreeCheckBox, @NonNull TextView secondText,
            @NonNull TextView thirdText)
    {
        this.rootView = rootView;
        this.agreeCheckBox = agreeCheckBox;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

}
