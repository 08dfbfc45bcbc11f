/*
 * Gives the feedback page's code its input fields and buttons without further lookups. Both
 * inflate forms load the layout and end in bind, which finds every child once and hands them to
 * the constructor, and getRoot returns the LinearLayout root that the caller shows.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * ActivityFeedBackBinding类用于绑定布局文件activity_feed_back.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：意见反馈页面：内容与联系方式输入框、字数与提交按钮。
 */
public final class ActivityFeedBackBinding implements ViewBinding
{

    /** 根视图，布局文件activity_feed_back.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvNum;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
            @NonNull EditText etContent, @NonNull EditText etPhone, @NonNull ImageView ivBack,
            @NonNull TextView tvNum)
    {
        // Plain assignment; the annotations don't make the constructor reject null.
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.etPhone = etPhone;
        this.ivBack = ivBack;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activity_feed_back.xml并绑定。 */
    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Delegates with a null parent and attachToParent false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    /** 加载activity_feed_back.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.activity_feed_back, parent, attachToParent));
    }

    /** 绑定已加载的activity_feed_back.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityFeedBackBinding bind(@NonNull View rootView)
    {
        // A root that is not a LinearLayout makes this cast throw ClassCastException. etContent
        // and etPhone are both EditText, and btnSubmit and tvNum are both TextView, so each pair's
        // lookups must stay in the constructor's order; if swapped, the code still compiles but
        // the two fields trade views.
        return new ActivityFeedBackBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.btn_submit),
                Bindings.find(rootView, R.id.et_content),
                Bindings.find(rootView, R.id.et_phone),
                Bindings.find(rootView, R.id.iv_back),
                Bindings.find(rootView, R.id.tv_num));
    }
}
