/*
 * Wraps the dialog_download layout, whose LinearLayout root holds one ImageView. inflate loads the
 * layout and forwards its root to bind, which finds ivRot by id and builds the binding through the
 * constructor. Both fields are final and set once, so a newly inflated layout needs a new binding.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * DialogDownloadBinding类用于绑定布局文件dialog_download.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：下载中弹窗：旋转图标。
 */
public final class DialogDownloadBinding implements ViewBinding
{

    /** 根视图，布局文件dialog_download.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ImageView ivRot;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public DialogDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRot)
    {
        this.rootView = rootView;
        this.ivRot = ivRot;
    }

    /**
     * Returns the LinearLayout type rather than View, so callers can use layout-specific methods
     * without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载dialog_download.xml并绑定。 */
    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Passes a null parent with attach false, so the returned root is unattached and the
        // caller decides where to add it, for example as dialog content.
        return inflate(inflater, null, false);
    }

    /** 加载dialog_download.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.dialog_download, parent, attachToParent));
    }

    /** 绑定已加载的dialog_download.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogDownloadBinding bind(@NonNull View rootView)
    {
        return new DialogDownloadBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.iv_rot));
    }
}
