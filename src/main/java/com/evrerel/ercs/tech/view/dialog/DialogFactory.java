/*
 * Builds the app's dialogs from SimpleDialogFragment.Builder: builder starts one from a layout id
 * and a tag derived from it, and each public maker fills in texts, images and listeners.
 * Confirm-style dialogs share one layout through confirm, whose single cancelable flag sets both
 * back-press and outside-touch closing. Click handlers are attached after build because they
 * capture the built fragment. closing wraps each listener so the dialog is dismissed before the
 * caller's code runs.
 */
package com.evrerel.ercs.tech.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evrerel.ercs.tech.view.R;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.Arrays;

/** Makers of the app's SimpleDialogFragment dialogs. Button taps close the dialog, then call the listener. */
public class DialogFactory {

    private static SimpleDialogFragment.Builder builder(Context context, int layout) {
        // The context is cast to Activity for its fragment manager, so every maker needs an
        // Activity context; dialogs of the same layout share the tag "dialog_" plus the layout id.
        return SimpleDialogFragment.createBuilder(context, ((Activity) context).getFragmentManager(), "dialog_" + layout)
                .setLayout(layout);
    }

    public static SimpleDialogFragment getLoadingDialog(Context context, String msg) {
        return builder(context, R.layout.tech_dialog_loading)
                .setTextViewContent(R.id.tech_dlg_msg, msg)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build();
    }

    public static SimpleDialogFragment getConfirmDialog(Context context, String msg, String left, String right,
                                                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Two-button form with no title or image; back and outside taps close it.
        return confirm(context, null, msg, left, right, 0, leftListener, rightListener, true);
    }

    public static SimpleDialogFragment getTitleConfirmDialog(Context context, String title, String msg, String left, String right,
                                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return confirm(context, title, msg, left, right, 0, leftListener, rightListener, true);
    }

    public static SimpleDialogFragment getConfirmDialogWithTopImage(Context context, String msg, String left, String right, int imageRes,
                                                                    View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return confirm(context, null, msg, left, right, imageRes, leftListener, rightListener, true);
    }

    /** One button; back and outside taps do not close it. */
    public static SimpleDialogFragment getSingleConfirmDialog(Context context, String msg, String btn, View.OnClickListener listener) {
        // left is null, so confirm hides the left button and the single button is the right one.
        return confirm(context, null, msg, null, btn, 0, null, listener, false);
    }

    /** One button; back and outside taps close it too. */
    public static SimpleDialogFragment getSingleCanceableConfirmDialog(Context context, String msg, String btn, View.OnClickListener listener) {
        return confirm(context, null, msg, null, btn, 0, null, listener, true);
    }

    /** One row per entry; a tap closes the dialog, then calls the listener with the row's position. */
    public static SimpleDialogFragment getListDialog(Context context, String[] data, final MultiItemTypeAdapter.OnItemClickListener listener) {
        SimpleDialogFragment.Builder b = builder(context, R.layout.tech_dialog_list);
        // Built before the list is filled so the item listener below can capture the fragment and
        // dismiss it.
        final SimpleDialogFragment fragment = b.build();
        RecyclerView list = (RecyclerView) b.getView(R.id.tech_dlg_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Arrays.asList gives a fixed-size list backed by data; a null array throws
        // NullPointerException here.
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.tech_dialog_list_item, Arrays.asList(data)) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tech_dlg_item, s);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dismisses first, then passes the tapped row's position to the caller's listener.
                fragment.dismiss();
                if (listener != null) {
                    listener.onItemClick(view, holder, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses go through without closing the dialog; with no listener they report
                // the press as unhandled.
                return listener != null && listener.onItemLongClick(view, holder, position);
            }
        });
        list.setAdapter(adapter);
        return fragment;
    }

    private static SimpleDialogFragment confirm(Context context, String title, String msg, String left, String right, int imageRes,
                                                View.OnClickListener leftListener, View.OnClickListener rightListener,
                                                boolean cancelable) {
        // Both button labels are set even when null; the title and image views are only made
        // visible when a title or image is given.
        SimpleDialogFragment.Builder b = builder(context, R.layout.tech_dialog_confirm)
                .setTextViewContent(R.id.tech_dlg_msg, msg)
                .setButtonContent(R.id.tech_dlg_left, left)
                .setButtonContent(R.id.tech_dlg_right, right)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelable);
        // An empty title counts as none, by TextUtils.isEmpty.
        if (!TextUtils.isEmpty(title)) {
            b.setTextViewContent(R.id.tech_dlg_title, title);
            b.getView(R.id.tech_dlg_title).setVisibility(View.VISIBLE);
        }
        if (imageRes != 0) {
            b.setImageResource(R.id.tech_dlg_image, imageRes);
            b.getView(R.id.tech_dlg_image).setVisibility(View.VISIBLE);
        }
        // Only a null left label hides the left button; an empty string still shows an empty
        // button.
        if (left == null) {
            b.getView(R.id.tech_dlg_left).setVisibility(View.GONE);
        }
        final SimpleDialogFragment fragment = b.build();
        // Both buttons always get closing wrappers, so a tap dismisses the dialog even when its
        // listener is null.
        b.setOnClickListener(R.id.tech_dlg_left, closing(fragment, leftListener));
        b.setOnClickListener(R.id.tech_dlg_right, closing(fragment, rightListener));
        return fragment;
    }

    private static View.OnClickListener closing(final SimpleDialogFragment fragment, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
