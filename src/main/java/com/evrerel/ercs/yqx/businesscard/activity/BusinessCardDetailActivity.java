/*
 * Edits one CardContact passed in the intent, or an empty one when none is passed, and saves it
 * through BusinessCardManager. The card fills six text fields and an optional image. The save
 * action copies the fields back into that same object, keeping its id, shows a loading dialog and
 * sends it. The screen then waits for events: a CardConfirmEvent closes it, and an ErrorEvent
 * dismisses the loading and shows its text when there is any.
 */
package com.evrerel.ercs.yqx.businesscard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrerel.ercs.biz.sms.activity.BaseSMSActivity;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.app.event.base.ErrorEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.CardConfirmEvent;
import com.evrerel.ercs.yqx.businesscard.BusinessCardManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One card's fields, which the user may fill or change and save. source: 0 a new card (empty or
 * from a phone contact), 1 a saved card, 2 the card read from an uploaded photo.
 */
public class BusinessCardDetailActivity extends BaseSMSActivity {
    private static final String EXTRA_CARD = "card";
    private static final String EXTRA_SOURCE = "source";

    private CardContact mCard;
    private EditText etName;
    private EditText etCompany;
    private EditText etPosition;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etAddress;

    /**
     * card may be null, in which case the screen starts from an empty card.
     */
    public static void startBusinessCardDetaiByDatal(Context context, CardContact card, int source) {
        Intent intent = new Intent(context, BusinessCardDetailActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_detail);
        mCard = (CardContact) getIntent().getSerializableExtra(EXTRA_CARD);
        if (mCard == null) {
            mCard = new CardContact();
        }
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        int source = getIntent().getIntExtra(EXTRA_SOURCE, 0);
        // Only source 1 gets the detail title; sources 0 and 2 and a missing extra all show the
        // new-card title.
        tvTitle.setText(source == 1 ? "名片详情" : "新建名片");
        tvRight.setText("保存");
        etName = field(R.id.et_card_name, mCard.getName());
        etCompany = field(R.id.et_card_company, mCard.getCompany());
        etPosition = field(R.id.et_card_position, mCard.getPosition());
        etPhone = field(R.id.et_card_phone, mCard.getPhone());
        etEmail = field(R.id.et_card_email, mCard.getEmail());
        etAddress = field(R.id.et_card_address, mCard.getAddress());
        if (!TextUtils.isEmpty(mCard.getImage())) {
            ImageView image = (ImageView) findViewById(R.id.iv_card_image);
            image.setVisibility(View.VISIBLE);
            // CommonUtils expands the stored image value to a full link before loading.
            ImageLoader.getInstance().displayImage(CommonUtils.getFullLink(mCard.getImage()), image);
        }
    }

    private EditText field(int id, String value) {
        EditText edit = (EditText) findViewById(id);
        // A null card value leaves the field empty.
        edit.setText(value);
        return edit;
    }

    @Override
    protected void clickRight() {
        // Fields are written into mCard itself, so its id survives and saveCard changes the
        // existing card rather than adding one.
        mCard.setName(etName.getText().toString());
        mCard.setCompany(etCompany.getText().toString());
        mCard.setPosition(etPosition.getText().toString());
        mCard.setPhone(etPhone.getText().toString());
        mCard.setEmail(etEmail.getText().toString());
        mCard.setAddress(etAddress.getText().toString());
        showLoading("保存中…");
        BusinessCardManager.getInstance().saveCard(mCard);
    }

    @Override
    public void onEventMainThread(Object event) {
        // Any CardConfirmEvent closes this screen, including one from a delete, since the event
        // does not say which call it answers.
        if (event instanceof CardConfirmEvent) {
            dismissLoading();
            finish();
        } else if (event instanceof ErrorEvent) {
            dismissLoading();
            String error = ((ErrorEvent) event).getErrorStr();
            // An empty text comes from an unparsable answer, so the loading is dismissed but no
            // toast is shown.
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
