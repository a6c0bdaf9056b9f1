/*
 * Drives the app's mail screens end to end and checks the results against mailHost, which delivers
 * incoming mail for the poll to fetch and records every message the app sends. Each test starts
 * from loginAndPoll, so the user's contact and mail account exist before the first poll runs. Mail
 * delivered before that call is already in the inbox when the list opens. Sent mail is found by
 * subject through sent, and part walks the multipart structure to reach the plain-text or HTML
 * body.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrerel.ercs.base.selector.view.SelectContactActivity;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.ITask;
import com.evrerel.ercs.biz.todo.activity.MailTaskActivity;
import com.evrerel.ercs.k9mail_library.mail.activity.ComposeMailActivity;
import com.evrerel.ercs.k9mail_library.mail.activity.MailDetailActivity;
import com.evrerel.ercs.k9mail_library.mail.activity.MailListActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/** Mail: the inbox, compose and send, reply and forward, drafts, recipients from the contacts, mail to task, polling. */
public class MailTest extends AppTest {

    /** 李四 logged in, his contact synced (his mail account comes from it), the poll of the start run. */
    private void loginAndPoll() throws Exception {
        // Waits for the main tab first, so the login round trip is done before the contact sync is
        // awaited.
        login("13800000002", "123456").await(MainTabActivity.class);
        // runServices must wait for this record: the mail account comes from the contact, and a
        // poll run earlier would have no account to fetch for.
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10002") != null);
        // Runs the services started so far, including the start-up poll, so mail delivered before
        // login reaches the local store.
        app.runServices();
    }

    @Test
    public void inboxListsStoredMailAndOpensDetail() throws Exception {
        // The arguments are sender, recipient, Cc (none here), subject, HTML body and attachment
        // name; delivered before login, so the first poll fetches it.
        mailHost.deliver("张三 <zhangsan@example.com>", "lisi@example.com", null, "周报", "<p>本周完成<b>三项</b></p>", "plan.txt");
        loginAndPoll();
        app.tapText("邮件").await(MailListActivity.class).awaitText("周报");
        // The list row shows the sender as the From header gives it, name and address together.
        assertTrue(app.texts().toString(), app.texts().contains("张三 <zhangsan@example.com>"));
        app.tapText("周报").await(MailDetailActivity.class).awaitText("plan.txt");
        // The detail renders the HTML, so the tags are gone and the bold part runs on as plain
        // text.
        assertTrue(app.texts().toString(), app.texts().contains("本周完成三项"));
    }

    @Test
    public void composeChecksAddressesAndAttachmentsThenSends() throws Exception {
        loginAndPoll();
        app.tapText("邮件").await(MailListActivity.class);
        app.tapText("写邮件").await(ComposeMailActivity.class);
        // A '#' in place of '@' must be refused before anything is sent, and the error quotes the
        // address as typed.
        app.type("et_compose_to", "zhangsan#example.com");
        app.tap("action_compose_send").awaitText("邮箱地址格式不正确：zhangsan#example.com");
        app.type("et_compose_to", "zhangsan@example.com");
        app.type("et_compose_cc", "wangwu@example.com");
        app.type("et_compose_subject", "合同");
        app.type("et_compose_content", "请查收附件");

        // setLength gives the file 21 MB without writing any content, which is 1 MB over the 20 MB
        // total named in the error.
        File big = File.createTempFile("big", ".zip");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(21 * 1024 * 1024);
        }
        pickFile(big).awaitText("附件总大小不能超过20M");
        File contract = File.createTempFile("contract", ".txt");
        Files.write(contract.toPath(), "合同正文".getBytes("UTF-8"));
        // The contract text is four three-byte UTF-8 characters, 12 bytes, which the chip shows as
        // 0KB.
        pickFile(contract).awaitText(contract.getName() + " (0KB)");

        app.tap("action_compose_send").awaitText("发送成功");
        // One received message per recipient, To and Cc, both copies of the same mail, so checking
        // the first is enough.
        app.until(() -> mailHost.received().length == 2);
        MimeMessage sent = mailHost.received()[0];
        assertEquals("合同", sent.getSubject());
        assertEquals("zhangsan@example.com", sent.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("wangwu@example.com", sent.getRecipients(Message.RecipientType.CC)[0].toString());
        // Body part 0 is the text and part 1 the attachment, which keeps the picked file's name.
        assertEquals(contract.getName(), ((MimeMultipart) sent.getContent()).getBodyPart(1).getFileName());
    }

    @Test
    public void pollStoresNewMailShowsUnreadCountAndReArms() throws Exception {
        loginAndPoll();
        // The inbox is still empty after the start-up poll, because nothing was delivered before
        // login.
        assertEquals(0, com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore.getInstance(app.current()).getMessages("INBOX").size());
        mailHost.deliver("王五 <wangwu@example.com>", "lisi@example.com", null, "会议通知", "<p>周五开会</p>", null);
        // the poll that ran re-armed itself: 15 minutes later the next one runs
        app.advance(15 * 60 * 1000L).runServices();
        // The mail row in the message tab shows an unread count of 1 once the new mail is stored.
        app.until(() -> "1".equals(app.text("tv_conv_item_notify")));
        app.tapText("邮件").await(MailListActivity.class).tapText("会议通知").await(MailDetailActivity.class);
        // Opening the mail marks it read, so back on the main tab the count badge goes away.
        app.back().back().await(MainTabActivity.class);
        app.until(() -> !app.shown("tv_conv_item_notify"));

        // stopped, polling stays off: the armed poll no longer runs
        com.evrerel.ercs.k9mail_library.mail.service.MailPollService.stopService(app.current());
        // Lets the stop request be handled before the next delivery and the clock move.
        app.runServices();
        mailHost.deliver("王五 <wangwu@example.com>", "lisi@example.com", null, "周报提醒", "<p>请交周报</p>", null);
        app.advance(15 * 60 * 1000L).runServices();
        // Still one message: the second delivery stays with mailHost because no poll fetched it.
        assertEquals(1, com.evrerel.ercs.k9mail_library.mail.mailstore.LocalStore.getInstance(app.current()).getMessages("INBOX").size());
    }

    @Test
    public void replyReplyAllForwardAndDraft() throws Exception {
        // 王五 in Cc gives reply-all a second recipient; reply alone must leave him out.
        mailHost.deliver("张三 <zhangsan@example.com>", "lisi@example.com", "wangwu@example.com", "方案", "<p>初稿见附件</p>", "draft.doc");
        loginAndPoll();
        app.tapText("邮件").await(MailListActivity.class).tapText("方案").await(MailDetailActivity.class).awaitText("draft.doc");

        // Reply puts 'Re: ' before the subject and fills To with the sender only.
        app.tap("tv_mail_detail_reply").await(ComposeMailActivity.class).awaitText("Re: 方案");
        assertTrue(app.texts().contains("张三"));
        app.type("et_compose_content", "收到");
        app.tap("action_compose_send").awaitText("发送成功").await(MailDetailActivity.class);
        app.until(() -> sent("Re: 方案") != null);
        // Part (0, 0) is the plain-text alternative: the new text first, then the original, each
        // quoted line led by '> '.
        String text = part(sent("Re: 方案"), 0, 0);
        assertTrue(text, text.startsWith("收到") && text.contains("> 初稿见附件"));
        String html = part(sent("Re: 方案"), 0, 1);
        // In the HTML alternative the original sits in a blockquote after the new text, so its
        // index must be the larger.
        assertTrue(html, html.indexOf("收到") < html.indexOf("<blockquote><p>初稿见附件</p></blockquote>"));

        // reply all: the others of To and Cc, not the user; leaving keeps it as a draft
        app.tap("tv_mail_detail_reply_all").await(ComposeMailActivity.class).awaitText("wangwu@example.com");
        app.type("et_compose_content", "稍后回复");
        // Answering the save prompt with 保存 stores the draft and returns to the detail; nothing is
        // sent yet.
        app.back().awaitText("是否保存草稿？").tapText("保存").awaitText("已保存到草稿箱").await(MailDetailActivity.class);

        // Forward carries the original attachment over, so draft.doc is listed before any file is
        // picked.
        app.tap("tv_mail_detail_forward").await(ComposeMailActivity.class).awaitText("Fwd: 方案").awaitText("draft.doc (0KB)");
        app.type("et_compose_to", "zhaoliu@example.com");
        app.tap("action_compose_send").awaitText("发送成功");
        app.until(() -> sent("Fwd: 方案") != null);
        // The forwarded text carries the original-mail separator line.
        assertTrue(part(sent("Fwd: 方案"), 0, 0).contains("-------- 原始邮件 --------"));
        assertEquals("draft.doc", ((MimeMultipart) sent("Fwd: 方案").getContent()).getBodyPart(1).getFileName());

        // Reopening the saved draft restores the typed text and the reply recipients.
        app.back().await(MailListActivity.class).tapText("草稿箱").tapText("Re: 方案").await(ComposeMailActivity.class).awaitText("稍后回复");
        assertTrue(app.texts().contains("张三"));
        app.tap("action_compose_send").awaitText("发送成功").await(MailListActivity.class);
        // A sent draft leaves the drafts list.
        app.until(() -> !app.texts().contains("Re: 方案"));
        // the reply to 张三, then the draft to 张三 and (Cc) 王五
        assertEquals(3, java.util.Arrays.stream(mailHost.received()).filter(m -> subject(m).equals("Re: 方案")).count());
    }

    @Test
    public void recipientsFromContacts() throws Exception {
        loginAndPoll();
        app.tapText("邮件").await(MailListActivity.class).tapText("写邮件").await(ComposeMailActivity.class);
        // The To add button opens the contact picker; the chosen contact comes back as a chip
        // showing the name.
        app.tap("iv_compose_add_to").await(SelectContactActivity.class);
        app.tapText("张三").tap("btn_select_contact_confirm").await(ComposeMailActivity.class).awaitText("张三");
        // the addresses already chosen come back as chosen contacts
        app.tap("iv_compose_add_to").await(SelectContactActivity.class);
        // The confirm label counts the contacts already chosen: one, 张三.
        assertEquals("确定(1)", app.text("btn_select_contact_confirm"));
        app.back().await(ComposeMailActivity.class);
        // a typed address becomes a chip, delete in the empty field removes the last one, a chosen one is not added twice
        app.type("et_compose_to", "wangwu@example.com").type("et_compose_subject", "通知");
        android.view.ViewGroup to = (android.view.ViewGroup) app.view("ll_compose_to");
        // Three children: the chips for 张三 and 王五 plus the input field.
        assertEquals(3, to.getChildCount());
        app.view("et_compose_to").requestFocus();
        // KEYCODE_DEL in the focused, empty field removes the last chip, 王五's, leaving one chip
        // and the field.
        app.current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        app.type("et_compose_to", "zhangsan@example.com").type("et_compose_subject", "通知");
        // Still two: 张三 is already a chip, so the typed duplicate is not added.
        assertEquals(2, to.getChildCount());
        app.tap("iv_compose_add_cc").await(SelectContactActivity.class);
        app.tapText("王五").tap("btn_select_contact_confirm").await(ComposeMailActivity.class).awaitText("王五");
        app.tap("action_compose_send").awaitText("发送成功");
        app.until(() -> sent("通知") != null);
        // The headers are MIME-encoded because of the Chinese names, so decodeText turns them back
        // into 'name <address>'; To holds only 张三, which shows 王五's removal stuck.
        assertEquals("张三 <zhangsan@example.com>", jakarta.mail.internet.MimeUtility.decodeText(sent("通知").getHeader("To", ",")));
        assertEquals("王五 <wangwu@example.com>", jakarta.mail.internet.MimeUtility.decodeText(sent("通知").getHeader("Cc", ",")));
    }

    @Test
    public void mailToTask() throws Exception {
        mailHost.deliver("张三 <zhangsan@example.com>", "lisi@example.com", null, "采购申请", "<p>请采购十台电脑</p>", "list.xls");
        loginAndPoll();
        app.tapText("邮件").await(MailListActivity.class).tapText("采购申请").await(MailDetailActivity.class).awaitText("list.xls");
        // sModuleApis maps module interfaces to their implementations; removing the ITask entry
        // makes the task module look absent to the detail screen.
        java.util.Map<Class<?>, Object> apis = ReflectionHelpers.getStaticField(MediatorHelper.class, "sModuleApis");
        Object task = apis.remove(ITask.class);
        app.tap("tv_mail_detail_to_task").awaitText("转任务服务启动失败");
        // Putting the entry back restores the module, so the next tap opens the task screen.
        apis.put(ITask.class, task);
        app.tap("tv_mail_detail_to_task").await(MailTaskActivity.class).awaitText("采购申请");
        // The task screen is filled from the mail: the sender, the body without its HTML, and the
        // attachment name.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("张三 <zhangsan@example.com>", "请采购十台电脑", "list.xls")));
    }

    /**
     * Returns the first received message with this subject, or null while none has arrived, which
     * is the condition the until loops wait on.
     */
    private MimeMessage sent(String subject) {
        for (MimeMessage message : mailHost.received()) {
            if (subject(message).equals(subject)) {
                return message;
            }
        }
        return null;
    }

    private static String subject(MimeMessage message) {
        try {
            return message.getSubject();
        } catch (jakarta.mail.MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a part two levels down (mixed / alternative). */
    private static String part(MimeMessage message, int first, int second) throws Exception {
        // Reads part first of the outer multipart; only if that part is itself multipart is part
        // second taken from it, otherwise its own content is returned and second is unused.
        Object body = ((MimeMultipart) message.getContent()).getBodyPart(first).getContent();
        return body instanceof MimeMultipart ? String.valueOf(((MimeMultipart) body).getBodyPart(second).getContent()) : String.valueOf(body);
    }

    private AppDriver pickFile(File file) {
        app.tap("iv_compose_attachment").tap("tv_compose_pick_file");
        // The tap starts an external file picker; answering its intent with RESULT_OK and the
        // file's URI gives the compose screen the picked file.
        shadowOf(app.current()).receiveResult(app.lastExternalIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // settle lets the result be handled, so the caller can await the size error or the chip.
        return app.settle();
    }
}
