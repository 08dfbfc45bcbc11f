/*
 * Binds the layout_privacy_action_strict layout: a LinearLayout root, an action ShapeTextView,
 * three TextViews and a CheckBox. bind finds each child by id under the root and passes them to
 * the constructor, which fills final public fields. Both inflate overloads produce the root and
 * hand it to bind.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;
import com.whymjy.photorepair.R;

/**
 * 文件功能：该类用于绑定布局文件layout_privacy_action_strict.xml中的视图。
 */
public final class LayoutPrivacyActionStrictBinding implements ViewBinding
{

    /**
     * The agreement box; callers read the agreement state through it.
     */
    @NonNull
    public final CheckBox agreeCheckBox;

    /** 其余子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ShapeTextView actionButton;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * The root LinearLayout that getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The parameter order differs from the field declaration order: the CheckBox comes third,
     * after first text. bind relies on this order. The CheckBox has a type of its own, so moving
     * it is caught by the compiler, but the three TextView parameters are interchangeable and a
     * swap among them would compile.
     */
    public LayoutPrivacyActionStrictBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeTextView actionButton, @NonNull TextView firstText,
            @NonNull CheckBox agreeCheckBox, @NonNull TextView secondText,
            @NonNull TextView thirdText)
    {
        this.rootView = rootView;
        this.agreeCheckBox = agreeCheckBox;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        // Returns the LinearLayout widened to View; rootView keeps the LinearLayout type.
        return rootView;
    }

    /** 不带父布局加载layout_privacy_action_strict.xml并绑定。 */
    @NonNull
    public static LayoutPrivacyActionStrictBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With a null parent and false, the inflated root is returned without being attached.
        return inflate(inflater, null, false);
    }

    /** 加载layout_privacy_action_strict.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static LayoutPrivacyActionStrictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.layout_privacy_action_strict, parent, attachToParent));
    }

    /** 绑定已加载的layout_privacy_action_strict.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static LayoutPrivacyActionStrictBinding bind(@NonNull View rootView)
    {
        // The LinearLayout cast runs first and throws ClassCastException for any other root. The
        // five lookups then run in parameter order, so agree_check_box is passed third to match
        // the constructor.
        return new LayoutPrivacyActionStrictBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.action_button),
                Bindings.find(rootView, R.id.first_text),
                Bindings.find(rootView, R.id.agree_check_box),
                Bindings.find(rootView, R.id.second_text),
                Bindings.find(rootView, R.id.third_text));
    }
}
