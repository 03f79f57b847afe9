/*
 * Stand-in for xUtils' LogUtils (com.lidroid.xutils), which no registry here serves: only the
 * call that ViewSwitcher makes, written to android.util.Log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String msg, Throwable tr) {
        Log.e("LogUtils", msg, tr);
    }
}
