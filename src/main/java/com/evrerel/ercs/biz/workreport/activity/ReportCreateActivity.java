/*
 * Collects a work report (title, content, recipients, up to six pictures, an optional location and
 * attachments) and sends it as a Workreport.WorkreportAction. onCreate builds state in initData,
 * binds views and adapters in initView, then wires handlers in initListener. Picker, camera,
 * location and attachment screens return through onActivityResult, which stores results in
 * createBean or diskArrayList and refreshes the matching view. submit validates the form, and
 * uploadReport builds the action and posts it on an IO thread, finishing the screen on success.
 */
package com.evrerel.ercs.biz.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IImage;
import com.evrerel.ercs.biz.mediator.base.module.ILocation;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.adapter.ReportImgWithRemoveUploadAdapter;
import com.evrerel.ercs.biz.workreport.adapter.ReportMemberGridViewAdapter;
import com.evrerel.ercs.biz.workreport.bean.ReportCreateBean;
import com.evrerel.ercs.biz.workreport.bean.ReportImgBean;
import com.evrerel.ercs.biz.workreport.manager.ReportMananger;
import com.evrerel.ercs.biz.workreport.manager.ReportNetService;
import com.evrerel.ercs.biz.workreport.utils.EmojiFilter;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.tech.util.app.NetUtils;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.evrerel.ercs.tech.util.mail.Utility;
import com.evrerel.ercs.tech.util.view.ViewUtil;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.widget.ExpandableHeightGridView;
import com.github.mzule.activityrouter.annotation.Router;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route name under which the router annotation registers this screen, so other modules can open it
 * by string.
 */
@Router("workreport_reportCreateActivity")
public class ReportCreateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReportCreateActivity";
    /**
     * Request code for ReportAttachmentActivity; its result carries the chosen files under
     * "file_list".
     */
    public static final int REQUSET_ATTACH_KEY = 37778;
    /**
     * Request code for the system camera; the photo is written to outPutPath rather than returned
     * in the result intent.
     */
    public static final int REQUSET_TAKE_PHOTO = 37887;//拍照
    /**
     * Title cap enforced by the title TextWatcher, which truncates and toasts once the text goes
     * over it.
     */
    private static final int TITLE_LENGTH = 10;
    /**
     * Content cap enforced the same way by the content TextWatcher.
     */
    private static final int CONTENT_LENGTH = 1000;
    /**
     * Bundle key under which outPutPath is saved and restored across activity recreation.
     */
    public static final String SAVE_PATH = "save_path";


    private EditText et_report_create_title;
    private EditText et_report_create_content;
    private ExpandableHeightGridView rl_report_create_memeber;
    private RecyclerView rv_report_create_img;
    private Button btn_report_create_submit;
    private ImageView iv_report_create_take_pic;
    private ImageView iv_report_create_take_photo;
    private ImageView iv_report_create_location;

    private TextView tv_report_create_location_name;
    private TextView tv_report_create_attachment;
    private FrameLayout fl_report_create_location_parent;
    private ImageView iv_report_create_location_remove;
    private FrameLayout fl_report_create_location_img_parent;
    private LinearLayout ll_report_create_attacnment_parent;
    private ScrollView scroll_report_create;

    /**
     * Holds the report's real data (title, content, members, images, location); the views and
     * adapters are refreshed from it.
     */
    private ReportCreateBean createBean;
    /**
     * Shows createBean's images; its data is reset from createBean in onImgSelectChange after
     * every add or remove.
     */
    private ReportImgWithRemoveUploadAdapter imgAdapter;
    /**
     * Grid of recipients backed by contactList, whose last entry is the add-button placeholder.
     */
    private ReportMemberGridViewAdapter memberAdapter;
    /**
     * Attachment files returned by ReportAttachmentActivity; null or empty means no attachments
     * have been chosen yet.
     */
    private ArrayList<SkyDisk> diskArrayList;
    /**
     * Display list for memberAdapter: the members from createBean followed by contact_Old_plus, so
     * it is never the list that submit validates.
     */
    private List<Contact> contactList;//发送对象
    /**
     * Attachment id fetched once in initData and passed both to the attachment screen and to the
     * built action.
     */
    private String attachmentId;
    /**
     * Placeholder contact with uid ID_PLUS that the member grid shows as its add entry.
     */
    private Contact contact_Old_plus;
    /**
     * 增加按钮的假用户编号
     */
    public static final Long ID_PLUS = (long) -9998;

    /**
     * Camera output file path; set before the camera starts and checked for existence when the
     * result returns.
     */
    private String outPutPath;

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, ReportCreateActivity.class);
        context.startActivity(intent);
    }

    /**
     * initData must run before initView because the adapters are built on contactList and
     * createBean.getImgs(); initListener must run last because it sets handlers on those views and
     * adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_create);
        initData();
        initView();
        initListener();
    }

    /**
     * Creates the empty report and the placeholder contact, then seeds contactList with the
     * placeholder so the grid shows the add entry before any member is chosen.
     */
    private void initData() {
        createBean = new ReportCreateBean();
        contactList = new ArrayList<>();
        contact_Old_plus = new Contact();
        contact_Old_plus.setUid(ID_PLUS);
        attachmentId = ReportMananger.getReportAttachId();
        initAddMemeber();
    }

    /**
     * Navigation back goes through finishCreate, so leaving always asks for confirmation first.
     */
    private void initListener() {
        setTitle(getString(R.string.work_report));
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCreate();
            }
        });
        btn_report_create_submit.setOnClickListener(this);
        iv_report_create_take_pic.setOnClickListener(this);
        iv_report_create_take_photo.setOnClickListener(this);
        ll_report_create_attacnment_parent.setOnClickListener(this);
        fl_report_create_location_parent.setOnClickListener(this);
        iv_report_create_location_remove.setOnClickListener(this);
        et_report_create_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing 12 characters truncates to the first 10 and puts the cursor at 10;
                // setText fires this watcher again, but the length is then 10, so it does not
                // repeat.
                if (s.length() > TITLE_LENGTH) {
                    et_report_create_title.setText(s.toString().substring(0, TITLE_LENGTH));
                    et_report_create_title.setSelection(TITLE_LENGTH);
                    Toast.makeText(ReportCreateActivity.this, String.format(getString(R.string.text_imax_nput), TITLE_LENGTH), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps createBean's title in step with the field on every edit; submit and
                // uploadReport still read the field text directly.
                if (s == null || createBean == null) {
                    createBean.setTitle("");
                } else {
                    createBean.setTitle(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        et_report_create_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation as the title, at 1000 characters.
                if (s.length() > CONTENT_LENGTH) {
                    et_report_create_content.setText(s.toString().substring(0, CONTENT_LENGTH));
                    et_report_create_content.setSelection(CONTENT_LENGTH);
                    Toast.makeText(ReportCreateActivity.this, String.format(getString(R.string.text_imax_nput), CONTENT_LENGTH), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || createBean == null) {
                    createBean.setContent("");
                } else {
                    createBean.setContent(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        // Removing an image updates createBean first, then onImgSelectChange pushes the new list
        // into the adapter.
        imgAdapter.setOnItemRemoveClickListener(new ReportImgWithRemoveUploadAdapter.OnItemRemoveClickListener() {
            @Override
            public void removeClick(int position, ReportImgBean data) {
                createBean.removeImg(data);
                onImgSelectChange();
            }
        });

        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps past the end of createBean's image list are ignored.
                if (createBean.getImgs() == null || position >= createBean.getImgs().size()) {
                    return;
                }
                // Collects the uri of each image so the viewer opens at the tapped position;
                // entries with a null uri are skipped, and the position is checked again against
                // this shorter list.
                ArrayList<String> urls = new ArrayList<>();
                for (ReportImgBean beans : createBean.getImgs()) {
                    if (beans != null && beans.uri != null) {
                        urls.add(beans.uri);
                    }
                }
                if (!urls.isEmpty() && position < urls.size()) {
                    MediatorHelper.getModuleApi(IImage.class).startImageShowActivity(ReportCreateActivity.this, urls, position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Adds and deletes from the grid go to createBean, and onMemberChange then rebuilds the
        // grid's display list from it.
        memberAdapter.setListener(new ReportMemberGridViewAdapter.OnContactMemberEditListener() {
            @Override
            public void memberAdd(List<Contact> addContacts) {
                createBean.addMembers(addContacts);
                onMemberChange();

            }

            @Override
            public void memeberDelete(Contact deleteContact) {
                createBean.removeMember(deleteContact);
                onMemberChange();
            }
        });
    }

    /**
     * Clears contactList, copies in createBean's members, then re-appends the placeholder, so the
     * add entry always ends up last; it only rebuilds when both createBean and memberAdapter
     * exist.
     */
    private void onMemberChange() {
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        if (createBean != null && memberAdapter != null) {
            contactList.clear();
            contactList.addAll(createBean.getMembers());
            initAddMemeber();
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirmation dialog; only the confirm button closes the screen, and the cancel side has no
     * listener, so it just dismisses.
     */
    private void finishCreate() {
        DialogFactory.getConfirmDialog(this, "确定取消创建工作上报?", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show();
    }

    private void initView() {
        et_report_create_title = (EditText) findViewById(R.id.et_report_create_title);
        et_report_create_content = (EditText) findViewById(R.id.et_report_create_content);
        rl_report_create_memeber = (ExpandableHeightGridView) findViewById(R.id.rl_report_create_memeber);
        rv_report_create_img = (RecyclerView) findViewById(R.id.rv_report_create_img);
        btn_report_create_submit = (Button) findViewById(R.id.btn_report_create_submit);
        iv_report_create_take_pic = (ImageView) findViewById(R.id.iv_report_create_take_pic);
        iv_report_create_take_photo = (ImageView) findViewById(R.id.iv_report_create_take_photo);
        iv_report_create_location = (ImageView) findViewById(R.id.iv_report_create_location);
        iv_report_create_location_remove = (ImageView) findViewById(R.id.iv_report_create_location_remove);
        tv_report_create_location_name = (TextView) findViewById(R.id.tv_report_create_location_name);
        tv_report_create_attachment = (TextView) findViewById(R.id.tv_report_create_attachment);
        ll_report_create_attacnment_parent = (LinearLayout) findViewById(R.id.ll_report_create_attacnment_parent);
        fl_report_create_location_parent = (FrameLayout) findViewById(R.id.fl_report_create_location_parent);
        fl_report_create_location_img_parent = (FrameLayout) findViewById(R.id.fl_report_create_location_img_parent);
        scroll_report_create = (ScrollView) findViewById(R.id.scroll_report_create);

        // Both fields get EmojiFilter as their only input filter.
        et_report_create_title.setFilters(new InputFilter[]{new EmojiFilter()});
        et_report_create_content.setFilters(new InputFilter[]{new EmojiFilter()});

        // Member grid uses six columns with nested scrolling off so it sizes inside the outer
        // ScrollView.
        rl_report_create_memeber.setExpanded(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rl_report_create_memeber.setLayoutManager(gridLayoutManager);
        rl_report_create_memeber.setHasFixedSize(true);
        rl_report_create_memeber.setNestedScrollingEnabled(false);
        memberAdapter = new ReportMemberGridViewAdapter(this, contactList, R.layout.msg_detail_grid_item);
        rl_report_create_memeber.setAdapter(memberAdapter);

        // Image grid uses three columns, starting from createBean's image list.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        gridLayoutManager2.setSmoothScrollbarEnabled(true);
        gridLayoutManager2.setAutoMeasureEnabled(true);
        rv_report_create_img.setLayoutManager(gridLayoutManager2);

        rv_report_create_img.setHasFixedSize(true);
        rv_report_create_img.setNestedScrollingEnabled(false);
        imgAdapter = new ReportImgWithRemoveUploadAdapter(this, createBean.getImgs(), R.layout.image_grid_item_with_progress);
        imgAdapter.setRemoveImgShow(true);
        rv_report_create_img.setAdapter(imgAdapter);
    }

    /**
     * The contains check keeps the placeholder from being added twice when this runs again after a
     * member change.
     */
    private void initAddMemeber() {
        if (!contactList.contains(contact_Old_plus)) {
            contactList.add(contact_Old_plus);
        }
    }

    /**
     * Clicks are ignored whenever ViewUtil.canClick() returns false; otherwise the view id picks
     * the action.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (!ViewUtil.canClick()) {
            return;
        }

        if (i == R.id.btn_report_create_submit) {
            submit();

        } else if (i == R.id.iv_report_create_take_pic) {

            // Remaining picture slots are passed to the chooser; with 2 images already added the
            // limit sent is 6 - 2 = 4. Request code 1 matches the branch in onActivityResult that
            // reads "select_imgs".
            int suplus = 6;
            if (createBean != null && createBean.getImgs() != null) {
                suplus = 6 - createBean.getImgs().size();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("button_text", "选择");
            params.put("surplus_size", suplus);
            params.put("check_type", 0);
            LCRouters.openForResult(this, "send_image_imageChooserActivity", 1, params);

        } else if (i == R.id.ll_report_create_attacnment_parent) {
            // With no attachments yet the attachment screen opens in create mode; otherwise it
            // opens to show the existing list. Both return under REQUSET_ATTACH_KEY.
            if (diskArrayList == null || diskArrayList.isEmpty()) {
                ReportAttachmentActivity.forCreate(this, attachmentId, "附件", REQUSET_ATTACH_KEY);

            } else {
                ReportAttachmentActivity.showAttach(this, attachmentId, "附件", REQUSET_ATTACH_KEY, false, true);
            }

        } else if (i == R.id.iv_report_create_location_remove) {
            // Clearing the location and calling checkLocationShow hides the location preview.
            if (createBean != null) {
                createBean.setLocation(null);
                checkLocationShow();
            }

        } else if (i == R.id.fl_report_create_location_parent) {
            // The location picker opens only when coarse location permission is already granted;
            // otherwise the user is told to enable it in settings.
            boolean permission = PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                    == PackageManager.PERMISSION_GRANTED;
            if (!permission) {
                Toast.makeText(this, "没有定位权限，请打开系统设置开启", Toast.LENGTH_SHORT).show();
            } else {
                MyLogger.getLogger(TAG).d("getLoction");
                MediatorHelper.getModuleApi(ILocation.class).showLocationActivityForSendLocation(this);
            }

        } else if (i == R.id.iv_report_create_take_photo) {
            if (createBean == null) {
                return;
            }
            // Blocks the camera once six images exist, the same cap the chooser and
            // onGetImgSuccess use.
            if (createBean.getImgs() != null && createBean.getImgs().size() >= 6) {
                Toast.makeText(getApplicationContext(), "图片最多只能上传6张", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // outPutPath is kept in a field and in saved state so the result can still find the
            // photo if the activity is recreated while the camera is open.
            outPutPath = FileUtil.getPicOutPutPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPutPath)));
            startActivityForResult(intent, REQUSET_TAKE_PHOTO);
            Utility.checkPhotoPemission(getApplicationContext());

        }
    }

    /**
     * Checks run in order (network, title, content, at least one member in createBean, images) and
     * stop at the first failure; title and content are trimmed, so whitespace-only input counts as
     * empty.
     */
    private void submit() {
        if (!NetUtils.isConnected(MediatorHelper.getModuleApi(IMain.class).getApplication())) {
            Toast.makeText(MediatorHelper.getModuleApi(IMain.class).getApplication(), "网络连接失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = et_report_create_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String content = et_report_create_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (createBean.getMembers() == null || createBean.getMembers().size() < 1) {
            Toast.makeText(this, "审批人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // An image counts as uploaded only at state 2. If any image is not, the user must confirm
        // before uploadReport runs, and such images are then left out of the action.
        if (createBean.getImgs() != null && !createBean.getImgs().isEmpty()) {
            boolean uploadSuccess = true;
            for (ReportImgBean imageBean : createBean.getImgs()) {
                if (imageBean.state != 2) {
                    uploadSuccess = false;
                }
            }
            if (!uploadSuccess) {
                DialogFactory.getConfirmDialog(this, "图片尚未上传完成，是否要继续提交?", "取消", "继续提交", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadReport();
                    }
                }).show();
                return;
            }
        }
        uploadReport();
    }

    /**
     * Builds the action from the trimmed field text, createBean, the current user data from IMain
     * and the creation time in milliseconds, then sends it.
     */
    private void uploadReport() {
        showLoading("正在上传");
        Workreport.WorkreportAction.Builder builder = Workreport.WorkreportAction.newBuilder();
        String title = et_report_create_title.getText().toString().trim();
        String content = et_report_create_content.getText().toString().trim();
        builder.setTitle(title).setContent(content);

        // Location fields are set only when a location was chosen.
        if (createBean.getLocation() != null) {
            builder.setLocation(createBean.getLocation().address)
                    .setLatitude(createBean.getLocation().latitude)
                    .setLongitude(createBean.getLocation().longitude);
        }
        // Each member's uid and name are passed in turn to the builder's single-value recipient
        // setters.
        if (createBean.getMembers() != null) {
            for (Contact contact : createBean.getMembers()) {
                builder.setToUserId(contact.getUid());
                builder.setToUserName(contact.getName());
            }
        }
        IMain moduleApi = MediatorHelper.getModuleApi(IMain.class);
        builder.setFromUserName(moduleApi.getUName());
        builder.setFromUserId(moduleApi.getUid());
        builder.setCorpId(moduleApi.getCid());
        builder.setCreated(System.currentTimeMillis());
        // Only images at state 2 contribute their postUrl to the picture list.
        if (createBean.getImgs() != null) {
            for (ReportImgBean imageBean : createBean.getImgs()) {
                if (imageBean.state == 2) {
                    builder.addPictureList(imageBean.postUrl);
                }
            }
        }
        builder.setAttachmentId(attachmentId);
        // Names and full links are added in the same loop, so the two attachment lists stay
        // index-aligned.
        List<String> nameList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        if (diskArrayList != null) {
            for (SkyDisk disk : diskArrayList) {
                nameList.add(disk.fileName);
                urlList.add(CommonUtils.getFullLink(disk.filePath));
            }
        }
        builder.addAllAttachmentList(urlList);
        builder.addAllAttachmentNameList(nameList);
        Workreport.WorkreportAction action = builder.build();
        // The blocking network call runs inside the Observable; a false result becomes onError,
        // and an exception thrown here also reaches onError.
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean workReportSuccess = ReportNetService.createWorkReport(action);
                if (workReportSuccess) {
                    e.onNext(true);
                    e.onComplete();
                } else {
                    e.onError(new Throwable("上报失败"));
                }
            }
        });
        // The request runs on the IO scheduler and the observer runs on the main thread, so it can
        // touch views and toasts.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                if (aBoolean) {
                    MyLogger.getLogger(TAG).e("上报成功：" + JSON.toJSONString(action));
                    dismissLoading();
                    showToast("上报成功");
                    // Closing is delayed 300 ms after the success toast; posting through a view
                    // keeps it on the main thread.
                    et_report_create_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                MyLogger.getLogger(TAG).e("上报失败：" + e.getMessage());
                dismissLoading();
                showToast("上报失败");
            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * Every branch runs only for RESULT_OK, so cancelled pickers and a cancelled camera change
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request code 2323 returns location extras that onGetLocaiontSuccess reads.
            if (requestCode == 2323) {
                if (data != null) {
                    onGetLocaiontSuccess(data);

                }

            } else if (requestCode == 1) {
                if (data != null) {
                    ArrayList<String> resultArray = data.getStringArrayListExtra("select_imgs");
                    if (resultArray != null && resultArray.size() > 0) {
                        MyLogger.getLogger(TAG).d("get img success:" + JSON.toJSONString(resultArray));
                        onGetImgSuccess(resultArray);
                    }

                }
            } else if (requestCode == REQUSET_ATTACH_KEY) {
                // A null result clears the attachment label but leaves diskArrayList as it was.
                if (data == null) {
                    tv_report_create_attachment.setText("");
                } else {
                    diskArrayList = (ArrayList<SkyDisk>) data.getSerializableExtra("file_list");
                    if (diskArrayList != null && !diskArrayList.isEmpty()) {
                        // Label shows the file count, e.g. three files give "共3个附件".
                        tv_report_create_attachment.setText("共" + diskArrayList.size() + "个附件");
                        MyLogger.getLogger(TAG).d("REQUSET_ATTACH has attach: " + attachmentId + " size" + diskArrayList.size());
                    } else {
                        tv_report_create_attachment.setText("");
                    }
                    MyLogger.getLogger(TAG).d("REQUSET_ATTACH has attach: " + attachmentId);
                }

            } else if (requestCode == REQUSET_TAKE_PHOTO) {
                // The camera returns no data here; success is judged only by whether the file at
                // outPutPath exists.
                if (outPutPath != null && new File(outPutPath).exists()) {
                    List<String> pathList = new ArrayList<>();
                    pathList.add(outPutPath);
                    onGetImgSuccess(pathList);
                } else {
                    Toast.makeText(this, "照片拍摄出错无法发送，请检查权限或稍后再试!", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    /**
     * Reads the coordinates, address and preview image path from the extras into a ReportLocation;
     * the title and content extras are read but not stored.
     */
    private void onGetLocaiontSuccess(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            double longitude = bundle.getDouble("longitude");
            double latitude = bundle.getDouble("latitude");
            String addressName = bundle.getString("address");
            String title = bundle.getString("title");
            String picPath = bundle.getString("imagePath");
            String content = bundle.getString("content");

            ReportCreateBean.ReportLocation locationBean = new ReportCreateBean.ReportLocation(latitude, longitude, addressName, picPath);
            createBean.setLocation(locationBean);

            MyLogger.getLogger(TAG).d("get location success:" + JSON.toJSONString(locationBean));
            checkLocationShow();

        }
    }

    private void checkLocationShow() {
        if (createBean != null) {
            if (createBean.getLocation() != null) {
                tv_report_create_location_name.setText(createBean.getLocation().address);
                fl_report_create_location_img_parent.setVisibility(View.VISIBLE);
                iv_report_create_location.setImageDrawable(getResources().getDrawable(R.color.bgcor2));
                ImageLoader.getInstance().displayImage("file://" + createBean.getLocation().imgPath, iv_report_create_location);
            } else {
                tv_report_create_location_name.setText("");
                fl_report_create_location_img_parent.setVisibility(View.GONE);
                iv_report_create_location.setImageDrawable(getResources().getDrawable(R.color.bgcor2));
            }
        }
    }

    /**
     * The back key goes through the same confirmation as the navigation button.
     */
    @Override
    public void onBackPressed() {
        finishCreate();
    }

    /**
     * Adds at most as many paths as free slots remain, in order. With 4 images and 5 picked, 6 - 4
     * = 2 are added; with 6 already present, none are.
     */
    private void onGetImgSuccess(List<String> imgs) {
        int size = 0;
        if (createBean.getImgs() != null) {
            size = createBean.getImgs().size();
        }
        if (imgs.size() > 6 - size) {
            size = 6 - size;
        } else {
            size = imgs.size();
        }

        for (int i = 0; i < size; i++) {
            createBean.addImg(new ReportImgBean(imgs.get(i)));
        }
        onImgSelectChange();
    }

    /**
     * Pushes createBean's current image list into the adapter and redraws it.
     */
    private void onImgSelectChange() {
        if (createBean != null && createBean.getImgs() != null) {
            if (imgAdapter != null) {
                imgAdapter.setDatas(createBean.getImgs());
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restores the camera output path only when one was saved, so an in-progress photo is still
     * found after recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(SAVE_PATH);
        if (path != null) {
            outPutPath = path;
        }
    }

    /**
     * Saves outPutPath only when it has been set.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outPutPath != null) {
            outState.putString(SAVE_PATH, outPutPath);
        }
    }

    /**
     * Asks the runtime for garbage collection after the base class destroy work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();

    }
}
