/*
 * Wraps the dialog_reward_video_tip layout, a FrameLayout root with a single TextView, mustTipTv.
 * Inflating and binding follow one path: inflate, then bind, which finds the view by id and passes
 * it with the root to the constructor.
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
 * DialogRewardVideoTipBinding类用于绑定布局文件dialog_reward_video_tip.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：激励视频提示浮层：提示文本。
 */
public final class DialogRewardVideoTipBinding implements ViewBinding
{

    /** 根视图，布局文件dialog_reward_video_tip.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final TextView mustTipTv;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public DialogRewardVideoTipBinding(@NonNull FrameLayout rootView, @NonNull TextView mustTipTv)
    {
        // Both fields are final, so a binding always refers to the views of one inflated layout.
        this.rootView = rootView;
        this.mustTipTv = mustTipTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载dialog_reward_video_tip.xml并绑定。 */
    @NonNull
    public static DialogRewardVideoTipBinding inflate(@NonNull LayoutInflater inflater)
    {
        // No parent is given and nothing is attached; the caller adds the returned root wherever
        // it is shown.
        return inflate(inflater, null, false);
    }

    /** 加载dialog_reward_video_tip.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogRewardVideoTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.dialog_reward_video_tip, parent, attachToParent));
    }

    /** 绑定已加载的dialog_reward_video_tip.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogRewardVideoTipBinding bind(@NonNull View rootView)
    {
        // The root is cast first, so a view that is not a FrameLayout fails with
        // ClassCastException before the lookup.
        return new DialogRewardVideoTipBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.must_tip_tv));
    }
}
