/** Stand-in for vivo's ad SDK (ad service): no network; ads are plain placeholder views, answered on the main looper. */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.UnifiedAdListener;

public interface UnifiedVivoRewardVideoAdListener extends UnifiedAdListener {
}
