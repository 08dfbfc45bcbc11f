/*
 * Binds the fragment_tab1 layout, whose root is a ScrollView, and exposes a Banner, a FrameLayout
 * and five TextViews. The inflate overloads hand the inflated tree to bind. bind looks up each of
 * the seven ids under the root and passes the views to the constructor in the same order as the
 * fields. Banner comes from the com.youth.banner library, and this binding only holds a reference
 * to it without configuring anything.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;
import com.youth.banner.Banner;

/**
 * FragmentTab1Binding类用于绑定布局文件fragment_tab1.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：图片工具页面：轮播图、广告容器与各工具入口。
 */
public final class FragmentTab1Binding implements ViewBinding
{

    /** 根视图，布局文件fragment_tab1.xml中的根视图。 */
    @NonNull
    public final ScrollView rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final Banner banner;
    @NonNull
    public final FrameLayout flAd;
    @NonNull
    public final TextView layoutAutoPs;
    @NonNull
    public final TextView layoutColor;
    @NonNull
    public final TextView layoutHandPs;
    @NonNull
    public final TextView layoutHighEffect;
    @NonNull
    public final TextView layoutRepair;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentTab1Binding(@NonNull ScrollView rootView, @NonNull Banner banner,
            @NonNull FrameLayout flAd, @NonNull TextView layoutAutoPs,
            @NonNull TextView layoutColor, @NonNull TextView layoutHandPs,
            @NonNull TextView layoutHighEffect, @NonNull TextView layoutRepair)
    {
        // The root and seven child references are all final, so none can be swapped after
        // construction.
        this.rootView = rootView;
        this.banner = banner;
        this.flAd = flAd;
        this.layoutAutoPs = layoutAutoPs;
        this.layoutColor = layoutColor;
        this.layoutHandPs = layoutHandPs;
        this.layoutHighEffect = layoutHighEffect;
        this.layoutRepair = layoutRepair;
    }

    @Override
    @NonNull
    public ScrollView getRoot()
    {
        // Returns the ScrollView type rather than View, so calls such as scrolling need no cast.
        return rootView;
    }

    /** 不带父布局加载fragment_tab1.xml并绑定。 */
    @NonNull
    public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载fragment_tab1.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Both inflate paths pass the inflated root straight into bind, so they share its lookups
        // and its cast.
        return bind(Bindings.inflate(inflater, R.layout.fragment_tab1, parent, attachToParent));
    }

    /** 绑定已加载的fragment_tab1.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentTab1Binding bind(@NonNull View rootView)
    {
        // Here the root is cast to ScrollView, not LinearLayout. The cast throws
        // ClassCastException if the layout's root element changes type.
        return new FragmentTab1Binding((ScrollView) rootView,
                Bindings.find(rootView, R.id.banner),
                Bindings.find(rootView, R.id.fl_ad),
                Bindings.find(rootView, R.id.layout_auto_ps),
                Bindings.find(rootView, R.id.layout_color),
                Bindings.find(rootView, R.id.layout_hand_ps),
                Bindings.find(rootView, R.id.layout_high_effect),
                Bindings.find(rootView, R.id.layout_repair));
    }
}
