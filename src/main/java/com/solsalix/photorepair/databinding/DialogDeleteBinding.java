/*
 * Holds typed references to the views of the dialog_delete layout. The static inflate overloads
 * load the layout and hand its root to bind, which looks up each child by id and passes the root
 * and children to the constructor. Callers then read the public fields directly. The instance
 * keeps no other state, and every field is final, so the views stay fixed for the binding's
 * lifetime.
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
 * DialogDeleteBinding类用于绑定布局文件dialog_delete.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：删除确认弹窗：左右按钮与关闭按钮。
 */
public final class DialogDeleteBinding implements ViewBinding
{

    /** 根视图，布局文件dialog_delete.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView btnLeft;
    /**
     * btnLeft and btnRight are both TextView, so if their order in bind and in the constructor
     * ever diverges, the code still compiles but the two buttons are silently swapped.
     */
    @NonNull
    public final TextView btnRight;
    @NonNull
    public final ImageView ivDelete;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public DialogDeleteBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLeft,
            @NonNull TextView btnRight, @NonNull ImageView ivDelete)
    {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ivDelete = ivDelete;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without
     * a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载dialog_delete.xml并绑定。 */
    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载dialog_delete.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.dialog_delete, parent, attachToParent));
    }

    /** 绑定已加载的dialog_delete.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogDeleteBinding bind(@NonNull View rootView)
    {
        // The cast throws ClassCastException when the passed root is not a FrameLayout, for
        // example a view from another layout.
        return new DialogDeleteBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.btn_left),
                Bindings.find(rootView, R.id.btn_right),
                Bindings.find(rootView, R.id.iv_delete));
    }
}
