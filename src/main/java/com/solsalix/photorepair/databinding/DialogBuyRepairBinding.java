/*
 * Binds the buy-repair dialog layout: a FrameLayout root, payment-choice and close ImageViews, a
 * ShapeFrameLayout pay area, two LinearLayout payment rows, a CheckBox with privacy text, a
 * RecyclerView, and price and repair-count TextViews. Its ids match ActivityVipBinding, except
 * that iv_close replaces iv_back, the root is a FrameLayout and layout_pay is a ShapeFrameLayout.
 * bind finds eleven children by id, and the constructor fills tvBuy from the same tv_price view.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeFrameLayout;
import com.whymjy.photorepair.R;

/**
 * DialogBuyRepairBinding类用于绑定布局文件dialog_buy_repair.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：购买修复卡弹窗：商品列表、支付方式、协议勾选与支付按钮。
 */
public final class DialogBuyRepairBinding implements ViewBinding
{

    /** 根视图，布局文件dialog_buy_repair.xml中的根视图。 */
    @NonNull
    public final FrameLayout rootView;

    /** 子视图，字段名是布局中id的驼峰形式。 */
    @NonNull
    public final ImageView ivBoxAli;
    @NonNull
    public final ImageView ivBoxWx;
    @NonNull
    public final ImageView ivClose;
    /**
     * This field is typed as ShapeFrameLayout, so bind needs a view of that class under
     * layout_pay. Any other view type there fails with ClassCastException.
     */
    @NonNull
    public final ShapeFrameLayout layoutPay;
    @NonNull
    public final LinearLayout llPayAli;
    @NonNull
    public final LinearLayout llPayWx;
    @NonNull
    public final CheckBox mustCheckBox;
    @NonNull
    public final TextView mustPrivacyTv;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvRepairCount;

    /** 与tvPrice是同一个视图（支付按钮上的价格文本）。 */
    @NonNull
    public final TextView tvBuy;

    /** 构造方法，按布局中id的字母顺序传入根视图和各子视图。 */
    public DialogBuyRepairBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBoxAli,
            @NonNull ImageView ivBoxWx, @NonNull ImageView ivClose,
            @NonNull ShapeFrameLayout layoutPay, @NonNull LinearLayout llPayAli,
            @NonNull LinearLayout llPayWx, @NonNull CheckBox mustCheckBox,
            @NonNull TextView mustPrivacyTv, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvPrice, @NonNull TextView tvRepairCount)
    {
        this.rootView = rootView;
        this.ivBoxAli = ivBoxAli;
        this.ivBoxWx = ivBoxWx;
        this.ivClose = ivClose;
        this.layoutPay = layoutPay;
        this.llPayAli = llPayAli;
        this.llPayWx = llPayWx;
        this.mustCheckBox = mustCheckBox;
        this.mustPrivacyTv = mustPrivacyTv;
        this.recyclerView = recyclerView;
        this.tvPrice = tvPrice;
        this.tvRepairCount = tvRepairCount;
        // tvBuy is another name for the tv_price view, so changing either field's text or listener
        // changes the same TextView.
        this.tvBuy = tvPrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        // Returns the FrameLayout that bind received, which is the inflated root and never the
        // parent passed to inflate.
        return rootView;
    }

    /** 不带父布局加载dialog_buy_repair.xml并绑定。 */
    @NonNull
    public static DialogBuyRepairBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /** 加载dialog_buy_repair.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogBuyRepairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        // With attachToParent true and a non-null parent, the root is added to parent, yet the
        // returned binding still wraps the root.
        return bind(Bindings.inflate(inflater, R.layout.dialog_buy_repair, parent, attachToParent));
    }

    /** 绑定已加载的dialog_buy_repair.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogBuyRepairBinding bind(@NonNull View rootView)
    {
        // Lookups follow the constructor order, starting at iv_box_ali, so the first missing id in
        // this list is the one named. The FrameLayout cast happens before all of them.
        return new DialogBuyRepairBinding((FrameLayout) rootView,
                Bindings.find(rootView, R.id.iv_box_ali),
                Bindings.find(rootView, R.id.iv_box_wx),
                Bindings.find(rootView, R.id.iv_close),
                Bindings.find(rootView, R.id.layout_pay),
                Bindings.find(rootView, R.id.ll_pay_ali),
                Bindings.find(rootView, R.id.ll_pay_wx),
                Bindings.find(rootView, R.id.must_check_box),
                Bindings.find(rootView, R.id.must_privacy_tv),
                Bindings.find(rootView, R.id.recycler_view),
                Bindings.find(rootView, R.id.tv_price),
                Bindings.find(rootView, R.id.tv_repair_count));
    }
}
