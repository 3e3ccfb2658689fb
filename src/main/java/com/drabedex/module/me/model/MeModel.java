package com.drabedex.module.me.model;

import com.drabedex.bobo.module.main.model.UserEntity;

/**
 * Defines the ad-removal account call and the UserCallback through which its outcome comes back,
 * either as a server result or as an error.
 */
public interface MeModel {

    /**
     * Spends cost (negative points) on day days without ads.
     */
    void removeAdv(int day, UserEntity user, String goodName, String cost, UserCallback callback);

    interface UserCallback {
        /**
         * user may be null even on a result; the three strings are "" when the reply lacks those
         * fields.
         */
        void onResult(UserEntity user, String msgtype, String msgcode, String msgval);

        void onError();
    }
}
