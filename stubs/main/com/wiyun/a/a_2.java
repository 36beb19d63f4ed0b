/*
 * Stand-in for the billing SDK (billing can't be had here). A purchase always answers unpaid,
 * through the callback's b(), unless a test's own call to answerPaid(true) has set it to answer
 * paid.
 */
package com.wiyun.a;

import android.content.Context;

public class a_2 {
    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void a(Context context, String appId, String appSecret, String version) {
    }

    public static void a(String itemId, String title, String message, j callback) {
        if (paid) callback.a(itemId);
        else callback.b(itemId);
    }
}
