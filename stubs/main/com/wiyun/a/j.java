/*
 * Stand-in for the billing SDK's purchase callback (the SDK can't be had here): a() on completion,
 * b() on failure.
 */
package com.wiyun.a;

public interface j {
    void a(String result);

    void b(String result);
}
