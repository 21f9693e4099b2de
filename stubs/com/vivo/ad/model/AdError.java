/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.ad.model;

public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
