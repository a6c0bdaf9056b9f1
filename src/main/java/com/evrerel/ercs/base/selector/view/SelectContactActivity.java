/*
 * Shows a checkbox list of contacts from the local ContactDao, sorted by pinyin; new picks go into
 * mSelected, while uids passed by the caller sit in mFixedUids and show as locked checks. onCreate
 * reads the extras, initView binds the adapter to mContacts, then loadContacts fills it. toggle
 * enforces the limit, and each change redraws the whole list and the confirm label. Confirm hands
 * a copy of mSelected, with empty group and organization lists, to the static Selector callback
 * and finishes with RESULT_OK; back finishes with RESULT_CANCELED.
 */
package com.evrerel.ercs.base.selector.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrerel.ercs.base.selector.R;
import com.evrerel.ercs.base.selector.Selector;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.GroupEQ;
import com.evrerel.ercs.tech.db.bean.Organization;
import com.evrerel.ercs.tech.db.dao.ContactDao;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.app.ThemeUtil;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;
import com.evrerel.ercs.tech.view.recyclerview.helper.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Desc: 选择联系人。列出同步下来的企业通讯录，勾选联系人后点确定，
 * 新选的联系人经 Selector.SelectorCallback 交给调用方，然后关闭。
 * <p>
 * 读取的extra(键见Selector)：key_request_from(回调里的type)、key_selected_uid_list(调用方已有的人，
 * 显示为已勾选且不可改，不再返回)、title_name(标题)、max_num(连同已有的人最多几人，未传或<=0不限)、
 * self_not_selected(为true时自己不在列表中)。
 */
public class SelectContactActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectContactActivity";

    private static final String DEFAULT_TITLE = "选择联系人";

    private int requestFrom;
    private int maxNum;

    private TextView mTitleTv;
    private Button mConfirmBtn;
    private RecyclerView mContactRv;
    private CommonAdapter<Contact> mContactAdapter;

    /** 通讯录中可选的联系人，按拼音排序 */
    private final List<Contact> mContacts = new ArrayList<>();
    /** 调用方已有的联系人uid */
    private final Set<Long> mFixedUids = new HashSet<>();
    /** 本次新勾选的联系人，按勾选顺序 */
    private final List<Contact> mSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);

        Intent intent = getIntent();
        requestFrom = intent.getIntExtra(Selector.INTENT_REQUEST_FROM_KEY, 0);
        maxNum = intent.getIntExtra(Selector.INTENT_MAX_NUM, 0);
        boolean selfNotSelected = intent.getBooleanExtra(Selector.INTENT_SELF_NOT_SELECTED, false);
        String title = intent.getStringExtra(Selector.INTENT_TITLE_NAME);
        ArrayList<String> selectedUids = intent.getStringArrayListExtra(Selector.SELECTED_UID_LIST);
        if (selectedUids != null) {
            for (String uid : selectedUids) {
                try {
                    // Each uid must parse as a long; bad entries are logged and skipped, and
                    // duplicates collapse in the set, so neither counts toward maxNum.
                    mFixedUids.add(Long.valueOf(uid));
                } catch (NumberFormatException e) {
                    MyLogger.getLogger(TAG).e("not a uid:" + uid);
                }
            }
        }

        // Runs before loadContacts, which needs the adapter and the confirm button that initView
        // sets up.
        initView(TextUtils.isEmpty(title) ? DEFAULT_TITLE : title);
        loadContacts(selfNotSelected);
    }

    private void initView(String title) {
        mTitleTv = (TextView) findViewById(R.id.tv_select_contact_title);
        mConfirmBtn = (Button) findViewById(R.id.btn_select_contact_confirm);
        mContactRv = (RecyclerView) findViewById(R.id.rv_select_contact);

        mTitleTv.setText(title);
        findViewById(R.id.tv_select_contact_back).setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        mContactRv.setLayoutManager(new LinearLayoutManager(this));
        mContactRv.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                ThemeUtil.dpToPx(this, 1), getResources().getColor(R.color.selector_divider)));
        mContactAdapter = new CommonAdapter<Contact>(this, R.layout.item_select_contact, mContacts) {
            @Override
            public void convert(ViewHolder helper, Contact item, int position) {
                helper.setText(R.id.tv_select_contact_item_name, item.getName());
                helper.setText(R.id.tv_select_contact_item_position,
                        item.getPositionName() == null ? "" : item.getPositionName());
                CheckBox check = helper.getView(R.id.cb_select_contact_item);
                // getUid is looked up as a Long; a null uid never matches, since only parsed
                // values are added.
                boolean fixed = mFixedUids.contains(item.getUid());
                check.setEnabled(!fixed);
                // Checked state is set on every bind because rows are recycled; fixed contacts are
                // checked and disabled.
                check.setChecked(fixed || mSelected.contains(item));
            }
        };
        mContactAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (position < 0 || position >= mContacts.size()) {
                    return;
                }
                toggle(mContacts.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mContactRv.setAdapter(mContactAdapter);
    }

    /**
     * 从本地通讯录读取联系人
     */
    private void loadContacts(boolean selfNotSelected) {
        mContacts.clear();
        List<Contact> all = null;
        // A failed query is logged and leaves the list empty, which shows the empty view.
        try {
            all = DbManager.getInstance().getDaoSession().getContactDao().queryBuilder()
                    .orderAsc(ContactDao.Properties.Pinyin).list();
        } catch (Exception e) {
            MyLogger.getLogger(TAG).e("load contacts failed", e);
        }
        Long selfUid = null;
        if (selfNotSelected) {
            IMain main = MediatorHelper.getModuleApi(IMain.class);
            // Self is left out only when the flag is set and the IMain module returns a uid;
            // otherwise everyone is listed.
            selfUid = main == null ? null : main.getUid();
        }
        if (all != null) {
            for (Contact contact : all) {
                // Called on selfUid, so contacts with a null uid are kept.
                if (selfUid != null && selfUid.equals(contact.getUid())) {
                    continue;
                }
                mContacts.add(contact);
            }
        }
        MyLogger.getLogger(TAG).d("contacts:" + mContacts.size() + " fixed:" + mFixedUids.size());
        mContactAdapter.notifyDataSetChanged();
        findViewById(R.id.tv_select_contact_empty).setVisibility(mContacts.isEmpty() ? View.VISIBLE : View.GONE);
        refreshConfirm();
    }

    private void toggle(Contact contact) {
        // Row clicks still arrive for fixed contacts even though their checkbox is disabled, so
        // they are ignored here.
        if (mFixedUids.contains(contact.getUid())) {
            return;
        }
        if (mSelected.contains(contact)) {
            mSelected.remove(contact);
        } else {
            // The limit counts fixed and new picks together: maxNum 5 with 3 fixed allows 2 new,
            // and a third is refused with a toast; unchecking is never limited.
            if (maxNum > 0 && mFixedUids.size() + mSelected.size() >= maxNum) {
                showToast("最多只能选择" + maxNum + "人");
                return;
            }
            mSelected.add(contact);
        }
        // The whole list is redrawn so the checkboxes match mSelected.
        mContactAdapter.notifyDataSetChanged();
        refreshConfirm();
    }

    private void refreshConfirm() {
        int count = mFixedUids.size() + mSelected.size();
        // 3 fixed plus 2 new with maxNum 5 shows "确定(5/5)"; with no limit, "确定(5)".
        mConfirmBtn.setText(maxNum > 0 ? "确定(" + count + "/" + maxNum + ")" : "确定(" + count + ")");
    }

    /**
     * 把新选的联系人交给调用方设置的回调，调用方为startActivityForResult时同时置RESULT_OK
     */
    private void returnResult() {
        Selector.SelectorCallback callback = Selector.getSelectorCallback();
        if (callback != null) {
            // Only new picks are passed, as a copy, so later changes to mSelected do not reach the
            // caller.
            callback.onSelected(this, requestFrom, new ArrayList<>(mSelected),
                    new ArrayList<GroupEQ>(), new ArrayList<Organization>());
        }
        // RESULT_OK is set even with no registered callback or nothing picked.
        setResult(RESULT_OK);
        // finish is skipped if the activity is already finishing, for example when the callback,
        // which receives this activity, has finished it.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_contact_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_select_contact_confirm) {
            returnResult();
        }
    }
}
