// Stand-in for ByteDance AppLog, an analytics and ad-attribution service not rebuilt here: it
// sends nothing, and logs each call (tag "AppLog") so that a run or a test can read it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    static final String TAG = "AppLog";

    public static void init(Context context, InitConfig initConfig) {
        Log.i(TAG, "init " + initConfig);
        initConfig.logger.log("AppLog started for " + initConfig.appId, null);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID " + id);
    }
}
