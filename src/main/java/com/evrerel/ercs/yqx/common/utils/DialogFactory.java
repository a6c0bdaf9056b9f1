/*
 * Builds themed dialogs from fixed layouts: loading, one- or two-button confirm, text input and a
 * list of corporations. Every maker starts from the same custom-theme dialog, then fills in its
 * views. Buttons are wired through one helper. It hides a button whose text is null; otherwise a
 * tap copies any input text into the view's tag, closes the dialog, then calls the listener. The
 * input dialog reuses the confirm layout and rewires its right button so the entered text travels
 * with the click.
 */
package com.evrerel.ercs.yqx.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrerel.ercs.yqx.R;

import java.util.ArrayList;
import java.util.List;

/** Makers of plain dialogs for the login and settings screens. Button taps close the dialog, then call the listener. */
public class DialogFactory {

    /**
     * Shared base: a dialog with the custom theme and the given layout, with nothing wired yet.
     */
    private static Dialog dialog(Context context, int layout) {
        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        dialog.setContentView(layout);
        return dialog;
    }

    public static Dialog getLoadingDialog(Context context, String msg) {
        Dialog dialog = dialog(context, R.layout.tech_dialog_loading);
        ((TextView) dialog.findViewById(R.id.tech_dlg_msg)).setText(msg);
        // Not cancelable, so the back key cannot close it; the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog getConfirmDialog(Context context, String msg, String left, String right,
                                          View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return getConfirmDialog(context, msg, left, right, null, leftListener, rightListener);
    }

    /** title is shown above the message when not empty. */
    public static Dialog getConfirmDialog(Context context, String msg, String left, String right, String title,
                                          View.OnClickListener leftListener, View.OnClickListener rightListener) {
        Dialog dialog = dialog(context, R.layout.tech_dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tech_dlg_msg)).setText(msg);
        // The title view is only made visible when a title is given.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) dialog.findViewById(R.id.tech_dlg_title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        // Passing null as a button's text hides that button, which is how the single-button dialog
        // drops the left one.
        button(dialog, R.id.tech_dlg_left, left, leftListener, null);
        button(dialog, R.id.tech_dlg_right, right, rightListener, null);
        return dialog;
    }

    public static Dialog getSingleConfirmDialog(Context context, String msg, String btn, View.OnClickListener listener) {
        // Left text is null, so only the right button shows, bound to the given listener.
        Dialog dialog = getConfirmDialog(context, msg, null, btn, null, listener);
        dialog.setCancelable(false);
        return dialog;
    }

    /** An input line under the title; the ok listener gets the entered text as the clicked view's tag. */
    public static Dialog getInputDialog(Context context, String title, boolean password, String hint, String text,
                                        String left, String right,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The title goes in the message slot. The right listener is left null here because the
        // right button is wired again below with the input attached.
        Dialog dialog = getConfirmDialog(context, title, left, right, null, leftListener, null);
        EditText edit = (EditText) dialog.findViewById(R.id.tech_dlg_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setHint(hint);
        edit.setText(text);
        if (password) {
            // The class and variation flags are combined, so the field takes text but masks it as
            // a password.
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Calling setOnClickListener again replaces the handler set by getConfirmDialog. The ok
        // tap then carries the text as the tag.
        button(dialog, R.id.tech_dlg_right, right, rightListener, edit);
        return dialog;
    }

    /** Lists the corporations by their text (Corporation.toString gives the name); a tap closes the dialog. */
    public static Dialog getCorpListDialog(Context context, List<?> corporations,
                                           final AdapterView.OnItemClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        List<String> names = new ArrayList<String>();
        for (Object corp : corporations) {
            // String.valueOf turns each entry into its text, and a null entry becomes "null"
            // instead of throwing.
            names.add(String.valueOf(corp));
        }
        ListView list = new ListView(context);
        list.setBackgroundResource(R.drawable.tech_dialog_bg);
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.tech_dialog_list_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs, so the listener may open another
                // dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        dialog.setContentView(list);
        // Not cancelable: only tapping a row closes it.
        dialog.setCancelable(false);
        return dialog;
    }

    private static void button(final Dialog dialog, int id, String text, final View.OnClickListener listener,
                               final EditText input) {
        Button button = (Button) dialog.findViewById(id);
        // A null text hides the button with GONE, so it takes no room, and no click handler is
        // set.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null) {
                    // The tag is set before the listener runs, so the listener can read it from
                    // v.getTag().
                    v.setTag(input.getText().toString());
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
