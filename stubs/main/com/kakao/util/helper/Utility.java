// Stand-in for the Kakao SDK's helper Utility (not served by any registry); only getPackageInfo.
package com.kakao.util.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utility {

    /** This app's own package info with the given PackageManager flags, or null. */
    public static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
