// Stand-in for a GroMore/Pangle feed (express) ad: a placeholder view that reports render, show, click and close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Renders no creative: render answers on the main thread with a placeholder view, or with
 * onRenderFail once destroyed; a missing slot width or height becomes 360 or 120 dp.
 */
public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onRenderSuccess(View view, float widthDp, float heightDp);

        void onRenderFail(int code, String message);

        void onAdClose();
    }

    private final AdSlot slot;
    private final float density;
    private StubAdView view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        density = context.getResources().getDisplayMetrics().density;
        view = new StubAdView(context, "广告 · " + slot.codeId, "×");
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
        StubAdView v = view;
        if (v == null) return;
        v.setOnShow(l::onAdShow);
        v.setOnAdClick(l::onAdClicked);
        v.setOnClose(() -> {
            v.remove();
            l.onAdClose();
        });
    }

    /** Answers onRenderSuccess on the main thread with the view, 120 dp high, slot-wide. */
    public void render() {
        TTAdSdk.MAIN.post(() -> {
            if (listener == null) return;
            if (view == null) {
                listener.onRenderFail(40003, "ad was destroyed");
                return;
            }
            float w = slot.width > 0 ? slot.width : 360f, h = slot.height > 0 ? slot.height : 120f;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (h * density)));
            listener.onRenderSuccess(view, w, h);
        });
    }

    /** The ad's view; null once destroyed. */
    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        if (view != null) view.remove();
        view = null;
    }
}
