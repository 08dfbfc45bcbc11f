/*
 * Binds the fragment_repair_explain layout: a LinearLayout root that holds two TextViews and a
 * FrameLayout. Creation always goes through bind, either directly on an inflated root or through
 * the inflate overloads. The constructor then stores the views in final fields, so a binding never
 * switches to another view tree.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentRepairExplainBinding类用于绑定布局文件fragment_repair_explain.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：修复说明页面：开始修复、相册按钮与广告容器。
 */
public final class FragmentRepairExplainBinding implements ViewBinding
{

    /** 根视图，布局文件fragment_repair_explain.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView btnAlbum;
    @NonNull
    public final FrameLayout flAd;
    @NonNull
    public final TextView tvStartRepair;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentRepairExplainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAlbum,
            @NonNull FrameLayout flAd, @NonNull TextView tvStartRepair)
    {
        // Four references stored as given, with no null checks at run time.
        this.rootView = rootView;
        this.btnAlbum = btnAlbum;
        this.flAd = flAd;
        this.tvStartRepair = tvStartRepair;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载fragment_repair_explain.xml并绑定。 */
    @NonNull
    public static FragmentRepairExplainBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With a null parent and false, the returned root is not attached to any parent here, so
        // the caller has to place it in its own hierarchy.
        return inflate(inflater, null, false);
    }

    /** 加载fragment_repair_explain.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentRepairExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.fragment_repair_explain, parent, attachToParent));
    }

    /** 绑定已加载的fragment_repair_explain.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentRepairExplainBinding bind(@NonNull View rootView)
    {
        // The LinearLayout cast throws ClassCastException when the inflated root is of another
        // type.
        return new FragmentRepairExplainBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.btn_album),
                Bindings.find(rootView, R.id.fl_ad),
                Bindings.find(rootView, R.id.tv_start_repair));
    }
}
