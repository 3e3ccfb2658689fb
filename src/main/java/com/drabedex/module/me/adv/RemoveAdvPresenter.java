/*
 * Runs the remove-ads request through MeModelImpl and routes the outcome back to the view.
 * removeAdv optionally shows a progress dialog and calls the model. On a result or an error, the
 * dialog is dismissed and the outcome goes to onRemoveResult or onLoadError. detach clears the
 * view, and both callbacks return early once it is null.
 */
package com.drabedex.module.me.adv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drabedex.bobo.module.main.model.UserEntity;
import com.drabedex.module.me.R;
import com.drabedex.module.me.model.MeModel;
import com.drabedex.module.me.model.impl.MeModelImpl;

public class RemoveAdvPresenter implements RemoveAdvContract.Presenter {
    private RemoveAdvContract.View view;
    private MeModel service;
    private Context context;
    private ProgressDialog loadingDialog;

    private boolean showLoading = false;
    private int loadingMessageRes = R.string.loading;

    public RemoveAdvPresenter(Context context, RemoveAdvContract.View removeAdvView) {
        this.view = removeAdvView;
        this.context = context;
        // Registers itself with the view before the model is created.
        view.setPresenter(this);
        service = new MeModelImpl();
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void removeAdv(int day, UserEntity user, String goodName, String cost) {
        showLoadingDialog();
        service.removeAdv(day, user, goodName, cost, new MeModel.UserCallback() {
            @Override
            public void onResult(UserEntity user, String msgtype, String msgcode, String msgval) {
                // A screen that has left gets no result.
                if (view == null) {
                    return;
                }
                // Dismisses only when a dialog exists, is still showing and loading is enabled, so
                // a dialog already cancelled with Back is left alone.
                if (loadingDialog != null && loadingDialog.isShowing() && showLoading) {
                    loadingDialog.dismiss();
                }
                // Only the result path calls hideLoading; the error path goes straight to
                // onLoadError.
                view.hideLoading();
                view.onRemoveResult(user, msgtype, msgcode, msgval);
            }

            @Override
            public void onError() {
                if (view == null) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing() && showLoading) {
                    loadingDialog.dismiss();
                }
                view.onLoadError();
            }
        });
    }

    /**
     * Takes effect only for requests started after this call; the activity enables it right after
     * construction.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * A new dialog is built on each request. Back cancels it, but the empty listener leaves the
     * request running and its result is still delivered while the screen is open.
     */
    private void showLoadingDialog() {
        if (showLoading) {
            // The field keeps only the most recent dialog, which is the one the callbacks dismiss.
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(context.getText(loadingMessageRes));
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            loadingDialog.show();
        }
    }
}
