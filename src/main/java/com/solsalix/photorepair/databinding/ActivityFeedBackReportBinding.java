/*
 * Collects the report page's fourteen child views into final fields. Both inflate forms load the
 * layout and then call bind, bind finds each child once and passes them to the constructor in one
 * fixed order, and getRoot returns the LinearLayout root for the caller to show. The five report
 * rows are FrameLayout and the five check marks are ImageView, numbered one to five in both field
 * and id names.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * ActivityFeedBackReportBinding类用于绑定布局文件activity_feed_back_report.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：举报页面：五个举报原因及其选中标记、内容输入框与提交按钮。
 */
public final class ActivityFeedBackReportBinding implements ViewBinding
{

    /** 根视图，布局文件activity_feed_back_report.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final FrameLayout btnReport1;
    @NonNull
    public final FrameLayout btnReport2;
    @NonNull
    public final FrameLayout btnReport3;
    @NonNull
    public final FrameLayout btnReport4;
    @NonNull
    public final FrameLayout btnReport5;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final EditText etContent;
    /**
     * flCheck1 to flCheck5 share the ImageView type with ivBack, so only the argument order in
     * bind tells them apart.
     */
    @NonNull
    public final ImageView flCheck1;
    @NonNull
    public final ImageView flCheck2;
    @NonNull
    public final ImageView flCheck3;
    @NonNull
    public final ImageView flCheck4;
    @NonNull
    public final ImageView flCheck5;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvNum;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityFeedBackReportBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout btnReport1, @NonNull FrameLayout btnReport2,
            @NonNull FrameLayout btnReport3, @NonNull FrameLayout btnReport4,
            @NonNull FrameLayout btnReport5, @NonNull TextView btnSubmit,
            @NonNull EditText etContent, @NonNull ImageView flCheck1, @NonNull ImageView flCheck2,
            @NonNull ImageView flCheck3, @NonNull ImageView flCheck4, @NonNull ImageView flCheck5,
            @NonNull ImageView ivBack, @NonNull TextView tvNum)
    {
        // Stores each view as given; nothing checks for null despite the @NonNull marks.
        this.rootView = rootView;
        this.btnReport1 = btnReport1;
        this.btnReport2 = btnReport2;
        this.btnReport3 = btnReport3;
        this.btnReport4 = btnReport4;
        this.btnReport5 = btnReport5;
        this.btnSubmit = btnSubmit;
        this.etContent = etContent;
        this.flCheck1 = flCheck1;
        this.flCheck2 = flCheck2;
        this.flCheck3 = flCheck3;
        this.flCheck4 = flCheck4;
        this.flCheck5 = flCheck5;
        this.ivBack = ivBack;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        // Declared as LinearLayout rather than View, so callers need no cast.
        return rootView;
    }

    /** 不带父布局加载activity_feed_back_report.xml并绑定。 */
    @NonNull
    public static ActivityFeedBackReportBinding inflate(@NonNull LayoutInflater inflater)
    {
        // A null parent with attachToParent false leaves the new root detached.
        return inflate(inflater, null, false);
    }

    /** 加载activity_feed_back_report.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityFeedBackReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflates and binds in one step, so every inflate path gets the same lookups as bind.
        return bind(Bindings.inflate(inflater, R.layout.activity_feed_back_report, parent, attachToParent));
    }

    /** 绑定已加载的activity_feed_back_report.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityFeedBackReportBinding bind(@NonNull View rootView)
    {
        // The root must be a LinearLayout, or the cast throws ClassCastException. Arguments must
        // follow the constructor's order exactly: the five FrameLayouts, six ImageViews and two
        // TextViews each share a type, so a swap within a group still compiles but leaves, for
        // example, btnReport2 holding the view of btn_report_3.
        return new ActivityFeedBackReportBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.btn_report_1),
                Bindings.find(rootView, R.id.btn_report_2),
                Bindings.find(rootView, R.id.btn_report_3),
                Bindings.find(rootView, R.id.btn_report_4),
                Bindings.find(rootView, R.id.btn_report_5),
                Bindings.find(rootView, R.id.btn_submit),
                Bindings.find(rootView, R.id.et_content),
                Bindings.find(rootView, R.id.fl_check_1),
                Bindings.find(rootView, R.id.fl_check_2),
                Bindings.find(rootView, R.id.fl_check_3),
                Bindings.find(rootView, R.id.fl_check_4),
                Bindings.find(rootView, R.id.fl_check_5),
                Bindings.find(rootView, R.id.iv_back),
                Bindings.find(rootView, R.id.tv_num));
    }
}
