/** Stand-in for vivo's union SDK (sign-in and billing service): no network, no real account or payment. */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
