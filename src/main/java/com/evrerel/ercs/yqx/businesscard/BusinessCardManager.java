/*
 * Sends card-service requests through HttpEqClient with the current user and corporation ids
 * attached, and reports every outcome on EventBus rather than by return value. Each request gets a
 * Handler subclass whose success method turns the answer into events. Handler routes HTTP
 * failures, and any RuntimeException thrown while handling a success, to an ErrorEvent.
 * CardConfirmEvent is posted for both delete and save, so subscribers cannot tell which call it
 * answers.
 */
package com.evrerel.ercs.yqx.businesscard;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.db.bean.CardContact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.temphttp.HttpEqClient;
import com.evrerel.ercs.yqx.app.event.base.ErrorEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.BusinessCardUpdateEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.CardConfirmEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.CardUploadEvent;
import com.evrerel.ercs.yqx.app.event.businesscard.GetListEvent;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.commons.io.FileUtils;
import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The user's business cards on the file server's card service: list, save, delete, and the upload
 * of a card photo for recognition. Each answer is posted on the EventBus; a failure as ErrorEvent.
 */
public class BusinessCardManager {
    private static final String TAG = "BusinessCardManager";
    private static BusinessCardManager instance;

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized BusinessCardManager getInstance() {
        if (instance == null) {
            instance = new BusinessCardManager();
        }
        return instance;
    }

    private static String url(String path) {
        // Every endpoint sits under "/card/rest/" on the file server. For example,
        // url("cards/delete") gives the server base followed by "/card/rest/cards/delete".
        return HttpEqClient.getHttpAppFileServer() + "/card/rest/" + path;
    }

    private static RequestParams userParams() {
        IMain main = MediatorHelper.getModuleApi(IMain.class);
        RequestParams params = new RequestParams();
        // Both ids are sent as text. A null id goes out as the string "null", because
        // String.valueOf takes its Object overload.
        params.put("userId", String.valueOf(main.getUid()));
        params.put("corpId", String.valueOf(main.getCid()));
        return params;
    }

    /** GetListEvent with the server's cards, then BusinessCardUpdateEvent. */
    public void getBizCardList() {
        HttpEqClient.get(url("cards"), userParams(), new Handler("getBizCardList") {
            @Override
            void success(String response) {
                // A parse failure throws inside success and is turned into an ErrorEvent by
                // Handler, so neither event below is posted.
                List<CardContact> cards = JSON.parseArray(response, CardContact.class);
                EventBus.getDefault().post(new GetListEvent(cards));
                // Posted second, after GetListEvent.
                EventBus.getDefault().post(new BusinessCardUpdateEvent());
            }
        });
    }

    public void deleteCard(CardContact card) {
        RequestParams params = userParams();
        // A card without an id is sent with id "null".
        params.put("id", String.valueOf(card.getId()));
        HttpEqClient.post(url("cards/delete"), params, new Handler("deleteCard") {
            @Override
            void success(String response) {
                EventBus.getDefault().post(new CardConfirmEvent());
            }
        });
    }

    /** Adds the card, or changes the one of the same id. */
    public void saveCard(CardContact card) {
        RequestParams params = userParams();
        // Leaving id out for a card that has none is what makes the save an add rather than a
        // change.
        if (card.getId() != null) {
            params.put("id", String.valueOf(card.getId()));
        }
        params.put("name", card.getName());
        params.put("company", card.getCompany());
        params.put("position", card.getPosition());
        params.put("phone", card.getPhone());
        params.put("email", card.getEmail());
        params.put("address", card.getAddress());
        params.put("image", card.getImage());
        HttpEqClient.post(url("cards/save"), params, new Handler("saveCard") {
            @Override
            void success(String response) {
                EventBus.getDefault().post(new CardConfirmEvent());
            }
        });
    }

    /**
     * Sends the photo for recognition: CardUploadEvent(card read from it, from). The file is read
     * before this returns, so the caller may delete it at once.
     */
    public void uploadPhoto(String path, final int from) {
        RequestParams params = userParams();
        try {
            File file = new File(path);
            // The whole file is read into memory now and sent as JPEG under its own file name; the
            // stream wraps those bytes, not the file.
            params.put("file", new ByteArrayInputStream(FileUtils.readFileToByteArray(file)), file.getName(), "image/jpeg");
        } catch (IOException e) {
            MyLogger.getLogger(TAG).e("uploadPhoto no file " + path);
            // A missing or unreadable file sends no request and posts the upload-failure
            // ErrorEvent at once.
            EventBus.getDefault().post(new ErrorEvent("上传失败"));
            return;
        }
        HttpEqClient.post(url("recognize"), params, new Handler("uploadPhoto") {
            @Override
            void success(String response) {
                // from is passed back unchanged so the screen that started the upload can
                // recognise its own result.
                EventBus.getDefault().post(new CardUploadEvent(JSON.parseObject(response, CardContact.class), from));
            }
        });
    }

    /** Posts ErrorEvent with the server's error text (or a network failure text) when a call fails. */
    private abstract static class Handler extends TextHttpResponseHandler {
        private final String call;

        Handler(String call) {
            this.call = call;
        }

        abstract void success(String response);

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                success(responseString);
            } catch (RuntimeException e) {
                // Catching here keeps a malformed answer from escaping into the HTTP library. The
                // ErrorEvent has empty text, which BusinessCardDetailActivity treats as no message
                // to show.
                MyLogger.getLogger(TAG).e(call + " bad answer: " + responseString);
                EventBus.getDefault().post(new ErrorEvent(""));
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            MyLogger.getLogger(TAG).e(call + " failed: " + statusCode + " " + responseString);
            // HttpEqClient extracts the server's error text from the body; when it finds none, a
            // fixed network-failure text is posted instead.
            String error = HttpEqClient.getErrorStr(responseString);
            EventBus.getDefault().post(new ErrorEvent(TextUtils.isEmpty(error) ? "网络连接失败，请检查网络连接后再试" : error));
        }
    }
}
