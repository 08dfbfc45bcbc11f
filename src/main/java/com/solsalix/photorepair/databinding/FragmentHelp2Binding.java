package com.solsalix.photorepair.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * FragmentHelp2Binding类是用于XML布局文件fragment_help_2.xml的视图绑定类。
 * 该类是用于视图绑定的实现ViewBinding接口的类。
 * 文件功能：绑定布局中的视图,根视图类型为LinearLayout,还绑定了一个ImageView用于显示帮助图片。
 */
public final class FragmentHelp2Binding implements ViewBinding
{

    /** 帮助图片 */
    @NonNull
    public final ImageView helpImage;

    /** 根视图类型为LinearLayout。  */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 构造函数，用于初始化视图绑定的对象实例。
     *
     * @param rootView   根视图
     * @param helpImage  帮助图片
     */
    public FragmentHelp2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView helpImage)
    {
        // Fields are assigned once from the arguments. Both arguments are different types, so they
        // cannot be swapped by mistake.
        this.rootView = rootView;
        this.helpImage = helpImage;
    }

    /**
     * Returns the LinearLayout to attach as the fragment's view.
     */
    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }
}
