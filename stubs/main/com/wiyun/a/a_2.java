/*
 * Stand-in for the billing SDK (billing can't be had here). A purchase always answers unpaid,
 * through the callback's b(), unless a test's own call to answerPaid(true) has set it to answer
 * paid. It counts the purchases asked for, and says each on standard output, in place of the
 * SDK's purchase dialog.
 */
package com.wiyun.a;

import android.content.Context;

public class a_2 {
    private static boolean paid;
    private static int asked;

    /** For tests only. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** For tests: how many purchases were asked for. */
    public static int purchasesAsked() {
        return asked;
    }

    public static void a(Context context, String appId, String appSecret, String version) {
    }

    public static void a(String itemId, String title, String message, j callback) {
        asked++;
        System.out.println("billing: purchase " + itemId + " (" + title + ") answered " + (paid ? "paid" : "unpaid"));
        if (paid) callback.a(itemId);
        else callback.b(itemId);
    }
}
