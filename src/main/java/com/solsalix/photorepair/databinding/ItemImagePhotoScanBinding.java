/*
 * Binds the item_image_photo_scan layout and keeps just its FrameLayout root. inflate produces
 * that root from the layout id and hands it to bind, which casts it and calls the constructor. No
 * child view fields are declared, so anything inside the item is reached through rootView.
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
 * 文件功能：该类用于绑定布局文件item_image_photo_scan.xml中的视图。
 */
public final class ItemImagePhotoScanBinding implements ViewBinding
{

    /** 根视图，布局文件item_image_photo_scan.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /**
     * 构造方法，传入根视图。
     *
     * @param rootView 根视图
     */
    public ItemImagePhotoScanBinding(@NonNull FrameLayout rootView)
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
        // The stored FrameLayout is returned typed as View for the ViewBinding interface.
        return rootView;
    }

    /** 不带父布局加载item_image_photo_scan.xml并绑定。 */
    @NonNull
    public static ItemImagePhotoScanBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Calls the full overload with a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    /** 加载item_image_photo_scan.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static ItemImagePhotoScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The view returned for this layout id is bound as is.
        return bind(Bindings.inflate(inflater, R.layout.item_image_photo_scan, parent, attachToParent));
    }

    /** 绑定已加载的item_image_photo_scan.xml根视图。 */
    @NonNull
    public static ItemImagePhotoScanBinding bind(@NonNull View rootView)
    {
        // A root that is not a FrameLayout throws ClassCastException at this cast.
        return new ItemImagePhotoScanBinding((FrameLayout) rootView);
    }
}
