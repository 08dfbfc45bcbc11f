/*
 * Binds the fragment_tab2 layout: a LinearLayout root with twelve children. Five of the children
 * are LinearLayouts, the others are a RecyclerView and six TextViews. Every creation path ends in
 * bind, which looks up all twelve ids beneath the root and passes them to the constructor. Several
 * parameters share a type, so the order of the lookups must match the order of the parameters. The
 * binding holds only final references, and which groups are visible and what the list shows are
 * left to the code that uses it.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentTab2Binding类用于绑定布局文件fragment_tab2.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：相册管理页面：图片列表、编辑栏、全选与删除/下载按钮。
 */
public final class FragmentTab2Binding implements ViewBinding
{

    /** 根视图，布局文件fragment_tab2.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final LinearLayout layoutData;
    @NonNull
    public final TextView layoutDelete;
    @NonNull
    public final TextView layoutDownload;
    @NonNull
    public final LinearLayout layoutEdit;
    @NonNull
    public final LinearLayout layoutEditBottom;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final LinearLayout layoutNormal;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvManager;
    @NonNull
    public final TextView tvSelectAll;
    @NonNull
    public final TextView tvSelectCount;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentTab2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutData,
            @NonNull TextView layoutDelete, @NonNull TextView layoutDownload,
            @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutEditBottom,
            @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutNormal,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvFinish,
            @NonNull TextView tvManager, @NonNull TextView tvSelectAll,
            @NonNull TextView tvSelectCount)
    {
        // Assignments only. With five LinearLayout and six TextView parameters, swapping two
        // arguments of the same type still compiles but leaves the fields pointing at the wrong
        // views.
        this.rootView = rootView;
        this.layoutData = layoutData;
        this.layoutDelete = layoutDelete;
        this.layoutDownload = layoutDownload;
        this.layoutEdit = layoutEdit;
        this.layoutEditBottom = layoutEditBottom;
        this.layoutEmpty = layoutEmpty;
        this.layoutNormal = layoutNormal;
        this.recyclerView = recyclerView;
        this.tvFinish = tvFinish;
        this.tvManager = tvManager;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectCount = tvSelectCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        // Narrowed return type of ViewBinding.getRoot, so the root can be used as a LinearLayout
        // with no cast.
        return rootView;
    }

    /** 不带父布局加载fragment_tab2.xml并绑定。 */
    @NonNull
    public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载fragment_tab2.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Both inflate overloads pass through here, so bind runs exactly once for each inflation.
        return bind(Bindings.inflate(inflater, R.layout.fragment_tab2, parent, attachToParent));
    }

    /** 绑定已加载的fragment_tab2.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentTab2Binding bind(@NonNull View rootView)
    {
        // The root cast throws ClassCastException for a root that is not a LinearLayout. The
        // twelve lookups then run in the order of the constructor's parameters.
        return new FragmentTab2Binding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.layout_data),
                Bindings.find(rootView, R.id.layout_delete),
                Bindings.find(rootView, R.id.layout_download),
                Bindings.find(rootView, R.id.layout_edit),
                Bindings.find(rootView, R.id.layout_edit_bottom),
                Bindings.find(rootView, R.id.layout_empty),
                Bindings.find(rootView, R.id.layout_normal),
                Bindings.find(rootView, R.id.recycler_view),
                Bindings.find(rootView, R.id.tv_finish),
                Bindings.find(rootView, R.id.tv_manager),
                Bindings.find(rootView, R.id.tv_select_all),
                Bindings.find(rootView, R.id.tv_select_count));
    }
}
