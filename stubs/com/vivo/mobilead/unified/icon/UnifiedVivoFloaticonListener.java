/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.UnifiedAdListener;

public interface UnifiedVivoFloaticonListener extends UnifiedAdListener {
}
