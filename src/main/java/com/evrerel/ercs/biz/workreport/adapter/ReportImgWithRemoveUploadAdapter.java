/*
 * Grid adapter for ReportImgBean thumbnails that also uploads each image and shows its progress.
 * convert draws the thumbnail, then branches on item.state: 2 shows the bar finished, 3 shows the
 * fail button, 1 restores the saved progress, and any other value starts an upload through
 * postImage. Each upload gets a fresh callback stored on the bean, and the callback acts only
 * while the bean still holds that same object, so events for a removed or re-uploaded item are
 * ignored. The bean itself records state, progress, tag and posted URL, so rows show the right
 * status again after recycling.
 */
package com.evrerel.ercs.biz.workreport.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.bean.ReportImgBean;
import com.evrerel.ercs.biz.workreport.utils.ImageUploadManager;
import com.evrerel.ercs.biz.workreport.view.ProcessImageView;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.image.ImageUtils;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.List;

public class ReportImgWithRemoveUploadAdapter extends CommonAdapter<ReportImgBean> {
    private static final String TAG = "ReportImgWithRemoveUplo";


    private boolean mRemoveImgShow;
    /**
     * Square thumbnail side computed once from the activity, used for both decode dimensions.
     */
    private int mImageSize;

    private OnItemRemoveClickListener onItemRemoveClickListener;

    public ReportImgWithRemoveUploadAdapter(Activity context, List<ReportImgBean> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);

        mImageSize = ImageUtils.getImageItemWidth(context);
    }

    @Override
    public void convert(ViewHolder helper, final ReportImgBean item,  final int position) {


        helper.getView(R.id.ibtn_msg_image_chooser_item_select).setVisibility(this.mRemoveImgShow ? View.VISIBLE : View.INVISIBLE);
        final ProcessImageView image = helper.getView(R.id.iv_image_chooser_item_image);
        helper.getView(R.id.ibtn_msg_image_chooser_item_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRemoveClickListener != null) {
                    onItemRemoveClickListener.removeClick(position, item);
                }
                ImageUploadManager.getInstance().cancelByTag(item.tag);//从队列中删除任务
                // Detaching the callback makes any event still arriving from the cancelled upload
                // fail isSameCallBack and be ignored.
                item.setCallBack(null);
            }
        });

        TextView failBtn = helper.getView(R.id.btn_msg_image_load_fail);
        // Hidden on every bind and shown again only for the failed state, so a recycled row never
        // keeps a stale fail button.
        failBtn.setVisibility(View.GONE);

        image.setBackgroundResource(R.color.bgcor1);

        helper.setImageByFile(R.id.iv_image_chooser_item_image, item.uri, mImageSize, mImageSize);
        if (item.state == 2) {//上传成功

            image.setProgressFinish();
        } else if (item.state == 3) {//上传失败

            image.setProgressStart();
            failBtn.setVisibility(View.VISIBLE);
        } else if (item.state == 1) {

            // Restores the last progress reported to the bean, so rebinding mid-upload does not
            // reset the bar to zero.
            image.setProgress(item.progress);
        } else {

            // Reached for a state other than 1, 2 or 3, for example a newly added image. postImage
            // sets the state to 1, so later binds of the same item do not start a second upload.
            postImage(helper, item);
        }
    }


    private void postImage(final ViewHolder helper,  final ReportImgBean item) {

        final ProcessImageView image = helper.getView(R.id.iv_image_chooser_item_image);
        final TextView failBtn = helper.getView(R.id.btn_msg_image_load_fail);
        failBtn.setVisibility(View.GONE);

        // The callback captures this row's image and fail-button views. Each method first checks
        // that the bean still holds this callback before touching the bean or the views.
        ImageUploadManager.OnImageUploadCallBack callBack = new ImageUploadManager.OnImageUploadCallBack() {
            @Override
            public void upLoadSuccess(String path, String uploadUrl) {

                if (isSameCallBack(item, this)) {

                    // Keeps the server URL on the bean alongside the new state for later use.
                    item.postUrl = uploadUrl;
                    item.state = 2;
                    image.setProgressFinish();

                    MyLogger.getLogger(TAG).e("upLoadSuccess path:" + item.uri);
                }
            }

            @Override
            public void upLoadFail(String path) {
                if (isSameCallBack(item, this)) {
                    item.state = 3;
                    image.setProgressStart();
                    failBtn.setVisibility(View.VISIBLE);

                    MyLogger.getLogger(TAG).e("upLoadFail path:" + item.uri);
                }
            }

            @Override
            public void onProgress(String path, int progress) {
                if (isSameCallBack(item, this)) {
                    // Stores progress on the bean so that convert can restore it after the row is
                    // recycled.
                    item.progress = progress;
                    image.setProgress(progress);

                    MyLogger.getLogger(TAG).e("onProgress path:" + item.uri);
                }
            }

            @Override
            public void upLoadStart(String path) {
                if (isSameCallBack(item, this)) {
                    item.state = 1;
                    image.setProgressStart();

                    MyLogger.getLogger(TAG).e("upLoadStart path:" + item.uri);
                }
            }
        };
        image.setProgressStart();
        item.setCallBack(callBack);
        // State and progress are reset before uploading so that a rebind during the upload shows
        // progress instead of starting another one.
        item.state = 1;
        item.progress = 0;
        // Appending the current time gives each attempt its own tag, even for the same uri.
        // cancelByTag then affects only this attempt.
        item.tag = item.uri + System.currentTimeMillis();
        failBtn.setVisibility(View.GONE);

        // Queues the upload of the local uri with this callback and tag through the
        // ImageUploadManager singleton.
        ImageUploadManager.getInstance().pathAndCallBack(item.uri, callBack).setTag(item.tag).upload();


    }

    //该位置的callback是否发生了变化
    private boolean isSameCallBack(ReportImgBean file, ImageUploadManager.OnImageUploadCallBack callBack){

        // Uses equals on the callback. An anonymous callback class keeps Object identity, so only
        // the very object stored by postImage matches. A null bean or a null stored callback gives
        // false.
        boolean same = false;

        if(file != null && file.getCallBack() != null){

            if(file.getCallBack().equals(callBack)){
                same = true;
            }
        }

        return same;
    }

    public void clearCallback(){

        // Detaching every item's callback makes all later events from uploads still in flight
        // no-ops for these beans and rows.
        if(getDatas() != null && !getDatas().isEmpty()){
            for(ReportImgBean file : getDatas()){

                file.setCallBack(null);
            }
        }
    }

    public void setOnItemRemoveClickListener(OnItemRemoveClickListener onItemRemoveClickListener) {
        this.onItemRemoveClickListener = onItemRemoveClickListener;
    }

    public void setRemoveImgShow(boolean removeImgShow){
        // Rebinds all rows only on an actual change. Rows that are not in state 1, 2 or 3 will
        // start uploading during that rebind.
        if(this.mRemoveImgShow != removeImgShow) {
            this.mRemoveImgShow = removeImgShow;
            notifyDataSetChanged();
        }
    }

    public interface OnItemRemoveClickListener {
        void removeClick(int position, ReportImgBean file);
    }
}
