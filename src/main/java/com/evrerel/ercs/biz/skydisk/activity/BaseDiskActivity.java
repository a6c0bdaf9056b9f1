/*
 * Shows the attachment files of one disk id in a pull-to-refresh list, lets the user add photos or
 * files, and opens, cancels or deletes single entries. On start it fills the list from a per-disk
 * cache in preferences and then reloads from the server; a successful load replaces the list,
 * sorts it newest first and rewrites the cache. The same dataList is handed to the adapter, and
 * each change here is followed by notifyDataSetChanged, which also keeps fileAdd current through
 * the observer. Closing by back press or the navigation button returns the file count, the list
 * and fileAdd to the caller. Subclasses supply the load-success and delete-success callbacks.
 */
package com.evrerel.ercs.biz.skydisk.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.skydisk.R;
import com.evrerel.ercs.biz.skydisk.adapter.SkyDiskFileAdapter;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.biz.skydisk.manager.UploadManager;
import com.evrerel.ercs.biz.skydisk.util.FileIntentUtil;
import com.evrerel.ercs.biz.skydisk.util.SkyDiskFileUtil;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.temphttp.HttpEqClient;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.tech.util.file.FileSuffix;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public abstract class BaseDiskActivity extends BaseEventActivity implements SwipeRefreshLayout.OnRefreshListener, SkyDiskFileAdapter.OnItemClickListener, SkyDiskFileAdapter.OnCancelClickListener {

    private static final String TAG = "BaseDiskActivity";
    private String title = "";
    private SwipeRefreshLayout mSwipeLayout = null;
    private RecyclerView mRecyclerView = null;
    private SkyDiskFileAdapter mAdapter = null;

    private List<SkyDisk> dataList = new ArrayList<SkyDisk>();  // 显示的数据
    /**
     * Starts with a single empty string, added in initData, before it is handed to the adapter.
     */
    private List<String> path = new ArrayList<String>();

    /**
     * Identifies the disk: it is sent as both task id parameters and appended to the preference
     * cache key, so each disk has its own cache.
     */
    private String disk_id;


    public static final String INTENT_DISK_TITLE = "disk_title";
    public static final String INTENT_DISK_ID = "disk_id";
    public static final String INTENT_DISK_SET_RESULT="disk_set_result";
    public static final String RESULT_FILE_LIST="file_list";
    public static final String RESULT_FILE_SIZE="file_size";
    public static final String RESULT_FILE_ADD="is_file_add";
    public static final String INTENT_DISK_SHOW_MENU="disk_show_menu";
    public static final String INTENT_DISK_ADD_SHOW = "disk_add_show";
    public static final String INTENT_DISK_DELETE_SHOW = "disk_delete_show";


    /**
     * True while the list is non-empty after the last whole-set change notification; it is
     * returned to the caller on finish.
     */
    private boolean fileAdd=false;
    private boolean addTabShow;
    private boolean deleteShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up the swipe layout and recycler view, and
        // initData must run first so initView sees the title, ids and flags.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skydisk_main);
        initData();
        initView();

        // Lets a caller open the photo/file chooser immediately instead of waiting for the add
        // menu item.
        if(getIntent().getBooleanExtra(INTENT_DISK_SHOW_MENU,false))
            showChooseFileDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add menu is inflated only when the caller allowed it; addTabShow defaults to true.
        if(addTabShow)
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_skydisl_add, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_add) {
            // Records an analytics event before showing the chooser; the item is still passed on
            // to super.
            MobclickAgent.onEvent(this, "BaseDiskActivity add");
             showChooseFileDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化变量
     */
    private void initData() {
        title = getIntent().getStringExtra(INTENT_DISK_TITLE);
        disk_id = getIntent().getStringExtra(INTENT_DISK_ID);
        addTabShow=getIntent().getBooleanExtra(INTENT_DISK_ADD_SHOW,true);
        deleteShow=getIntent().getBooleanExtra(INTENT_DISK_DELETE_SHOW,true);

        // Without this initial element the adapter would receive an empty path list.
        path.add("");
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Falls back to the fixed title "附件" when no title extra was given or it is empty.
        setTitle(TextUtils.isEmpty(title) ? "附件" : title);
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.sky_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The upload URL is built from the current company id.
        mAdapter = new SkyDiskFileAdapter(dataList, BaseDiskActivity.this, HttpEqClient.Sky.getUploadUrl(MediatorHelper.getModuleApi(IMain.class).getCid().longValue()), null,path,disk_id);
        // The delete flag defaults to true, so deletion is hidden only when a caller passes false
        // explicitly.
        if(!deleteShow)
            mAdapter.hiddenDelete(true);
        else
            mAdapter.hiddenDelete(false);
        mAdapter.setOnItemClickListener(BaseDiskActivity.this);
        mAdapter.setOnCancelClickListener(BaseDiskActivity.this);

        mRecyclerView.setAdapter(mAdapter);
        // The load is posted, so it runs after the observer below is registered and the first
        // notifyDataSetChanged already updates fileAdd.
        manualRefresh();  // 自动加载数据
        mAdapter.registerAdapterDataObserver(observer);
    }

    private void manualRefresh() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                BaseDiskActivity.this.getData(true, true);
            }
        });
    }

    /**
     * needLoadFromSp reads the cached list first; needRefresh decides whether the server is still
     * asked after a non-empty cache. For example, (true, true) on start shows the cache and then
     * refreshes, while onRefresh passes (false, true) and goes straight to the server.
     */
    private void getData(boolean needLoadFromSp, boolean needRefresh) {
        if (needLoadFromSp) {  //第一次进入本地没有刷新成功则无缓存
            try {
                String spCache = MediatorHelper.getModuleApi(IMain.class).getPerfer().getString("DISK_ATTACHEMENT_CACHE"+disk_id, "");
                if (!TextUtils.isEmpty(spCache)) {
                    List<SkyDisk> tempList = JSON.parseArray(spCache, SkyDisk.class);
                    // An empty cached array leaves the current list unchanged.
                    if (tempList != null && !tempList.isEmpty()) {
                        dataList.clear();
                        dataList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        setRecyclerViewBg();
                    }
                    // Only returns early when a cache string existed; with no cache the server
                    // load always follows.
                    if (!needRefresh) {
                        return;
                    }
                }
            } catch (Exception e) {
                MyLogger.getLogger(TAG).e(TAG + ",getData error");
            }
        }

        // Shows the spinner for the automatic load; a pull gesture has usually set it already.
        if (!mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(true);
        }
        loadDataFromServer();
    }

    private void loadDataFromServer() {
        MyLogger.getLogger(TAG).d(TAG + " loadDataFromServer ");
        RequestParams requestParams = new RequestParams();
        IMain iMain = MediatorHelper.getModuleApi(IMain.class);
        requestParams.put("creatorId", iMain.getUid());
        requestParams.put("corpId", iMain.getCid());
        requestParams.put("task_id", disk_id);
        // The disk id is sent under two parameter names.
        requestParams.put("taskId", disk_id);
        HttpEqClient.get(HttpEqClient.Sky.getSkyFiles(MediatorHelper.getModuleApi(IMain.class).getCid().longValue()), requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyLogger.getLogger(TAG).e(TAG + " load data failed");
                // The list is left as it was on failure; only the spinner is stopped.
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    MyLogger.getLogger(TAG).d(TAG + " load data success，responseString：" + responseString);
                    // Entries are collected into a separate list and dataList is cleared only
                    // after every object parsed, so a parse error thrown midway keeps the old list
                    // on screen.
                    List<SkyDisk> skyDisks = new ArrayList<>();
                    JSONArray list = JSON.parseArray(responseString);
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        JSONObject skyFile = list.getJSONObject(i);
                        SkyDisk skyDisk = new SkyDisk();
                        skyDisk.is_dir = skyFile.getBoolean("is_dir");
                        Date date = skyFile.getDate("createTime");
                        // A missing createTime leaves the entry's initial value, which decides
                        // where it lands in the sort below.
                        if (date != null) {
                            skyDisk.createTime = date.getTime();
                        }
                        skyDisk.filePath = skyFile.getString("fileLink");
                        skyDisk.creatorName = skyFile.getString("creatorName");
                        skyDisk.fileName = skyFile.getString("filename");
                        skyDisk.bytes = (skyFile.getLongValue("sizeLong"));
                        skyDisk.fileSize = skyFile.getString("sizeString");
                        skyDisk.id = skyFile.getString("id");
                        skyDisk.uploadCreator = skyFile.getString("creatorId");
                        skyDisk.version = skyFile.getString("version");
                        // Every entry from the server is marked as already uploaded.
                        skyDisk.status = SkyDisk.FILE_DONE;  // 在服务器加载，都是已经上传的。
                        skyDisks.add(skyDisk);
                    }

                    dataList.clear();
                    dataList.addAll(skyDisks);
                    // Sorts newest first without subtraction, so large timestamps cannot overflow:
                    // createTime 200 compared with 100 gives -1 and 200 comes first.
                    Collections.sort(dataList, new Comparator<SkyDisk>() {
                        @Override
                        public int compare(SkyDisk o1, SkyDisk o2) {
                            long date1 = o1.createTime;
                            long date2 = o2.createTime;
                            return date1 > date2 ? -1 : (date1 == date2 ? 0 : 1);
                        }
                    });

                    mAdapter.notifyDataSetChanged();
                    setRecyclerViewBg();
                    // The subclass callback runs only after the adapter and background are
                    // updated.
                    onLoadDiskDataSuccess(dataList);
                    // The cache stores skyDisks in the server's order, not the sorted order; the
                    // cache path in getData does not sort.
                    MediatorHelper.getModuleApi(IMain.class).getPerfer().edit().putString("DISK_ATTACHEMENT_CACHE"+disk_id, JSON.toJSONString(skyDisks)).commit();

                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e(TAG + ":loadDataFromServer :JSON parsing failure", e);
                }
                // Placed after the try block so the spinner stops even when parsing throws.
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Request code for the file chooser; the photo chooser uses request code 1, and
     * onActivityResult tells the two apart by these values.
     */
    private static int RESULT_SELECT_FILE = 1234;

    private void showChooseFileDialog() {
        String[] data = {"选择相片", "选择文件"};
        SimpleDialogFragment listDialog = DialogFactory.getListDialog(this, data, new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        // Routed options for the image chooser, including 9 as surplus_size and 0
                        // as check_type.
                        Map<String,Object> params= new HashMap<>();
                        params.put("button_text","上传");
                        params.put("surplus_size",9);
                        params.put("back_info","");
                        params.put("check_type",0);
                        LCRouters.openForResult(BaseDiskActivity.this,"send_image_imageChooserActivity",1,params);
                        break;
                    case 1:
                        FileChooseActivity.showActivity(BaseDiskActivity.this, RESULT_SELECT_FILE);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listDialog.show();
    }

    // 收到ImageChooser界面的选择图片结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled choosers return nothing and leave the list untouched.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {

                if (data != null) {
                    ArrayList<String> resultArray = data.getStringArrayListExtra("select_imgs"); //取出选择的图片

                    // The network check happens before anything is added, so when offline a toast
                    // is shown and no entries appear.
                    if (resultArray != null && resultArray.size() > 0) {
                        if (!NetUtils.isConnected(getApplicationContext())) {

                            Toast.makeText(getApplicationContext(), "网络连接失败，请检查网络连接后再试", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            long totalsize = 0;
                            List<File> mFileList = new ArrayList<File>();
                            List<SkyDisk> uploadSkyDiskList = new ArrayList<SkyDisk>();

                            int length = resultArray.size();
                            // Each chosen path becomes a waiting entry holding the local path and
                            // current file length.
                            for (int i = 0; i < length; i++) {

                                File file = new File(resultArray.get(i));
                                mFileList.add(file);
                                SkyDisk mfileSkyDisk = new SkyDisk();
                                mfileSkyDisk.fileName = file.getName();
                                mfileSkyDisk.status = SkyDisk.FILE_WAITING;
                                mfileSkyDisk.filePath = resultArray.get(i);
                                mfileSkyDisk.bytes = file.length();
                                uploadSkyDiskList.add(mfileSkyDisk);
                                totalsize += file.length();
                            }

                            // New entries are inserted at index 0 so they appear above the server
                            // files; notifyDataSetChanged then sets fileAdd to true.
                            dataList.addAll(0, uploadSkyDiskList);
                            mAdapter.notifyDataSetChanged();
                            setRecyclerViewBg();
                        }
                    }
                }
            } else if (requestCode == RESULT_SELECT_FILE) {

                // A missing result or a missing "pathlist" extra ends here; an empty list passes
                // and only triggers a refresh of the view.
                ArrayList<String> resultArray = data == null ? null : data.getStringArrayListExtra("pathlist");
                if (resultArray == null) {
                    return;
                }

                long totalsize = 0;
                List<File> mFileList = new ArrayList<File>();
                List<SkyDisk> uploadSkyDiskList = new ArrayList<SkyDisk>();

                int length = resultArray.size();

                // Unlike the photo branch, the network is checked after the list was read, but
                // again nothing is added when offline.
                if (!NetUtils.isConnected(getApplicationContext())) {

                    Toast.makeText(getApplicationContext(), "网络连接失败，请检查网络连接后再试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    for (int i = 0; i < length; i++) {

                        File file = new File(resultArray.get(i));
                        mFileList.add(file);
                        SkyDisk mfileSkyDisk = new SkyDisk();
                        mfileSkyDisk.fileName = file.getName();
                        mfileSkyDisk.status = SkyDisk.FILE_WAITING;
                        mfileSkyDisk.filePath = resultArray.get(i);
                        mfileSkyDisk.bytes = file.length();
                        uploadSkyDiskList.add(mfileSkyDisk);
                        totalsize += file.length();
                    }

                    dataList.addAll(0, uploadSkyDiskList);
                    mAdapter.notifyDataSetChanged();
                    setRecyclerViewBg();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press never reaches super, so the result is always set through finishActivity.
        finishActivity();
    }

    /**
     * Called with the full sorted list after each successful server load.
     */
    abstract public void onLoadDiskDataSuccess(List<SkyDisk> skyDisk);

    /**
     * Called only when the server accepted the delete and a matching entry was removed locally.
     */
    abstract public void OnDeleteFileSuccess(SkyDisk disk);

    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_FILE_ADD, fileAdd);
        // The count includes local entries still waiting to upload as well as server files.
        intent.putExtra(RESULT_FILE_SIZE,dataList==null?0:dataList.size());

        ArrayList<SkyDisk> dataArrayList = getDataArrayList();
        // getDataArrayList never returns null, so the list extra is always set; it is passed as a
        // Serializable ArrayList, so its elements must serialize.
        if (dataArrayList != null) {
            intent.putExtra(RESULT_FILE_LIST, dataArrayList);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the current list into a new ArrayList and skips null entries, giving the result a
     * list separate from the adapter's.
     */
    private ArrayList<SkyDisk> getDataArrayList(){
        ArrayList<SkyDisk> list=new ArrayList<>();
        if(dataList!=null){
            for(SkyDisk diskData:dataList){
                if(diskData!=null){
                    list.add(diskData);
                }
            }
        }
        return list;
    }

    /**
     * Ignores every event delivered to this screen.
     */
    @Override
    public void onEventMainThread(Object iEventType) {

    }

    @Override
    public void onRefresh() {
        // A pull gesture skips the cache and always goes to the server.
        getData(false, true);
    }

   /**
    * Opens the system picker under RESULT_SELECT_FILE, so its result goes through the same branch
    * of onActivityResult as the file chooser's.
    */
   public void OpenSystemFile() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(intent, "请选择文件!"), RESULT_SELECT_FILE);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
		}
	}

    @Override
    public void onCancleClick(SkyDisk skyDisk) {
        // The upload is identified by its local file and file name.
        UploadManager.getInstance().cancelUpload(new File(skyDisk.filePath), skyDisk.fileName);
    }

    @Override
    public void onItemClick(final SkyDisk skyDisk) {
        // A zero byte count is reported as an empty file and nothing is opened.
        if (skyDisk.bytes == 0) {
            Toast.makeText(this, "这是个空文件", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(SkyDiskFileUtil.getFileSavePath(skyDisk));
            // The checks run in order: a saved local copy is opened directly, then a previewable
            // type goes to preview, then an image ending goes to the image screen, and anything
            // else is only downloaded. A name that is both previewable and an image therefore goes
            // to preview.
            if (file.exists()) {
                FileIntentUtil.openFileIntent(file, BaseDiskActivity.this);
            } else if (FileSuffix.canPreview(skyDisk.fileName, BaseDiskActivity.this)) {  //预览
                SkyDiskPreviewActivity.showActivity(BaseDiskActivity.this, skyDisk);
            } else if (FileSuffix.checkEndsWithInStringArray(skyDisk.fileName, getResources().getStringArray(R.array.fileEndingImage))) {//检查是否是图片显示预览
                SkyDiskDownImageActivity.showActivity(BaseDiskActivity.this, skyDisk);
            } else {//仅仅下载本文件
                SkyDiskDownFileActivity.showActivity(BaseDiskActivity.this, skyDisk);
            }
        }
    }

    @Override
    public void onDeleteClick(final SkyDisk skyDisk) {
        // The delete request is sent only after the user confirms the dialog.
        DialogFactory.getConfirmDialog(this, "文件删除后,所有成员均无法查看,确认删除?", "取消", "删除", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteFile(skyDisk);
            }
        }).show();
    }


    private void DeleteFile(final SkyDisk skyDisk) {

        RequestParams requestParams = new RequestParams();
        final IMain moduleApi = MediatorHelper.getModuleApi(IMain.class);
        requestParams.put("id", skyDisk.id);
        HttpEqClient.post(HttpEqClient.Sky.getSkyDiskDeleteUrl(), requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the entry stays in the list and only a toast is shown.
                Toast.makeText(getApplicationContext(), "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                int length = dataList.size();
                for (int i = 0; i < length; i++) {
                    // Matches by server id, so only the first entry with that id is removed.
                    if (skyDisk.id.equals(dataList.get(i).id)) {
                        dataList.remove(i);
                        mAdapter.notifyDataSetChanged();
                        setRecyclerViewBg();
                        // Rewrites the cache from the current dataList, including any local
                        // entries added since the last load.
                        moduleApi.getPerfer().edit().putString("DISK_ATTACHEMENT_CACHE" + disk_id, JSON.toJSONString(dataList)).commit();
                        OnDeleteFileSuccess(skyDisk);
                        // The loop length was read before removal, so breaking right after the
                        // remove keeps the loop from indexing past the shrunken list.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Only the whole-set onChanged callback is overridden, so fileAdd changes only when
     * notifyDataSetChanged is called.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if(dataList!=null&&!dataList.isEmpty()){
                fileAdd=true;
            }else{
                fileAdd=false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Unregisters the observer that initView registered, so the adapter stops calling back
            // into this finished activity.
            mAdapter.unregisterAdapterDataObserver(observer);
        }
    }

    /**
     * A non-empty list gets the bgcor2 color; an empty list clears the background with resource 0.
     */
    private void setRecyclerViewBg() {
        if (dataList.size() > 0) {
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bgcor2));
        } else {
            mRecyclerView.setBackgroundResource(0);
        }
    }

    /**
     * Builds the start intent for a concrete subclass: isShowMenu opens the chooser on create,
     * isAddShow controls the add menu, and isDeleteShow controls the adapter's delete option.
     */
    public static Intent getJumpIntent(Context context, Class<? extends BaseDiskActivity> cls, String disk_id, String title, boolean isShowMenu,boolean isAddShow, boolean isDeleteShow) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(INTENT_DISK_TITLE, title);
        intent.putExtra(INTENT_DISK_ID, disk_id);
        intent.putExtra(INTENT_DISK_SHOW_MENU, isShowMenu);
        intent.putExtra(INTENT_DISK_ADD_SHOW, isAddShow);
        intent.putExtra(INTENT_DISK_DELETE_SHOW, isDeleteShow);
        return intent;
    }

}
