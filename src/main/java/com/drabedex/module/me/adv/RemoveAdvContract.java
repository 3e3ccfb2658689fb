/*
 * Contract for ad removal. removeAdv takes a day count, a user, a goods name and a cost. The view
 * receives the user with a message type, code and value, or a load error.
 */
package com.drabedex.module.me.adv;

import com.drabedex.bobo.module.main.model.UserEntity;

public interface RemoveAdvContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onRemoveResult(UserEntity user, String msgtype, String msgcode, String msgval);

        void onLoadError();

        void hideLoading();
    }

    interface Presenter {
        void removeAdv(int day, UserEntity user, String goodName, String cost);

        void detach();
    }
}
