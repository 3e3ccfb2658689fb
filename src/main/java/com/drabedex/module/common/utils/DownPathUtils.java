/*
 * Lists the app-private folders a download may be stored in. The internal files dir always comes
 * first; the external files dir follows only when the platform returns one for it.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

import com.drabedex.module.common.bean.SettingDownPathEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownPathUtils {

    /**
     * The app's own folders downloads can go to: the internal files dir, then the external
     * files dir when the device has one.
     */
    public static List<SettingDownPathEntity> getDownPathList(Context context) {
        List<SettingDownPathEntity> list = new ArrayList<>();
        list.add(new SettingDownPathEntity("手机存储", context.getFilesDir().getAbsolutePath()));
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the list may
        // hold just one entry.
        if (external != null) {
            list.add(new SettingDownPathEntity("SD卡", external.getAbsolutePath()));
        }
        return list;
    }
}
