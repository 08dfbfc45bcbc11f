/*
 * Binds the repair explanation layout, a LinearLayout root with a back ImageView and a TextView
 * used as the start button. inflate loads the layout through Bindings.inflate, and bind finds both
 * children by id before building the instance. The instance's fields never change after that.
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

import com.whymjy.photorepair.R;

/**
 * ActivityRepairExplainBinding类用于绑定布局文件activity_repair_explain.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：修复说明页面：返回按钮与开始修复按钮。
 */
public final class ActivityRepairExplainBinding implements ViewBinding
{

    /** 根视图，布局文件activity_repair_explain.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ImageView ivBack;
    /**
     * This is a TextView rather than a Button, so it becomes clickable through whatever
     * OnClickListener the caller sets on it.
     */
    @NonNull
    public final TextView tvStartRepair;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityRepairExplainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvStartRepair)
    {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvStartRepair = tvStartRepair;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activity_repair_explain.xml并绑定。 */
    @NonNull
    public static ActivityRepairExplainBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载activity_repair_explain.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityRepairExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // When attachToParent is true and parent is not null, Bindings.inflate adds the root to
        // parent. It still returns the root, which bind then casts to LinearLayout.
        return bind(Bindings.inflate(inflater, R.layout.activity_repair_explain, parent, attachToParent));
    }

    /** 绑定已加载的activity_repair_explain.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityRepairExplainBinding bind(@NonNull View rootView)
    {
        // iv_back is looked up first, so it is the id reported when both children are missing.
        return new ActivityRepairExplainBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.iv_back),
                Bindings.find(rootView, R.id.tv_start_repair));
    }
}
