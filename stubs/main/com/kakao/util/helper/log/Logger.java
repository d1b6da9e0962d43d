// Stand-in for the Kakao SDK's Logger (not served by any registry); writes to android.util.Log.
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "KakaoSDK";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
