/*
 * Lets the user type a phone number, checks its format locally, then hands it to the presenter for
 * verification. The presenter arrives through setPresenter and must be set before the next button
 * is tapped. The result callback uses the types extra to decide whether to show a message or open
 * RegisterUpdatePwdActivity with the types value and the number.
 */
package com.fenvaren.module.me.userCenter.verificationMobile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaren.module.me.R;
import com.fenvaren.module.me.userCenter.registerUpdatePwd.RegisterUpdatePwdActivity;
import com.drabedex.module.common.base.BaseBackActivity;
import com.drabedex.module.common.utils.ToastUtil;
import com.drabedex.module.common.utils.CheckUtil;

/**
 * 验证手机号码
 */

public class VerificationMobileActivity extends BaseBackActivity implements VerificationMobileContract.VerificationMobileView {

    EditText phoneEdit;
    TextView nextButton;

    VerificationMobileContract.VerificationMobilePresenter presenter;
    /**
     * Holds the trimmed number from the last click that passed the format check, so the result
     * callback forwards the same number that was verified.
     */
    String phoneNumber = "";
    /**
     * Mode read from the "types" extra, defaulting to 0; it is passed on to the next screen and
     * decides how onVerifyResult reads the status.
     */
    int types = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_mobile;
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_mobile;
    }

    @Override
    public void initView() {
        types = getIntent().getIntExtra("types", 0);
        phoneEdit= (EditText) findViewById(R.id.phone_number_et);
        nextButton= (TextView) findViewById(R.id.tv_btn_next);
        new VerificationMobileLoader(context, this).start(true);
    }

    @Override
    public void initListener() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = phoneEdit.getText().toString().trim();
                // An invalid number stops here with focus returned to the field, and no
                // verification request is sent.
                if (!CheckUtil.checkPhone(context, phoneNumber)) {
                    phoneEdit.requestFocus();
                    return;
                }
                presenter.verifyMobile(phoneNumber);
            }
        });

    }


    @Override
    public void setPresenter(VerificationMobileContract.VerificationMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVerifyResult(String status, String msg) {
        // When types is 1, status "1" keeps the user here and shows the returned message, and any
        // other status opens the password screen. For other types the meaning flips: "1" opens the
        // screen, and anything else shows a not-found toast.
        if (types == 1) {
            if ("1".equals(status)) {
                ToastUtil.showToast(msg);
            } else {
                Intent intent = new Intent(context, RegisterUpdatePwdActivity.class);
                intent.putExtra("types", types);
                intent.putExtra("phoneNums", phoneNumber);
                context.startActivity(intent);
            }
        } else {
            if ("1".equals(status)) {
                Intent intent = new Intent(context, RegisterUpdatePwdActivity.class);
                intent.putExtra("types", types);
                intent.putExtra("phoneNums", phoneNumber);
                context.startActivity(intent);
            } else {
                ToastUtil.showToast("失败,该手机号码不存在!");
            }
        }

    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void loadError() {
        ToastUtil.showToast("加载出错，请重新再试...");
    }
}
