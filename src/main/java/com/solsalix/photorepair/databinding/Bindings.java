/*
 * Shared helpers for the binding classes: inflate loads a layout and attaches it by hand, and find
 * resolves one child view by id or throws.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Bindings类提供本包各视图绑定类共用的加载与查找方法。
 * 文件功能：加载布局文件，并按id查找必需的子视图，缺失时像生成的绑定类一样抛出异常。
 */
final class Bindings
{

    private Bindings()
    {
    }

    /**
     * 加载布局；attachToParent为true时把根视图加入parent。
     */
    @NonNull
    static View inflate(@NonNull LayoutInflater inflater, @LayoutRes int layout,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflating with false and then adding the view by hand means the layout root is returned
        // even when it is attached, which bind's cast needs. A null parent means nothing is
        // attached, even when the flag is true.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent && parent != null)
        {
            parent.addView(root);
        }
        return root;
    }

    /**
     * 在rootView的子视图中查找id对应的视图；找不到时抛出NullPointerException，消息中带有该id的资源名。
     */
    @NonNull
    static <T extends View> T find(@NonNull View rootView, @IdRes int id)
    {
        // T is inferred at each call site, so a view of the wrong class shows up there as
        // ClassCastException rather than here.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null)
        {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
