/*
 * Makes a ViewPager whose swiping can be switched off. While scrollEnabled is false, both touch
 * handlers return false, so the pager neither intercepts nor consumes touches.
 */
package com.solsalix.photorepair.pixelfreeuikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class BeautyViewPage extends ViewPager {
    /**
     * Starts as false, so a new pager ignores swipes until setScrollEnabled(true) is called.
     */
    public boolean scrollEnabled = false;
    public BeautyViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views receive the touch, and the pager never starts a drag.
        if(scrollEnabled){
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(scrollEnabled){
            return super.onTouchEvent(event);
        }
        return false;
    }
    /**
     * Writes the same public field that the touch handlers read, so setting scrollEnabled directly
     * has the same effect.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
