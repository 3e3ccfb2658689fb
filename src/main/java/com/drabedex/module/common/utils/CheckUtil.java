/*
 * Validates a phone number typed by the user. A prompt is toasted for an empty entry and another
 * for one that is not a mobile number; the result is true only when the number passes.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CheckUtil {

    /** A mobile number: 11 digits starting with 1. Toasts and returns false otherwise. */
    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // matches() needs the whole string to fit, so "13800138000" passes while "+8613800138000"
        // or a trailing space fails.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
