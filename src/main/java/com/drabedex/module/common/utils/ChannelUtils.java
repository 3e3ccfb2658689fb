/*
 * Looks up this package's application meta-data and returns the UMENG_CHANNEL entry as text. A
 * missing bundle, a missing or empty value, or a failed lookup all give DEFAULT_CHANNEL.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel from the manifest meta-data UMENG_CHANNEL.
 */
public class ChannelUtils {

    public static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                // The value is used through toString(), so a channel the manifest stores as a
                // number is still returned as text.
                if (value != null && value.toString().length() > 0) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through to the default
        }
        return DEFAULT_CHANNEL;
    }
}
