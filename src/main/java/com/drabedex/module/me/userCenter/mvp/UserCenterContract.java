/*
 * Pairs the user-center screen with its presenter. The view receives the presenter through
 * setPresenter and calls start to choose whether requests show loading. It then calls updateUser
 * or uploadHead, and the presenter answers through showLoading, hideLoading and onUserUpdated.
 */
package com.drabedex.module.me.userCenter.mvp;

import com.drabedex.bobo.module.main.model.UserEntity;

import java.io.File;
import java.util.List;

public interface UserCenterContract {

    interface UserView {
        /**
         * The presenter calls this from its own constructor.
         */
        void setPresenter(Presenter presenter);

        void onUserUpdated(UserEntity entity);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        /**
         * The flag only affects requests made after this call.
         */
        void start(boolean showLoading);

        /**
         * Empty nick, birth or sex leave that field unchanged. The last five arguments are
         * not sent: the server takes none of them.
         */
        void updateUser(int uid, String password, String nick, String birth, String sex,
                        String extra1, String extra2, boolean task, String taskName, String taskPoint);

        /**
         * Sends the first file as the new avatar; the last three arguments are not sent.
         */
        void uploadHead(int uid, String password, List<File> files, boolean task, String taskName, String taskPoint);
    }
}
