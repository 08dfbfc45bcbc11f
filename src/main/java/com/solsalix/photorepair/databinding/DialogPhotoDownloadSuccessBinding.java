/*
 * Binds the dialog_photo_download_success layout: a ConstraintLayout root and one ShapeTextView
 * button with id btn_ok. Inflating goes through bind, which looks the button up under the root and
 * passes the root and the button to the constructor. The button is exposed under two field names
 * that hold the same reference, so calling code may use either one.
 */
package com.solsalix.photorepair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.shape.ShapeTextView;
import com.whymjy.photorepair.R;

/**
 * DialogPhotoDownloadSuccessBinding类用于绑定布局文件dialog_photo_download_success.xml中的视图。
 * 实现ViewBinding接口，以支持视图绑定功能。
 * 文件功能：布局文件中包含一个确认按钮，本类根据dialog_photo_download_success.xml布局文件中的视图，进行视图绑定。
 */
public final class DialogPhotoDownloadSuccessBinding implements ViewBinding
{

    /** 确认按钮，布局文件dialog_photo_download_success.xml中的确认按钮。 */
    @NonNull
    public final ShapeTextView confirmButton;

    /** 确认按钮，布局中id为btn_ok，与confirmButton是同一个视图。 */
    @NonNull
    public final ShapeTextView btnOk;

    /** 根视图，布局文件dialog_photo_download_success.xml中的根视图。 */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 构造方法 DialogPhotoDownloadSuccessBinding用于初始化DialogPhotoDownloadSuccessBinding实例。
     *
     * @param rootView   根视图
     * @param confirmButton 确认按钮
     */
    public DialogPhotoDownloadSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeTextView confirmButton)
    {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        // btnOk gets the same object as confirmButton, with no separate lookup. A listener or text
        // set through one field is therefore seen through the other, and the two fields cannot
        // point at different views.
        this.btnOk = confirmButton;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        // 返回根视图
        return rootView;
    }

    /** 不带父布局加载dialog_photo_download_success.xml并绑定。 */
    @NonNull
    public static DialogPhotoDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Delegates with a null parent and attachToParent false, so the returned root is not
        // attached to any parent.
        return inflate(inflater, null, false);
    }

    /** 加载dialog_photo_download_success.xml并绑定；attachToParent为true时把根视图加入parent。 */
    @NonNull
    public static DialogPhotoDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent)
    {
        return bind(Bindings.inflate(inflater, R.layout.dialog_photo_download_success, parent, attachToParent));
    }

    /** 绑定已加载的dialog_photo_download_success.xml根视图；缺少必需的子视图时抛出NullPointerException。 */
    @NonNull
    public static DialogPhotoDownloadSuccessBinding bind(@NonNull View rootView)
    {
        // The ConstraintLayout cast is evaluated before the btn_ok lookup, because Java evaluates
        // arguments left to right. A root of the wrong type therefore throws ClassCastException
        // before any child is searched.
        return new DialogPhotoDownloadSuccessBinding((ConstraintLayout) rootView,
                Bindings.find(rootView, R.id.btn_ok));
    }
}
