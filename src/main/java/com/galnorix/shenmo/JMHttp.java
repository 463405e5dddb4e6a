package com.galnorix.shenmo;

import android.content.Context;

/**
 * This is static, so one value is shared by every user, and it is null until set.
 */
public class JMHttp {
    // The activity sets this in onCreate.
    public static Context sContext;
}
