/*
 * Gives typed access to the fragment_mine screen: a ScrollView root holding twenty child views.
 * These include an ad FrameLayout, a RecyclerView for recent items, several LinearLayout and
 * TextView entries and an avatar ImageView. inflate loads the layout and passes the root to bind,
 * which looks up all twenty ids and forwards them to the constructor in one fixed order matching
 * the field list. Callers then read the final public fields directly; nothing else is stored.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentMineBinding类用于绑定布局文件fragment_mine.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：我的页面：用户信息、修复卡入口、最近修复、广告容器与各功能入口。
 */
public final class FragmentMineBinding implements ViewBinding
{

    /** 根视图，布局文件fragment_mine.xml中的根视图。 */
    @NonNull
    public final ScrollView rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final FrameLayout flAd;
    @NonNull
    public final ImageView ivAvatar;
    /**
     * The layout-prefixed names do not follow the view type: layoutAbout, layoutContact,
     * layoutFeed and layoutSetting are TextView, while the other layout-prefixed fields are
     * LinearLayout.
     */
    @NonNull
    public final TextView layoutAbout;
    @NonNull
    public final TextView layoutContact;
    @NonNull
    public final TextView layoutFeed;
    @NonNull
    public final LinearLayout layoutPrivacy;
    @NonNull
    public final LinearLayout layoutRecently;
    @NonNull
    public final LinearLayout layoutService;
    @NonNull
    public final TextView layoutSetting;
    /**
     * layoutThirdInfo and layoutUserInfo are adjacent LinearLayout fields, so swapping them in
     * only one of bind or the constructor would compile and bind each to the other's id.
     */
    @NonNull
    public final LinearLayout layoutThirdInfo;
    @NonNull
    public final LinearLayout layoutUserInfo;
    @NonNull
    public final LinearLayout layoutVip;
    @NonNull
    public final RecyclerView rvRecently;
    @NonNull
    public final TextView tvName;
    /**
     * The seven TextView fields from tvName to tvUserInfo sit next to each other, so a mistake in
     * their order in bind or the constructor goes unnoticed by the compiler and binds text to the
     * wrong view.
     */
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvRepairCount;
    @NonNull
    public final TextView tvService;
    @NonNull
    public final TextView tvThirdInfo;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUserInfo;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentMineBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flAd,
            @NonNull ImageView ivAvatar, @NonNull TextView layoutAbout,
            @NonNull TextView layoutContact, @NonNull TextView layoutFeed,
            @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutRecently,
            @NonNull LinearLayout layoutService, @NonNull TextView layoutSetting,
            @NonNull LinearLayout layoutThirdInfo, @NonNull LinearLayout layoutUserInfo,
            @NonNull LinearLayout layoutVip, @NonNull RecyclerView rvRecently,
            @NonNull TextView tvName, @NonNull TextView tvPrivacy, @NonNull TextView tvRepairCount,
            @NonNull TextView tvService, @NonNull TextView tvThirdInfo, @NonNull TextView tvTip,
            @NonNull TextView tvUserInfo)
    {
        // Each assignment copies a constructor argument into its final field; with twenty-one
        // arguments, checking that each parameter name lines up with the same-named field is the
        // main guard against a mix-up.
        this.rootView = rootView;
        this.flAd = flAd;
        this.ivAvatar = ivAvatar;
        this.layoutAbout = layoutAbout;
        this.layoutContact = layoutContact;
        this.layoutFeed = layoutFeed;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutRecently = layoutRecently;
        this.layoutService = layoutService;
        this.layoutSetting = layoutSetting;
        this.layoutThirdInfo = layoutThirdInfo;
        this.layoutUserInfo = layoutUserInfo;
        this.layoutVip = layoutVip;
        this.rvRecently = rvRecently;
        this.tvName = tvName;
        this.tvPrivacy = tvPrivacy;
        this.tvRepairCount = tvRepairCount;
        this.tvService = tvService;
        this.tvThirdInfo = tvThirdInfo;
        this.tvTip = tvTip;
        this.tvUserInfo = tvUserInfo;
    }

    /**
     * Returns ScrollView, so callers can scroll the whole page through the binding without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载fragment_mine.xml并绑定。 */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Delegates with a null parent and false, so the ScrollView comes back unattached.
        return inflate(inflater, null, false);
    }

    /** 加载fragment_mine.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.fragment_mine, parent, attachToParent));
    }

    /** 绑定已加载的fragment_mine.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView)
    {
        // The ScrollView cast is evaluated before any of the twenty lookups, so a wrong root type
        // fails with ClassCastException before any child is searched.
        return new FragmentMineBinding((ScrollView) rootView,
                Bindings.find(rootView, R.id.fl_ad),
                Bindings.find(rootView, R.id.iv_avatar),
                Bindings.find(rootView, R.id.layout_about),
                Bindings.find(rootView, R.id.layout_contact),
                Bindings.find(rootView, R.id.layout_feed),
                Bindings.find(rootView, R.id.layout_privacy),
                Bindings.find(rootView, R.id.layout_recently),
                Bindings.find(rootView, R.id.layout_service),
                Bindings.find(rootView, R.id.layout_setting),
                Bindings.find(rootView, R.id.layout_third_info),
                Bindings.find(rootView, R.id.layout_user_info),
                Bindings.find(rootView, R.id.layout_vip),
                Bindings.find(rootView, R.id.rv_recently),
                Bindings.find(rootView, R.id.tv_name),
                Bindings.find(rootView, R.id.tv_privacy),
                Bindings.find(rootView, R.id.tv_repair_count),
                Bindings.find(rootView, R.id.tv_service),
                Bindings.find(rootView, R.id.tv_third_info),
                Bindings.find(rootView, R.id.tv_tip),
                Bindings.find(rootView, R.id.tv_user_info));
    }
}
