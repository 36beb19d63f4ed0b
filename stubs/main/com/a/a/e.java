/*
 * Stand-in for the analytics SDK (it can't be had here): session start and stop, nothing to do.
 */
package com.a.a;

import android.content.Context;

public class e {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
