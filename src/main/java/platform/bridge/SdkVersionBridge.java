/*
 * Chooses the random source by SDK level: LegacyRandom below 34, and StoredRandom at 34 or above
 * or when SdkVersionHolder.sdkVersion is null; e.g. 33 gives LegacyRandom.
 */
package platform.bridge;

import app.random.LegacyRandom;
import app.random.RandomSource;
import app.random.StoredRandom;
import platform.base.BridgeBase;

public class SdkVersionBridge extends BridgeBase {
    @Override
    public final RandomSource createRandom() {
        Integer sdkVersion = SdkVersionHolder.sdkVersion;
        boolean useLegacyRandom = sdkVersion != null && sdkVersion.intValue() < 34;
        return useLegacyRandom ? new LegacyRandom() : new StoredRandom();
    }
}
