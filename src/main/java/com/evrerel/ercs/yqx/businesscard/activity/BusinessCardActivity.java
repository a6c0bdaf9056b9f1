/*
 * Shows the user's business cards from the local database and offers three ways to add one:
 * scanning a card with the camera, creating one by hand, or picking a phone contact. Card data
 * comes through BusinessCardManager, and its results come back as events to onEventMainThread,
 * which writes lists into the database, refreshes the adapter, dismisses dialogs and opens the
 * detail screen. A scan works in steps. A new mPicPath is set, the camera runs with request code
 * 0, and the photo is shown in ImageShowActivity. A PHOTO_ACTION result or a PhotoActionEvent then
 * picks retake or upload. mPicPath is kept in the saved instance state so the flow continues if
 * the activity is recreated.
 */
package com.evrerel.ercs.yqx.businesscard.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.littlec.proto.common.Events;
import com.evrerel.ercs.base.sendimage.event.PhotoActionEvent;
import com.evrerel.ercs.base.sendimage.view.ImageShowActivity;
import com.evrerel.ercs.biz.sms.activity.BaseSMSActivity;
import com.evrerel.ercs.k9mail_library.mail.helper.Utility;
import com.evrerel.ercs.tech.aop.annotation.IgnoreLog;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.analytics.MobStatAgent;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.evrerel.ercs.tech.util.image.BitmapUtil;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.db.daohelper.BusinessCardDaoHelper;
import com.evrerel.ercs.yqx.app.event.base.ErrorEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.BusinessCardUpdateEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.CardConfirmEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.CardUploadEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.GetListEvent;
import com.evrerel.ercs.yqx.businesscard.BusinessCardManager;
import com.evrerel.ercs.yqx.businesscard.adapter.BusinessCardAdapter;
import com.evrerel.ercs.yqx.common.utils.DialogFactory;
import com.evrerel.ercs.yqx.search.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@IgnoreLog
public class BusinessCardActivity extends BaseSMSActivity {

    /**
     * Request code whose result carries a PHOTO_ACTION extra choosing between RETAKE and
     * USE_PHOTO.
     */
    public final static int REQUEST_OPRATION_PHOTO = 10004;
    /**
     * Request code for picking a phone contact; its result is read for a serializable card_contact
     * extra.
     */
    public final static int REQUEST_SELECT_CARD = 10005;
    /**
     * Bundle key under which mPicPath is saved and restored.
     */
    public final static String SAVE_PATH = "save_path";
    private static final String TAG = "BusinessCardActivity";
    public static String PHOTO_ACTION = "photo_action";
    /**
     * RETAKE and USE_PHOTO are compared against both the PHOTO_ACTION extra and PhotoActionEvent
     * actions; any other value, including the default 0 for a missing extra, triggers neither
     * branch.
     */
    public static int RETAKE = 1;
    public static int USE_PHOTO = 2;
    private ListView lvContacts;
    private BusinessCardAdapter mAdapter;
    /**
     * Replaced by initCards with a fresh list from the database each time, and set to null in
     * onDestroy.
     */
    private List<CardContact> mCards = new ArrayList<>();
    private Dialog mDeletingDialog;
    /**
     * Camera output file for the current scan; a new path is generated before every capture, and
     * the previous file is deleted on retake.
     */
    private String mPicPath;
    private Dialog mLoadingDialog;
    private TextView tvCreate;
    private TextView tvFromContact;
    private TextView tvScan;
    /**
     * Downsized copy of mPicPath produced by BitmapUtil for upload; deleted by the cleanup at the
     * end of the event handler.
     */
    private String mUploadPath;

    public static void startBusinessCardActivity(Context context) {
        Intent intent = new Intent(context, BusinessCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesscard);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The right-hand title view becomes an icon-only search button; setCompoundDrawables uses
        // the drawable's bounds as given, so bounds are set to its minimum size first.
        tvRight.setVisibility(View.GONE);
        tvTitle.setText(R.string.businesscard);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        tvRight.setAlpha(1f);
        Drawable drawable = getResources().getDrawable(R.drawable.main_menu_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        lvContacts = (ListView) findViewById(R.id.lvCardContacts);
        tvScan = (TextView) findViewById(R.id.tvScan);
        tvCreate = (TextView) findViewById(R.id.tvCreate);
        tvFromContact = (TextView) findViewById(R.id.tvFromContact);

        tvScan.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        tvFromContact.setOnClickListener(this);
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCards != null) {
                    // The third argument differs by entry point: 1 when opening a listed card, 2
                    // after a scan upload, 0 for a blank or contact-picked card.
                    BusinessCardDetailActivity.startBusinessCardDetaiByDatal(BusinessCardActivity.this, mCards.get(position), 1);
                }
            }
        });

        lvContacts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
                // Captured as final so the confirm dialog's click handler deletes the card that
                // was long-pressed.
                final CardContact contact = mCards.get(position);

                final Dialog dialog = DialogFactory.getConfirmDialog(BusinessCardActivity.this, getString(R.string.carad_delete_tip), getString(android.R.string.cancel), getString(android.R.string.ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Created once and reused; it is dismissed when a CardConfirmEvent or
                        // ErrorEvent arrives.
                        if (mDeletingDialog == null) {
                            mDeletingDialog = DialogFactory.getLoadingDialog(BusinessCardActivity.this, "删除中…");
                        }
                        mDeletingDialog.show();
                        // Deletion runs through the manager; the outcome comes back to
                        // onEventMainThread as an event.
                        BusinessCardManager.getInstance().deleteCard(contact);
                    }
                });
                dialog.show();
                return true;
            }
        });
        // Fills the list from the local database right away, before the server list requested in
        // initData arrives.
        initCards();
    }

    @Override
    protected void initData() {
        // Created once here and shown in onActivityResult when the user chooses to upload a photo.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogFactory.getLoadingDialog(this, "正在上传...");
        }
        // The result arrives later as a GetListEvent.
        BusinessCardManager.getInstance().getBizCardList();
    }

    @Override
    public void onEventMainThread(Object iEventType) {
        if (iEventType instanceof ErrorEvent) {
            dismissDialog(mDeletingDialog);
            // The delete dialog is dismissed in any case, but the error toast is shown only while
            // this activity is on top.
            if (!isTopActivy(getClass().getName(), this)) {
                return;
            }
            String errorStr = ((ErrorEvent) iEventType).getErrorStr();
            if (!TextUtils.isEmpty(errorStr)) {
                Toast.makeText(this, errorStr, Toast.LENGTH_SHORT).show();
            }
        } else if (iEventType instanceof GetListEvent) {
            GetListEvent event = (GetListEvent) iEventType;
            List<CardContact> cards = event.getCards();
            // A null list leaves the table untouched. A non-null list replaces all rows, so an
            // empty list clears the table. The adapter is refreshed only when a
            // BusinessCardUpdateEvent arrives.
            if (cards != null) {
                BusinessCardDaoHelper.getInstance().deleteAll();
                if (!cards.isEmpty()) {
                    BusinessCardDaoHelper.getInstance().addList(cards);
                }
            }
        } else if (iEventType instanceof PhotoActionEvent) {
            MyLogger.getLogger(getClass().getName()).d("onEventMain PhotoActionEvent");
            int action = ((PhotoActionEvent) iEventType).getAction();
            // Deletes the rejected photo, then starts a fresh capture under request code 0 with a
            // new output path.
            if (action == RETAKE) {
                if (!TextUtils.isEmpty(mPicPath)) {
                    new File(mPicPath).delete();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mPicPath = FileUtil.getPicOutPutPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPicPath)));
                startActivityForResult(intent, 0);
            } else if (action == USE_PHOTO) {
                // Uploads mPicPath itself, whereas the activity-result path uploads the downsized
                // file from BitmapUtil.
                BusinessCardManager.getInstance().uploadPhoto(mPicPath, 0);
                // The photo is still needed by the upload; the cleanup below runs on its result
                // event instead.
                return;
            }
        } else if (iEventType instanceof CardConfirmEvent) {
            // Closes the delete dialog and requests the list again, which returns as a
            // GetListEvent.
            dismissDialog(mDeletingDialog);
            //刷新
            BusinessCardManager.getInstance().getBizCardList();
        } else if (iEventType instanceof BusinessCardUpdateEvent) {
            initCards();
        } else if (iEventType instanceof CardUploadEvent) {
            MyLogger.getLogger(getClass().getName()).d("isTopactivity = " + isTopActivy(getClass().getName(), this));
            CardContact contact = ((CardUploadEvent) iEventType).getContact();
            // Opens the detail screen only when the upload reports from == 0, the value both
            // uploadPhoto calls here pass.
            if (contact != null && ((CardUploadEvent) iEventType).getFrom() == 0) {
                BusinessCardDetailActivity.startBusinessCardDetaiByDatal(this, contact, 2);
            }
        }
        // Runs after every event type except a use-photo action: the current photo and upload
        // files are deleted if present, and the upload dialog is dismissed.
        if (!TextUtils.isEmpty(mPicPath)) {
            File file = new File(mPicPath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (!TextUtils.isEmpty(mUploadPath)) {
            File file = new File(mUploadPath);
            if (file.exists()) {
                file.delete();
            }
        }
        dismissDialog(mLoadingDialog);
    }

    /**
     * Accepts null or hidden dialogs so every handler can call it unconditionally.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Reloads every card from the database. The adapter is built on the first call and given the
     * new list with setData on later calls.
     */
    private void initCards() {
        mCards = BusinessCardDaoHelper.getInstance().getAllData();
        if (mAdapter == null) {
            mAdapter = new BusinessCardAdapter(mCards, this);
            lvContacts.setAdapter(mAdapter);
        } else {
            mAdapter.setData(mCards);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own shared views first; only this screen's three buttons are
        // handled below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvScan:
                MobStatAgent.onEvent(Events.EEventType.CARD_SCAN);
                MobclickAgent.onEvent(this, "business card scan");
                // mPicPath is set before launching so that the request-0 result can find the file
                // the camera writes to EXTRA_OUTPUT.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mPicPath = FileUtil.getPicOutPutPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPicPath)));
                startActivityForResult(intent, 0);
                Utility.checkPhotoPemission(this);
                break;
            case R.id.tvCreate:
                MobStatAgent.onEvent(Events.EEventType.CARD_NEW);
                MobclickAgent.onEvent(this, "business card creat");
                BusinessCardDetailActivity.startBusinessCardDetaiByDatal(BusinessCardActivity.this, null, 0);
                break;
            case R.id.tvFromContact:
                MobStatAgent.onEvent(Events.EEventType.CARD_ADDRESSBOOK);
                MobclickAgent.onEvent(this, "business card from address book");
                Intent intent1 = new Intent(this, AddCardFromPhoneContactActivity.class);
                // Extra telling the contact picker to hide its add button.
                intent1.putExtra("hide_add_btn", true);
                startActivityForResult(intent1, REQUEST_SELECT_CARD);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:

                    // With EXTRA_OUTPUT the camera writes the photo to mPicPath rather than
                    // returning it in data, so success is judged by whether that file exists.
                    if (mPicPath != null && new File(mPicPath).exists()) {
                        ImageShowActivity.showCardActivity(this, "file://" + mPicPath);
                    } else {
                        MyLogger.getLogger(TAG).e("not exists, file:" + mPicPath);
                        Toast.makeText(this, "照片拍摄出错无法发送，请检查权限或稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_OPRATION_PHOTO:
                    MyLogger.getLogger(getClass().getName()).d("REQUEST_OPERATION_PHOTO");
                    if (data != null) {
                        // A missing extra yields 0, which matches neither RETAKE nor USE_PHOTO, so
                        // nothing happens.
                        int action = data.getIntExtra(PHOTO_ACTION, 0);
                        if (action == RETAKE) {
                            File file = new File(mPicPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            mPicPath = FileUtil.getPicOutPutPath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPicPath)));
                            startActivityForResult(intent, 0);
                            Utility.checkPhotoPemission(this);
                        } else if (action == USE_PHOTO) {
                            // Shown before the photo is converted. It is dismissed by the event
                            // handler's cleanup once the upload result arrives, or 1000 ms after a
                            // failed conversion.
                            mLoadingDialog.show();
                            mUploadPath = BitmapUtil.getUploadFile(mPicPath);
                            // An empty upload path means BitmapUtil produced no file; the original
                            // photo is deleted and a failure toast shown instead of uploading.
                            if (!TextUtils.isEmpty(mUploadPath)) {
                                BusinessCardManager.getInstance().uploadPhoto(mUploadPath, 0);
                            } else {
                                File file = new File(mPicPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                Toast.makeText(this, R.string.upload_photo_failed, Toast.LENGTH_SHORT).show();
                                // Posted on tvScan so the dismissal runs on the main thread 1000
                                // ms later.
                                tvScan.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLoadingDialog.dismiss();
                                    }
                                }, 1000);
                            }
                        }
                    }
                    break;
                case REQUEST_SELECT_CARD:
                    // The picked contact opens as a new card (mode 0); data is read without a null
                    // check, so this branch relies on the picker returning an intent.
                    CardContact cardContact = (CardContact) data.getSerializableExtra("card_contact");
                    BusinessCardDetailActivity.startBusinessCardDetaiByDatal(BusinessCardActivity.this, cardContact, 0);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCards is cleared after the base teardown.
        mCards = null;
    }

    @Override
    protected void clickRight() {
        // The right-hand title button opens search.
        SearchActivity.showActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a usage event every time the screen returns to the foreground.
        MobStatAgent.onEvent(Events.EEventType.CARD_USE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output path so that a capture result received after recreation can
        // still locate the photo.
        String path = savedInstanceState.getString(SAVE_PATH);
        if (path != null) {
            mPicPath = path;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a capture path exists; onRestoreInstanceState leaves mPicPath unchanged
        // when the key is absent.
        if (mPicPath != null) {
            outState.putString(SAVE_PATH, mPicPath);
        }
    }
}
