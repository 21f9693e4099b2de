/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String posId;

    private NativeAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(posId);
        }
    }
}
