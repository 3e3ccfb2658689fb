/*
 * Lets a user spend points to remove ads for a chosen number of days, at 1000 points per day.
 * initView finds the views and builds a presenter, which hands itself back through setPresenter.
 * onResume reloads the user and balance, and the OK button validates the day count and submits
 * through the presenter. Replies come back in onRemoveResult or onLoadError. On success the
 * returned user is saved, points are reread and a dialog shows the formatted VIP time.
 */
package com.drabedex.module.me.adv;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.module.common.base.BaseBackActivity;
import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.common.utils.DateUtils;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.ToastUtils;
import com.drabedex.module.common.utils.UserUtils;
import com.drabedex.module.me.R;

/**
 * 去广告处理
 **/
public class RemoveAdvActivity extends BaseBackActivity implements RemoveAdvContract.View {

    RemoveAdvContract.Presenter presenter;
    UserEntity user;
    TextView pointsText, okButton;
    EditText dayInput;
    ImageView clearIcon;
    /**
     * Stays at its last value, initially 0, when the stored point string is null or empty.
     */
    int points = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remove_adv;
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_remove_adv_title;
    }

    @Override
    public void initView() {
        setTitleText("去广告");
        pointsText = (TextView) findViewById(R.id.user_core_count_num);
        dayInput = (EditText) findViewById(R.id.phone_number_et);
        clearIcon = (ImageView) findViewById(R.id.ic_top_clean_dittext);
        okButton = (TextView) findViewById(R.id.ok_btn);
        // No reference is kept here; the presenter's constructor calls setPresenter, and loading
        // dialogs are switched on before any request can start.
        new RemoveAdvPresenter(context, this).setShowLoading(true);

    }

    @Override
    public void initListener() {
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayInput.setText("");
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = dayInput.getText().toString();
                // Empty or non-numeric text stops with a toast asking for the number of days.
                if (input.length() == 0 || !ScreenUtils.isNumber(input)) {
                    Toast.makeText(context, "请输入天数", Toast.LENGTH_SHORT).show();
                    return;
                }
                int value = Integer.parseInt(input);
                // Zero days does nothing; otherwise the cost is sent as a negative amount. E.g. 3
                // days with 5000 points gives cost -3000, leaving 2000, so "去广告3天" and "-3000" are
                // submitted; with 2500 points the toast reports too few points.
                if (value > 0) {
                    int cost = -value * 1000;
                    if (points + cost < 0) {
                        Toast.makeText(context, "积分不够", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitRemove(value, "去广告" + value + "天", cost + "");
                }
            }
        });
    }

    void refreshPoints() {
        // Runs on every resume and after a successful removal; with no user the screen closes
        // after a re-login toast.
        user = UserUtils.getUser();
        if (user == null) {
            ToastUtils.show("重新登录...");
            finish();
            return;
        }
        if (user.getPoint() != null && user.getPoint().length() > 0) {
            points = Integer.parseInt(user.getPoint());
        }
        pointsText.setText("当前积分：" + points);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPoints();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view so replies arriving later are ignored.
        presenter.detach();
    }

    void submitRemove(int day, String goodName, String cost) {
        presenter.removeAdv(day, user, goodName, cost);
    }

    void showSuccessDialog(String limit) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The custom layout is set on the window after show(), so it takes the place of the
        // standard dialog content; the OK button and the close icon both just dismiss.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_remove_adv_success);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView desc = (TextView) dialogWindow.findViewById(R.id.tv_pay_good);
        desc.setText(limit);
        TextView ok = (TextView) dialogWindow.findViewById(R.id.tv_btn_ok);
        ImageView close = (ImageView) dialogWindow.findViewById(R.id.iv_btn_close);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLoadError() {
        ToastUtils.show("加载出错，请重新再试...");
    }

    @Override
    public void setPresenter(RemoveAdvContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRemoveResult(UserEntity user, String msgtype, String msgcode, String msgval) {
        // Only code "0" counts as success, and then only a non-null user triggers any update; any
        // other code shows msgval.
        if ("0".equals(msgcode)) {
            if (user != null) {
                // The returned user is saved before refreshPoints, which reads the user again from
                // UserUtils rather than using this object.
                user.updateAll();
                refreshPoints();
                showSuccessDialog(DateUtils.format(user.getVip_time()));
            }
        } else {
            ToastUtils.show(msgval);
        }
    }

    @Override
    public void hideLoading() {

    }
}
