/*
 * Binds the activity_stub layout and keeps only its FrameLayout root, with no child views. A
 * caller either inflates through one of the inflate overloads or binds a root it already has.
 * Every path meets in bind, which casts the root and builds the binding.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * ActivityStubBinding类 只绑定根视图，根视图用作承载Fragment的容器。
 */
public final class ActivityStubBinding implements ViewBinding

{

    /** 根视图，布局文件activity_stub.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /**
     * 构造方法，传入根视图。
     *
     * @param rootView 根视图
     */
    public ActivityStubBinding(@NonNull FrameLayout rootView)
    {
        this.rootView = rootView;
    }

    /**
     * Returns the root view given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot()
    {
        // The stored FrameLayout is returned typed as View, as the ViewBinding interface requires;
        // callers that need FrameLayout methods can read rootView directly.
        return rootView;
    }

    /** 不带父布局加载activity_stub.xml并绑定。 */
    @NonNull
    public static ActivityStubBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载activity_stub.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The root returned for this layout id is passed to bind unchanged.
        return bind(Bindings.inflate(inflater, R.layout.activity_stub, parent, attachToParent));
    }

    /** 绑定已加载的activity_stub.xml根视图。 */
    @NonNull
    public static ActivityStubBinding bind(@NonNull View rootView)
    {
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new ActivityStubBinding((FrameLayout) rootView);
    }
}
