package com.drabedex.module.like.data.source;

import com.drabedex.bobo.module.main.model.SongEntity;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.module.like.data.SongRepository;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Songs of one category from the server: GET /songs?catid=N, {"retcode":"0","data":[...]}.
 * Any other reply, or no reply, is a failure.
 */
public class SongDataSource implements SongRepository {

    @Override
    public void loadSongs(int catid, final LoadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("catid", String.valueOf(catid));
        HttpClient.get("/songs", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                List<SongEntity> songs = null;
                try {
                    JsonObject json = new Gson().fromJson(body, JsonObject.class);
                    if (json != null && json.has("retcode") && "0".equals(json.get("retcode").getAsString())) {
                        songs = json.has("data") && json.get("data").isJsonArray()
                                ? new Gson().<List<SongEntity>>fromJson(json.get("data"),
                                new TypeToken<List<SongEntity>>() { }.getType())
                                : new ArrayList<SongEntity>();
                    }
                } catch (RuntimeException e) {
                    songs = null;
                }
                if (songs != null) {
                    callback.onSuccess(songs);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        });
    }
}
