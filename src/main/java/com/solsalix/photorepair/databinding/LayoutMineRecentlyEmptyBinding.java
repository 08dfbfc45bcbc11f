/*
 * Binds the layout_mine_recently_empty layout, holding only its LinearLayout root and no child
 * views. All three factory methods converge on bind, which casts the root and builds the binding.
 * The shortest overload fixes the parent to null and attachToParent to false.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * 文件功能：该类用于绑定布局文件layout_mine_recently_empty.xml中的视图。
 * LayoutMineRecentlyEmptyBinding 只绑定根视图。
 * 它实现了 ViewBinding 接口。
 */
public final class LayoutMineRecentlyEmptyBinding implements ViewBinding
{

    /** 根视图，布局文件layout_mine_recently_empty.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 构造方法，传入根视图。
     *
     * @param rootView 根视图
     */
    public LayoutMineRecentlyEmptyBinding(@NonNull LinearLayout rootView)
    {
        this.rootView = rootView;
    }

    /**
     * Returns the root view given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot()
    {
        // Returns the LinearLayout typed as View; read rootView when the LinearLayout type is
        // needed.
        return rootView;
    }

    /** 不带父布局加载layout_mine_recently_empty.xml并绑定。 */
    @NonNull
    public static LayoutMineRecentlyEmptyBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Forwards with a null parent and false, so the inflated root comes back detached and the
        // caller decides where it goes.
        return inflate(inflater, null, false);
    }

    /** 加载layout_mine_recently_empty.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static LayoutMineRecentlyEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The inflated root for this layout id is passed to bind without changes.
        return bind(Bindings.inflate(inflater, R.layout.layout_mine_recently_empty, parent, attachToParent));
    }

    /** 绑定已加载的layout_mine_recently_empty.xml根视图。 */
    @NonNull
    public static LayoutMineRecentlyEmptyBinding bind(@NonNull View rootView)
    {
        // The cast throws ClassCastException if the layout's root is changed away from
        // LinearLayout.
        return new LayoutMineRecentlyEmptyBinding((LinearLayout) rootView);
    }
}
