/*
 * Lets the user write and send a mail, either starting empty or from an address, or starting from
 * a stored mail that is replied to, forwarded or edited as a draft. onCreate reads the action and
 * the extras, then loadLocalMessage reads the stored mail on a pool thread and hands it back on
 * the UI thread to processSourceMessage, which fills in the subject, recipient chips, quoted
 * original and attachments. Recipients live in two places: chips backed by the ordered maps mToMap
 * and mCcMap, and text still typed in the To and Cc fields, which createMessageBuilder and
 * checkMailFormatter merge. Sending goes through MessagingController with a listener that closes
 * the screen on success, and leaving with anything written offers to save a draft. Most methods
 * hand their body, a static *_aroundBodyN, to around(), which runs it through LogAspect.
 */
package com.evrerel.ercs.k9mail_library.mail.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.biz.mediator.base.module.ISelector;
import com.evrerel.ercs.k9mail_library.Address;
import com.evrerel.ercs.k9mail_library.Message;
import com.evrerel.ercs.k9mail_library.Part;
import com.evrerel.ercs.k9mail_library.R;
import com.evrerel.ercs.k9mail_library.mail.account.MailAccount;
import com.evrerel.ercs.k9mail_library.mail.controller.MessagingController;
import com.evrerel.ercs.k9mail_library.mail.controller.MessagingListener;
import com.evrerel.ercs.k9mail_library.mail.helper.Utility;
import com.evrerel.ercs.k9mail_library.mail.mailstore.AttachmentViewInfo;
import com.evrerel.ercs.k9mail_library.mail.mailstore.LocalMessage;
import com.evrerel.ercs.k9mail_library.mail.message.QuotedTextMode;
import com.evrerel.ercs.k9mail_library.mail.message.SimpleMessageFormat;
import com.evrerel.ercs.k9mail_library.mail.misc.MessageReference;
import com.evrerel.ercs.k9mail_library.mail.preferences.Preferences;
import com.evrerel.ercs.tech.aop.aspect.LogAspect;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.util.app.UriToPathUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Writes a mail: new, reply, reply all, forward or an edited draft. Recipients are chips (To / Cc)
 * typed or picked from the contacts; the original of a reply or forward is quoted below the text.
 * Its methods run through LogAspect, as its woven closures (ComposeMailActivity$AjcClosureN) expect.
 */
public class ComposeMailActivity extends BaseEventActivity implements View.OnClickListener, ISelector.Callback {
    private static final String TAG = "ComposeMailActivity";

    /**
     * These actions choose the mode: initFlags treats an intent without an action as
     * ACTION_COMPOSE, while setTitleByAction and processSourceMessage branch on the value.
     */
    public static final String ACTION_COMPOSE = "com.evrerel.ercs.hwq.mail.COMPOSE";
    public static final String ACTION_REPLY = "com.evrerel.ercs.hwq.mail.REPLY";
    public static final String ACTION_REPLY_ALL = "com.evrerel.ercs.hwq.mail.REPLY_ALL";
    public static final String ACTION_FORWARD = "com.evrerel.ercs.hwq.mail.FORWARD";
    public static final String ACTION_EDIT_DRAFT = "com.evrerel.ercs.hwq.mail.EDIT_DRAFT";
    /**
     * Extra keys are the reference of the stored mail to start from, a body text that takes the
     * place of the stored text in the plain text quote, and an address string for To.
     */
    private static final String EXTRA_MESSAGE_REFERENCE = "message_reference";
    private static final String EXTRA_MESSAGE_BODY = "message_body";
    private static final String EXTRA_TO = "to";
    /**
     * Request code of the file picker started from onClick; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_ATTACHMENT = 1;
    /** All attachments of one mail together stay under this size. */
    private static final long MAX_ATTACHMENT_SIZE = 20 * 1024 * 1024;
    private static final Pattern MAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Told when the uids of the chosen addresses are being looked up and when they are known. */
    public interface MailToContactListener {
        void onGetContactUserIdsFinish(ArrayList<String> userIds);

        void onGetUserIdsStart();
    }

    private EditText mToEdit;
    /**
     * To chips, keyed by address with the display name as value (the address itself when there is
     * no name). Insertion order is chip order, which DelEdit relies on to remove the last chip and
     * addEditText relies on to redraw.
     */
    private LinkedHashMap<String, String> mToMap = new LinkedHashMap<>();
    private EditText mCcEdit;
    private LinkedHashMap<String, String> mCcMap = new LinkedHashMap<>();
    private ViewGroup mToLayout;
    private ViewGroup mCcLayout;
    private EditText mSubjectEdit;
    private EditText mContentEdit;
    /**
     * Default account from Preferences. It may be null, which sendMessage, saveDraftMessage,
     * isIdentityMail and populateUIWithQuotedMessage each check.
     */
    private MailAccount mAccount;
    private MessagingController mController;
    /**
     * Id of the stored draft being edited or last saved, where -1 means none. After a successful
     * send, only values above zero make the controller delete a draft.
     */
    private long mDraftId = -1;
    private String mAction;
    /**
     * Body passed by the starter. When it is non-null, the plain text quote uses it instead of the
     * stored mail's text; the HTML quote does not use it.
     */
    private String mSourceMessageBody;
    private Toolbar mToolbar;
    private MessageReference mMessageReference;
    private WebView mQuotedHtmlView;
    private LinearLayout mAttachmentLayout;
    private View mAttachmentPanel;
    /**
     * Stored mail set by loadLocalMessage before it is processed. For replies and forwards its
     * message id becomes In-Reply-To of the new mail.
     */
    private Message mSourceMessage;
    /**
     * Becomes true once the stored mail has been applied, and the load callback checks it so the
     * same screen never applies a mail twice.
     */
    private boolean mSourceMessageProcessed;
    /**
     * Files that go with the mail: createMessageBuilder attaches each of them and
     * caculateAttachmentLength sums their sizes.
     */
    private final List<File> mAttachments = new ArrayList<>();
    /**
     * Files added in this session. A non-empty list counts as a change in dealWithSaveDraft, and
     * processDraftMessage empties it so the draft's own files do not count.
     */
    private final List<File> mAddedAttachments = new ArrayList<>();
    /**
     * Content ids of inline pictures, keyed by file. A file without an entry gets a null content
     * id when the mail is built.
     */
    private final Map<File, String> mContentIds = new HashMap<>();
    /**
     * Stays TEXT unless a quoted HTML original exists (see updateMessageFormat). Only HTML gives
     * the sent mail an HTML body.
     */
    private SimpleMessageFormat mMessageFormat = SimpleMessageFormat.TEXT;
    /**
     * Only SHOW makes a sent mail include the quoted original; NONE and HIDE leave it out.
     */
    private QuotedTextMode mQuotedTextMode = QuotedTextMode.NONE;
    /**
     * Quoted original as text, built by populateUIWithQuotedMessage and null until then. It is
     * appended to the typed text when the quote is sent.
     */
    private String mQuotedText;
    /**
     * Quoted original as HTML. In HTML format the sent HTML body is this string with the typed
     * text inserted after <body>.
     */
    private String mQuotedHtml;

    // ---- the weaving: each method below hands its body to LogAspect as a closure ----

    private static final Factory ajc$factory = new Factory("ComposeMailActivity.java", ComposeMailActivity.class);

    /**
     * Builds the join point that describes one call: the method name, the target (null for the
     * static starters and accessors) and the arguments. The signature lists no parameter types and
     * gives Object as the return type.
     */
    private static JoinPoint jp(String name, Object target, Object... args) {
        return Factory.makeJP(ajc$factory.makeSJP("method-execution", ajc$factory.makeMethodSig(1, name,
                ComposeMailActivity.class, new Class[0], new String[0], new Class[0], Object.class), 0), target, target, args);
    }

    /**
     * Runs a closure through LogAspect.testDebugLog and returns the result as an Object. Callers
     * cast it, or unbox it with Conversions, back to their real return type.
     */
    private static Object around(AroundClosure closure) {
        try {
            return LogAspect.aspectOf().testDebugLog(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    // ---- starters ----

    public static void actionCompose(Context context, MailAccount account, String to) {
        // The pattern for every wrapped method: the arguments and the join point are packed into
        // an Object array for the closure, and the real work is done in the matching static body,
        // here actionCompose_aroundBody6.
        around(new ComposeMailActivity$AjcClosure7(new Object[]{context, account, to, jp("actionCompose", null, context, account, to)}));
    }

    /**
     * Starts the screen in compose mode. A non-empty to is turned into To chips later by
     * initFromIntent.
     */
    static final void actionCompose_aroundBody6(Context context, MailAccount account, String to, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        intent.setAction(ACTION_COMPOSE);
        intent.putExtra(EXTRA_TO, to);
        context.startActivity(intent);
    }

    public static void actionEditDraft(Context context, MessageReference messageReference) {
        around(new ComposeMailActivity$AjcClosure9(new Object[]{context, messageReference, jp("actionEditDraft", null, context, messageReference)}));
    }

    /**
     * Only the reference travels in the intent; the draft itself is read later by loadLocalMessage
     * on a pool thread.
     */
    static final void actionEditDraft_aroundBody8(Context context, MessageReference messageReference, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        intent.setAction(ACTION_EDIT_DRAFT);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, messageReference);
        context.startActivity(intent);
    }

    public static void actionReply(Context context, LocalMessage message, boolean replyAll, String messageBody) {
        // replyAll is boxed with Conversions.booleanObject because the closure takes an Object
        // array; the body receives it as a primitive again.
        around(new ComposeMailActivity$AjcClosure11(new Object[]{context, message, Conversions.booleanObject(replyAll), messageBody,
                jp("actionReply", null, context, message, replyAll, messageBody)}));
    }

    static final void actionReply_aroundBody10(Context context, LocalMessage message, boolean replyAll, String messageBody, JoinPoint joinPoint) {
        // Shares getActionReplyIntent, so starting a reply and building a reply intent for another
        // caller produce the same intent.
        context.startActivity(getActionReplyIntent(context, message, replyAll, messageBody));
    }

    public static void actionForward(Context context, LocalMessage message, String messageBody) {
        around(new ComposeMailActivity$AjcClosure13(new Object[]{context, message, messageBody, jp("actionForward", null, context, message, messageBody)}));
    }

    /**
     * A forward carries the reference and the optional body. The subject, quote and attachments
     * are filled in once the stored mail has been loaded.
     */
    static final void actionForward_aroundBody12(Context context, LocalMessage message, String messageBody, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        intent.setAction(ACTION_FORWARD);
        intent.putExtra(EXTRA_MESSAGE_BODY, messageBody);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, message.makeMessageReference());
        context.startActivity(intent);
    }

    public static Intent getActionReplyIntent(Context context, LocalMessage message, boolean replyAll, String messageBody) {
        return (Intent) around(new ComposeMailActivity$AjcClosure15(new Object[]{context, message, Conversions.booleanObject(replyAll), messageBody,
                jp("getActionReplyIntent", null, context, message, replyAll, messageBody)}));
    }

    static final Intent getActionReplyIntent_aroundBody14(Context context, LocalMessage message, boolean replyAll, String messageBody, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ComposeMailActivity.class);
        // replyAll selects ACTION_REPLY_ALL, which later also copies the original To and Cc into
        // this mail, leaving out the user's own address.
        intent.setAction(replyAll ? ACTION_REPLY_ALL : ACTION_REPLY);
        intent.putExtra(EXTRA_MESSAGE_BODY, messageBody);
        intent.putExtra(EXTRA_MESSAGE_REFERENCE, message.makeMessageReference());
        return intent;
    }

    // ---- life cycle ----

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        around(new ComposeMailActivity$AjcClosure1(new Object[]{this, newConfig, jp("onConfigurationChanged", this, newConfig)}));
    }

    /**
     * Only passes the call to the superclass. superOnConfigurationChanged exists because a static
     * body cannot call super directly; the other super* helpers exist for the same reason.
     */
    static final void onConfigurationChanged_aroundBody0(ComposeMailActivity ajc$this, Configuration newConfig, JoinPoint joinPoint) {
        ajc$this.superOnConfigurationChanged(newConfig);
    }

    private void superOnConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        around(new ComposeMailActivity$AjcClosure17(new Object[]{this, savedInstanceState, jp("onCreate", this, savedInstanceState)}));
    }

    static final void onCreate_aroundBody16(ComposeMailActivity ajc$this, Bundle savedInstanceState, JoinPoint joinPoint) {
        ajc$this.superOnCreate(savedInstanceState);
        // The order matters. initFlags sets mAction before setTitleByAction reads it; initView
        // finds the views that setUpListeners, initFromIntent and the chip methods use;
        // getIntentData stores the reference that loadLocalMessage reads.
        ajc$this.setContentView(R.layout.activity_compose_mail);
        ajc$this.initFlags();
        ajc$this.initView();
        ajc$this.initData();
        ajc$this.setTitleByAction();
        ajc$this.setUpListeners();
        ajc$this.getIntentData();
        // Runs last. Without a reference it sets up a plain compose; otherwise it starts the
        // background load.
        ajc$this.loadLocalMessage();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        around(new ComposeMailActivity$AjcClosure19(new Object[]{this, jp("onResume", this)}));
    }

    static final void onResume_aroundBody18(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.superOnResume();
    }

    private void superOnResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        around(new ComposeMailActivity$AjcClosure21(new Object[]{this, jp("onPause", this)}));
    }

    static final void onPause_aroundBody20(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.superOnPause();
    }

    private void superOnPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        around(new ComposeMailActivity$AjcClosure125(new Object[]{this, jp("onDestroy", this)}));
    }

    static final void onDestroy_aroundBody124(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.superOnDestroy();
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    /** A reply, forward or draft starts from a stored mail, read in the background. */
    private void loadLocalMessage() {
        around(new ComposeMailActivity$AjcClosure23(new Object[]{this, jp("loadLocalMessage", this)}));
    }

    static final void loadLocalMessage_aroundBody22(final ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        final MessageReference reference = access$1700(ajc$this);
        // No reference means a new mail, so the quote is switched off and the format is set to
        // text.
        if (reference == null) {
            ajc$this.processMessageCompose();
            return;
        }
        // restoreToLocalMessage runs on a pool thread. Its result is applied on the UI thread
        // because processing it changes views.
        Utility.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                final LocalMessage message = reference.restoreToLocalMessage(ajc$this);
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result leaves the screen as it is. The processed flag stops a
                        // mail from being applied a second time.
                        if (message != null && !access$2200(ajc$this)) {
                            // The mail is stored before processing because the quote builders and
                            // createMessageBuilder read mSourceMessage.
                            access$2102(ajc$this, message);
                            access$2500(ajc$this, message);
                        }
                    }
                });
            }
        });
    }

    private void initFlags() {
        around(new ComposeMailActivity$AjcClosure25(new Object[]{this, jp("initFlags", this)}));
    }

    static final void initFlags_aroundBody24(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        String action = ajc$this.getIntent().getAction();
        // An intent without an action is treated as a new mail.
        ajc$this.mAction = action == null ? ACTION_COMPOSE : action;
    }

    private void initView() {
        around(new ComposeMailActivity$AjcClosure27(new Object[]{this, jp("initView", this)}));
    }

    static final void initView_aroundBody26(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.mToolbar = (Toolbar) ajc$this.findViewById(R.id.toolbar_compose_mail);
        ajc$this.mToLayout = (ViewGroup) ajc$this.findViewById(R.id.ll_compose_to);
        ajc$this.mCcLayout = (ViewGroup) ajc$this.findViewById(R.id.ll_compose_cc);
        ajc$this.mToEdit = (EditText) ajc$this.findViewById(R.id.et_compose_to);
        ajc$this.mCcEdit = (EditText) ajc$this.findViewById(R.id.et_compose_cc);
        ajc$this.mSubjectEdit = (EditText) ajc$this.findViewById(R.id.et_compose_subject);
        ajc$this.mContentEdit = (EditText) ajc$this.findViewById(R.id.et_compose_content);
        ajc$this.mQuotedHtmlView = (WebView) ajc$this.findViewById(R.id.wv_compose_quoted);
        ajc$this.mAttachmentLayout = (LinearLayout) ajc$this.findViewById(R.id.ll_compose_attachments);
        // The panel is stored through access$2002, the setter that the listener classes also use.
        // The menu is inflated into the toolbar, which is why onCreateOptionsMenu adds nothing.
        access$2002(ajc$this, ajc$this.findViewById(R.id.ll_compose_attachment_panel));
        ajc$this.mToolbar.inflateMenu(R.menu.menu_compose_mail);
    }

    private void initData() {
        around(new ComposeMailActivity$AjcClosure29(new Object[]{this, jp("initData", this)}));
    }

    static final void initData_aroundBody28(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        // The account may be null. Sending and saving check for that and show a toast instead.
        ajc$this.mAccount = Preferences.getIntance(ajc$this).getDefaultAccount();
        ajc$this.mController = MessagingController.getInstance(ajc$this);
    }

    private void setTitleByAction() {
        around(new ComposeMailActivity$AjcClosure31(new Object[]{this, jp("setTitleByAction", this)}));
    }

    static final void setTitleByAction_aroundBody30(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        String title;
        // Reply and reply all share one title. Any other action, including an unknown one, gets
        // the new-mail title.
        if (ACTION_REPLY.equals(ajc$this.mAction) || ACTION_REPLY_ALL.equals(ajc$this.mAction)) {
            title = "回复邮件";
        } else if (ACTION_FORWARD.equals(ajc$this.mAction)) {
            title = "转发邮件";
        } else if (ACTION_EDIT_DRAFT.equals(ajc$this.mAction)) {
            title = "编辑草稿";
        } else {
            title = "写邮件";
        }
        ajc$this.mToolbar.setTitle(title);
    }

    private void setUpListeners() {
        around(new ComposeMailActivity$AjcClosure33(new Object[]{this, jp("setUpListeners", this)}));
    }

    static final void setUpListeners_aroundBody32(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.mToolbar.setNavigationIcon(R.drawable.mail_compose_back);
        // Navigation and menu clicks go to listener classes, focus changes to one listener class
        // per view, and the four buttons below go to this activity's onClick.
        ajc$this.mToolbar.setNavigationOnClickListener(new ComposeMailActivity$5(ajc$this));
        ajc$this.mToolbar.setOnMenuItemClickListener(new ComposeMailActivity$6(ajc$this));
        ajc$this.mQuotedHtmlView.setWebViewClient(new ComposeMailActivity$4(ajc$this));
        ajc$this.mSubjectEdit.setOnFocusChangeListener(new ComposeMailActivity$7(ajc$this));
        ajc$this.mToEdit.setOnFocusChangeListener(new ComposeMailActivity$8(ajc$this));
        ajc$this.mCcEdit.setOnFocusChangeListener(new ComposeMailActivity$9(ajc$this));
        ajc$this.mContentEdit.setOnFocusChangeListener(new ComposeMailActivity$10(ajc$this));
        ajc$this.mQuotedHtmlView.setOnFocusChangeListener(new ComposeMailActivity$11(ajc$this));
        ajc$this.findViewById(R.id.iv_compose_add_to).setOnClickListener(ajc$this);
        ajc$this.findViewById(R.id.iv_compose_add_cc).setOnClickListener(ajc$this);
        ajc$this.findViewById(R.id.iv_compose_attachment).setOnClickListener(ajc$this);
        ajc$this.findViewById(R.id.tv_compose_pick_file).setOnClickListener(ajc$this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure35(new Object[]{this, menu, jp("onCreateOptionsMenu", this, menu)})));
    }

    static final boolean onCreateOptionsMenu_aroundBody34(ComposeMailActivity ajc$this, Menu menu, JoinPoint joinPoint) {
        // the menu lives in the toolbar
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure37(new Object[]{this, menu, jp("onPrepareOptionsMenu", this, menu)})));
    }

    static final boolean onPrepareOptionsMenu_aroundBody36(ComposeMailActivity ajc$this, Menu menu, JoinPoint joinPoint) {
        return true;
    }

    private void getIntentData() {
        around(new ComposeMailActivity$AjcClosure39(new Object[]{this, jp("getIntentData", this)}));
    }

    static final void getIntentData_aroundBody38(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        Intent intent = ajc$this.getIntent();
        // A missing extra leaves the reference or the body null. A null reference means a plain
        // compose, and a null body makes the quote fall back to the stored text.
        access$1702(ajc$this, (MessageReference) intent.getSerializableExtra(EXTRA_MESSAGE_REFERENCE));
        ajc$this.mSourceMessageBody = intent.getStringExtra(EXTRA_MESSAGE_BODY);
        ajc$this.initFromIntent(intent);
    }

    /** A compose started for an address puts it into To. */
    private boolean initFromIntent(Intent intent) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure77(new Object[]{this, intent, jp("initFromIntent", this, intent)})));
    }

    static final boolean initFromIntent_aroundBody76(ComposeMailActivity ajc$this, Intent intent, JoinPoint joinPoint) {
        String to = intent.getStringExtra(EXTRA_TO);
        // An empty or missing to returns false and leaves To unchanged. Otherwise each address
        // that Address.parse returns becomes a To chip (type 1).
        if (TextUtils.isEmpty(to)) {
            return false;
        }
        ajc$this.addAddress(1, Address.parse(to));
        return true;
    }

    // ---- building the mail ----

    private Address[] getAddresses(EditText view) {
        return (Address[]) around(new ComposeMailActivity$AjcClosure41(new Object[]{this, view, jp("getAddresses", this, view)}));
    }

    static final Address[] getAddresses_aroundBody40(ComposeMailActivity ajc$this, EditText view, JoinPoint joinPoint) {
        // Parses the text still typed in a field that has not been turned into chips, trimmed
        // first.
        return Address.parse(view.getText().toString().trim());
    }

    private Address[] getAddresses(LinkedHashMap<String, String> map) {
        return (Address[]) around(new ComposeMailActivity$AjcClosure43(new Object[]{this, map, jp("getAddresses", this, map)}));
    }

    static final Address[] getAddresses_aroundBody42(ComposeMailActivity ajc$this, LinkedHashMap<String, String> map, JoinPoint joinPoint) {
        List<Address> addresses = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addresses.add(new Address(entry.getKey(), entry.getValue().equals(entry.getKey()) ? null : entry.getValue()));
        }
        return addresses.toArray(new Address[0]);
    }

    private Message createDraftMessage() {
        return (Message) around(new ComposeMailActivity$AjcClosure45(new Object[]{this, jp("createDraftMessage", this)}));
    }

    static final Message createDraftMessage_aroundBody44(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        // Drafts and sent mails share one builder; isDraft only decides whether the quote is
        // appended.
        return ajc$this.createMessageBuilder(true);
    }

    private Message createMessage() {
        return (Message) around(new ComposeMailActivity$AjcClosure47(new Object[]{this, jp("createMessage", this)}));
    }

    static final Message createMessage_aroundBody46(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        return ajc$this.createMessageBuilder(false);
    }

    private String getCharacters(EditText view) {
        return (String) around(new ComposeMailActivity$AjcClosure49(new Object[]{this, view, jp("getCharacters", this, view)}));
    }

    static final String getCharacters_aroundBody48(ComposeMailActivity ajc$this, EditText view, JoinPoint joinPoint) {
        return view.getText().toString();
    }

    /** The mail as written; a draft keeps the text alone, a mail sent carries the quoted original too. */
    private Message createMessageBuilder(boolean isDraft) {
        return (Message) around(new ComposeMailActivity$AjcClosure51(new Object[]{this, Conversions.booleanObject(isDraft), jp("createMessageBuilder", this, isDraft)}));
    }

    static final Message createMessageBuilder_aroundBody50(ComposeMailActivity ajc$this, boolean isDraft, JoinPoint joinPoint) {
        Message message = new Message();
        // Chips come first, then any addresses still typed in the field, for To and Cc alike.
        // Duplicates between the two sources are kept.
        List<Address> to = new ArrayList<>(Arrays.asList(ajc$this.getAddresses(ajc$this.mToMap)));
        to.addAll(Arrays.asList(ajc$this.getAddresses(ajc$this.mToEdit)));
        List<Address> cc = new ArrayList<>(Arrays.asList(ajc$this.getAddresses(ajc$this.mCcMap)));
        cc.addAll(Arrays.asList(ajc$this.getAddresses(ajc$this.mCcEdit)));
        message.setTo(to.toArray(new Address[0]));
        message.setCc(cc.toArray(new Address[0]));
        // The subject is taken as typed, without trimming.
        message.setSubject(ajc$this.getCharacters(ajc$this.mSubjectEdit));
        String text = ajc$this.getCharacters(ajc$this.mContentEdit);
        // Only a sent mail with the quote in SHOW mode gets the quote appended; a draft keeps just
        // the typed text.
        if (!isDraft && ajc$this.mQuotedTextMode == QuotedTextMode.SHOW) {
            message.setTextBody(text + ajc$this.mQuotedText);
            // In HTML format the typed text is escaped and its line breaks become <br>, then it is
            // inserted after <body> of the quoted HTML. For example, "a<b\nc" becomes
            // "a&lt;b<br>c", placed at index 12 because the quote always starts with <html><body>.
            if (ajc$this.mMessageFormat == SimpleMessageFormat.HTML) {
                String html = ajc$this.mQuotedHtml;
                int[] insertion = ajc$this.findInsertionPoints(html);
                message.setHtmlBody(html.substring(0, insertion[0]) + Html.escapeHtml(text).replace("\n", "<br>")
                        + html.substring(insertion[0]));
            }
        } else {
            message.setTextBody(text);
        }
        // Replies and forwards take the original's message id as In-Reply-To. An edited draft does
        // not, because the stored mail is the draft itself.
        if (ajc$this.mSourceMessage != null && !ACTION_EDIT_DRAFT.equals(ajc$this.mAction)) {
            message.setInReplyTo(ajc$this.mSourceMessage.getMessageId());
        }
        // Each file is added with its name, its content id from mContentIds (null for ordinary
        // attachments) and its absolute path.
        for (File file : access$2600(ajc$this)) {
            message.getAttachments().add(new AttachmentViewInfo(file.getName(), ajc$this.mContentIds.get(file), file.getAbsolutePath()));
        }
        return message;
    }

    private void performSend() {
        around(new ComposeMailActivity$AjcClosure53(new Object[]{this, jp("performSend", this)}));
    }

    static final void performSend_aroundBody52(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        if (!ajc$this.checkMailFormatter()) {
            return;
        }
        // Nothing is sent unless every address passes checkMailFormatter.
        ajc$this.sendMessage();
    }

    /** Every recipient must be a mail address; at least one is needed. */
    private boolean checkMailFormatter() {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure55(new Object[]{this, jp("checkMailFormatter", this)})));
    }

    static final boolean checkMailFormatter_aroundBody54(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        List<Address> all = new ArrayList<>(Arrays.asList(ajc$this.getAddresses(ajc$this.mToMap)));
        all.addAll(Arrays.asList(ajc$this.getAddresses(ajc$this.mToEdit)));
        // Only To decides whether there is a recipient, so a mail with only Cc addresses is
        // refused.
        if (all.isEmpty()) {
            Toast.makeText(ajc$this, "请添加收件人", Toast.LENGTH_SHORT).show();
            return false;
        }
        all.addAll(Arrays.asList(ajc$this.getAddresses(ajc$this.mCcMap)));
        all.addAll(Arrays.asList(ajc$this.getAddresses(ajc$this.mCcEdit)));
        // Every To and Cc address is matched against MAIL_PATTERN. The first mismatch is shown in
        // a toast and stops the send.
        for (Address address : all) {
            if (!MAIL_PATTERN.matcher(address.getAddress()).matches()) {
                Toast.makeText(ajc$this, "邮箱地址格式不正确：" + address.getAddress(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void sendMessage() {
        around(new ComposeMailActivity$AjcClosure57(new Object[]{this, jp("sendMessage", this)}));
    }

    static final void sendMessage_aroundBody56(final ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mAccount == null) {
            Toast.makeText(ajc$this, "没有可用的邮箱账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is dismissed in both callbacks, and each callback posts to the UI
        // thread before touching views or finishing.
        ajc$this.showLoading("正在发送...");
        access$1200(ajc$this).sendMessage(access$1100(ajc$this), ajc$this.createMessage(), new MessagingListener() {
            @Override
            public void sendPendingMessagesCompleted(MailAccount account) {
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ajc$this.dismissLoading();
                        // A successful send deletes the draft that the mail came from, if there is
                        // one, so the mail does not also stay in the drafts.
                        if (access$1300(ajc$this) > 0) {
                            access$1200(ajc$this).deleteDraft(access$1300(ajc$this));
                        }
                        Toast.makeText(ajc$this, "发送成功", Toast.LENGTH_SHORT).show();
                        ajc$this.finish();
                    }
                });
            }

            @Override
            public void sendPendingMessagesFailed(MailAccount account, String reason) {
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the screen stays open with everything written, so the user
                        // can send again; the reason is not shown.
                        ajc$this.dismissLoading();
                        Toast.makeText(ajc$this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void saveDraftMessage() {
        around(new ComposeMailActivity$AjcClosure59(new Object[]{this, jp("saveDraftMessage", this)}));
    }

    static final void saveDraftMessage_aroundBody58(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        if (ajc$this.mAccount == null) {
            Toast.makeText(ajc$this, "没有可用的邮箱账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The value that saveDraft returns is stored as mDraftId, and the screen closes right
        // after the toast.
        access$1302(ajc$this, ajc$this.mController.saveDraft(ajc$this.mAccount, ajc$this.createDraftMessage(), ajc$this.mDraftId));
        Toast.makeText(ajc$this, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
        ajc$this.finish();
    }

    // ---- recipients ----

    private void addMailAddress(Contact contact, int type) {
        around(new ComposeMailActivity$AjcClosure61(new Object[]{this, contact, Conversions.intObject(type), jp("addMailAddress", this, contact, type)}));
    }

    static final void addMailAddress_aroundBody60(ComposeMailActivity ajc$this, Contact contact, int type, JoinPoint joinPoint) {
        // Contacts with an empty or missing mail address are skipped without notice.
        if (!TextUtils.isEmpty(contact.getMail())) {
            ajc$this.addMailAddress(contact.getName(), contact.getMail(), type);
        }
    }

    /** type 1 To, 2 Cc: the address becomes a chip, once. */
    private void addMailAddress(String name, String address, int type) {
        around(new ComposeMailActivity$AjcClosure63(new Object[]{this, name, address, Conversions.intObject(type), jp("addMailAddress", this, name, address, type)}));
    }

    static final void addMailAddress_aroundBody62(ComposeMailActivity ajc$this, String name, String address, int type, JoinPoint joinPoint) {
        // Type 1 is To; any other type goes to Cc.
        LinkedHashMap<String, String> map = type == 1 ? ajc$this.mToMap : ajc$this.mCcMap;
        // An address that is already present is ignored, so picking the same contact twice gives
        // one chip. The comparison is exact, so addresses that differ only in case become separate
        // chips.
        if (map.containsKey(address)) {
            return;
        }
        // Without a name the address itself is stored as the value, which getAddresses later reads
        // as no personal name.
        map.put(address, TextUtils.isEmpty(name) ? address : name);
        ajc$this.AddEditText(type == 1 ? ajc$this.mToLayout : ajc$this.mCcLayout, map.get(address), address);
    }

    /** Redraws the chips of a map. */
    private void addEditText(ViewGroup layout, LinkedHashMap<String, String> map) {
        around(new ComposeMailActivity$AjcClosure65(new Object[]{this, layout, map, jp("addEditText", this, layout, map)}));
    }

    static final void addEditText_aroundBody64(ComposeMailActivity ajc$this, ViewGroup layout, LinkedHashMap<String, String> map, JoinPoint joinPoint) {
        // Children are removed from the front until one is left. That last child is the input
        // field, which AddEditText always keeps at the end.
        while (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
        // The chips are rebuilt in map order, which is insertion order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            ajc$this.AddEditText(layout, entry.getValue(), entry.getKey());
        }
    }

    /** One chip before the input field. */
    private void AddEditText(ViewGroup layout, String name, String address) {
        around(new ComposeMailActivity$AjcClosure67(new Object[]{this, layout, name, address, jp("AddEditText", this, layout, name, address)}));
    }

    static final void AddEditText_aroundBody66(ComposeMailActivity ajc$this, ViewGroup layout, String name, String address, JoinPoint joinPoint) {
        TextView chip = (TextView) ajc$this.getLayoutInflater().inflate(R.layout.item_compose_mail_chip, layout, false);
        chip.setText(name);
        chip.setTag(address);
        // The chip is inserted at childCount - 1, which is just before the input field. With the
        // field alone (1 child) the chip goes to index 0; with two chips and the field (3
        // children) it goes to index 2. The tag keeps the address.
        layout.addView(chip, layout.getChildCount() - 1);
    }

    @Override
    public void onEventMainThread(Object event) {
        around(new ComposeMailActivity$AjcClosure69(new Object[]{this, event, jp("onEventMainThread", this, event)}));
    }

    static final void onEventMainThread_aroundBody68(ComposeMailActivity ajc$this, Object event, JoinPoint joinPoint) {
        // Only logs the event; no event changes this screen.
        MyLogger.getLogger(TAG).d("onEventMainThread " + event);
    }

    /** Delete in an empty To / Cc field removes its last chip. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure71(new Object[]{this, event, jp("dispatchKeyEvent", this, event)})));
    }

    static final boolean dispatchKeyEvent_aroundBody70(ComposeMailActivity ajc$this, KeyEvent event, JoinPoint joinPoint) {
        // Only the key-down of Delete is handled, so one press removes at most one chip.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ajc$this.mToEdit.hasFocus() && ajc$this.DelEdit(ajc$this.mToEdit, ajc$this.mToLayout)) {
                return true;
            }
            if (ajc$this.mCcEdit.hasFocus() && ajc$this.DelEdit(ajc$this.mCcEdit, ajc$this.mCcLayout)) {
                return true;
            }
        }
        // All other keys, and Delete in a field that still has text, go to the default dispatch.
        return ajc$this.dispatchKeyEventDefault(event);
    }

    private boolean dispatchKeyEventDefault(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private boolean DelEdit(EditText edit, ViewGroup layout) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure73(new Object[]{this, edit, layout, jp("DelEdit", this, edit, layout)})));
    }

    static final boolean DelEdit_aroundBody72(ComposeMailActivity ajc$this, EditText edit, ViewGroup layout, JoinPoint joinPoint) {
        // Nothing happens while the field has text, so Delete first erases the typed text. A
        // layout that holds only the input field has no chip to remove.
        if (edit.getText().length() > 0 || layout.getChildCount() <= 1) {
            return false;
        }
        // The last map entry is the last chip because both follow insertion order. After the
        // removal the layout is redrawn from the map.
        LinkedHashMap<String, String> map = layout == ajc$this.mToLayout ? ajc$this.mToMap : ajc$this.mCcMap;
        ajc$this.delStrInHashMap(map, map.size() - 1);
        ajc$this.addEditText(layout, map);
        return true;
    }

    private void delStrInHashMap(LinkedHashMap<String, String> map, int index) {
        around(new ComposeMailActivity$AjcClosure75(new Object[]{this, map, Conversions.intObject(index), jp("delStrInHashMap", this, map, index)}));
    }

    static final void delStrInHashMap_aroundBody74(ComposeMailActivity ajc$this, LinkedHashMap<String, String> map, int index, JoinPoint joinPoint) {
        // LinkedHashMap has no index access, so the keys are copied into a list to find the one at
        // index. The index must lie in 0..size-1, or get throws.
        map.remove(new ArrayList<>(map.keySet()).get(index));
    }

    // ---- the original of a reply, forward or draft ----

    private void processSourceMessage(LocalMessage message) {
        around(new ComposeMailActivity$AjcClosure79(new Object[]{this, message, jp("processSourceMessage", this, message)}));
    }

    static final void processSourceMessage_aroundBody78(ComposeMailActivity ajc$this, LocalMessage message, JoinPoint joinPoint) {
        // An unknown action applies nothing, but the mail is still marked as processed.
        if (ACTION_REPLY.equals(ajc$this.mAction) || ACTION_REPLY_ALL.equals(ajc$this.mAction)) {
            ajc$this.processMessageToReplyTo(message);
        } else if (ACTION_FORWARD.equals(ajc$this.mAction)) {
            ajc$this.processMessageToForward(message);
        } else if (ACTION_EDIT_DRAFT.equals(ajc$this.mAction)) {
            ajc$this.processDraftMessage(message);
        }
        access$2202(ajc$this, true);
    }

    /** HTML when the quoted original is HTML, else plain text. */
    private void updateMessageFormat() {
        around(new ComposeMailActivity$AjcClosure81(new Object[]{this, jp("updateMessageFormat", this)}));
    }

    static final void updateMessageFormat_aroundBody80(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        // Runs after the quote is built. With no quote, as for a new mail or a draft, mQuotedHtml
        // stays null and the format stays TEXT.
        ajc$this.mMessageFormat = ajc$this.mQuotedHtml != null ? SimpleMessageFormat.HTML : SimpleMessageFormat.TEXT;
    }

    private void processMessageCompose() {
        around(new ComposeMailActivity$AjcClosure83(new Object[]{this, jp("processMessageCompose", this)}));
    }

    static final void processMessageCompose_aroundBody82(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        // A new mail has no quote, and NONE keeps any quote out of the sent body.
        ajc$this.showOrHideQuotedText(QuotedTextMode.NONE);
        ajc$this.updateMessageFormat();
    }

    private void processMessageToReplyTo(Message message) {
        around(new ComposeMailActivity$AjcClosure85(new Object[]{this, message, jp("processMessageToReplyTo", this, message)}));
    }

    static final void processMessageToReplyTo_aroundBody84(ComposeMailActivity ajc$this, Message message, JoinPoint joinPoint) {
        // A null subject counts as empty and gives "Re: ". The test ignores case, so "RE: x" is
        // kept as it is; lowercasing with Locale.US keeps the test independent of the device
        // language.
        String subject = message.getSubject() == null ? "" : message.getSubject();
        ajc$this.mSubjectEdit.setText(subject.toLowerCase(Locale.US).startsWith("re:") ? subject : "Re: " + subject);
        // The original sender always goes into To, for reply and for reply all alike, without the
        // own-address filter.
        ajc$this.addAddress(1, message.getFrom());
        // Reply all adds the original To to To and the original Cc to Cc, each without the user's
        // own address. addMailAddress drops any that are already present, such as the sender.
        if (ACTION_REPLY_ALL.equals(ajc$this.mAction)) {
            List<Address> others = new ArrayList<>();
            for (Address address : message.getTo()) {
                if (!ajc$this.isIdentityMail(address)) {
                    others.add(address);
                }
            }
            ajc$this.addAddress(1, others.toArray(new Address[0]));
            List<Address> cc = new ArrayList<>();
            for (Address address : message.getCc()) {
                if (!ajc$this.isIdentityMail(address)) {
                    cc.add(address);
                }
            }
            ajc$this.addAddress(2, cc.toArray(new Address[0]));
        }
        // Replies build the quote and show it (true), so by default a sent reply includes the
        // original.
        access$2300(ajc$this, true);
    }

    /** Whether the address is the user's own. */
    private boolean isIdentityMail(Address address) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure87(new Object[]{this, address, jp("isIdentityMail", this, address)})));
    }

    static final boolean isIdentityMail_aroundBody86(ComposeMailActivity ajc$this, Address address, JoinPoint joinPoint) {
        // The comparison ignores case. With no account, no address counts as the user's own.
        return ajc$this.mAccount != null && ajc$this.mAccount.getEmail().equalsIgnoreCase(address.getAddress());
    }

    private void processMessageToForward(Message message) {
        around(new ComposeMailActivity$AjcClosure89(new Object[]{this, message, jp("processMessageToForward", this, message)}));
    }

    /**
     * A forward keeps no recipients. It adds the "Fwd: " prefix the same way a reply adds "Re: ",
     * quotes the original in the header style and brings its attachments along.
     */
    static final void processMessageToForward_aroundBody88(ComposeMailActivity ajc$this, Message message, JoinPoint joinPoint) {
        String subject = message.getSubject() == null ? "" : message.getSubject();
        ajc$this.mSubjectEdit.setText(subject.toLowerCase(Locale.US).startsWith("fwd:") ? subject : "Fwd: " + subject);
        ajc$this.populateUIWithQuotedMessage(true);
        ajc$this.loadAttachments(message, 0);
    }

    private void processDraftMessage(LocalMessage message) {
        around(new ComposeMailActivity$AjcClosure91(new Object[]{this, message, jp("processDraftMessage", this, message)}));
    }

    static final void processDraftMessage_aroundBody90(ComposeMailActivity ajc$this, LocalMessage message, JoinPoint joinPoint) {
        // The draft's id is kept so that a later save passes it to saveDraft and a successful send
        // deletes it.
        access$1302(ajc$this, message.getId());
        ajc$this.addAddress(1, message.getTo());
        ajc$this.addAddress(2, message.getCc());
        ajc$this.mSubjectEdit.setText(message.getSubject());
        // Only the text body is restored. A draft is saved without the quote (see
        // createMessageBuilder), and the quote stays off here.
        ajc$this.mContentEdit.setText(message.getTextBody());
        ajc$this.loadAttachments(message, 0);
        // the draft's own attachments are not a change
        access$2800(ajc$this).clear();
        ajc$this.showOrHideQuotedText(QuotedTextMode.NONE);
    }

    private void addAddress(int type, Address[] addresses) {
        around(new ComposeMailActivity$AjcClosure93(new Object[]{this, Conversions.intObject(type), addresses, jp("addAddress", this, type, addresses)}));
    }

    static final void addAddress_aroundBody92(ComposeMailActivity ajc$this, int type, Address[] addresses, JoinPoint joinPoint) {
        // Each address goes through access$600 to addMailAddress, so duplicates within a map are
        // skipped and the personal name becomes the chip text.
        for (Address address : addresses) {
            access$600(ajc$this, address.getPersonal(), address.getAddress(), type);
        }
    }

    /** The attachments of the part join this mail's. */
    private boolean loadAttachments(Part part, int depth) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure95(new Object[]{this, part, Conversions.intObject(depth), jp("loadAttachments", this, part, depth)})));
    }

    static final boolean loadAttachments_aroundBody94(ComposeMailActivity ajc$this, Part part, int depth, JoinPoint joinPoint) {
        for (AttachmentViewInfo attachment : part.getAttachments()) {
            File file = new File(attachment.getFilePath());
            // Attachments with a content id are inline pictures and keep that id. The others go
            // through the same listener class that onActivityResult uses, with no content id.
            if (!TextUtils.isEmpty(attachment.getContentId())) {
                ajc$this.addRelatedPic(Uri.fromFile(file), attachment.getContentId(), attachment.displayName, attachment.getFilePath());
            } else {
                new ComposeMailActivity$13(ajc$this, Uri.fromFile(file)).run();
            }
        }
        // Returns whether the part had any attachment at all.
        return !part.getAttachments().isEmpty();
    }

    /** Quotes the original below the text: as text, and as HTML in the quote view. */
    private void populateUIWithQuotedMessage(boolean shown) {
        around(new ComposeMailActivity$AjcClosure97(new Object[]{this, Conversions.booleanObject(shown), jp("populateUIWithQuotedMessage", this, shown)}));
    }

    static final void populateUIWithQuotedMessage_aroundBody96(ComposeMailActivity ajc$this, boolean shown, JoinPoint joinPoint) {
        // Reads the stored mail, so it relies on loadLocalMessage having set mSourceMessage before
        // processing.
        Message source = access$2100(ajc$this);
        String body = ajc$this.mSourceMessageBody;
        // Without an account the prefix style is used, and forwards always use the header style.
        MailAccount.QuoteStyle style = ajc$this.mAccount != null ? ajc$this.mAccount.getQuoteStyle() : MailAccount.QuoteStyle.PREFIX;
        if (ACTION_FORWARD.equals(ajc$this.mAction)) {
            style = MailAccount.QuoteStyle.HEADER;
        }
        ajc$this.mQuotedText = ajc$this.quoteOriginalTextMessage(source, body, style);
        // quoteOriginalHtmlMessage never returns null, so any quoted mail switches the format to
        // HTML in the next step.
        ajc$this.mQuotedHtml = ajc$this.quoteOriginalHtmlMessage(source, body, style);
        ajc$this.updateMessageFormat();
        // shown selects SHOW, which includes the quote when sending, or HIDE, which leaves it out.
        ajc$this.showOrHideQuotedText(shown ? QuotedTextMode.SHOW : QuotedTextMode.HIDE);
    }

    private String quoteOriginalTextMessage(Message message, String body, MailAccount.QuoteStyle style) {
        return (String) around(new ComposeMailActivity$AjcClosure99(new Object[]{this, message, body, style, jp("quoteOriginalTextMessage", this, message, body, style)}));
    }

    static final String quoteOriginalTextMessage_aroundBody98(ComposeMailActivity ajc$this, Message message, String body, MailAccount.QuoteStyle style, JoinPoint joinPoint) {
        // A body passed by the starter takes the place of the stored text.
        String text = body != null ? body : ajc$this.getBodyTextFromMessage(message, SimpleMessageFormat.TEXT);
        // Two line breaks separate the typed text from the quote.
        StringBuilder sb = new StringBuilder("\n\n");
        // In the prefix style, one line gives the date and sender, and then each line of the text
        // gets "> ". split with limit -1 keeps trailing empty strings, so "a\n\nb" gives three
        // quoted lines and "a\n" gives "> a" and "> ".
        if (style == MailAccount.QuoteStyle.PREFIX) {
            sb.append("在 ").append(ajc$this.getSentDateText(message)).append("，").append(Address.toString(message.getFrom())).append(" 写道：\n");
            for (String line : text.split("\n", -1)) {
                sb.append("> ").append(line).append('\n');
            }
        } else {
            // The header style writes a block with sender, time, recipients and subject, then the
            // text unchanged.
            sb.append("-------- 原始邮件 --------\n");
            sb.append("发件人：").append(Address.toString(message.getFrom())).append('\n');
            sb.append("时间：").append(ajc$this.getSentDateText(message)).append('\n');
            sb.append("收件人：").append(Address.toString(message.getTo())).append('\n');
            sb.append("主题：").append(message.getSubject()).append("\n\n");
            sb.append(text).append('\n');
        }
        return sb.toString();
    }

    private void showOrHideQuotedText(QuotedTextMode mode) {
        around(new ComposeMailActivity$AjcClosure101(new Object[]{this, mode, jp("showOrHideQuotedText", this, mode)}));
    }

    static final void showOrHideQuotedText_aroundBody100(ComposeMailActivity ajc$this, QuotedTextMode mode, JoinPoint joinPoint) {
        ajc$this.mQuotedTextMode = mode;
        // The quote view is shown only in SHOW mode with HTML available; HIDE and NONE both hide
        // it.
        if (mode == QuotedTextMode.SHOW && ajc$this.mQuotedHtml != null) {
            // With a null base URL the HTML is loaded as data. It is loaded again each time SHOW
            // is set.
            ajc$this.mQuotedHtmlView.loadDataWithBaseURL(null, ajc$this.mQuotedHtml, "text/html", "UTF-8", null);
            ajc$this.mQuotedHtmlView.setVisibility(View.VISIBLE);
        } else {
            ajc$this.mQuotedHtmlView.setVisibility(View.GONE);
        }
    }

    private String getBodyTextFromMessage(Message message, SimpleMessageFormat format) {
        return (String) around(new ComposeMailActivity$AjcClosure103(new Object[]{this, message, format, jp("getBodyTextFromMessage", this, message, format)}));
    }

    static final String getBodyTextFromMessage_aroundBody102(ComposeMailActivity ajc$this, Message message, SimpleMessageFormat format, JoinPoint joinPoint) {
        String text = message.getTextBody();
        String html = message.getHtmlBody();
        // For HTML, the result is the HTML body, or else the text escaped with line breaks as
        // <br>. For text, it is the text body, or else the HTML reduced to text by Html.fromHtml,
        // or empty when the mail has neither.
        if (format == SimpleMessageFormat.HTML) {
            return html != null ? html : Html.escapeHtml(text == null ? "" : text).replace("\n", "<br>");
        }
        return text != null ? text : html != null ? Html.fromHtml(html).toString() : "";
    }

    private String quoteOriginalHtmlMessage(Message message, String body, MailAccount.QuoteStyle style) {
        return (String) around(new ComposeMailActivity$AjcClosure105(new Object[]{this, message, body, style, jp("quoteOriginalHtmlMessage", this, message, body, style)}));
    }

    static final String quoteOriginalHtmlMessage_aroundBody104(ComposeMailActivity ajc$this, Message message, String body, MailAccount.QuoteStyle style, JoinPoint joinPoint) {
        // The HTML quote always comes from the stored mail; the body parameter affects only the
        // text quote.
        String html = ajc$this.getBodyTextFromMessage(message, SimpleMessageFormat.HTML);
        // Names and the subject are escaped before they go into the HTML. String.valueOf turns a
        // null subject into the text "null".
        String header = style == MailAccount.QuoteStyle.PREFIX
                ? "在 " + ajc$this.getSentDateText(message) + "，" + Html.escapeHtml(Address.toString(message.getFrom())) + " 写道："
                : "-------- 原始邮件 --------<br>发件人：" + Html.escapeHtml(Address.toString(message.getFrom()))
                + "<br>主题：" + Html.escapeHtml(String.valueOf(message.getSubject()));
        // The result always starts with <html><body>, so findInsertionPoints puts the typed text
        // at index 12, before the header block.
        return "<html><body><br><br><div>" + header + "</div><blockquote>" + html + "</blockquote></body></html>";
    }

    private String getSentDateText(Message message) {
        return (String) around(new ComposeMailActivity$AjcClosure107(new Object[]{this, message, jp("getSentDateText", this, message)}));
    }

    static final String getSentDateText_aroundBody106(ComposeMailActivity ajc$this, Message message, JoinPoint joinPoint) {
        // The date is formatted as yyyy-MM-dd HH:mm in the default time zone, with a new formatter
        // on each call. A mail without a sent date gives an empty string.
        return message.getSentDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(message.getSentDate());
    }

    /** Where the new text goes into the quoted HTML: just after the body tag. */
    private int[] findInsertionPoints(String html) {
        return (int[]) around(new ComposeMailActivity$AjcClosure109(new Object[]{this, html, jp("findInsertionPoints", this, html)}));
    }

    static final int[] findInsertionPoints_aroundBody108(ComposeMailActivity ajc$this, String html, JoinPoint joinPoint) {
        // Only the bare tag <body> is found, in any case. A body tag with attributes is not found,
        // so the start becomes 0.
        int body = html.toLowerCase(Locale.US).indexOf("<body>");
        int header = body < 0 ? 0 : body + "<body>".length();
        int end = html.toLowerCase(Locale.US).lastIndexOf("</body>");
        // The second value is the start of the last </body>, or the length when there is none. For
        // example, "<html><body>x</body></html>" gives {12, 13}.
        return new int[]{header, end < 0 ? html.length() : end};
    }

    // ---- attachments ----

    /** A picture the HTML refers to by content id goes with the mail under that id. */
    private void addRelatedPic(Uri uri, String contentId, String name, String path) {
        around(new ComposeMailActivity$AjcClosure111(new Object[]{this, uri, contentId, name, path, jp("addRelatedPic", this, uri, contentId, name, path)}));
    }

    static final void addRelatedPic_aroundBody110(ComposeMailActivity ajc$this, Uri uri, String contentId, String name, String path, JoinPoint joinPoint) {
        File file = new File(path);
        // The content id is recorded before the file goes through the attachment listener class,
        // so the id is known when the mail is built.
        ajc$this.mContentIds.put(file, contentId);
        new ComposeMailActivity$13(ajc$this, uri).run();
    }

    /** Shows the attachment just added to the list. */
    private void addAttachment(Uri uri) {
        around(new ComposeMailActivity$AjcClosure113(new Object[]{this, uri, jp("addAttachment", this, uri)}));
    }

    static final void addAttachment_aroundBody112(ComposeMailActivity ajc$this, Uri uri, JoinPoint joinPoint) {
        // The row is labelled with the file name of the resolved path.
        ajc$this.addAttachment(uri, new File(UriToPathUtil.getPath(ajc$this, uri)).getName());
    }

    private void addAttachment(final Uri uri, final String name) {
        around(new ComposeMailActivity$AjcClosure115(new Object[]{this, uri, name, jp("addAttachment", this, uri, name)}));
    }

    static final void addAttachment_aroundBody114(final ComposeMailActivity ajc$this, Uri uri, String name, JoinPoint joinPoint) {
        final File file = new File(UriToPathUtil.getPath(ajc$this, uri));
        TextView row = (TextView) ajc$this.getLayoutInflater().inflate(R.layout.item_compose_mail_attachment, ajc$this.mAttachmentLayout, false);
        // The size is shown in whole KB by integer division: 1536 bytes show as 1KB, and files
        // under 1024 bytes show as 0KB.
        row.setText(name + " (" + file.length() / 1024 + "KB)");
        // Tapping a row opens that file through access$3400, which calls selectProperActivity.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                access$3400(ajc$this, file);
            }
        });
        ajc$this.mAttachmentLayout.addView(row);
    }

    /** Leaving with something written asks whether to keep it as a draft; true when asked. */
    private boolean dealWithSaveDraft() {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure117(new Object[]{this, jp("dealWithSaveDraft", this)})));
    }

    static final boolean dealWithSaveDraft_aroundBody116(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        // Anything in the chips, the To and Cc fields, the subject, the text or the newly added
        // attachments counts as written; a quote alone does not.
        boolean written = !ajc$this.mToMap.isEmpty() || !ajc$this.mCcMap.isEmpty()
                || ajc$this.mToEdit.length() > 0 || ajc$this.mCcEdit.length() > 0
                || ajc$this.mSubjectEdit.length() > 0 || ajc$this.mContentEdit.length() > 0
                || ajc$this.isAttachmentChanged();
        if (!written) {
            return false;
        }
        // The two buttons go to listener classes. The method returns true at once, before the user
        // answers, and the caller then does not finish.
        DialogFactory.getConfirmDialog(ajc$this, "是否保存草稿？", "不保存", "保存",
                new ComposeMailActivity$14(ajc$this), new ComposeMailActivity$15(ajc$this)).show();
        return true;
    }

    private boolean isAttachmentChanged() {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure119(new Object[]{this, jp("isAttachmentChanged", this)})));
    }

    static final boolean isAttachmentChanged_aroundBody118(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        return !access$2800(ajc$this).isEmpty();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure121(new Object[]{this, Conversions.intObject(keyCode), event, jp("onKeyUp", this, keyCode, event)})));
    }

    static final boolean onKeyUp_aroundBody120(ComposeMailActivity ajc$this, int keyCode, KeyEvent event, JoinPoint joinPoint) {
        // Back is consumed on key up. The screen closes at once when nothing is written; otherwise
        // the draft dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!access$100(ajc$this)) {
                ajc$this.finish();
            }
            return true;
        }
        return ajc$this.superOnKeyUp(keyCode, event);
    }

    private boolean superOnKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Not wrapped in a closure, unlike the other overrides. It reaches dealWithSaveDraft through
     * access$100, so a back press that arrives here asks the same question.
     */
    @Override
    public void onBackPressed() {
        // back is handled on its key up (onKeyUp)
        if (!access$100(this)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        around(new ComposeMailActivity$AjcClosure123(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data,
                jp("onActivityResult", this, requestCode, resultCode, data)}));
    }

    static final void onActivityResult_aroundBody122(ComposeMailActivity ajc$this, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        ajc$this.superOnActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI are ignored.
        if (requestCode != REQUEST_ATTACHMENT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The URI is resolved to a file path so that its size can be checked. A URI that gives no
        // path is refused with a toast.
        String path = UriToPathUtil.getPath(ajc$this, data.getData());
        if (path == null) {
            Toast.makeText(ajc$this, "无法读取该文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // The size check runs before the file is added. For example, with 15 MB attached (15728640
        // bytes), a 6 MB file (6291456) makes 22020096, which is over 20971520, so it is refused.
        if (ajc$this.isAttachmentTooLarge(new File(path))) {
            Toast.makeText(ajc$this, "附件总大小不能超过20M", Toast.LENGTH_SHORT).show();
            return;
        }
        new ComposeMailActivity$13(ajc$this, data.getData()).run();
    }

    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int caculateAttachmentLength() {
        return Conversions.intValue(around(new ComposeMailActivity$AjcClosure127(new Object[]{this, jp("caculateAttachmentLength", this)})));
    }

    static final int caculateAttachmentLength_aroundBody126(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        // The sizes are summed as a long and clamped to Integer.MAX_VALUE before the int cast, so
        // a total above 2147483647 reads as that value instead of wrapping to a negative number.
        long length = 0;
        for (File file : access$2600(ajc$this)) {
            length += file.length();
        }
        return (int) Math.min(length, Integer.MAX_VALUE);
    }

    private boolean isAttachmentTooLarge(File file) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure129(new Object[]{this, file, jp("isAttachmentTooLarge", this, file)})));
    }

    static final boolean isAttachmentTooLarge_aroundBody128(ComposeMailActivity ajc$this, File file, JoinPoint joinPoint) {
        // An int plus a long is computed as a long, so this sum cannot overflow.
        return ajc$this.caculateAttachmentLength() + file.length() > MAX_ATTACHMENT_SIZE;
    }

    private void hideAttachmentLayout() {
        around(new ComposeMailActivity$AjcClosure131(new Object[]{this, jp("hideAttachmentLayout", this)}));
    }

    static final void hideAttachmentLayout_aroundBody130(ComposeMailActivity ajc$this, JoinPoint joinPoint) {
        ajc$this.mAttachmentPanel.setVisibility(View.GONE);
    }

    /** Opens an attachment with an app for its type. */
    private void selectProperActivity(File file) {
        around(new ComposeMailActivity$AjcClosure133(new Object[]{this, file, jp("selectProperActivity", this, file)}));
    }

    static final void selectProperActivity_aroundBody132(ComposeMailActivity ajc$this, File file, JoinPoint joinPoint) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            ajc$this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ajc$this, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** Looks up the uids of the addresses already chosen, then tells the listener (on the UI thread). */
    public void getEmailToChoosedContact(HashMap<String, String> map, MailToContactListener listener) {
        around(new ComposeMailActivity$AjcClosure135(new Object[]{this, map, listener, jp("getEmailToChoosedContact", this, map, listener)}));
    }

    static final void getEmailToChoosedContact_aroundBody134(ComposeMailActivity ajc$this, HashMap<String, String> map, MailToContactListener listener, JoinPoint joinPoint) {
        // The start callback is posted to the UI thread first. When the map has entries, a pool
        // task gets the map, the shared userIds list and the listener; otherwise the listener
        // receives the empty list through the UI thread.
        ThreadUtil.runInUIThread(new ComposeMailActivity$16(ajc$this, listener));
        ArrayList<String> userIds = new ArrayList<>();
        if (map != null && !map.isEmpty()) {
            Utility.runInThreadPool(new ComposeMailActivity$17(ajc$this, map, userIds, listener));
        } else {
            ThreadUtil.runInUIThread(new ComposeMailActivity$18(ajc$this, listener, userIds));
        }
    }

    // ---- clicks and the contact selector ----

    @Override
    public void onClick(View view) {
        around(new ComposeMailActivity$AjcClosure3(new Object[]{this, view, jp("onClick", this, view)}));
    }

    static final void onClick_aroundBody2(ComposeMailActivity ajc$this, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.iv_compose_add_to) {
            // Add To and Add Cc each pass the current chip map of their field, with a listener
            // class per field, to getEmailToChoosedContact.
            ajc$this.getEmailToChoosedContact(access$500(ajc$this), new ComposeMailActivity$2(ajc$this));
        } else if (id == R.id.iv_compose_add_cc) {
            ajc$this.getEmailToChoosedContact(access$800(ajc$this), new ComposeMailActivity$1(ajc$this));
        } else if (id == R.id.iv_compose_attachment) {
            // The attachment button toggles the panel between visible and gone.
            ajc$this.mAttachmentPanel.setVisibility(ajc$this.mAttachmentPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_compose_pick_file) {
            // Picking a file hides the panel and opens any openable content. The result comes back
            // to onActivityResult under REQUEST_ATTACHMENT.
            ajc$this.hideAttachmentLayout();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            ajc$this.startActivityForResult(intent, REQUEST_ATTACHMENT);
        }
    }

    @Override
    public void onSelected(Activity currentActivity, int fromFlag, List<?> users, List<?> depts, List<?> userId) {
        around(new ComposeMailActivity$AjcClosure5(new Object[]{this, currentActivity, Conversions.intObject(fromFlag), users, depts, userId,
                jp("onSelected", this, currentActivity, fromFlag, users, depts, userId)}));
    }

    static final void onSelected_aroundBody4(ComposeMailActivity ajc$this, Activity currentActivity, int fromFlag, List users, List depts, List userId, JoinPoint joinPoint) {
        // The request flag picks To (1) or Cc (2). Any other flag, or a null list, is ignored.
        int type = fromFlag == ISelector.REQ_FROM_ADD_MAIL_RECEIVER ? 1 : fromFlag == ISelector.REQ_FROM_ADD_MAIL_CC ? 2 : 0;
        if (type == 0 || users == null) {
            return;
        }
        for (Object user : users) {
            // Each user is cast to Contact, so the list must hold only Contact objects.
            ajc$this.addMailAddress((Contact) user, type);
        }
    }

    // ---- accessors of the listener classes ($N), also through LogAspect ----

    static boolean access$100(ComposeMailActivity activity) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure137(new Object[]{activity, jp("access$100", null, activity)})));
    }

    /**
     * access$100 is the leave check: it returns true when the draft dialog was shown, and then the
     * caller must not finish.
     */
    static final boolean _access$100_aroundBody136(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.dealWithSaveDraft();
    }

    static void access$200(ComposeMailActivity activity) {
        around(new ComposeMailActivity$AjcClosure139(new Object[]{activity, jp("access$200", null, activity)}));
    }

    static final void _access$200_aroundBody138(ComposeMailActivity activity, JoinPoint joinPoint) {
        // Used by a listener class to start a send, with the same address check as any other send.
        activity.performSend();
    }

    static void access$300(ComposeMailActivity activity) {
        around(new ComposeMailActivity$AjcClosure141(new Object[]{activity, jp("access$300", null, activity)}));
    }

    static final void _access$300_aroundBody140(ComposeMailActivity activity, JoinPoint joinPoint) {
        activity.hideAttachmentLayout();
    }

    static EditText access$400(ComposeMailActivity activity) {
        return (EditText) around(new ComposeMailActivity$AjcClosure143(new Object[]{activity, jp("access$400", null, activity)}));
    }

    static final EditText _access$400_aroundBody142(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mToEdit;
    }

    static LinkedHashMap<String, String> access$500(ComposeMailActivity activity) {
        return (LinkedHashMap<String, String>) around(new ComposeMailActivity$AjcClosure145(new Object[]{activity, jp("access$500", null, activity)}));
    }

    static final LinkedHashMap<String, String> _access$500_aroundBody144(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mToMap;
    }

    static void access$600(ComposeMailActivity activity, String name, String address, int type) {
        around(new ComposeMailActivity$AjcClosure147(new Object[]{activity, name, address, Conversions.intObject(type), jp("access$600", null, activity, name, address, type)}));
    }

    static final void _access$600_aroundBody146(ComposeMailActivity activity, String name, String address, int type, JoinPoint joinPoint) {
        activity.addMailAddress(name, address, type);
    }

    static EditText access$700(ComposeMailActivity activity) {
        return (EditText) around(new ComposeMailActivity$AjcClosure149(new Object[]{activity, jp("access$700", null, activity)}));
    }

    static final EditText _access$700_aroundBody148(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mCcEdit;
    }

    static LinkedHashMap<String, String> access$800(ComposeMailActivity activity) {
        return (LinkedHashMap<String, String>) around(new ComposeMailActivity$AjcClosure151(new Object[]{activity, jp("access$800", null, activity)}));
    }

    static final LinkedHashMap<String, String> _access$800_aroundBody150(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mCcMap;
    }

    static MailAccount access$1100(ComposeMailActivity activity) {
        return (MailAccount) around(new ComposeMailActivity$AjcClosure153(new Object[]{activity, jp("access$1100", null, activity)}));
    }

    static final MailAccount _access$1100_aroundBody152(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mAccount;
    }

    static MessagingController access$1200(ComposeMailActivity activity) {
        return (MessagingController) around(new ComposeMailActivity$AjcClosure155(new Object[]{activity, jp("access$1200", null, activity)}));
    }

    static final MessagingController _access$1200_aroundBody154(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mController;
    }

    static long access$1300(ComposeMailActivity activity) {
        return Conversions.longValue(around(new ComposeMailActivity$AjcClosure157(new Object[]{activity, jp("access$1300", null, activity)})));
    }

    static final long _access$1300_aroundBody156(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mDraftId;
    }

    static long access$1302(ComposeMailActivity activity, long draftId) {
        return Conversions.longValue(around(new ComposeMailActivity$AjcClosure159(new Object[]{activity, Conversions.longObject(draftId), jp("access$1302", null, activity, draftId)})));
    }

    /**
     * The setters store the value and return it, like a Java assignment expression.
     */
    static final long _access$1302_aroundBody158(ComposeMailActivity activity, long draftId, JoinPoint joinPoint) {
        activity.mDraftId = draftId;
        return draftId;
    }

    static String access$1400(ComposeMailActivity activity) {
        return (String) around(new ComposeMailActivity$AjcClosure161(new Object[]{activity, jp("access$1400", null, activity)}));
    }

    static final String _access$1400_aroundBody160(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mAction;
    }

    static String access$1500(ComposeMailActivity activity) {
        return (String) around(new ComposeMailActivity$AjcClosure163(new Object[]{activity, jp("access$1500", null, activity)}));
    }

    static final String _access$1500_aroundBody162(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mSourceMessageBody;
    }

    static Toolbar access$1600(ComposeMailActivity activity) {
        return (Toolbar) around(new ComposeMailActivity$AjcClosure165(new Object[]{activity, jp("access$1600", null, activity)}));
    }

    static final Toolbar _access$1600_aroundBody164(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mToolbar;
    }

    static MessageReference access$1700(ComposeMailActivity activity) {
        return (MessageReference) around(new ComposeMailActivity$AjcClosure167(new Object[]{activity, jp("access$1700", null, activity)}));
    }

    static final MessageReference _access$1700_aroundBody166(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mMessageReference;
    }

    static WebView access$1800(ComposeMailActivity activity) {
        return (WebView) around(new ComposeMailActivity$AjcClosure169(new Object[]{activity, jp("access$1800", null, activity)}));
    }

    static final WebView _access$1800_aroundBody168(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mQuotedHtmlView;
    }

    static LinearLayout access$1900(ComposeMailActivity activity) {
        return (LinearLayout) around(new ComposeMailActivity$AjcClosure171(new Object[]{activity, jp("access$1900", null, activity)}));
    }

    static final LinearLayout _access$1900_aroundBody170(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mAttachmentLayout;
    }

    static View access$2002(ComposeMailActivity activity, View view) {
        return (View) around(new ComposeMailActivity$AjcClosure173(new Object[]{activity, view, jp("access$2002", null, activity, view)}));
    }

    static final View _access$2002_aroundBody172(ComposeMailActivity activity, View view, JoinPoint joinPoint) {
        activity.mAttachmentPanel = view;
        return view;
    }

    static Message access$2102(ComposeMailActivity activity, Message message) {
        return (Message) around(new ComposeMailActivity$AjcClosure175(new Object[]{activity, message, jp("access$2102", null, activity, message)}));
    }

    static final Message _access$2102_aroundBody174(ComposeMailActivity activity, Message message, JoinPoint joinPoint) {
        activity.mSourceMessage = message;
        return message;
    }

    static boolean access$2200(ComposeMailActivity activity) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure177(new Object[]{activity, jp("access$2200", null, activity)})));
    }

    /**
     * The listener classes read state through these getters, each of which also goes through
     * around().
     */
    static final boolean _access$2200_aroundBody176(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mSourceMessageProcessed;
    }

    static void access$2300(ComposeMailActivity activity, boolean shown) {
        around(new ComposeMailActivity$AjcClosure179(new Object[]{activity, Conversions.booleanObject(shown), jp("access$2300", null, activity, shown)}));
    }

    static final void _access$2300_aroundBody178(ComposeMailActivity activity, boolean shown, JoinPoint joinPoint) {
        activity.populateUIWithQuotedMessage(shown);
    }

    static void access$2400(ComposeMailActivity activity) {
        around(new ComposeMailActivity$AjcClosure181(new Object[]{activity, jp("access$2400", null, activity)}));
    }

    static final void _access$2400_aroundBody180(ComposeMailActivity activity, JoinPoint joinPoint) {
        activity.updateMessageFormat();
    }

    static void access$2500(ComposeMailActivity activity, LocalMessage message) {
        around(new ComposeMailActivity$AjcClosure183(new Object[]{activity, message, jp("access$2500", null, activity, message)}));
    }

    static final void _access$2500_aroundBody182(ComposeMailActivity activity, LocalMessage message, JoinPoint joinPoint) {
        activity.processSourceMessage(message);
    }

    static boolean access$2202(ComposeMailActivity activity, boolean processed) {
        return Conversions.booleanValue(around(new ComposeMailActivity$AjcClosure185(new Object[]{activity, Conversions.booleanObject(processed), jp("access$2202", null, activity, processed)})));
    }

    static final boolean _access$2202_aroundBody184(ComposeMailActivity activity, boolean processed, JoinPoint joinPoint) {
        // Set once processSourceMessage has run, and loadLocalMessage then ignores any later
        // result.
        activity.mSourceMessageProcessed = processed;
        return processed;
    }

    static MessageReference access$1702(ComposeMailActivity activity, MessageReference reference) {
        return (MessageReference) around(new ComposeMailActivity$AjcClosure187(new Object[]{activity, reference, jp("access$1702", null, activity, reference)}));
    }

    static final MessageReference _access$1702_aroundBody186(ComposeMailActivity activity, MessageReference reference, JoinPoint joinPoint) {
        activity.mMessageReference = reference;
        return reference;
    }

    static Message access$2100(ComposeMailActivity activity) {
        return (Message) around(new ComposeMailActivity$AjcClosure189(new Object[]{activity, jp("access$2100", null, activity)}));
    }

    static final Message _access$2100_aroundBody188(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mSourceMessage;
    }

    static List<File> access$2600(ComposeMailActivity activity) {
        return (List<File>) around(new ComposeMailActivity$AjcClosure191(new Object[]{activity, jp("access$2600", null, activity)}));
    }

    static final List<File> _access$2600_aroundBody190(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mAttachments;
    }

    static void access$2700(ComposeMailActivity activity, Uri uri) {
        around(new ComposeMailActivity$AjcClosure193(new Object[]{activity, uri, jp("access$2700", null, activity, uri)}));
    }

    static final void _access$2700_aroundBody192(ComposeMailActivity activity, Uri uri, JoinPoint joinPoint) {
        activity.addAttachment(uri);
    }

    static List<File> access$2800(ComposeMailActivity activity) {
        return (List<File>) around(new ComposeMailActivity$AjcClosure195(new Object[]{activity, jp("access$2800", null, activity)}));
    }

    static final List<File> _access$2800_aroundBody194(ComposeMailActivity activity, JoinPoint joinPoint) {
        // Hands out the live list, so the clear() in processDraftMessage empties mAddedAttachments
        // itself.
        return activity.mAddedAttachments;
    }

    static void access$2900(ComposeMailActivity activity) {
        around(new ComposeMailActivity$AjcClosure197(new Object[]{activity, jp("access$2900", null, activity)}));
    }

    static final void _access$2900_aroundBody196(ComposeMailActivity activity, JoinPoint joinPoint) {
        activity.saveDraftMessage();
    }

    static SimpleMessageFormat access$3300(ComposeMailActivity activity) {
        return (SimpleMessageFormat) around(new ComposeMailActivity$AjcClosure199(new Object[]{activity, jp("access$3300", null, activity)}));
    }

    static final SimpleMessageFormat _access$3300_aroundBody198(ComposeMailActivity activity, JoinPoint joinPoint) {
        return activity.mMessageFormat;
    }

    static void access$3400(ComposeMailActivity activity, File file) {
        around(new ComposeMailActivity$AjcClosure201(new Object[]{activity, file, jp("access$3400", null, activity, file)}));
    }

    static final void _access$3400_aroundBody200(ComposeMailActivity activity, File file, JoinPoint joinPoint) {
        // Opens the file of a tapped attachment row.
        activity.selectProperActivity(file);
    }
}
