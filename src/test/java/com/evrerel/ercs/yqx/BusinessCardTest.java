/*
 * Tests the business card screens end to end, reading and changing the server's card list directly
 * as the app syncs, saves and deletes. cards() and card() read that list live, so a test can
 * remove a card before a sync and later check what the app wrote back. openCards() logs in as the
 * user whose phone ends in 3 (user 10003) and waits for the synced list. longPress() calls the
 * list's long-click listener itself, shoot() plays the camera's part through the capture intent's
 * output file, and PhoneContacts answers the contact picker's queries.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.base.sendimage.view.ImageShowActivity;
import com.evrerel.ercs.yqx.businesscard.activity.AddCardFromPhoneContactActivity;
import com.evrerel.ercs.yqx.businesscard.activity.BusinessCardActivity;
import com.evrerel.ercs.yqx.businesscard.activity.BusinessCardDetailActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.search.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** The business cards from the me tab's entry, with the card service of the backend stand-in. */
public class BusinessCardTest extends AppTest {

    private JSONArray cards() {
        // Fetched from the backend state on every call, never cached, so the app's writes and the
        // test's removals are both seen at once.
        return backend.state.root.getJSONArray("businesscards");
    }

    /**
     * Returns the first card with exactly this name, or null. It is the same object held in the
     * list, so cards().remove(card(...)) drops that very entry.
     */
    private JSONObject card(String name) {
        for (int i = 0; i < cards().size(); i++) {
            if (name.equals(cards().getJSONObject(i).getString("name"))) {
                return cards().getJSONObject(i);
            }
        }
        return null;
    }

    /** 王五's card list, synced from the server. */
    private void openCards() {
        // Waiting for a card's name makes sure the first sync has filled the list before any
        // assertion runs.
        login("13800000003", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_business_card")
                .await(BusinessCardActivity.class).awaitText("赵六");
    }

    @Test
    public void theListSyncsFromTheServerAndACardOpensAndSaves() {
        // The clone keeps the added card separate from the original. Its userId of 10002 marks it
        // as another user's card, which the list of user 10003 must not show.
        JSONObject other = (JSONObject) card("赵六").clone();
        other.put("id", 9);
        other.put("userId", 10002);
        other.put("name", "李四的名片");
        cards().add(other);
        openCards();
        assertTrue(app.texts().contains("样板贸易公司"));
        assertFalse(app.texts().contains("李四的名片"));

        app.tapText("赵六").await(BusinessCardDetailActivity.class);
        assertEquals("13900000006", app.text("et_card_phone"));
        // Only the company is edited here; the unchanged position on the server shows that saving
        // keeps the fields that were not touched.
        app.type("et_card_company", "新公司").tap("tvRight").await(BusinessCardActivity.class).awaitText("新公司");
        assertEquals("新公司", card("赵六").getString("company"));
        assertEquals("总监", card("赵六").getString("position"));

        // a card removed on the server leaves the local cache at the next sync
        cards().remove(card("孙七"));
        // Reopening from the me tab starts a new sync; until() polls because the stale row leaves
        // asynchronously.
        app.back().tap("me_business_card").await(BusinessCardActivity.class).until(() -> !app.texts().contains("孙七"));
    }

    @Test
    public void aLongPressDeletesACardAfterTheConfirmation() {
        openCards();
        longPress("孙七").awaitText("确定删除该名片吗？");
        // The left dialog button cancels: the row and both server cards stay.
        app.tap("tech_dlg_left");
        assertTrue(app.texts().contains("孙七"));
        assertEquals(2, cards().size());

        longPress("孙七").tap("tech_dlg_right").until(() -> !app.texts().contains("孙七"));
        assertNull(card("孙七"));

        // the card is gone on the server already: its error is shown and the list stays
        cards().remove(card("赵六"));
        // The server no longer has the card, so the delete fails with its error and the row is
        // kept.
        longPress("赵六").tap("tech_dlg_right").awaitText("名片不存在");
        assertTrue(app.texts().contains("赵六"));
    }

    /**
     * Searches only the attached rows for a matching tv_card_name and passes the child index as
     * both position and id, so it relies on the list being shown from its first item. settle()
     * then runs the work the listener queued. Throws AssertionError when no row matches.
     */
    private AppDriver longPress(String text) {
        ListView list = (ListView) app.view("lvCardContacts");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((android.widget.TextView) row.findViewById(app.id("tv_card_name"))).getText())) {
                list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
                return app.settle();
            }
        }
        throw new AssertionError("no card " + text);
    }

    @Test
    public void theSearchFindsTheSavedCards() {
        openCards();
        // tvRight on the list opens the search; the typed text matches the company of one saved
        // card only.
        app.tap("tvRight").await(SearchActivity.class).type("et_search", "样板");
        assertTrue(app.texts().contains("孙七"));
        assertFalse(app.texts().contains("赵六"));
        app.tapText("孙七").await(BusinessCardDetailActivity.class);
        assertEquals("13900000007", app.text("et_card_phone"));
    }

    @Test
    public void aScannedCardIsPreviewedUploadedAndFilledIn() throws Exception {
        openCards();
        // the camera comes back without a picture
        app.tap("tvScan");
        // An OK result without a written photo must be reported as an error rather than opening a
        // preview.
        shadowOf(app.current()).receiveResult(app.lastExternalIntent(), Activity.RESULT_OK, new Intent());
        app.settle().awaitText("照片拍摄出错无法发送，请检查权限或稍后再试!");

        File first = shoot();
        app.await(ImageShowActivity.class).tap("tvRetake").await(BusinessCardActivity.class);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.lastExternalIntent().getAction());
        File photo = shoot();
        assertNotEquals(first, photo);
        // The bytes are read before tvUse because the app deletes the photo file once it has been
        // used.
        byte[] bytes = Files.readAllBytes(photo.toPath());
        app.await(ImageShowActivity.class).tap("tvUse").await(BusinessCardDetailActivity.class);
        assertFalse(photo.exists());
        assertTrue(app.shown("iv_card_image"));
        // A scanned card opens with its image but with the name left empty for the user to fill
        // in.
        assertEquals("", app.text("et_card_name"));

        app.type("et_card_name", "周八").type("et_card_phone", "13900000008").tap("tvRight")
                .await(BusinessCardActivity.class).awaitText("周八");
        JSONObject saved = card("周八");
        assertEquals("13900000008", saved.getString("phone"));
        // getFullLink turns the saved relative image path into a URL; the downloaded bytes must
        // equal the photo exactly.
        java.net.URLConnection image = new java.net.URL(
                com.evrerel.ercs.tech.net.grpc.utils.CommonUtils.getFullLink(saved.getString("image"))).openConnection();
        assertArrayEquals(bytes, image.getInputStream().readAllBytes());
    }

    /** The camera writes a photo where the app asked, and returns. */
    private File shoot() throws Exception {
        app.tap("tvScan");
        Intent capture = app.lastExternalIntent();
        // The app chooses the output path through EXTRA_OUTPUT; the test writes the picture there,
        // as a camera would.
        File out = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
            // A tiny 8 by 5 bitmap compressed as JPEG at quality 90 is enough to make a real image
            // file.
            android.graphics.Bitmap.createBitmap(8, 5, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The result goes to the activity that is current when the capture intent was sent.
        shadowOf(app.current()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        app.settle();
        return out;
    }

    @Test
    public void aCardIsMadeByHandOrFromAPhoneContact() {
        // Registering under the contacts authority routes the picker's contact queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        openCards();
        app.tap("tvCreate").await(BusinessCardDetailActivity.class);
        app.type("et_card_name", "吴十").tap("tvRight").await(BusinessCardActivity.class).awaitText("吴十");

        // leaving the phone's contacts without a pick opens no card
        app.tap("tvFromContact").await(AddCardFromPhoneContactActivity.class);
        assertFalse(app.shown("tvRight"));
        app.back().await(BusinessCardActivity.class);
        // Only the hand-made card opened a detail screen, so backing out of the picker started
        // none.
        assertEquals(1, app.startedCount(BusinessCardDetailActivity.class));

        app.tap("tvFromContact").await(AddCardFromPhoneContactActivity.class).tapText("钱九")
                .await(BusinessCardDetailActivity.class);
        assertEquals("13900000009", app.text("et_card_phone"));
        app.type("et_card_company", "示例公司").tap("tvRight").await(BusinessCardActivity.class).awaitText("钱九");
        assertEquals("13900000009", card("钱九").getString("phone"));
        // Four cards: the two the server started with plus the two made here.
        assertEquals(4, cards().size());
    }

    /** The phone's contacts: the columns asked for, of two people with a number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes its columns from the requested projection, and each row has three
            // values. MatrixCursor.addRow throws IllegalArgumentException unless the projection
            // has exactly three columns, in the order id, name, number. Selection, arguments and
            // sort order are ignored, so every query returns both people.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] rows = {{"1", "钱九", "13900000009"}, {"2", "郑十一", "13900000011"}};
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Type, insert, delete and update are not needed for reading contacts and do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
