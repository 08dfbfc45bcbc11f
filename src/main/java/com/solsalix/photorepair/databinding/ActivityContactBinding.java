/*
 * Keeps the contact page's three child views in final fields. inflate loads the layout and calls
 * bind, bind finds each child and passes it to the constructor, and getRoot returns the
 * LinearLayout root.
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
 * ActivityContactBinding类用于绑定布局文件activity_contact.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：联系我们页面：返回按钮、客服二维码与保存按钮。
 */
public final class ActivityContactBinding implements ViewBinding
{

    /** 根视图，布局文件activity_contact.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView btnSave;
    @NonNull
    public final ImageView imageQrCode;
    @NonNull
    public final ImageView ivBack;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
            @NonNull ImageView imageQrCode, @NonNull ImageView ivBack)
    {
        // Assignment only; the @NonNull marks are not checked at run time.
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.imageQrCode = imageQrCode;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载activity_contact.xml并绑定。 */
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes no parent and false, so the new root stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    /** 加载activity_contact.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.activity_contact, parent, attachToParent));
    }

    /** 绑定已加载的activity_contact.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static ActivityContactBinding bind(@NonNull View rootView)
    {
        // The root must be a LinearLayout, or the cast throws ClassCastException. imageQrCode and
        // ivBack are both ImageView, so their two lookups must stay in constructor order, or each
        // field would hold the other's view.
        return new ActivityContactBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.btn_save),
                Bindings.find(rootView, R.id.image_qr_code),
                Bindings.find(rootView, R.id.iv_back));
    }
}
