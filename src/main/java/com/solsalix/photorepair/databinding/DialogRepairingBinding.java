/*
 * Binds the dialog_repairing layout: a FrameLayout root plus two TextViews, one for a message and
 * one for progress text. bind looks both up by id under the root and passes them to the
 * constructor together with the cast root. Both inflate overloads reach bind, the shorter one with
 * no parent and no attaching.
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
 * DialogRepairingBinding类用于绑定布局文件dialog_repairing.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：布局文件中包含提示文本和进度文本，本类根据dialog_repairing.xml布局文件中的视图，进行视图绑定。
 */
public final class DialogRepairingBinding implements ViewBinding
{

    /** 文本框，布局文件dialog_repairing.xml中的文本框。 */
    @NonNull
    public final TextView messageText;

    /** 进度文本，布局文件dialog_repairing.xml中的百分比文本。 */
    @NonNull
    public final TextView tvProgress;

    /** 根视图，布局文件dialog_repairing.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /**
     * 构造方法 DialogRepairingBinding用于初始化DialogRepairingBinding实例。
     *
     * @param rootView      根视图
     * @param messageText   文本框
     * @param tvProgress    进度文本
     */
    public DialogRepairingBinding(@NonNull FrameLayout rootView,
            @NonNull TextView messageText, @NonNull TextView tvProgress)
    {
        this.rootView = rootView;
        this.messageText = messageText;
        this.tvProgress = tvProgress;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        // 返回根视图
        return rootView;
    }

    /** 不带父布局加载dialog_repairing.xml并绑定。 */
    @NonNull
    public static DialogRepairingBinding inflate(@NonNull LayoutInflater inflater)
    {
        // The root is left detached, so setting it as dialog content or adding it to a view is
        // left to the caller.
        return inflate(inflater, null, false);
    }

    /** 加载dialog_repairing.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogRepairingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.dialog_repairing, parent, attachToParent));
    }

    /** 绑定已加载的dialog_repairing.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogRepairingBinding bind(@NonNull View rootView)
    {
        // message_text becomes messageText and tv_progress becomes tvProgress, in constructor
        // order. Because both are TextView, swapping the two lookups would still compile but would
        // put each text in the other view. The FrameLayout cast runs first and throws
        // ClassCastException for any other root type.
        return new DialogRepairingBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.message_text),
                Bindings.find(rootView, R.id.tv_progress));
    }
}
