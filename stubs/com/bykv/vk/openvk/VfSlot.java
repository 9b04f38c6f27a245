// Stand-in for the Pangle (CSJ) ad SDK's "openvk" VfSlot (not served by any registry): the ad
// request, keeping what the builder set.
package com.bykv.vk.openvk;

public class VfSlot {
    String codeId;
    boolean supportDeepLink;
    int adCount = 1;
    float expressWidth, expressHeight;
    int imageWidth, imageHeight;

    public static class Builder {
        private final VfSlot slot = new VfSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { slot.expressWidth = widthDp; slot.expressHeight = heightDp; return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public VfSlot build() { return slot; }
    }
}
