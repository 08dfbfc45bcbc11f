/*
 * Binds the phone login layout, a LinearLayout root holding TextView buttons for code, login and
 * WeChat, EditText fields for phone and code, a back ImageView, a CheckBox and a privacy TextView.
 * Control runs from inflate through Bindings.inflate into bind, which resolves the eight ids and
 * calls the constructor. Ids, types and order are identical to ActivityLoginBinding; only
 * R.layout.activity_login_phone differs.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * ActivityLoginPhoneBinding类用于绑定布局文件activity_login_phone.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：手机号登录页面：手机号、验证码、登录与微信登录按钮、协议勾选。
 */
public final class ActivityLoginPhoneBinding implements ViewBinding
{

    /** 根视图，布局文件activity_login_phone.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView btnCode;
    @NonNull
    public final TextView btnLogin;
    @NonNull
    public final TextView btnWechat;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CheckBox mustCheckBox;
    @NonNull
    public final TextView mustPrivacyTv;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCode,
            @NonNull TextView btnLogin, @NonNull TextView btnWechat, @NonNull EditText etCode,
            @NonNull EditText etPhone, @NonNull ImageView ivBack, @NonNull CheckBox mustCheckBox,
            @NonNull TextView mustPrivacyTv)
    {
        // The constructor performs no checks and stores whatever it is given. Missing views are
        // detected only in bind, before this runs.
        this.rootView = rootView;
        this.btnCode = btnCode;
        this.btnLogin = btnLogin;
        this.btnWechat = btnWechat;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivBack = ivBack;
        this.mustCheckBox = mustCheckBox;
        this.mustPrivacyTv = mustPrivacyTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activity_login_phone.xml并绑定。 */
    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Delegates with a null parent and false, so the caller attaches the returned root itself,
        // for example through setContentView.
        return inflate(inflater, null, false);
    }

    /** 加载activity_login_phone.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // When attachToParent is true and parent is non-null, the root is added to parent, but
        // bind still receives the root and not parent.
        return bind(Bindings.inflate(inflater, R.layout.activity_login_phone, parent, attachToParent));
    }

    /** 绑定已加载的activity_login_phone.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityLoginPhoneBinding bind(@NonNull View rootView)
    {
        // The arguments are evaluated left to right, starting with btn_code. If etCode and etPhone
        // were swapped here, the code would still compile because both are EditText, but the phone
        // and code fields would trade places.
        return new ActivityLoginPhoneBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.btn_code),
                Bindings.find(rootView, R.id.btn_login),
                Bindings.find(rootView, R.id.btn_wechat),
                Bindings.find(rootView, R.id.et_code),
                Bindings.find(rootView, R.id.et_phone),
                Bindings.find(rootView, R.id.iv_back),
                Bindings.find(rootView, R.id.must_check_box),
                Bindings.find(rootView, R.id.must_privacy_tv));
    }
}
