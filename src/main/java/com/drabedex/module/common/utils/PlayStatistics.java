/*
 * The counts live in one preference string. load() parses it into an ordered map, callers change
 * the map, and save() writes it back; each recordPlay is therefore one read and one write.
 * report() sends a snapshot and sets the static reporting flag, and its callback clears the flag.
 * On success, only the snapshot's counts are subtracted from what is stored at that moment.
 * Because HttpClient delivers callbacks on the main thread, the flag and the stored text are only
 * ever touched on that thread.
 */
package com.drabedex.module.common.utils;

import com.drabedex.bobo.module.main.model.BaseResult;
import com.drabedex.module.common.http.HttpClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Play counts per song (conid), kept in SpUtils as "conid:count,conid:count" and sent to the
 * server with POST /play/report. Counts that the server accepted are removed; plays recorded while
 * a report is under way stay for the next one. Runs on the main thread.
 */
public class PlayStatistics {

    /**
     * The preference key under which the whole "conid:count,…" string is stored.
     */
    static final String KEY_PLAYS = "play_statistics";

    /**
     * True while a report is in flight. A second report at that time would send the same plays
     * twice and subtract them twice.
     */
    private static boolean reporting = false;

    /** Rewrites the stored counts in their plain form, dropping entries that are not counts. */
    public static void init() {
        // For example, stored text "7:2,,bad" is rewritten as "7:2", because pieces without
        // exactly one ":" are dropped by parse().
        save(load());
    }

    public static void recordPlay(int conid) {
        // Ids of 0 or less are ignored, since parse() would discard them anyway.
        if (conid <= 0) {
            return;
        }
        Map<Integer, Integer> counts = load();
        Integer count = counts.get(conid);
        counts.put(conid, count == null ? 1 : count + 1);
        save(counts);
    }

    public static void report() {
        Map<Integer, Integer> counts = load();
        // Nothing is sent when there are no counts or a report is already running.
        if (counts.isEmpty() || reporting) {
            return;
        }
        // The copy fixes exactly what is sent, so plays recorded later are not subtracted.
        final Map<Integer, Integer> sent = new LinkedHashMap<>(counts);
        Map<String, String> params = new HashMap<>();
        params.put("plays", format(sent));
        reporting = true;
        HttpClient.post("/play/report", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                reporting = false;
                BaseResult result = null;
                try {
                    result = new Gson().fromJson(body, BaseResult.class);
                } catch (RuntimeException e) {
                    LogUtils.d("PlayStatistics: bad reply " + body);
                }
                // Only a reply whose retcode is "0" removes counts. Any other reply, or one that
                // cannot be parsed, keeps them for the next report.
                if (result != null && "0".equals(result.getRetcode())) {
                    Map<Integer, Integer> counts = load();
                    for (Map.Entry<Integer, Integer> entry : sent.entrySet()) {
                        Integer now = counts.get(entry.getKey());
                        // Suppose "7:2,9:1" was sent and conid 7 was played once more during the
                        // request. 7 then has 3 − 2 = 1 left and 9 has 0, so the stored text
                        // becomes "7:1".
                        int left = (now == null ? 0 : now) - entry.getValue();
                        if (left > 0) {
                            counts.put(entry.getKey(), left);
                        } else {
                            counts.remove(entry.getKey());
                        }
                    }
                    save(counts);
                }
            }

            @Override
            public void onError(String message) {
                // A failed request leaves every count stored, so the next report() sends it again.
                reporting = false;
            }
        });
    }

    private static Map<Integer, Integer> load() {
        return parse(SpUtils.getInstance().getString(KEY_PLAYS));
    }

    private static void save(Map<Integer, Integer> counts) {
        SpUtils.getInstance().putString(KEY_PLAYS, format(counts));
    }

    private static String format(Map<Integer, Integer> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Empty or null text gives an empty map. Pieces are kept only when they split into exactly two
     * parts that both convert to positive numbers; a later duplicate conid replaces the earlier
     * count.
     */
    private static Map<Integer, Integer> parse(String text) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        if (text == null || text.length() == 0) {
            return map;
        }
        for (String pair : text.split(",")) {
            String[] parts = pair.split(":");
            if (parts.length == 2) {
                int conid = StringUtils.toInt(parts[0].trim());
                int count = StringUtils.toInt(parts[1].trim());
                if (conid > 0 && count > 0) {
                    map.put(conid, count);
                }
            }
        }
        return map;
    }
}
