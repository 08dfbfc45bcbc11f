/*
 * Holds direct references to the about page's views so callers skip repeated lookups. Both inflate
 * overloads end in bind, which looks up each child once and passes them all to the constructor,
 * and getRoot gives the top LinearLayout back for the caller to show. The fields are final, so one
 * binding always points at the views of the layout it was made from.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.extrainfo.ExtraInfoLayout;
import com.whymjy.photorepair.R;

/**
 * ActivityAboutUsBinding类用于绑定布局文件activity_about_us.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：关于我们页面：返回按钮、协议入口、版本号与附加信息列表。
 */
public final class ActivityAboutUsBinding implements ViewBinding
{

    /** 根视图，布局文件activity_about_us.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ExtraInfoLayout extraInfoLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutPrivacy;
    @NonNull
    public final LinearLayout layoutService;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvService;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityAboutUsBinding(@NonNull LinearLayout rootView,
            @NonNull ExtraInfoLayout extraInfoLayout, @NonNull ImageView ivBack,
            @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutService,
            @NonNull TextView tvAppVersion, @NonNull TextView tvPrivacy,
            @NonNull TextView tvService)
    {
        // Only stores what it is given; @NonNull is an annotation and performs no check here, so
        // bind is the path that rejects absent children.
        this.rootView = rootView;
        this.extraInfoLayout = extraInfoLayout;
        this.ivBack = ivBack;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutService = layoutService;
        this.tvAppVersion = tvAppVersion;
        this.tvPrivacy = tvPrivacy;
        this.tvService = tvService;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        // The return type narrows ViewBinding's View to LinearLayout, so callers get the concrete
        // root without a cast.
        return rootView;
    }

    /** 不带父布局加载activity_about_us.xml并绑定。 */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Same as the three-argument form with no parent and attachToParent false, so the root is
        // not added to any view group.
        return inflate(inflater, null, false);
    }

    /** 加载activity_about_us.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.activity_about_us, parent, attachToParent));
    }

    /** 绑定已加载的activity_about_us.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView)
    {
        // The cast throws ClassCastException unless the layout's root is a LinearLayout. Arguments
        // must follow the constructor's order: tvAppVersion, tvPrivacy and tvService are all
        // TextView, and layoutPrivacy and layoutService are both LinearLayout, so swapping two of
        // them would still compile but bind the wrong view.
        return new ActivityAboutUsBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.extra_info_layout),
                Bindings.find(rootView, R.id.iv_back),
                Bindings.find(rootView, R.id.layout_privacy),
                Bindings.find(rootView, R.id.layout_service),
                Bindings.find(rootView, R.id.tv_app_version),
                Bindings.find(rootView, R.id.tv_privacy),
                Bindings.find(rootView, R.id.tv_service));
    }
}
