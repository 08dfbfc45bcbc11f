/*
 * Binds the fragment_photo_scan layout: a ConstraintLayout root holding a back ImageView, an
 * empty-state LinearLayout, a CircleProgressView, a RecyclerView and four TextView items. Creation
 * runs from inflate to bind, which looks up the eight children by id and passes them to the
 * constructor in field order. After that, the binding is only read through its final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.king.view.circleprogressview.CircleProgressView;
import com.whymjy.photorepair.R;

/**
 * FragmentPhotoScanBinding类用于绑定布局文件fragment_photo_scan.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：照片扫描页面：进度环、扫描数量、开始/停止按钮、图片列表与空布局。
 */
public final class FragmentPhotoScanBinding implements ViewBinding
{

    /** 根视图，布局文件fragment_photo_scan.xml中的根视图。 */
    @NonNull
    public final ConstraintLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutEmpty;
    /**
     * progressbar's type comes from the imported com.king circleprogressview library, so this
     * class compiles only with that library on the classpath.
     */
    @NonNull
    public final CircleProgressView progressbar;
    @NonNull
    public final RecyclerView rvList;
    /**
     * tvProgress through tvScanSwitch are four TextView fields in a row; their order in bind and
     * the constructor must stay identical, since a swap still compiles.
     */
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvScanCount;
    @NonNull
    public final TextView tvScanLoading;
    @NonNull
    public final TextView tvScanSwitch;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentPhotoScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull LinearLayout layoutEmpty, @NonNull CircleProgressView progressbar,
            @NonNull RecyclerView rvList, @NonNull TextView tvProgress,
            @NonNull TextView tvScanCount, @NonNull TextView tvScanLoading,
            @NonNull TextView tvScanSwitch)
    {
        // All nine assignments are into final fields, so these references cannot change once the
        // constructor returns.
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutEmpty = layoutEmpty;
        this.progressbar = progressbar;
        this.rvList = rvList;
        this.tvProgress = tvProgress;
        this.tvScanCount = tvScanCount;
        this.tvScanLoading = tvScanLoading;
        this.tvScanSwitch = tvScanSwitch;
    }

    /**
     * Returns the root as ConstraintLayout rather than View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /** 不带父布局加载fragment_photo_scan.xml并绑定。 */
    @NonNull
    public static FragmentPhotoScanBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载fragment_photo_scan.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentPhotoScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Both inflate overloads end in bind, which resolves the eight ids once per binding.
        return bind(Bindings.inflate(inflater, R.layout.fragment_photo_scan, parent, attachToParent));
    }

    /** 绑定已加载的fragment_photo_scan.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentPhotoScanBinding bind(@NonNull View rootView)
    {
        // The cast runs before the lookups; a root that is not a ConstraintLayout fails with
        // ClassCastException.
        return new FragmentPhotoScanBinding((ConstraintLayout) rootView,
                Bindings.find(rootView, R.id.iv_back),
                Bindings.find(rootView, R.id.layout_empty),
                Bindings.find(rootView, R.id.progressbar),
                Bindings.find(rootView, R.id.rv_list),
                Bindings.find(rootView, R.id.tv_progress),
                Bindings.find(rootView, R.id.tv_scan_count),
                Bindings.find(rootView, R.id.tv_scan_loading),
                Bindings.find(rootView, R.id.tv_scan_switch));
    }
}
