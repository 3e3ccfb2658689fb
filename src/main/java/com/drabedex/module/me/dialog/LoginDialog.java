/*
 * A dialog fragment with mobile and password fields. A tap on the login button trims both, posts
 * them to /user/login through HttpClient, parses the JSON body into GsonResult and reports to the
 * HttpCallback. Set the listener, and setOutCancel if needed, before show.
 */
package com.drabedex.module.me.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.bobo.module.main.model.GsonResult;
import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.http.HttpCallback;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.module.me.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Mobile and password login; the listener gets the user, the server's refusal or the failure.
 */
public class LoginDialog extends DialogFragment {
    /**
     * Default true.
     */
    private boolean outCancel = true;
    private HttpCallback<UserEntity> listener;
    private EditText mobileEdit;
    private EditText passwordEdit;

    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public LoginDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public void setOnLoginListener(HttpCallback<UserEntity> listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "LoginDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE hides the title bar. setStyle must run before the dialog is created,
        // which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container, false);
        mobileEdit = (EditText) view.findViewById(R.id.et_login_mobile);
        passwordEdit = (EditText) view.findViewById(R.id.et_login_password);
        view.findViewById(R.id.tv_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read and trimmed at tap time, so input made only of spaces
                // counts as empty below.
                login(mobileEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() exists by onStart, so the flag from setOutCancel is applied here on each
        // start.
        getDialog().setCanceledOnTouchOutside(outCancel);
    }

    private void login(final String mobile, final String password) {
        if (listener == null) {
            // With no listener set, the tap does nothing and no request is sent.
            return;
        }
        // Empty input is reported through onFailure and no request is made.
        if (mobile.length() == 0 || password.length() == 0) {
            listener.onFailure("请输入手机号和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        HttpClient.post("/user/login", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                GsonResult result = null;
                try {
                    // A body that is not valid JSON throws here. result then stays null and the
                    // generic failure message is used.
                    result = new Gson().fromJson(body, GsonResult.class);
                } catch (Exception e) {
                    // reported below
                }
                // Success needs retcode "0" as a string, plus non-null data and user. Anything
                // else, e.g. retcode "1" with a msg, goes to onFailure with that msg.
                if (result != null && "0".equals(result.getRetcode())
                        && result.getData() != null && result.getData().getUser() != null) {
                    listener.onSuccess(result.getData().getUser());
                } else {
                    listener.onFailure(result != null && result.getMsg() != null ? result.getMsg() : "登录失败");
                }
            }

            @Override
            public void onError(String message) {
                // Transport errors carry code -1, since only a message reaches this callback.
                listener.onError(-1, message);
            }
        });
    }
}
