/*
 * Binds the settings layout: a LinearLayout root, an ImageView found under must_back_any, and four
 * TextViews for the policy, service, third-party info and user info entries. The inflate overloads
 * load the layout through Bindings.inflate. bind then resolves the five children by id and calls
 * the constructor.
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
 * ActiviySettingBinding类用于绑定布局文件activiy_setting.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：设置页面：返回按钮与四个协议入口。
 */
public final class ActiviySettingBinding implements ViewBinding
{

    /** 根视图，布局文件activiy_setting.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ImageView mustBackAny;
    @NonNull
    public final TextView mustPolicyTv;
    @NonNull
    public final TextView mustServiceTv;
    @NonNull
    public final TextView mustThirdInfoTv;
    @NonNull
    public final TextView mustUserInfoTv;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActiviySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView mustBackAny,
            @NonNull TextView mustPolicyTv, @NonNull TextView mustServiceTv,
            @NonNull TextView mustThirdInfoTv, @NonNull TextView mustUserInfoTv)
    {
        // The four TextView parameters are interchangeable to the compiler, so their order must
        // match the ids listed in bind.
        this.rootView = rootView;
        this.mustBackAny = mustBackAny;
        this.mustPolicyTv = mustPolicyTv;
        this.mustServiceTv = mustServiceTv;
        this.mustThirdInfoTv = mustThirdInfoTv;
        this.mustUserInfoTv = mustUserInfoTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activiy_setting.xml并绑定。 */
    @NonNull
    public static ActiviySettingBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates with a null parent, so the caller must attach the root itself, for example
        // through setContentView.
        return inflate(inflater, null, false);
    }

    /** 加载activiy_setting.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActiviySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.activiy_setting, parent, attachToParent));
    }

    /** 绑定已加载的activiy_setting.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActiviySettingBinding bind(@NonNull View rootView)
    {
        // The ids are read in alphabetical order, matching the constructor. The first absent id in
        // this list is the one reported, and the root must be a LinearLayout for the cast to pass.
        return new ActiviySettingBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.must_back_any),
                Bindings.find(rootView, R.id.must_policy_tv),
                Bindings.find(rootView, R.id.must_service_tv),
                Bindings.find(rootView, R.id.must_third_info_tv),
                Bindings.find(rootView, R.id.must_user_info_tv));
    }
}
