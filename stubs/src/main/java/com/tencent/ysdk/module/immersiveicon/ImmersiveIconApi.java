// Stand-in for Tencent YSDK's immersive icon (user center) API (not available here): records the features asked for.
package com.tencent.ysdk.module.immersiveicon;

import java.util.ArrayList;
import java.util.List;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();
    /** Features performed, in order, for a run to read back. */
    public final List<String> performed = new ArrayList<>();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String feature) {
        performed.add(feature);
    }
}
