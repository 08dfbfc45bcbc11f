/*
 * Binds the item_mine_recently layout and keeps a single LinearLayout root. The inflate overloads
 * inflate by layout id and forward the root to bind, which casts it and builds the binding. No
 * child fields are generated, so the binding carries nothing beyond the root.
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
 * 文件功能：该类用于绑定布局文件item_mine_recently.xml中的视图。
 * ItemMineRecentlyBinding 只绑定根视图，子视图按id查找。
 * 它实现了 ViewBinding 接口。
 */
public final class ItemMineRecentlyBinding implements ViewBinding
{

    /** 根视图，布局文件item_mine_recently.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 构造方法，传入根视图。
     *
     * @param rootView 根视图
     */
    public ItemMineRecentlyBinding(@NonNull LinearLayout rootView)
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
        // Returns the LinearLayout as a View, as ViewBinding requires; use rootView to keep the
        // LinearLayout type.
        return rootView;
    }

    /** 不带父布局加载item_mine_recently.xml并绑定。 */
    @NonNull
    public static ItemMineRecentlyBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Uses a null parent and attachToParent false, so the root is returned without a parent.
        return inflate(inflater, null, false);
    }

    /** 加载item_mine_recently.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ItemMineRecentlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The inflated root is passed to bind without any other step in between.
        return bind(Bindings.inflate(inflater, R.layout.item_mine_recently, parent, attachToParent));
    }

    /** 绑定已加载的item_mine_recently.xml根视图。 */
    @NonNull
    public static ItemMineRecentlyBinding bind(@NonNull View rootView)
    {
        // Throws ClassCastException if the layout's top view is changed to a type other than
        // LinearLayout.
        return new ItemMineRecentlyBinding((LinearLayout) rootView);
    }
}
