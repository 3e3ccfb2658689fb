/*
 * Deletes a downloaded song's file and its database row.
 */
package com.drabedex.module.common.utils;

import android.content.Context;
import android.net.Uri;

import com.drabedex.module.common.bean.DownSongEntity;
import com.drabedex.module.common.bean.SettingDownPathEntity;

import java.io.File;

public class DownloadUtil {

    /**
     * Removes a downloaded song: its file (named as the last part of its play url, in any of
     * the download folders) and its row.
     */
    public static void deleteSong(Context context, DownSongEntity song) {
        String url = song.getPlayurl();
        // The file name is the last path segment of the play url; a url ending in
        // "/music/song.mp3" gives "song.mp3".
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name != null && name.length() > 0) {
            for (SettingDownPathEntity folder : DownPathUtils.getDownPathList(context)) {
                // The name is tried in every folder, because the song may have been saved to
                // either one. A failed or pointless delete is ignored.
                new File(folder.getPath(), name).delete();
            }
        }
        // The row is removed even when no file name could be found.
        song.delete();
    }
}
