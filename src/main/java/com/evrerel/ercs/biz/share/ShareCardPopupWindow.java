/*
 * A bottom-anchored share picker popup that shows a grid of share targets from parallel icon and
 * label resource arrays and turns a tapped cell into one of three listener callbacks. init()
 * inflates the layout, hands the arrays to the grid adapter, wires item clicks and the cancel
 * icon, and registers a one-shot pre-draw pass that sets the grid's horizontal spacing from the
 * measured width of the "share to" label. The listener is read at click time, so it can be set
 * after construction.
 */
package com.evrerel.ercs.biz.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evrerel.ercs.tech.util.app.ThemeUtil;

/**
 * 分享-选择模式
 *
 */
public class ShareCardPopupWindow extends PopupWindow {

    private Context mContext;
    private OnSelectModeListener selectMoedListener;
    /**
     * Icon and label resource ids handed to the adapter as-is; the single-argument constructor
     * leaves both null when they reach setData.
     */
    private int[] resIds;
    private int[] strIds;

    public ShareCardPopupWindow(Context context) {
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        init();
    }

    public ShareCardPopupWindow(Context context, int[] resIds, int[] strIds) {
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.resIds = resIds;
        this.strIds = strIds;
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void init() {
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.window_share_card, null);
        ImageView ivCancel = mView.findViewById(R.id.iv_cancel);

        final GridView gridView = mView.findViewById(R.id.gvShare);
        final ShareAdapter mAdapter = new ShareAdapter(mContext);
        mAdapter.setData(resIds, strIds);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps are ignored.
                if (null != selectMoedListener) {
                    Integer i = mAdapter.getItem(position);
                    // The adapter item is compared with label string ids, so each cell's action
                    // depends on its label id; an id matching none of the three does nothing.
                    if (i.equals(R.string.weiChat)) {
                        selectMoedListener.onShareWX_Friend();
                    } else if (i.equals(R.string.sms)) {
                        selectMoedListener.onShareSMS();
                    } else if (i.equals(R.string.weiCircle)) {
                        selectMoedListener.onShareCircle();
                    }
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewTreeObserver vto = gridView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning false cancels this frame until the grid has a width, so spacing is set
                // from real measurements and not zero.
                if (gridView.getWidth() > 0) {
                    View view = mView.findViewById(R.id.share_to_tv);
                    int tv_w = view.getWidth();
                    // Spacing is the label width plus 8dp; for example, a 100px label at density 2
                    // gives 100 + 2 × 8 = 116px.
                    int dp_w = ThemeUtil.dpToPx(mContext, 4);
                    int tv_w_dp = dp_w * 2;
                    int weight = tv_w + tv_w_dp;
                    gridView.setHorizontalSpacing(weight);
                    // Removed after the first successful pass so the spacing is set only once.
                    gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                return false;
            }
        });

        // Focusable plus outside-touchable lets a touch outside the window or the back key close
        // it.
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.basePopupWindow);
        setContentView(mView);

        mView.getAnimation();
    }

    public void setSelectMoedListener(OnSelectModeListener selectMoedListener) {
        this.selectMoedListener = selectMoedListener;
    }
}
