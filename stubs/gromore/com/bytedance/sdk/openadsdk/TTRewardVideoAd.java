// Stand-in for a GroMore/Pangle reward video ad: a placeholder over the activity; the reward arrives after 1 s of showing, the close button closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a placeholder, not a video; a fixed 1 s after showing it reports completion and a valid
 * reward, type 0, with empty extras.
 */
public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void showRewardVideoAd(Activity activity) {
        StubAdView view = new StubAdView(activity, "激励视频广告 · " + slot.codeId, "关闭");
        Runnable complete = () -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardArrived(true, 0, new Bundle());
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
