// Stand-in for the GroMore/Pangle ad request: the slot's code id and its accepted size in dp.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final String codeId;
    final float width;
    final float height;

    private AdSlot(String codeId, float width, float height) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }

    /**
     * Unlike Pangle's builder, this one has no image-size or ad-count setters.
     */
    public static final class Builder {
        private String codeId;
        private float width;
        private float height;

        public Builder setCodeId(String id) {
            codeId = id;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            width = widthDp;
            height = heightDp;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, width, height);
        }
    }
}
