package com.evrerel.ercs.tech.view.dialog.olddialog;

import android.os.Bundle;

/** Support DialogFragment that shows the dialog a Dialog.Builder makes. */
public class DialogFragment extends android.support.v4.app.DialogFragment {
    private Dialog.Builder builder;

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system (after a rotation) without its builder: there is no dialog to
        // show, so the fragment goes.
        if (builder == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(builder.isCancelable());
        return builder.build(getActivity(), this);
    }
}
