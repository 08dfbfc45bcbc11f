package com.solsalix.photorepair.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * DialogRepairingBinding类用于绑定布局文件dialog_repairing.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：布局文件中包含一个文本框，本类根据dialog_repairing.xml布局文件中的视图，进行视图绑定。
 */
public final class DialogRepairingBinding implements ViewBinding
{

    /** 文本框，布局文件dialog_repairing.xml中的文本框。 */
    @NonNull
    public final TextView messageText;

    /** 根视图，布局文件dialog_repairing.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /**
     * 构造方法 DialogRepairingBinding用于初始化DialogRepairingBinding实例。
     *
     * @param rootView      根视图
     * @param messageText   文本框
     */
    public DialogRepairingBinding(@NonNull FrameLayout rootView,
            @NonNull TextView messageText)
    {
        // Views are stored as passed, with no lookup. Text changes on messageText show only if it
        // is a child of rootView.
        this.rootView = rootView;
        this.messageText = messageText;
    }

    /**
     * Always the FrameLayout given to the constructor; never null under the annotation.
     */
    @Override
    @NonNull
    public View getRoot()
    {
        // 返回根视图
        return rootView;
    }
}
