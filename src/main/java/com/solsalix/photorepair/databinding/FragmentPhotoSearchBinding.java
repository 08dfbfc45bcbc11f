/*
 * Gives typed access to the fragment_photo_search layout: a LinearLayout root with an ad
 * FrameLayout, a scan TextView, an empty-state LinearLayout, a RecyclerView of history entries and
 * a TextView for more history. inflate loads the layout and hands the root to bind. bind finds the
 * five children by id and passes them to the constructor in the same order as the fields.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentPhotoSearchBinding类用于绑定布局文件fragment_photo_search.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：照片查找页面：扫描按钮、修复记录列表、空布局与广告容器。
 */
public final class FragmentPhotoSearchBinding implements ViewBinding
{

    /** 根视图，布局文件fragment_photo_search.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final FrameLayout adContainer;
    /**
     * btnScan is typed as TextView, not Button, so only TextView methods are available on it
     * without a cast.
     */
    @NonNull
    public final TextView btnScan;
    /**
     * layoutEmpty is a LinearLayout like the root, but it is a separate child found by its own id.
     */
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final RecyclerView rvListRecoveryHistory;
    @NonNull
    public final TextView tvRecoveryHistoryMore;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentPhotoSearchBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout adContainer, @NonNull TextView btnScan,
            @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvListRecoveryHistory,
            @NonNull TextView tvRecoveryHistoryMore)
    {
        // Every field is final and set only here, so the binding never changes which views it
        // points to.
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnScan = btnScan;
        this.layoutEmpty = layoutEmpty;
        this.rvListRecoveryHistory = rvListRecoveryHistory;
        this.tvRecoveryHistoryMore = tvRecoveryHistoryMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载fragment_photo_search.xml并绑定。 */
    @NonNull
    public static FragmentPhotoSearchBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Uses a null parent and false, so the returned LinearLayout is not yet attached anywhere.
        return inflate(inflater, null, false);
    }

    /** 加载fragment_photo_search.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentPhotoSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.fragment_photo_search, parent, attachToParent));
    }

    /** 绑定已加载的fragment_photo_search.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentPhotoSearchBinding bind(@NonNull View rootView)
    {
        // Casting the root to LinearLayout happens first; any other root type raises
        // ClassCastException before any lookup.
        return new FragmentPhotoSearchBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.ad_container),
                Bindings.find(rootView, R.id.btn_scan),
                Bindings.find(rootView, R.id.layout_empty),
                Bindings.find(rootView, R.id.rv_list_recovery_history),
                Bindings.find(rootView, R.id.tv_recovery_history_more));
    }
}
