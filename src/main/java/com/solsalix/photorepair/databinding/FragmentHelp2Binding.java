/*
 * Binds the fragment_help_2 layout: a LinearLayout root with two ImageView children, a help
 * picture and a back control. Every construction path ends in bind, which casts the root, looks up
 * help_image and must_back_any beneath it, and passes all three to the constructor. The fields are
 * final and public, so callers read the views directly from the binding.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentHelp2Binding类是用于XML布局文件fragment_help_2.xml的视图绑定类。
 * 该类是用于视图绑定的实现ViewBinding接口的类。
 * 文件功能：绑定布局中的视图,根视图类型为LinearLayout,还绑定了两个ImageView：帮助图片与返回按钮。
 */
public final class FragmentHelp2Binding implements ViewBinding
{

    /** 帮助图片 */
    @NonNull
    public final ImageView helpImage;

    /** 返回按钮 */
    @NonNull
    public final ImageView mustBackAny;

    /** 根视图类型为LinearLayout。  */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 构造函数，用于初始化视图绑定的对象实例。
     *
     * @param rootView   根视图
     * @param helpImage  帮助图片
     * @param mustBackAny 返回按钮
     */
    public FragmentHelp2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView helpImage, @NonNull ImageView mustBackAny)
    {
        // Fields are assigned once from the arguments. helpImage and mustBackAny share a type, so
        // bind() passes them in the order of their ids.
        this.rootView = rootView;
        this.helpImage = helpImage;
        this.mustBackAny = mustBackAny;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        // The LinearLayout root is returned widened to View, as the ViewBinding contract requires.
        return rootView;
    }

    /** 不带父布局加载fragment_help_2.xml并绑定。 */
    @NonNull
    public static FragmentHelp2Binding inflate(@NonNull LayoutInflater inflater)
    {
        // Same as the three-argument overload with a null parent and attachToParent false, leaving
        // the root detached.
        return inflate(inflater, null, false);
    }

    /** 加载fragment_help_2.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentHelp2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.fragment_help_2, parent, attachToParent));
    }

    /** 绑定已加载的fragment_help_2.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentHelp2Binding bind(@NonNull View rootView)
    {
        // Arguments are evaluated left to right, so the cast to LinearLayout happens before the
        // two lookups. Any other root type throws ClassCastException there.
        return new FragmentHelp2Binding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.help_image),
                Bindings.find(rootView, R.id.must_back_any));
    }
}
