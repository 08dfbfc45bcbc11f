/*
 * Binds the dialog_vip_agree layout, whose FrameLayout root holds two TextView buttons, an
 * ImageView and a content TextView. The inflate overloads load the layout and hand the root to
 * bind. bind resolves each child by id and builds the binding through the constructor, whose
 * parameters follow the same order as the lookups.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * DialogVipAgreeBinding类用于绑定布局文件dialog_vip_agree.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：会员协议弹窗：协议文本、左右按钮与关闭按钮。
 */
public final class DialogVipAgreeBinding implements ViewBinding
{

    /** 根视图，布局文件dialog_vip_agree.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView btnLeft;
    @NonNull
    public final TextView btnRight;
    @NonNull
    public final ImageView ivDelete;
    /**
     * tvContent is bound last, after ivDelete; adding or moving a TextView requires the same
     * change in the field list, the constructor and bind.
     */
    @NonNull
    public final TextView tvContent;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public DialogVipAgreeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLeft,
            @NonNull TextView btnRight, @NonNull ImageView ivDelete, @NonNull TextView tvContent)
    {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ivDelete = ivDelete;
        this.tvContent = tvContent;
    }

    /**
     * Narrows the return type to FrameLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载dialog_vip_agree.xml并绑定。 */
    @NonNull
    public static DialogVipAgreeBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载dialog_vip_agree.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogVipAgreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.dialog_vip_agree, parent, attachToParent));
    }

    /** 绑定已加载的dialog_vip_agree.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogVipAgreeBinding bind(@NonNull View rootView)
    {
        // Lookups run only after the root is cast to FrameLayout; a root of another type fails
        // with ClassCastException.
        return new DialogVipAgreeBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.btn_left),
                Bindings.find(rootView, R.id.btn_right),
                Bindings.find(rootView, R.id.iv_delete),
                Bindings.find(rootView, R.id.tv_content));
    }
}
