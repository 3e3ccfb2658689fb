/*
 * Builds a confirm dialog from fragment_confirm_dialog with an OK button and a cancel button. A
 * caller creates it with newInstance, may chain setOutCancel, sets the listener and calls show. OK
 * only notifies the listener and does not dismiss, so the listener must close the dialog itself if
 * it should go away.
 */
package com.drabedex.bobo.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.bobo.module.main.R;

/**
 * Asks the user to confirm before going on; cancel just closes it.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Kept only in this field; when the system recreates the fragment, this is null and OK does
     * nothing.
     */
    private ConfirmListener confirmListener;

    public static ConfirmDialogFragment newInstance() {
        return new ConfirmDialogFragment();
    }

    public ConfirmDialogFragment setOutCancel(boolean outCancel) {
        // Passing false stops both the back key and taps outside from closing the dialog. The
        // method returns this so it can be chained after newInstance.
        setCancelable(outCancel);
        return this;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void show(FragmentManager manager) {
        // A fixed tag, so a shown instance can be found with
        // findFragmentByTag("ConfirmDialogFragment").
        show(manager, "ConfirmDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
        view.findViewById(R.id.btn_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.btn_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
