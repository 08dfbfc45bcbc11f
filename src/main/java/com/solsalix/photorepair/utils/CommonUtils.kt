/*
 * Holds two UI helpers. One maps edit-type numbers to Chinese display names. The other builds the
 * picture selector's look: it fills a SelectMainStyle, a TitleBarStyle and a BottomNavBarStyle,
 * attaches each to one PictureSelectorStyle and returns it. Colors come from fixed values or from
 * app resources through appCtx, and bar heights are converted from dp to pixels.
 */
package com.solsalix.photorepair.utils

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.whymjy.photorepair.R
import splitties.init.appCtx

/**
 * Types 1, 2 and 3 get their own names. Any other value, including 0 or a negative number, falls
 * back to the photo-toning name.
 */
fun getEditTypeName(editType: Int): String {
    return when (editType) {
        1 -> "手动美颜"
        2 -> "自动美颜"
        3 -> "高级滤镜"
        else -> "照片调色"
    }
}

fun createPictureSelectorStyle(): PictureSelectorStyle {
    val numSelectedResId = R.drawable.ic_local_img_select
    val previewSelectTextSize = 16

    // 确定 (Completes)
    val completeSelectTextSize = 16
    // This is a color resource id, not a color value. It is resolved through appCtx.getColor when
    // it is applied below.
    val completeSelectTextColor = R.color.primaryColor
    val previewSelectText = "确定"


    // Each sub-style is assigned to this object before it is returned, so callers get one fully
    // configured style.
    val selectorStyle = PictureSelectorStyle()

    val selectMainStyle = SelectMainStyle()

    // 确定按钮与已选数量显示在顶部标题栏
    selectMainStyle.isCompleteSelectRelativeTop = true
    // 预览页的选择按钮显示在底部
    selectMainStyle.isPreviewSelectRelativeBottom = true

    // 选择框背景
    selectMainStyle.selectBackground = numSelectedResId

    // 未选中时的文字样式
    selectMainStyle.selectNormalTextColor = Color.parseColor("#1C1C1C")
    selectMainStyle.selectNormalTextSize = previewSelectTextSize
    selectMainStyle.selectNormalText = "请选择"

    // 选中后的文字样式
    selectMainStyle.selectTextColor = appCtx.getColor(completeSelectTextColor)
    selectMainStyle.selectTextSize = completeSelectTextSize
    selectMainStyle.selectText = previewSelectText

    selectorStyle.selectMainStyle = selectMainStyle

    // [标题栏]
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.titleBackgroundColor = Color.WHITE
    titleBarStyle.isHideCancelButton = true
    titleBarStyle.titleTextSize = 18
    titleBarStyle.titleTextColor = Color.BLACK
    // 左上角返回按钮图标
    titleBarStyle.titleLeftBackResource = R.drawable.ic_back_44
    
    // 标题栏高度 44dp; pixel height comes from system metrics: at density 3.0, 44dp gives 132.
    titleBarStyle.titleBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).toInt()
    
    // 标题右侧箭头图标
    titleBarStyle.titleDrawableRightResource = R.drawable.ic_picture_selector_title_arrow

    selectorStyle.titleBarStyle = titleBarStyle

    // [底部样式] 
    val bottomNavBarStyle = BottomNavBarStyle()
    bottomNavBarStyle.bottomNarBarBackgroundColor = Color.WHITE
    bottomNavBarStyle.isCompleteCountTips = false
    
    // 底部导航栏高度 10dp
    // In pixels, truncated by toInt: 10dp at density 2.75 gives 27.
    bottomNavBarStyle.bottomNarBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
    
    selectorStyle.bottomBarStyle = bottomNavBarStyle

    return selectorStyle
}
