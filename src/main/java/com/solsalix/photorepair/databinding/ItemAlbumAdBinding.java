/*
 * Binds the item_album_ad layout, exposing only its FrameLayout root and no child views. The two
 * inflate overloads produce the root and pass it to bind, which casts it and constructs the
 * binding. The layout's contents are reached through the root, since no child fields exist here.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * 文件功能：该视图用于插入广告位相关的条目，只绑定根视图
 */
public final class ItemAlbumAdBinding implements ViewBinding
{

    /** 根视图，布局文件item_album_ad.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /**
     * 构造方法，传入根视图。
     *
     * @param rootView 根视图
     */
    public ItemAlbumAdBinding(@NonNull FrameLayout rootView)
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
        return rootView;
    }

    /** 不带父布局加载item_album_ad.xml并绑定。 */
    @NonNull
    public static ItemAlbumAdBinding inflate(@NonNull LayoutInflater inflater)
    {
        // A null parent with false means the returned item root is not attached. Adding it to a
        // list or container is left to the caller.
        return inflate(inflater, null, false);
    }

    /** 加载item_album_ad.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ItemAlbumAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The root from this layout id goes to bind unchanged.
        return bind(Bindings.inflate(inflater, R.layout.item_album_ad, parent, attachToParent));
    }

    /** 绑定已加载的item_album_ad.xml根视图。 */
    @NonNull
    public static ItemAlbumAdBinding bind(@NonNull View rootView)
    {
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new ItemAlbumAdBinding((FrameLayout) rootView);
    }
}
