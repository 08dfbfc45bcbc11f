// Stand-in for a GroMore/Pangle splash ad: a placeholder view with a skip button that times out 3 s after showing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Placeholder splash: time-over fires a fixed 3 s after showing; whichever of skip or time-over
 * comes first alone is reported.
 */
public final class TTSplashAd {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();
    }

    private final StubAdView view;
    private SplashAdInteractionListener listener;
    private boolean over;

    TTSplashAd(Context context, AdSlot slot) {
        view = new StubAdView(context, "开屏广告 · " + slot.codeId, "跳过");
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(SplashAdInteractionListener l) {
        listener = l;
        Runnable timeOver = () -> end(false);
        view.setOnShow(() -> {
            l.onAdShow();
            TTAdSdk.MAIN.postDelayed(timeOver, 3000);
        });
        view.setOnAdClick(l::onAdClicked);
        view.setOnClose(() -> {
            TTAdSdk.MAIN.removeCallbacks(timeOver);
            end(true);
        });
    }

    private void end(boolean skipped) {
        if (over) return;
        over = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }
}
