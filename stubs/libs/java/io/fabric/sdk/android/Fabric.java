// Stand-in for Fabric (io.fabric.sdk.android): with() sets Fabric up once per process; no reports are sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /**
     * The kits are ignored and never started.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
