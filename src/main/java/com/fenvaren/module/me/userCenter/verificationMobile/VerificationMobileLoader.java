/*
 * Posts a phone number and passes the status and msg of the reply to the view. The view only gets
 * this presenter in start, so start must run before the view can call verifyMobile through
 * setPresenter. Each request ends either in loadComplete followed by onVerifyResult, or in
 * loadError alone.
 */
package com.fenvaren.module.me.userCenter.verificationMobile;

import android.content.Context;

import com.drabedex.module.common.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server (POST /mobile/verify) whether a number is registered.
 */
public class VerificationMobileLoader implements VerificationMobileContract.VerificationMobilePresenter {

    VerificationMobileContract.VerificationMobileView view;

    public VerificationMobileLoader(Context context, VerificationMobileContract.VerificationMobileView view) {
        this.view = view;
    }

    /** Registers this presenter with the view; nothing is loaded until a number is sent. */
    public void start(boolean firstLoad) {
        view.setPresenter(this);
    }

    @Override
    public void verifyMobile(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpClient.post("/mobile/verify", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                VerifyResult result;
                try {
                    result = new Gson().fromJson(body, VerifyResult.class);
                } catch (JsonSyntaxException e) {
                    result = null;
                }
                // A reply with a null status counts as an error even when msg is present; msg may
                // be null and is passed on as it is.
                if (result == null || result.status == null) {
                    view.loadError();
                    return;
                }
                // loadComplete comes before onVerifyResult, so the view leaves its loading state
                // before it handles the result.
                view.loadComplete();
                view.onVerifyResult(result.status, result.msg);
            }

            @Override
            public void onError(String message) {
                view.loadError();
            }
        });
    }

    /**
     * Gson fills these fields by name, so they must match the reply's status and msg keys.
     */
    static class VerifyResult {
        String status;
        String msg;
    }
}
