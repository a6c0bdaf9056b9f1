/*
 * Abstract grid adapter in which each item has a remove button. Showing or hiding that button
 * applies to every row at once, and its clicks go to a listener along with the position and item.
 * Drawing the item's image is left to the subclass's setImg, which is called on each bind after
 * the button is set up.
 */
package com.evrerel.ercs.biz.workreport.adapter;

import android.content.Context;
import android.view.View;

import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class ReportImgWithRemoveAdapter<T> extends CommonAdapter<T> {


    private Context context;
    /**
     * Starts false, so remove buttons are hidden until setRemoveImgShow(true) is called.
     */
    private boolean mRemoveImgShow;
    private OnItemRemoveClickListener<T> onItemRemoveClickListener;

    public ReportImgWithRemoveAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);

        this.context = context;
    }
    @Override
    public void convert(ViewHolder helper, final T item, final int position) {


        // INVISIBLE rather than GONE keeps the button's space, so the item layout does not shift
        // when it is toggled.
        helper.getView(R.id.ibtn_msg_image_chooser_item_select).setVisibility(this.mRemoveImgShow ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.ibtn_msg_image_chooser_item_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRemoveClickListener != null) {
                    // Position and item are captured at bind time, so the listener receives the
                    // values from the last bind of this row.
                    onItemRemoveClickListener.removeClick(position, item);
                }

            }
        });

        setImg(helper, item, position);
    }

    public void setOnItemRemoveClickListener(OnItemRemoveClickListener<T> onItemRemoveClickListener) {
        this.onItemRemoveClickListener = onItemRemoveClickListener;
    }

    public void setRemoveImgShow(boolean removeImgShow){
        // Rebinds all rows only when the flag actually changes, so repeated calls with the same
        // value cost nothing.
        if(this.mRemoveImgShow != removeImgShow) {
            this.mRemoveImgShow = removeImgShow;
            notifyDataSetChanged();
        }
    }

    public interface OnItemRemoveClickListener<T> {
        void removeClick(int position, T file);
    }

    public abstract void setImg(ViewHolder helper, T file, int position);
}
