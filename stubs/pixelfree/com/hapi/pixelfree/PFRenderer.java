// Stand-in for the hapi pixelfree beauty SDK's renderer (the SDK is not served): each filter type is a simple colour operation on a Bitmap.
package com.hapi.pixelfree;

import android.graphics.Bitmap;

/**
 * Works on the CPU over a copy of every pixel and finds no face, so the Face filters change the
 * whole picture alike.
 */
public final class PFRenderer {
    private PFRenderer() {
    }

    /** Returns a new bitmap: src with the filter (or the one-key preset) applied at intensity 0..1. */
    public static Bitmap apply(Bitmap src, PFBeautyFilterType type, PFBeautyTypeOneKey oneKey, float intensity) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        // A one-key preset uses its own fixed strengths and ignores the intensity argument; a null
        // preset counts as Natural.
        if (type == PFBeautyFilterType.PFBeautyFilterTypeOneKey) {
            PFBeautyTypeOneKey key = oneKey == null ? PFBeautyTypeOneKey.PFBeautyTypeOneKeyNatural : oneKey;
            switch (key) {
                case PFBeautyTypeOneKeyCute:
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceRuddy, 0.5f);
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceWhiten, 0.3f);
                    break;
                case PFBeautyTypeOneKeyGoddess:
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceSmooth, 0.5f);
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceWhiten, 0.5f);
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeSharpen, 0.2f);
                    break;
                case PFBeautyTypeOneKeyFair:
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceWhiten, 0.7f);
                    break;
                default:
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceWhiten, 0.3f);
                    run(px, w, h, PFBeautyFilterType.PFBeautyFilterTypeFaceSmooth, 0.3f);
            }
        } else {
            run(px, w, h, type, Math.max(0f, Math.min(1f, intensity)));
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static void run(int[] px, int w, int h, PFBeautyFilterType type, float t) {
        int[] blur = type == PFBeautyFilterType.PFBeautyFilterTypeFaceSmooth ? boxBlur(px, w, h) : null;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            float l = 0.299f * r + 0.587f * g + 0.114f * b;
            float r2 = r, g2 = g, b2 = b;
            switch (type) {
                case PFBeautyFilterTypeFaceWhiten:
                    r2 = 255 - (255 - r) * 0.6f; g2 = 255 - (255 - g) * 0.6f; b2 = 255 - (255 - b) * 0.6f;
                    break;
                case PFBeautyFilterTypeFaceRuddy:
                    r2 = r * 1.15f; g2 = g * 0.95f; b2 = b * 0.95f;
                    break;
                case PFBeautyFilterTypeFaceSmooth:
                    r2 = (blur[i] >> 16) & 0xff; g2 = (blur[i] >> 8) & 0xff; b2 = blur[i] & 0xff;
                    break;
                case PFBeautyFilterTypeSharpen:
                    r2 = (r - 128) * 1.3f + 128; g2 = (g - 128) * 1.3f + 128; b2 = (b - 128) * 1.3f + 128;
                    break;
                case PFBeautyFilterTypeGray:
                    r2 = l; g2 = l; b2 = l;
                    break;
                case PFBeautyFilterTypeSepia:
                    r2 = 0.393f * r + 0.769f * g + 0.189f * b;
                    g2 = 0.349f * r + 0.686f * g + 0.168f * b;
                    b2 = 0.272f * r + 0.534f * g + 0.131f * b;
                    break;
                case PFBeautyFilterTypeWarm:
                    r2 = r + 30; b2 = b - 30;
                    break;
                case PFBeautyFilterTypeCool:
                    r2 = r - 30; b2 = b + 30;
                    break;
                case PFBeautyFilterTypeVivid:
                    r2 = l + (r - l) * 1.5f; g2 = l + (g - l) * 1.5f; b2 = l + (b - l) * 1.5f;
                    break;
                default:
                    break;
            }
            px[i] = (c & 0xff000000) | (mix(r, r2, t) << 16) | (mix(g, g2, t) << 8) | mix(b, b2, t);
        }
    }

    private static int mix(float from, float to, float t) {
        return Math.max(0, Math.min(255, Math.round(from + (to - from) * t)));
    }

    /** 3x3 box blur, edges clamped. */
    private static int[] boxBlur(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx)), yy = Math.min(h - 1, Math.max(0, y + dy));
                        int c = px[yy * w + xx];
                        r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                }
                out[y * w + x] = (r / n << 16) | (g / n << 8) | b / n;
            }
        }
        return out;
    }
}
