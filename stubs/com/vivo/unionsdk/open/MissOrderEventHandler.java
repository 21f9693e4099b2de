/** Stand-in for vivo's union SDK (sign-in and billing service): no network, no real account or payment. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List orderResultInfos);
}
