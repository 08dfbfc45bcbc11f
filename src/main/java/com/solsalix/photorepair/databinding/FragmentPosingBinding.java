/*
 * Gives typed, final references to the LinearLayout root and five child views of fragment_posing,
 * so the screen that uses it does no lookups of its own. Both inflate overloads end in bind. The
 * one-argument form passes a null parent and false, and the three-argument form inflates through
 * Bindings.inflate. bind then finds each id under the root and hands the views to the constructor.
 * Because the fields are final, a binding always points at one view tree, and a new tree needs a
 * new inflate or bind call.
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
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentPosingBinding类用于绑定布局文件fragment_posing.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：拍照姿势页面：四个姿势入口与广告容器。
 */
public final class FragmentPosingBinding implements ViewBinding
{

    /** 根视图，布局文件fragment_posing.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final FrameLayout mustAdFl;
    @NonNull
    public final TextView mustFun1Any;
    @NonNull
    public final TextView mustFun2Any;
    @NonNull
    public final TextView mustFun3Any;
    @NonNull
    public final TextView mustFun4Any;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentPosingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mustAdFl,
            @NonNull TextView mustFun1Any, @NonNull TextView mustFun2Any,
            @NonNull TextView mustFun3Any, @NonNull TextView mustFun4Any)
    {
        // Plain assignments with no checks. @NonNull is only an annotation, so a null passed in
        // directly is stored as it is.
        this.rootView = rootView;
        this.mustAdFl = mustAdFl;
        this.mustFun1Any = mustFun1Any;
        this.mustFun2Any = mustFun2Any;
        this.mustFun3Any = mustFun3Any;
        this.mustFun4Any = mustFun4Any;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        // Narrows ViewBinding's View return type to LinearLayout, so callers can use the root
        // without a cast.
        return rootView;
    }

    /** 不带父布局加载fragment_posing.xml并绑定。 */
    @NonNull
    public static FragmentPosingBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载fragment_posing.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentPosingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.fragment_posing, parent, attachToParent));
    }

    /** 绑定已加载的fragment_posing.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentPosingBinding bind(@NonNull View rootView)
    {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. The five
        // lookups run in argument order before the constructor is called.
        return new FragmentPosingBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.must_ad_fl),
                Bindings.find(rootView, R.id.must_fun1_any),
                Bindings.find(rootView, R.id.must_fun2_any),
                Bindings.find(rootView, R.id.must_fun3_any),
                Bindings.find(rootView, R.id.must_fun4_any));
    }
}
