/*
 * Builds fragment_option_dialog with two option buttons and a cancel button. setOption wires each
 * option button to report its fixed number, 1 or 2, to the listener. As with the confirm dialog,
 * choosing an option does not dismiss; only cancel does. Create it with newInstance, chain
 * setOutCancel, set the listener, then call show.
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
 * Offers options 1 and 2; cancel just closes it.
 */
public class OptionDialogFragment extends DialogFragment {

    public interface OptionSelectListener {
        void onOptionSelected(int index);
    }

    /**
     * Null until set, and null again after the system recreates the fragment; option taps are then
     * ignored.
     */
    private OptionSelectListener optionSelectListener;

    public static OptionDialogFragment newInstance() {
        return new OptionDialogFragment();
    }

    public OptionDialogFragment setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    public void setOnOptionSelectListener(OptionSelectListener listener) {
        optionSelectListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "OptionDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option_dialog, container, false);
        setOption(view, R.id.btn_option_1, 1);
        setOption(view, R.id.btn_option_2, 2);
        view.findViewById(R.id.btn_option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * index is final so each anonymous listener captures its own number. id must exist in the
     * inflated layout, or findViewById returns null.
     */
    private void setOption(View root, int id, final int index) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionSelectListener != null) {
                    optionSelectListener.onOptionSelected(index);
                }
            }
        });
    }
}
