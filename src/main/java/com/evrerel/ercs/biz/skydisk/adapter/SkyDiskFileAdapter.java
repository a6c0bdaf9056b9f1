/*
 * Binds sky-disk entries to rows and runs the uploads of entries added locally, all through each
 * SkyDisk's status. Binding a FILE_WAITING row moves it to FILE_UPLOADING and starts its upload.
 * The upload callbacks move it to FILE_DONE or FILE_FAIL, or remove it on cancel. Tapping a failed
 * row puts it back to FILE_WAITING, so the next bind retries. The adapter changes the shared
 * dataList and its entries in place, and passes upload events on to the optional outer listener.
 */
package com.evrerel.ercs.biz.skydisk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.skydisk.R;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.biz.skydisk.manager.UploadManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.file.FileSuffix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of a sky-disk folder. A row waiting for its upload starts it when it is shown, then shows
 * its progress and a cancel button; a cancelled upload drops the row.
 */
public class SkyDiskFileAdapter extends RecyclerView.Adapter<SkyDiskFileAdapter.FileHolder> {

    private static final String TAG = "SkyDiskFileAdapter";

    /**
     * Taps on finished rows and on their delete buttons, handled by the owner.
     */
    public interface OnItemClickListener {
        void onItemClick(SkyDisk skyDisk);

        void onDeleteClick(SkyDisk skyDisk);
    }

    /**
     * The listener decides what cancel does; the row is dropped only when the upload itself
     * reports onCancel.
     */
    public interface OnCancelClickListener {
        void onCancleClick(SkyDisk skyDisk);
    }

    /**
     * Shared with the owner and changed here: cancelled entries are removed, and entries are
     * updated in place.
     */
    private final List<SkyDisk> dataList;
    private final Context context;
    /**
     * The endpoint passed to UploadManager for every file.
     */
    private final String uploadUrl;
    /** Told of each upload too; may be null. */
    private final UploadManager.UploadListener uploadListener;
    /** The folders from the disk root; the last one is where uploads go. */
    private final List<String> path;
    /**
     * Sent as the taskId form field of each upload.
     */
    private final String diskId;
    /**
     * When true, delete buttons are hidden on every row.
     */
    private boolean hiddenDelete;
    private OnItemClickListener onItemClickListener;
    private OnCancelClickListener onCancelClickListener;

    public SkyDiskFileAdapter(List<SkyDisk> dataList, Context context, String uploadUrl, UploadManager.UploadListener uploadListener,
                              List<String> path, String diskId) {
        this.dataList = dataList;
        this.context = context;
        this.uploadUrl = uploadUrl;
        this.uploadListener = uploadListener;
        this.path = path;
        this.diskId = diskId;
    }

    /**
     * Redraws all rows so that every delete button follows the flag.
     */
    public void hiddenDelete(boolean hidden) {
        this.hiddenDelete = hidden;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(context).inflate(R.layout.item_skydisk_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        final SkyDisk skyDisk = dataList.get(position);
        // Binding is what starts an upload. startUpload sets FILE_UPLOADING before anything else,
        // so rebinding the row does not start it twice.
        if (skyDisk.status == SkyDisk.FILE_WAITING) {
            startUpload(skyDisk);
        }
        holder.name.setText(skyDisk.fileName);
        // The icon is chosen by matching the file name's ending against the image endings in
        // resources.
        boolean image = FileSuffix.checkEndsWithInStringArray(skyDisk.fileName,
                context.getResources().getStringArray(R.array.fileEndingImage));
        holder.icon.setImageResource(image ? R.drawable.icon_skydisk_image : R.drawable.icon_skydisk_file);

        // Progress and cancel show for waiting and uploading rows. Delete shows only for finished
        // rows, and only while not hidden.
        boolean uploading = skyDisk.status == SkyDisk.FILE_WAITING || skyDisk.status == SkyDisk.FILE_UPLOADING;
        holder.progress.setVisibility(uploading ? View.VISIBLE : View.GONE);
        holder.progress.setProgress(skyDisk.progress);
        holder.cancel.setVisibility(uploading ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(skyDisk.status == SkyDisk.FILE_DONE && !hiddenDelete ? View.VISIBLE : View.GONE);
        if (skyDisk.status == SkyDisk.FILE_DONE) {
            // Finished rows show size, creator and time, each blank when missing; e.g. createTime
            // 0 leaves the time empty.
            holder.info.setText(sizeText(skyDisk) + "  " + (skyDisk.creatorName == null ? "" : skyDisk.creatorName)
                    + "  " + (skyDisk.createTime == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(skyDisk.createTime))));
        } else if (skyDisk.status == SkyDisk.FILE_FAIL) {
            holder.info.setText("上传失败，点击重试");
        } else {
            // Waiting and uploading rows show the percentage reached so far.
            holder.info.setText("上传中 " + skyDisk.progress + "%");
        }

        // Listeners are set again on every bind and capture this row's entry, so a recycled view
        // acts on the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finished rows open. Failed rows reset to waiting with zero progress, and
                // the full refresh rebinds them, which restarts the upload. Uploading rows ignore
                // taps.
                if (skyDisk.status == SkyDisk.FILE_DONE) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(skyDisk);
                    }
                } else if (skyDisk.status == SkyDisk.FILE_FAIL) {
                    skyDisk.status = SkyDisk.FILE_WAITING;
                    skyDisk.progress = 0;
                    notifyDataSetChanged();
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(skyDisk);
                }
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancleClick(skyDisk);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The server's size text wins; otherwise bytes get one decimal, e.g. 512 gives '512B', 1536
     * gives '1.5KB' and 3145728 gives '3.0MB'.
     */
    private static String sizeText(SkyDisk skyDisk) {
        if (skyDisk.fileSize != null) {
            return skyDisk.fileSize;
        }
        long bytes = skyDisk.bytes;
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    /** The server answers the new file as one list entry does. */
    private void startUpload(final SkyDisk skyDisk) {
        // Marked uploading first, so later binds of the row during the upload skip it.
        skyDisk.status = SkyDisk.FILE_UPLOADING;
        // IMain must be registered beforehand; the uploader's user and company IDs come from it.
        IMain iMain = MediatorHelper.getModuleApi(IMain.class);
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("creatorId", String.valueOf(iMain.getUid()));
        fields.put("corpId", String.valueOf(iMain.getCid()));
        fields.put("taskId", diskId);
        // Only the last folder of the path is sent, e.g. [a, b] sends 'b'; an absent or empty path
        // sends an empty string.
        fields.put("path", path == null || path.isEmpty() ? "" : path.get(path.size() - 1));
        // filePath holds the local file until success replaces it with the server's link.
        final File file = new File(skyDisk.filePath);
        UploadManager.getInstance().upload(uploadUrl, file, skyDisk.fileName, fields, new UploadManager.UploadListener() {
            @Override
            public void onProgress(int percent) {
                skyDisk.progress = percent;
                // Only this row is redrawn, found again with indexOf, because rows may have
                // shifted since the upload began.
                notifyItem(skyDisk);
                if (uploadListener != null) {
                    uploadListener.onProgress(percent);
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // Any exception while reading the answer marks the row failed instead of done.
                    JSONObject skyFile = JSON.parseObject(responseString);
                    skyDisk.id = skyFile.getString("id");
                    skyDisk.filePath = skyFile.getString("fileLink");
                    Date date = skyFile.getDate("createTime");
                    if (date != null) {
                        skyDisk.createTime = date.getTime();
                    }
                    skyDisk.creatorName = skyFile.getString("creatorName");
                    skyDisk.fileSize = skyFile.getString("sizeString");
                    skyDisk.uploadCreator = skyFile.getString("creatorId");
                    skyDisk.version = skyFile.getString("version");
                    skyDisk.status = SkyDisk.FILE_DONE;
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e(TAG + " upload answer not understood: " + responseString, e);
                    skyDisk.status = SkyDisk.FILE_FAIL;
                }
                // A full refresh, because the row's status, text and buttons all change.
                notifyDataSetChanged();
                if (uploadListener != null) {
                    uploadListener.onSuccess(responseString);
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed row stays in the list with a retry hint, and a toast names the file.
                skyDisk.status = SkyDisk.FILE_FAIL;
                notifyDataSetChanged();
                Toast.makeText(context, skyDisk.fileName + " 上传失败", Toast.LENGTH_SHORT).show();
                if (uploadListener != null) {
                    uploadListener.onFail(msg);
                }
            }

            @Override
            public void onCancel() {
                // The entry leaves the shared list, so the owner's list shrinks too.
                dataList.remove(skyDisk);
                notifyDataSetChanged();
                if (uploadListener != null) {
                    uploadListener.onCancel();
                }
            }
        });
    }

    /**
     * An entry that is no longer in the list is skipped without a redraw.
     */
    private void notifyItem(SkyDisk skyDisk) {
        int index = dataList.indexOf(skyDisk);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Looks up the row's views once, so later binds reuse them.
     */
    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;
        final ProgressBar progress;
        final ImageView delete;
        final TextView cancel;

        FileHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_skydisk_icon);
            name = (TextView) itemView.findViewById(R.id.tv_skydisk_name);
            info = (TextView) itemView.findViewById(R.id.tv_skydisk_info);
            progress = (ProgressBar) itemView.findViewById(R.id.pb_skydisk_progress);
            delete = (ImageView) itemView.findViewById(R.id.iv_skydisk_delete);
            cancel = (TextView) itemView.findViewById(R.id.tv_skydisk_cancel);
        }
    }
}

