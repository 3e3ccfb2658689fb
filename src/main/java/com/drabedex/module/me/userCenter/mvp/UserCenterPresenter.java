/*
 * Posts profile changes or a new avatar file and passes the resulting user to the view. start
 * stores whether requests show a loading state. Both requests share ResultCallback, which hides
 * loading, accepts a reply only when retcode is "0" and data is present, shows a toast on failure
 * and otherwise calls onUserUpdated. An avatar success also writes a fresh timestamp under
 * AVATER_UPDATE.
 */
package com.drabedex.module.me.userCenter.mvp;

import android.app.Activity;

import com.drabedex.bobo.module.main.model.GsonResult;
import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.module.common.utils.SpUtils;
import com.drabedex.module.common.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends user changes to the server and hands the updated user back to the view.
 */
public class UserCenterPresenter implements UserCenterContract.Presenter {
    private UserCenterContract.UserView view;
    /**
     * This is false until start(true), so earlier requests show no loading; hideLoading is still
     * called on every reply.
     */
    private boolean showLoading;

    public UserCenterPresenter(Activity activity, UserCenterContract.UserView view) {
        this.view = view;
        // The view holds the presenter before the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void updateUser(int uid, String password, String nick, String birth, String sex,
                           String extra1, String extra2, boolean task, String taskName, String taskPoint) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("password", password);
        params.put("baby_nikename", nick);
        params.put("baby_birth", birth);
        params.put("baby_sex", sex);
        loading();
        // false here means a successful profile update does not touch the avatar stamp.
        HttpClient.post("/user/update", params, new ResultCallback(false));
    }

    @Override
    public void uploadHead(int uid, String password, List<File> files, boolean task, String taskName, String taskPoint) {
        // With a null or empty list nothing is sent and no loading is shown, so the view gets no
        // callback at all.
        if (files == null || files.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("password", password);
        loading();
        // Only the first file is uploaded; any others in the list are ignored.
        HttpClient.upload("/user/head", params, files.get(0), new ResultCallback(true));
    }

    private void loading() {
        if (showLoading) {
            view.showLoading();
        }
    }

    private class ResultCallback implements HttpClient.Callback {
        /**
         * true only for the avatar upload.
         */
        private final boolean head;

        ResultCallback(boolean head) {
            this.head = head;
        }

        @Override
        public void onResponse(String body) {
            // Loading is hidden before any check, so it never stays visible after a reply of any
            // kind.
            view.hideLoading();
            GsonResult result = null;
            try {
                // A body that Gson cannot parse leaves result null, and the check below then
                // treats it as a failure.
                result = new Gson().fromJson(body, GsonResult.class);
            } catch (Exception e) {
                // handled below as a failed update
            }
            // Success needs retcode exactly "0" and non-null data; for example retcode "0" with
            // data null still counts as a failure.
            if (result == null || !"0".equals(result.getRetcode()) || result.getData() == null) {
                // The server's msg is shown when there is one; an unparseable body or a missing
                // msg shows the fixed fallback text.
                ToastUtils.show(result != null && result.getMsg() != null ? result.getMsg() : "更新失败");
                return;
            }
            // The stamp is written before the view is told, so a view that reloads the avatar in
            // onUserUpdated already sees the new value.
            if (head) {
                // the avatar keeps its address; a new stamp makes the image load again
                SpUtils.getInstance().putString("AVATER_UPDATE", String.valueOf(System.currentTimeMillis()));
            }
            view.onUserUpdated(result.getData().getUser());
        }

        @Override
        public void onError(String message) {
            view.hideLoading();
            // The transport's message is shown as it is.
            ToastUtils.show(message);
        }
    }
}
