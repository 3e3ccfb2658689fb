/*
 * Adds showToast, which shows a short toast on the application context.
 */
package com.drabedex.module.common.utils;

/**
 * The other versions' name for ToastUtils.
 */
public class ToastUtil extends ToastUtils {

    public static void showToast(String msg) {
        show(msg);
    }
}
