/*
 * Binds the layout_privacy_action_default layout: a LinearLayout root, three TextViews and a
 * ShapeLinearLayout. bind looks up each child by id under the root and passes them with the cast
 * root to the constructor, which stores them in final fields. The inflate overloads only create
 * the root and then call bind.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeLinearLayout;
import com.whymjy.photorepair.R;

/**
 * 文件功能：该类用于绑定布局文件layout_privacy_action_default.xml中的视图。
 */
public final class LayoutPrivacyActionDefaultBinding implements ViewBinding
{

    /**
     * The root view; getRoot() returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ShapeLinearLayout layout1;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * Parameter order is root, first text, the ShapeLinearLayout, second text, third text. bind
     * must pass its lookups in this same order. The three TextView parameters share a type, so a
     * swapped pair would compile and silently bind the wrong text to each field.
     */
    public LayoutPrivacyActionDefaultBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstText, @NonNull ShapeLinearLayout layout1,
            @NonNull TextView secondText, @NonNull TextView thirdText)
    {
        this.rootView = rootView;
        this.firstText = firstText;
        this.layout1 = layout1;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        // Returns the LinearLayout root widened to View for the ViewBinding interface.
        return rootView;
    }

    /** 不带父布局加载layout_privacy_action_default.xml并绑定。 */
    @NonNull
    public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Delegates with a null parent and attachToParent false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    /** 加载layout_privacy_action_default.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.layout_privacy_action_default, parent, attachToParent));
    }

    /** 绑定已加载的layout_privacy_action_default.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static LayoutPrivacyActionDefaultBinding bind(@NonNull View rootView)
    {
        // The root cast is evaluated first, so a non-LinearLayout root throws ClassCastException
        // before any of the four lookups run. The lookups then follow the constructor's parameter
        // order: first_text, layout1, second_text, third_text.
        return new LayoutPrivacyActionDefaultBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.first_text),
                Bindings.find(rootView, R.id.layout1),
                Bindings.find(rootView, R.id.second_text),
                Bindings.find(rootView, R.id.third_text));
    }
}
