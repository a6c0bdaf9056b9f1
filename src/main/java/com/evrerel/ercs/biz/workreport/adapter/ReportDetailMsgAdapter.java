/*
 * Shows the messages of a work report as a RecyclerView list with three row kinds: text, audio and
 * image. The row kind comes from each message's msgType. onCreateViewHolder inflates the matching
 * layout. onBindViewHolder first fills the shared header (avatar, name, time) through
 * ViewItemHolder, then hands the row to setTextHolder, setImgHolder or setAudioHolder. Tapping an
 * audio row fetches the voice file into a local cache if needed and plays it while animating an
 * icon. Tapping an image row opens a viewer over every image message in the list, starting at the
 * tapped one.
 */
package com.evrerel.ercs.biz.workreport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrerel.ercs.base.chatinput.EmojiManager;
import com.evrerel.ercs.base.chatinput.util.VoicePlayer;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.biz.mediator.base.module.IImage;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.bean.WorkReportMsgBean;
import com.evrerel.ercs.biz.workreport.manager.ReportNetService;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.tech.net.temphttp.http.HttpException;
import com.evrerel.ercs.tech.net.temphttp.http.ResponseInfo;
import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBack;
import com.evrerel.ercs.tech.util.app.ThemeUtil;
import com.evrerel.ercs.tech.util.data.MD5;
import com.evrerel.ercs.tech.util.date.DateUtils;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.evrerel.ercs.tech.util.image.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportDetailMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list passed to the constructor, not a copy. getItemCount treats null as empty, but
     * getItemViewType, onBindViewHolder and the image click handler read it directly.
     */
    private List<WorkReportMsgBean> list = null;
    private static final String TAG = "ReportDetailMsgAdapter";
    /**
     * One default drawable covers loading, an empty URI and failure. Images are downsampled by an
     * integer factor, honour EXIF rotation, and are cached in memory and on disk. RGB_565 uses 2
     * bytes per pixel instead of 4.
     */
    private static final DisplayImageOptions IMG_LOAD_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.public_image_default).showImageForEmptyUri(R.drawable.public_image_default)
            .showImageOnFail(R.drawable.public_image_default).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private Context mContext;
    /**
     * These view-type numbers are not the msgType codes: msgType 1 maps to ITEM_TYPE_AUDIO (3) and
     * msgType 2 maps to ITEM_TYPE_IMAGE (2).
     */
    private static final int ITEM_TYPE_TEXT = 1;
    private static final int ITEM_TYPE_IMAGE = 2;
    private static final int ITEM_TYPE_AUDIO= 3;

    public ReportDetailMsgAdapter(List<WorkReportMsgBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps msgType to a view type: null or 0 gives text, 1 gives audio, 2 gives image. Any
        // other code, for example 5, keeps the text default.
        WorkReportMsgBean msgBean = list.get(position);
        int type = ITEM_TYPE_TEXT;
        if (msgBean.getMsgType() == null || msgBean.getMsgType() == 0) {
            type = ITEM_TYPE_TEXT;
        }else if (msgBean.getMsgType() == 1) {

            type = ITEM_TYPE_AUDIO;
        }else if (msgBean.getMsgType() == 2) {

            type = ITEM_TYPE_IMAGE;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("onCreateViewHolder", "onCreateViewHolder  viewType:" + viewType);
        RecyclerView.ViewHolder holder;

        if (viewType == ITEM_TYPE_IMAGE) {
            // Inflating with a null root means the XML root's layout_* attributes are dropped, and
            // RecyclerView supplies default layout params for the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_image, null);
            holder = new ViewImageItemHolder(view);
        } else if (viewType == ITEM_TYPE_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_audio, null);
            holder = new ViewAudioItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_text, null);
            holder = new ViewTextItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final WorkReportMsgBean msgBean = list.get(position);
        if (holder instanceof ViewItemHolder) {
            ViewItemHolder itemHolder = (ViewItemHolder) holder;
            // Clears the avatar to a plain colour first, so a recycled row does not show the
            // previous sender's picture while the new one loads.
            itemHolder.mHeadIv.setImageDrawable(mContext.getResources().getDrawable(R.color.bgcor2));
            // Looks up the sender through the IHeader module by user id. If no contact is found,
            // the avatar stays the plain colour.
            Contact create = (Contact) MediatorHelper.getModuleApi(IHeader.class).getContact(msgBean.getUserId());
            if (create != null) {
                MediatorHelper.getModuleApi(IHeader.class).getAvatarBitmap(mContext, itemHolder.mHeadIv, create);
                itemHolder.mNameTv.setText(create.getName());
            } else {
                // Without a contact, a fixed placeholder name is shown.
                itemHolder.mNameTv.setText("未知");
            }
            // A null creation time makes longValue() throw. The catch then leaves the time view
            // empty instead of crashing the bind.
            try {
                itemHolder.mTimeTv.setText(DateUtils.
                        getTodayHHMMOtherHHMMYMD(msgBean.getTimeOfCreate().longValue()));
            } catch (Exception e) {
                itemHolder.mTimeTv.setText("");
            }

            // The three holder subclasses are siblings, so exactly one of these branches runs for
            // each row.
            if (holder instanceof ViewTextItemHolder) {
                setTextHolder((ViewTextItemHolder) holder, msgBean);
            }

            if (holder instanceof ViewImageItemHolder) {
                setImgHolder((ViewImageItemHolder) holder, msgBean);
            }

            if (holder instanceof ViewAudioItemHolder) {
                setAudioHolder((ViewAudioItemHolder) holder, msgBean);
            }

        }
    }


    private void setAudioHolder(final ViewAudioItemHolder holder, final WorkReportMsgBean msgBean) {

        // The duration is shown as a number followed by a double-quote mark, and it also sets the
        // bubble width.
        int length = msgBean.getTimeLong();
        MyLogger.getLogger(TAG).d(TAG + "::ViewAudioItemHolder info:" + JSON.toJSONString(msgBean));

        // Zero or negative durations are clamped to 1. Such a message then shows 1" and still gets
        // a minimum bubble width.
        if (length <= 0) {
            length = 1;
        }
        ViewGroup.LayoutParams mLayoutParams = holder.mContentBtn.getLayoutParams();
        // The bubble width comes from BitmapUtil.layoutRectHandle, using the clamped duration and
        // a 100dp reference value.
        mLayoutParams.width = BitmapUtil.layoutRectHandle(mContext, length, ThemeUtil.dpToPx(mContext, 100));

        holder.mContentBtn.setLayoutParams(mLayoutParams);


        holder.mContentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cache file name is the MD5 of the message content plus .amr. The same
                // content therefore always maps to the same file, and only the first tap downloads
                // it.
                final File newFile = new File(FileUtil.ACCOUNT_VOICE, MD5.Md5(msgBean.getContent()) + ".amr");
                if (!newFile.exists()) {//语音文件不在本地

                    // Downloads from the full link built from the content straight into the cache
                    // path, then plays the file on success.
                    ReportNetService.downLoadFile(CommonUtils.getFullLink(msgBean.getContent()), newFile.getAbsolutePath(),
                            new RequestCallBack<File>() {

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {

                                    playVoice(newFile.getAbsolutePath(), holder);
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {

                                }
                            });
                } else {
                    playVoice(newFile.getAbsolutePath(), holder);
                }
            }
        });

        // Shows the clamped duration, so a 0-length message reads 1".
        holder.mContentTv.setText(length + "\"");

        // The read indicator is always hidden in this list.
        holder.mReadIv.setVisibility(View.GONE);
    }

    private void playVoice(String filePath, final ViewAudioItemHolder holder) {

        // VoicePlayer is a singleton built with the application object from the IMain module. The
        // callback drives the icon animation of the holder captured here.
        VoicePlayer.getInstance(MediatorHelper.getModuleApi(IMain.class).getApplication()).playVoice(filePath, false,
                new VoicePlayer.MediaPlayerCallback() {
                    @Override
                    public void onStart() {
                        holder.mRecordingIv.setBackgroundResource(R.drawable.msg_from_playing_voice);
                        // The cast requires msg_from_playing_voice to be an animation drawable;
                        // any other drawable type throws here.
                        AnimationDrawable animationDrawable = ((AnimationDrawable) holder.mRecordingIv
                                .getBackground());
                        animationDrawable.start();
                    }

                    @Override
                    public void onStop(boolean isComplete) {
                        // Checks the type before stopping, because the background may not be the
                        // animation, for example if stop comes before start.
                        Drawable drawable1 = holder.mRecordingIv.getBackground();
                        if (drawable1 instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable1).stop();
                        }
                        // Restores the static voice icon after playback ends or is stopped.
                        holder.mRecordingIv.setBackgroundResource(R.drawable.msg_from_voice_play);
                    }
                }
        );
    }

    private void setImgHolder(ViewImageItemHolder holder, final WorkReportMsgBean msgBean) {

        MyLogger.getLogger(TAG).d(TAG + "::ViewImageItemHolder info:" + JSON.toJSONString(msgBean));

        // Reads the image size from the content name: the text between the last "_" and the last
        // "." is split on "x". For example, "pic_640x480.jpg" gives {"640","480"}, so width is 640
        // and height is 480.
        String[] values = null;
        String content = msgBean.getContent();
        int indexOf_ = content.lastIndexOf("_");
        int indexOfPoint = content.lastIndexOf(".");
        // Needs an underscore after index 0 that comes before the last dot; otherwise no size is
        // parsed.
        if (indexOf_ > 0 && indexOfPoint > 0 && indexOf_ < indexOfPoint) {
            values = content.substring(indexOf_ + 1, indexOfPoint).split("x");
        }
        // A missing size, or a split that does not give exactly two parts (such as "640x480x2"),
        // becomes {"0","0"}.
        if (values == null || values.length != 2) {
            values = new String[]{"0", "0"};
        }
        float width = 0;
        float height = 0;
        // If the width fails to parse, both values stay 0. If only the height fails, the width
        // keeps its parsed value and the height stays 0.
        try{
            width = Float.valueOf(values[0]);
            height = Float.valueOf(values[1]);
        }catch (Exception e){

        }

        holder.mContentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Rebuilds the URL list on every tap, so the viewer sees the current list. URLs
                // come from getImageUrl, which drops any "?" query part.
                if(list != null) {
                    ArrayList<String> imgList = new ArrayList<>();
                    int index = -1;
                    for (WorkReportMsgBean bean : list){
                        if(bean.getMsgType() != null && bean.getMsgType() == 2){
                            imgList.add(getImageUrl(bean.getContent()));
                            // Matches by object identity, so the index points at this exact bean
                            // even if another message has the same content. With three image
                            // messages where the tapped one is second, index is 1.
                            if(bean == msgBean){
                                index = imgList.size() -1;
                            }
                        }
                    }
                    if(index >= 0) {

                        MyLogger.getLogger(TAG).d("show msg images index:" + index);
                        MediatorHelper.getModuleApi(IImage.class).startImageShowActivity(mContext, imgList, index);
                    }else{
                        MyLogger.getLogger(TAG).d("show msg images");
                        imgList.clear();
                        imgList.add(msgBean.getContent());
                        MediatorHelper.getModuleApi(IImage.class).startImageShowActivity(mContext, imgList, 0);
                    }


                }
            }
        });


        ViewGroup.LayoutParams param = holder.mContentIv.getLayoutParams();

        // BitmapUtil.layoutImgRectHandle returns {width, height} from the parsed size. Only
        // positive entries override the layout, so a non-positive entry keeps the size from the
        // XML.
        int[] w_h = BitmapUtil.layoutImgRectHandle(mContext, width, height, true);
        if (w_h[1] > 0) {
            param.height = w_h[1];
        }
        if (w_h[0] > 0) {
            param.width = w_h[0];
        }

        holder.mContentIv.setLayoutParams(param);

        String filePath;

        // Strips a query string, but only when "?" is after index 0. This is the same rule as
        // getImageUrl.
        if (msgBean.getContent().indexOf("?") > 0) {
            filePath = msgBean.getContent().substring(0, msgBean.getContent().indexOf("?"));
        } else {
            filePath = msgBean.getContent();
        }
        if (filePath.startsWith("http")) {
            ImageLoader.getInstance().displayImage(filePath, holder.mContentIv, IMG_LOAD_OPTIONS, loadingListener);
        } else {
            ImageLoader.getInstance().displayImage("file://" + filePath, holder.mContentIv, IMG_LOAD_OPTIONS, loadingListener);
        }

    }

    /**
     * Returns the content up to the first "?". For example, "a.jpg?t=1" gives "a.jpg". Content
     * with no "?", or with "?" at index 0, is returned unchanged.
     */
    public String getImageUrl(String content){
        String filePath;
        if (content.indexOf("?") > 0) {
            filePath = content.substring(0, content.indexOf("?"));
        } else {
            filePath = content;
        }
        return filePath;
    }


    private void setTextHolder(ViewTextItemHolder holder, WorkReportMsgBean msgBean) {
        MyLogger.getLogger(TAG).d(TAG + "::ViewTextItemHolder info:" + JSON.toJSONString(msgBean));
        // Turns emoji codes in the text into image spans sized to the text view's current font
        // size.
        holder.mContentTv.setText(EmojiManager.getInstance(mContext).getSmileySpan(msgBean.getContent(), holder.mContentTv.getTextSize()));
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private OnMsgResendOrDeleteListener listener;

    public interface OnMsgResendOrDeleteListener {
        boolean msgResend(WorkReportMsgBean msg, int pos);

        boolean msgDelete(WorkReportMsgBean msg, int pos);
    }

    public void setListener(OnMsgResendOrDeleteListener mListener) {
        this.listener = mListener;
    }

    /**
     * Shared by every image row. The placeholder is shown uncropped while loading, on failure or
     * on cancel, and only a loaded bitmap is centre-cropped to fill the sized view.
     */
    ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            ImageView imageView = (ImageView) view;
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            ImageView imageView = (ImageView) view;
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            ImageView imageView = (ImageView) view;
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
            ImageView imageView = (ImageView) view;
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    };


    /**
     * Header views shared by all row kinds. onBindViewHolder uses head_iv, name_tv and time_tv
     * without null checks, so each row layout must contain those ids.
     */
    public static class ViewItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mMainRl;
        public ImageView mHeadIv;
        public TextView mNameTv;
        public TextView mTimeTv;
        public TextView mDelTv;
        public View mLine;

        public ViewItemHolder(View view) {
            super(view);
            mMainRl = (RelativeLayout) view.findViewById(R.id.main_rl);
            mHeadIv = (ImageView) view.findViewById(R.id.head_iv);
            mNameTv = (TextView) view.findViewById(R.id.name_tv);
            mTimeTv = (TextView) view.findViewById(R.id.time_tv);
            mDelTv = (TextView) view.findViewById(R.id.delete_tv);
            mLine = view.findViewById(R.id.line);

        }
    }

    /**
     * Adds the text view that holds the emoji-span content.
     */
    public static class ViewTextItemHolder extends ViewItemHolder {
        public TextView mContentTv;

        public ViewTextItemHolder(View view) {
            super(view);

            mContentTv = (TextView) view.findViewById(R.id.content_tv);
        }
    }

    /**
     * Adds the image view whose size setImgHolder sets from the dimensions in the file name.
     */
    public static class ViewImageItemHolder extends ViewItemHolder {
        public ImageView mContentIv;

        public ViewImageItemHolder(View view) {
            super(view);
            mContentIv = (ImageView) view.findViewById(R.id.content_iv);
        }
    }

    /**
     * mContentBtn is the tap target whose width scales with duration. mRecordingIv hosts the
     * playback animation. mReadIv is hidden on every bind.
     */
    public static class ViewAudioItemHolder extends ViewItemHolder {
        public TextView mContentTv;
        public View mContentBtn;
        public ImageView mRecordingIv;
        public ImageView mReadIv;

        public ViewAudioItemHolder(View view) {
            super(view);
            mContentTv = (TextView) view.findViewById(R.id.content_tv);
            mContentBtn = view.findViewById(R.id.content_btn);
            mRecordingIv = (ImageView) view.findViewById(R.id.recording_iv);
            mReadIv = (ImageView) view.findViewById(R.id.read_iv);


        }
    }

    public static class ViewFileItemHolder extends ViewItemHolder {
        public RelativeLayout mContentRl;
        public ImageView mFileTypeIv;
        public TextView mFileNameTv;
        public TextView mFileSizeTv;
        public TextView mFileStateTv;
        public ProgressBar mFileLoadPb;

        public ViewFileItemHolder(View view) {
            super(view);
            mContentRl = (RelativeLayout) view.findViewById(R.id.content_rl);
            mFileTypeIv = (ImageView) view.findViewById(R.id.im_item_rec_document_icon);
            mFileLoadPb = (ProgressBar) view.findViewById(R.id.item_rec_pb_document_loading);
            mFileNameTv = (TextView) view.findViewById(R.id.item_rec_document_name);
            mFileSizeTv = (TextView) view.findViewById(R.id.item_rec_document_size);
            mFileStateTv = (TextView) view.findViewById(R.id.item_rec_tv_state);


        }
    }

}
