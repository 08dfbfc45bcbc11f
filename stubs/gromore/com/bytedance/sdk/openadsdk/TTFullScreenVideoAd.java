// Stand-in for a GroMore/Pangle full-screen (interstitial) ad: a placeholder over the activity; the "video" completes after 1 s, the close button closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Shows a placeholder over the activity, not a loaded creative; onVideoComplete comes a fixed 1 s
 * after showing, not at a video's end.
 */
public final class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();
    }

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StubAdView view = new StubAdView(activity, "插屏广告 · " + slot.codeId, "关闭");
        Runnable complete = () -> {
            if (listener != null) listener.onVideoComplete();
        };
        view.setOnShow(() -> {
            if (listener != null) listener.onAdShow();
            TTAdSdk.MAIN.postDelayed(complete, 1000);
        });
        view.setOnAdClick(() -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
        view.setOnClose(() -> {
            TTAdSdk.MAIN.removeCallbacks(complete);
            view.remove();
            if (listener != null) listener.onAdClose();
        });
        view.showOver(activity);
    }
}
