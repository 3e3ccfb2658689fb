/*
 * Requests /client/version once per call and parses the reply's "data" object on the main thread.
 * The whole object becomes the stored ClientVersion, and its banner flag is saved separately as an
 * int under BannerManager.KEY_ENABLED. A failed request or a malformed reply is only logged, and
 * whatever was stored before is kept.
 */
package com.drabedex.module.common.utils;

import android.content.Context;

import com.drabedex.bobo.module.main.model.ClientVersion;
import com.drabedex.module.common.banner.BannerManager;
import com.drabedex.module.common.base.BaseApplication;
import com.drabedex.module.common.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import config.AccountManager;

/**
 * Fetches the client-version settings (ad rules, splash image, promotion rows) from the server and
 * stores them where AccountManager.getClientVersion() and BannerManager.isEnabled() read them.
 */
public class CommonInit {

    public static void init(Context context) {
        HttpClient.get("/client/version", null, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                try {
                    // An empty body parses to JSON null, and getAsJsonObject then throws. That
                    // exception, like any other parse error, lands in the catch below.
                    JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
                    if (data != null && data.isJsonObject()) {
                        AccountManager.setClientVersion(new Gson().fromJson(data, ClientVersion.class));
                        JsonElement banner = data.getAsJsonObject().get(BannerManager.KEY_ENABLED);
                        // A missing flag is stored as 0. A value that is not a number throws after
                        // the ClientVersion has already been set, so in that case only the banner
                        // flag keeps its old value.
                        SpUtils.getInstance().putInt(BannerManager.KEY_ENABLED, banner == null ? 0 : banner.getAsInt());
                    }
                } catch (RuntimeException e) {
                    LogUtils.d("client version: " + e);
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.d("client version: " + message);
            }
        });
    }

    public static void init() {
        init(BaseApplication.getInstance());
    }
}
