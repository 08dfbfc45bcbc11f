/*
 * Gives typed access to the launcher layout, which has a root FrameLayout, a ProgressBar and a
 * second FrameLayout used as the splash ad container. Both inflate overloads load the layout
 * through Bindings.inflate and pass the resulting root to bind. bind resolves each child with
 * Bindings.find and calls the constructor. Every field is final, so one instance refers to the
 * same view objects for its whole life.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * ActivityLauncherBinding类用于绑定布局文件activity_launcher.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：启动页：开屏广告容器与进度条。
 */
public final class ActivityLauncherBinding implements ViewBinding
{

    /** 根视图，布局文件activity_launcher.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout splashAdContainer;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityLauncherBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull FrameLayout splashAdContainer)
    {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.splashAdContainer = splashAdContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activity_launcher.xml并绑定。 */
    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载activity_launcher.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Bindings.inflate returns the inflated root even when it attaches it, so bind always
        // receives this layout's FrameLayout rather than parent.
        return bind(Bindings.inflate(inflater, R.layout.activity_launcher, parent, attachToParent));
    }

    /** 绑定已加载的activity_launcher.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View rootView)
    {
        // The cast runs before any lookup, and the lookups run left to right. If both children are
        // missing, the exception names progress_bar.
        return new ActivityLauncherBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.progress_bar),
                Bindings.find(rootView, R.id.splash_ad_container));
    }
}
