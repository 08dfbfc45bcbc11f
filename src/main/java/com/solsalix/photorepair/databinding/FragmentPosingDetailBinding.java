/*
 * Gives typed access to the root of fragment_posing_detail and to its three children: an
 * ImageView, a RecyclerView and a TextView. Callers start from one of the inflate overloads, or
 * from bind on a view that is already inflated. Every path ends in bind, which finds each id under
 * the root and builds the binding. The RecyclerView is only referenced here; its adapter and
 * layout manager are left to the code that uses the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.whymjy.photorepair.R;

/**
 * FragmentPosingDetailBinding类用于绑定布局文件fragment_posing_detail.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：姿势详情页面：返回按钮、标题与列表。
 */
public final class FragmentPosingDetailBinding implements ViewBinding
{

    /** 根视图，布局文件fragment_posing_detail.xml中的根视图。 */
    @NonNull
    public final LinearLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ImageView mustBackAny;
    @NonNull
    public final RecyclerView mustRecyclerView;
    @NonNull
    public final TextView mustTitleTv;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public FragmentPosingDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView mustBackAny, @NonNull RecyclerView mustRecyclerView,
            @NonNull TextView mustTitleTv)
    {
        // Stored without checks, since the @NonNull marks are not enforced at run time. The
        // binding keeps no state beyond these references.
        this.rootView = rootView;
        this.mustBackAny = mustBackAny;
        this.mustRecyclerView = mustRecyclerView;
        this.mustTitleTv = mustTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        // Overrides ViewBinding.getRoot with the narrower LinearLayout type, so LinearLayout
        // methods can be called on the root directly.
        return rootView;
    }

    /** 不带父布局加载fragment_posing_detail.xml并绑定。 */
    @NonNull
    public static FragmentPosingDetailBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载fragment_posing_detail.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static FragmentPosingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.fragment_posing_detail, parent, attachToParent));
    }

    /** 绑定已加载的fragment_posing_detail.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static FragmentPosingDetailBinding bind(@NonNull View rootView)
    {
        // A root of any type other than LinearLayout makes this cast throw ClassCastException
        // before any child is looked up.
        return new FragmentPosingDetailBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.must_back_any),
                Bindings.find(rootView, R.id.must_recycler_view),
                Bindings.find(rootView, R.id.must_title_tv));
    }
}
