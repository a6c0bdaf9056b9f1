/*
 * Base for a PopupWindow that shows a list bound to mDatas. The constructor stores the content
 * view, its Context and the data, and passes any extra arguments to beforeInitWeNeedSomeParams. It
 * then sets up dismissal on outside touch and calls initViews, initEvents and init, in that order.
 * Subclasses fill those hooks to bind the list and its listeners.
 */
package com.evrerel.ercs.base.sendimage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Desc: 带列表数据的PopupWindow基类，子类在initViews/initEvents中绑定列表
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {
    /** 布局文件的最外层View */
    protected View mContentView;
    /**
     * Taken from the content view, so it is whatever Context inflated that view.
     */
    protected Context context;
    /** 列表数据 */
    protected List<T> mDatas;

    public BasePopupWindowForListView(View contentView, int width, int height,
                                      boolean focusable, List<T> mDatas) {
        // Passes an empty array, so beforeInitWeNeedSomeParams is not called for this constructor.
        this(contentView, width, height, focusable, mDatas, new Object[0]);
    }

    public BasePopupWindowForListView(View contentView, int width, int height,
                                      boolean focusable, List<T> mDatas, Object... params) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        // A null list leaves mDatas null; subclasses must allow for that.
        if (mDatas != null) {
            this.mDatas = mDatas;
        }
        // The hook runs only when at least one extra argument is given, and before the init hooks,
        // so they can use what it stores.
        if (params != null && params.length > 0) {
            beforeInitWeNeedSomeParams(params);
        }

        // 点击窗口外部时关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A PopupWindow needs a background drawable, here fully transparent, for outside touches
        // to reach the window and close it.
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE is delivered only because setOutsideTouchable(true) is set above;
                // consuming it stops the touch from reaching anything else.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // These hooks run inside the superclass constructor, before the subclass's own field
        // initializers have run, so they cannot rely on fields assigned in subclass declarations.
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    /**
     * Looks only inside the popup's content view, not the Activity's layout.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
