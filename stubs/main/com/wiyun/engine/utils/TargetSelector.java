/*
 * Stand-in for the native engine's method selector (the engine can't be had here): calls the
 * target's public method named by the signature, e.g. "onLoop(float)", with the seconds elapsed.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
    private final Object target;
    private final Method method;

    public TargetSelector(Object target, String signature, Object[] args) {
        this.target = target;
        try {
            method = target.getClass().getMethod(signature.substring(0, signature.indexOf('(')), float.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(signature, e);
        }
    }

    public void invoke(float delta) {
        try {
            method.invoke(target, delta);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
