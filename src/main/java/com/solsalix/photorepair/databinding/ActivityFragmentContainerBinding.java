/*
 * Wraps the inflated activity_fragment_container layout, whose root is a FrameLayout with no bound
 * children, in a ViewBinding object. Both inflate overloads end in bind, which casts the root and
 * hands it to the constructor. The one-argument overload passes a null parent and false, so the
 * root it returns is never attached to anything.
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
 * ActivityFragmentContainerBinding类用于绑定布局文件activity_fragment_container.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：布局文件中包含一个用于承载Fragment的容器，本类根据activity_fragment_container.xml中的视图布局，进行视图绑定。
 */
public final class ActivityFragmentContainerBinding implements ViewBinding
{

    /** 根视图，布局文件activity_fragment_container.xml中的根视图。 */
    public final FrameLayout rootView;


    /**
     * 构造函数，创建ActivityFragmentContainerBinding实例。
     *
     * @param rootView 根视图
     */
    public ActivityFragmentContainerBinding(@NonNull FrameLayout rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        // 返回根视图
        return rootView;
    }

    /** 不带父布局加载activity_fragment_container.xml并绑定。 */
    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载activity_fragment_container.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Whatever root Bindings.inflate returns goes straight to bind, so the layout id passed
        // here decides which layout this binding wraps.
        return bind(Bindings.inflate(inflater, R.layout.activity_fragment_container, parent, attachToParent));
    }

    /** 绑定已加载的activity_fragment_container.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityFragmentContainerBinding bind(@NonNull View rootView)
    {
        // The cast throws ClassCastException if the layout's root is changed to a type other than
        // FrameLayout.
        return new ActivityFragmentContainerBinding((FrameLayout) rootView);
    }
}
