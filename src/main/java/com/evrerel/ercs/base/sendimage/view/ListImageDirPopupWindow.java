/*
 * Popup listing image folders in a RecyclerView, marking the folder whose name equals the stored
 * name and reporting row clicks through OnImageDirSelected. initViews builds the adapter over
 * mDatas, and initEvents then attaches the click listener to that adapter, so initEvents has to
 * run after initViews. Calling setName and then refresh moves the check mark to another folder.
 */
package com.evrerel.ercs.base.sendimage.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrerel.ercs.base.sendimage.R;
import com.evrerel.ercs.base.sendimage.bean.ImageFloder;
import com.evrerel.ercs.tech.view.recyclerview.CustomRecyclerView;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;
import com.evrerel.ercs.tech.view.recyclerview.helper.RecyclerViewDivider;

import java.util.List;

public class ListImageDirPopupWindow extends BasePopupWindowForListView<ImageFloder> {
    private CustomRecyclerView mListDir;
    private CommonAdapter adapter;
    private OnImageDirSelected mImageDirSelected;
    /**
     * Name of the selected folder; convert calls name.equals on it, so it must be non-null
     * whenever a row is bound.
     */
    private String name;

    public ListImageDirPopupWindow(int width, int height,
                                   List<ImageFloder> datas, View convertView, String name) {
        super(convertView, width, height, true, datas);
        this.name = name;

    }

    /**
     * Changes only the stored name; call refresh to redraw the check marks.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void initViews() {
        mListDir = (CustomRecyclerView) findViewById(R.id.id_list_dir);
        mListDir.setLayoutManager(new LinearLayoutManager(context));

        adapter = new CommonAdapter<ImageFloder>(context, R.layout.msg_image_chooser_list_dir_item, mDatas) {
            @Override
            public void convert(ViewHolder helper, ImageFloder item, int position) {
                // Only the matching row shows the check mark, and the others hide it explicitly
                // because row views are recycled.
                if (name.equals(item.getName())) {
                    helper.getView(R.id.iv_msg_image_chooser_dir_item_choose).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_msg_image_chooser_dir_item_choose).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_msg_image_chooser_dir_item_name, item.getName());
                helper.setImageByFile(R.id.iv_msg_image_chooser_dir_item_image, item.getFirstImagePath());
                // The "所有图片" row shows its count minus one, e.g. a count of 13 is shown as "12张";
                // other rows show the count unchanged.
                if (item.getName().equals("所有图片")) {
                    helper.setText(R.id.tv_msg_image_chooser_dir_item_count, (item.getCount() - 1) + "张");
                } else {
                    helper.setText(R.id.tv_msg_image_chooser_dir_item_count, item.getCount() + "张");
                }
            }
        };

        mListDir.setAdapter(adapter);
        mListDir.addItemDecoration(new RecyclerViewDivider(
                context, LinearLayoutManager.VERTICAL, 1, context.getResources().getColor(R.color.cor2)));
    }

    public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    public void refresh() {
        // Rebinds every row, which re-runs the name comparison in convert.
        adapter.notifyDataSetChanged();
    }

    public interface OnImageDirSelected {
        void selected(ImageFloder floder);
    }

    @Override
    public void initEvents() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mDatas, the same list the adapter was built on; clicks are
                // ignored until a listener is set.
                if (mImageDirSelected != null) {
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void init() {
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }
}
