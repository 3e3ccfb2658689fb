/*
 * Fetches the songs of one category from /songs and reports the outcome through DataCallback. For
 * success, the body must be a JSON object whose retcode is "0", with the song array under data.
 * Any other retcode reports msg as the error. Both the response path and the error path end with
 * onFinish.
 */
package com.drabedex.bobo.module.main.net;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.base.DataCallback;
import com.drabedex.module.common.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * The server's song lists.
 */
public class SongApi {

    public static void getSongList(int catid, final DataCallback<List<SongEntity>> callback) {
        // onStart runs on the calling thread, before the request is sent.
        callback.onStart();
        HttpClient.get("/songs", Collections.singletonMap("catid", String.valueOf(catid)), new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                try {
                    JsonObject result = JsonParser.parseString(body).getAsJsonObject();
                    if (!"0".equals(result.get("retcode").getAsString())) {
                        callback.onFailure(result.get("msg").getAsString());
                    } else {
                        List<SongEntity> songs = new Gson().fromJson(result.get("data"), new TypeToken<List<SongEntity>>() {
                        }.getType());
                        callback.onSuccess(songs);
                    }
                } catch (RuntimeException e) {
                    callback.onFailure(e.toString());
                }
                callback.onFinish();
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
                callback.onFinish();
            }
        });
    }
}
