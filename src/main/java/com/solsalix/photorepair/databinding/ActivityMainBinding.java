/*
 * Binds the main layout, a LinearLayout root with a TabLayout and a ViewPager2. inflate loads the
 * layout through Bindings.inflate, and bind looks up both children by id before calling the
 * constructor. The binding only stores the views and does not connect the tabs to the pager.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.whymjy.photorepair.R;

/**
 * ActivityMainBinding类用于绑定布局文件activity_main.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：主页面：页面容器与底部标签栏。
 */
public final class ActivityMainBinding implements ViewBinding
{

    /** 根视图，布局文件activity_main.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager)
    {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the LinearLayout root, the view to pass to setContentView; tabLayout and viewPager
     * live inside it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activity_main.xml并绑定。 */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载activity_main.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.activity_main, parent, attachToParent));
    }

    /** 绑定已加载的activity_main.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView)
    {
        // tab_layout is resolved before view_pager, so if both are missing the message names
        // tab_layout. A child of the wrong type surfaces here as ClassCastException.
        return new ActivityMainBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.tab_layout),
                Bindings.find(rootView, R.id.view_pager));
    }
}
