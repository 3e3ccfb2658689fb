/*
 * Takes a password and posts it with the phone number and types to /user/password. initView reads
 * the number and types from the launching intent, and the submit tap rejects an empty password
 * before calling submit. Every reply is shown as a toast, and only retcode "0" closes the screen,
 * so the user stays to retry after a failure.
 */
package com.fenvaren.module.me.userCenter.registerUpdatePwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabedex.bobo.module.main.model.GsonResult;
import com.drabedex.module.common.base.BaseBackActivity;
import com.drabedex.module.common.http.HttpClient;
import com.drabedex.module.common.utils.ToastUtil;
import com.fenvaren.module.me.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the password of a number on the server: types 1 registers it, 0 changes a registered one.
 */
public class RegisterUpdatePwdActivity extends BaseBackActivity {

    EditText passwordEdit;
    TextView submitButton;
    /**
     * This stays 0 when the launching intent has no "types" extra.
     */
    int types = 0;
    /**
     * getStringExtra returns null when the extra is absent, and that null is then put into the
     * request params.
     */
    String phoneNums = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_update_pwd;
    }

    @Override
    protected int getTitleRes() {
        return R.string.verify_set_password;
    }

    @Override
    public void initView() {
        // These are read once here, so submit always uses the values from the launching intent.
        types = getIntent().getIntExtra("types", 0);
        phoneNums = getIntent().getStringExtra("phoneNums");
        passwordEdit = (EditText) findViewById(R.id.et_password);
        submitButton = (TextView) findViewById(R.id.tv_btn_submit);
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty, and the trimmed text is
                // what gets sent: " ab " sends "ab".
                String password = passwordEdit.getText().toString().trim();
                if (password.isEmpty()) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                submit(password);
            }
        });
    }

    private void submit(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNums);
        params.put("password", password);
        // types is sent as the string "0" or "1".
        params.put("types", String.valueOf(types));
        HttpClient.post("/user/password", params, new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                GsonResult result;
                try {
                    result = new Gson().fromJson(body, GsonResult.class);
                } catch (JsonSyntaxException e) {
                    result = null;
                }
                if (result == null) {
                    ToastUtil.showToast("加载出错，请重新再试...");
                    return;
                }
                // The server's message is shown whether the call succeeded or not.
                ToastUtil.showToast(result.getMsg());
                // Only a retcode of exactly "0" closes the screen.
                if ("0".equals(result.getRetcode())) {
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                // A transport failure shows the same text as an unparseable reply.
                ToastUtil.showToast("加载出错，请重新再试...");
            }
        });
    }
}
