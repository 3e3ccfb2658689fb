/*
 * Posts an ad-removal purchase to /user/remove_adv and turns the reply into exactly one
 * UserCallback call. A transport failure or a body that is not a JSON object gives onError. Any
 * JSON object gives onResult, even when it carries no user or message fields.
 */
package com.drabedex.module.me.model.impl;

import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.module.me.model.MeModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class MeModelImpl implements MeModel {

    @Override
    public void removeAdv(int day, UserEntity user, String goodName, String cost, final UserCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("password", user.getPassword());
        params.put("day", String.valueOf(day));
        params.put("goodName", goodName);
        params.put("cost", cost);
        HttpClient.post("/user/remove_adv", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                JsonObject json;
                try {
                    // getAsJsonObject throws for valid JSON that is not an object, such as an
                    // array, and that case also ends in onError.
                    json = JsonParser.parseString(body).getAsJsonObject();
                } catch (Exception e) {
                    callback.onError();
                    return;
                }
                UserEntity result = null;
                // The user is parsed only when data is an object with a user key; otherwise result
                // stays null and is still passed to onResult.
                if (json.has("data") && json.get("data").isJsonObject()
                        && json.getAsJsonObject("data").has("user")) {
                    result = new Gson().fromJson(json.getAsJsonObject("data").get("user"), UserEntity.class);
                }
                // Message fields that are missing or JSON null reach the callback as "".
                callback.onResult(result, text(json, "msgtype"), text(json, "msgcode"), text(json, "msgval"));
            }

            @Override
            public void onError(String message) {
                callback.onError();
            }
        });
    }

    private static String text(JsonObject json, String name) {
        // Both an absent key and a JSON null give "", so callers can compare strings without null
        // checks.
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }
}
