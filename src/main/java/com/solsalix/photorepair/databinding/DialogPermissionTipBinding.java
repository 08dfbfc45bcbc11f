/*
 * Binds the dialog_permission_tip layout, a FrameLayout holding a title TextView and a content
 * TextView. inflate loads the layout and forwards the root to bind, which looks both views up by
 * id and builds a holder with final fields through the constructor.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * DialogPermissionTipBinding类用于绑定布局文件dialog_permission_tip.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：权限说明弹窗：标题与说明文本。
 */
public final class DialogPermissionTipBinding implements ViewBinding
{

    /** 根视图，布局文件dialog_permission_tip.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView tvContent;
    /**
     * tvContent and tvTitle are both TextView, so they are told apart only by position: content
     * first, title second, in bind and in the constructor alike.
     */
    @NonNull
    public final TextView tvTitle;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public DialogPermissionTipBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView tvTitle)
    {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Covariant override: returns FrameLayout instead of View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载dialog_permission_tip.xml并绑定。 */
    @NonNull
    public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载dialog_permission_tip.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The single-argument inflate ends here too, so bind is the one place where the ids are
        // resolved.
        return bind(Bindings.inflate(inflater, R.layout.dialog_permission_tip, parent, attachToParent));
    }

    /** 绑定已加载的dialog_permission_tip.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogPermissionTipBinding bind(@NonNull View rootView)
    {
        return new DialogPermissionTipBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.tv_content),
                Bindings.find(rootView, R.id.tv_title));
    }
}
