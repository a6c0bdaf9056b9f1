/*
 * Shows a custom-layout dialog as a DialogFragment whose settings all come from a nested Builder.
 * Callers get a Builder from createBuilder, call setLayout, fill child views by id, then call
 * build or buildWithDialog, which makes a fragment and copies the builder's values into it.
 * Builder setters called after that do not reach that fragment, though edits to the shared content
 * view still do. The fragment hands the prepared Dialog and the inflated view to the framework,
 * and an isShow flag, set by show and cleared by dismiss or onDismiss, blocks a second show.
 */
package com.evrerel.ercs.tech.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.R;

public class SimpleDialogFragment extends DialogFragment {

    private static final String TAG = "SIMPLE_DIALOG";
    private Dialog dialog;
    private Context context;
    private boolean cancelable;
    private boolean cancelOntouchOutSide;
    private String tag;
    private FragmentManager fragmentManager;
    private int styleId;
    /**
     * Copies the builder's fields once; in this file only commitWithFragment calls it, right after
     * constructing the fragment and before any lifecycle callback.
     */
    public void setBuilder(Builder builder) {
        this.context = builder.context;
        this.styleId = builder.styleId;
        this.contentView = builder.contentView;
        this.cancelable = builder.cancelable;
        this.dialog = builder.dialog;
        this.cancelOntouchOutSide = builder.cancelOntouchOutSide;
        this.fragmentManager = builder.getFragmentManager();
        this.mLayoutId = builder.layoutId;
        this.tag = builder.getTag();
    }

    /**
     * Layout resource id from Builder.setLayout, left at 0 when no layout was set.
     */
    int mLayoutId;
    private View contentView;
    /**
     * True from show until dismiss or onDismiss; read by isShowing.
     */
    boolean isShow = false;

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Made again by the system (after a rotation) without its builder: there is no dialog to
        // show, so the fragment goes.
        if (dialog == null) {
            // Without this the framework would call onCreateDialog, which dereferences the null
            // dialog.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // The Builder makes the dialog, not this method. Cancelable is also set on the fragment
        // because DialogFragment pushes its own cancelable value onto the dialog after creation,
        // which would otherwise override this first call.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOntouchOutSide);
        setCancelable(cancelable);
        return dialog;
    }

    // 绑定布局
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstance) {
        // May be null when setLayout was never called; DialogFragment only installs a non-null
        // returned view as the dialog's content.
        return contentView;
    }

    /**
     * The Builder constructor is private, so this is the only entry point. The defaults are the
     * custom dialog theme, cancelable, and cancelable on an outside touch.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager,String tag) {
        return new Builder(context,fragmentManager,tag);
    }

    public void show() {
        // A second call while showing only logs "already show" and returns, so this method does
        // not add the fragment twice.
        if(isShow) {
            MyLogger.getLogger(TAG).e("already show");
            return;
        }
        // Set before the call so a re-entrant show is refused. It is reset if FragmentManager
        // rejects the transaction, for example after the host's state was saved, so a later show
        // can retry.
        isShow = true;
       try{
           show(fragmentManager, tag);
       }catch(Exception e) {
           isShow = false;
           MyLogger.getLogger(TAG).e(" show error :e" + e);
       }
    }

    @Override
    public void dismiss() {
        // The flag makes repeated dismiss calls harmless, and the state-loss variant avoids an
        // exception once the host has saved its state.
        if(isShow) {
            isShow = false;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Also runs when the user cancels with back or an outside touch, which keeps the flag in
        // step with the screen.
        isShow = false;
        super.onDismiss(dialogInterface);
    }

    public boolean isShowing() {
        return isShow;
    }


    public static class Builder {
        /**
         * Cache of child views by id, filled lazily by getView.
         */
        private SparseArray<View> mViews;
        public int layoutId;
        private View contentView = null;
        private Context context;
        private int styleId;
        private boolean cancelable;
        private boolean cancelOntouchOutSide;
        private Dialog dialog;
        private String tag;
        private FragmentManager fragmentManager;

        private Builder(Context context,FragmentManager fragmentManager,String tag) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            this.styleId = R.style.Theme_CustomDialog;
            this.cancelable = true;
            this.cancelOntouchOutSide = true;
            mViews = new SparseArray<View>();
            this.tag = tag;
        }

        public Builder setLayout(int layoutId) {
            // Inflated with no parent and later handed to the fragment as its content. The setters
            // below that check contentView do nothing if this was not called first.
            contentView = View.inflate(context,layoutId,null);
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTextViewContent(int id,String content) {
            if(contentView != null) {
                TextView view = getView(id);
                view.setText(content);
            }
            return this;
        }

        public Builder setEdtHint(int id,String hint) {
            if(contentView != null) {
                EditText view = getView(id);
                if(hint != null) {
                    // A null hint leaves the layout's own hint in place.
                    view.setHint(hint);
                }
            }
            return this;
        }

        public Builder setEdtInputType(int id,int inputType) {
            if(contentView != null) {
                EditText view = getView(id);
                view.setInputType(inputType);
            }
            return this;
        }

        public Builder setImageResource(int id,int resId) {
            if(contentView != null) {
                ImageView view = getView(id);
                view.setImageResource(resId);
            }
            return this;
        }


        public Builder setEdtTextListener(int id,TextWatcher textWatcher) {
            if(contentView != null) {
                EditText view = getView(id);
                view.addTextChangedListener(textWatcher);
            }
            return this;
        }

        public Builder setEdtSelection(int id,int index) {
            if(contentView != null) {
                EditText view = getView(id);
                // index must lie within the current text length, or EditText throws
                // IndexOutOfBoundsException. Call setEdtText first when placing the cursor after
                // new text.
                view.setSelection(index);
            }
            return this;
        }

        public Builder setEdtText(int id,String content) {
            if(contentView != null) {
                EditText view = getView(id);
                view.setText(content);
            }
            return this;
        }

        public EditText getEditText(int id) {
            // Has no contentView check, so setLayout must have run.
            EditText editText = getView(id);
            return editText;
        }

        public Builder setButtonContent(int id,String content) {
            if(contentView != null) {
                Button view = getView(id);
                if(content != null) {
                    view.setText(content);
                }
            }
            return this;
        }

        public Builder setTextViewColor(int id,int color) {
            if(contentView != null) {
                TextView view = getView(id);
                view.setTextColor(color);
            }
            return this;
        }

        public Builder setBtnViewtxtColor(int id,int color) {
            if(contentView != null) {
                Button view = getView(id);
                view.setTextColor(color);
            }
            return this;
        }

        public Builder setOnClickListener(int id,View.OnClickListener clickListener) {
            // Unlike the text setters, this and setVisible read contentView with no guard, so
            // setLayout must come first. A null listener leaves any existing one in place.
            View view = getView(id);
            if(clickListener != null) {
                view.setOnClickListener(clickListener);
            }
            return this;
        }

        public Builder setVisible(int id,int visiable) {
            View view = getView(id);
            // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visiable);
            return this;
        }

        public Builder setStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean ouchOutside) {
            this.cancelOntouchOutSide = ouchOutside;
            return this;
        }

        public View getContentView() {
            return contentView;
        }


        public Dialog getDialog() {
            return dialog;
        }

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public String getTag() {
            return tag;
        }

        public SimpleDialogFragment build() {
            // Reads styleId now, so setStyleId must come before build. Each call makes a new
            // Dialog and fragment around the same content view.
            dialog = new Dialog(context, styleId);
            SimpleDialogFragment fragment = commitWithFragment();
            return fragment;
        }

        public SimpleDialogFragment buildWithDialog(Dialog dialog) {
            // The caller's dialog is used as given, and styleId is not applied to it.
            this.dialog = dialog;
            SimpleDialogFragment fragment = commitWithFragment();
            return fragment;
        }


        public <T extends View> T getView(int viewId) {
            // A null findViewById result is stored too, but get returns null for it as well, so a
            // missing id is searched again on every call.
            View view = mViews.get(viewId);
            if(view == null) {
                view = contentView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // Unchecked cast, with the type inferred from the assignment. An id whose view is of
            // another class throws ClassCastException in the caller, for example a plain TextView
            // id passed to setEdtText.
            return (T)view;
        }

        private SimpleDialogFragment commitWithFragment() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setBuilder(this);
            return fragment;
        }
    }


}
