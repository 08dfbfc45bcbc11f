// Stand-in for the GroMore/Pangle ad loader: every request for a code id fills with a placeholder ad, answered on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public final class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)));
    }

    /** timeoutMs is accepted as the real network does; the stand-in answers at once. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /**
     * Every request with a code id to a ready SDK fills in this stub, unlike the ad SDK, whose
     * loads can end in onError when no ad is available.
     */
    private static void answer(AdSlot slot, ErrorSink error, Runnable fill) {
        TTAdSdk.MAIN.post(() -> {
            if (!TTAdSdk.isSdkReady()) error.onError(40001, "sdk is not ready");
            else if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) error.onError(40002, "code id is empty");
            else fill.run();
        });
    }
}
