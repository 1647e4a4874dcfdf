// Stand-in for Huawei Mobile Services' base library (com.huawei.hms:base), which no registry here
// serves: tells whether the device has HMS Core, by whether its package is installed.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {

    /** The package of HMS Core on a device. */
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private static final int SUCCESS = 0;

    private static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * 0 when HMS Core is installed, 1 (service missing) otherwise.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
