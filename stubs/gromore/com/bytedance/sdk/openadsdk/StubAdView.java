// Stand-in for the ad networks' ad views: a grey placeholder with a label and a close button (tag "stub_ad_close").
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StubAdView extends FrameLayout {
    public static final String CLOSE_TAG = "stub_ad_close";
    private final TextView closeView;
    private Runnable onShow;
    private boolean shown;

    public StubAdView(Context context, String label, String closeText) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setClickable(true);
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText(closeText);
        closeView.setContentDescription(closeText);
        closeView.setTag(CLOSE_TAG);
        closeView.setPadding(24, 12, 24, 12);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Runs once, the first time the view is attached to a window. */
    void setOnShow(Runnable r) {
        onShow = r;
        if (isAttachedToWindow()) reportShow();
    }

    void setOnClose(Runnable r) {
        closeView.setOnClickListener(v -> r.run());
    }

    void setOnAdClick(Runnable r) {
        setOnClickListener(v -> r.run());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        if (shown || onShow == null) return;
        shown = true;
        onShow.run();
    }

    /** Lays the view over the whole activity. */
    void showOver(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void remove() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
