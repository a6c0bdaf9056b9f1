package com.evrerel.ercs.yqx.contact;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.contact.dbex.ContactDaoEx;
import com.evrerel.ercs.biz.contact.event.ContactFirstLoadEvent;
import com.evrerel.ercs.biz.contact.sync.ContactSyncHelper;
import com.evrerel.ercs.biz.contact.view.ContactSyncActivity;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.evrerel.ercs.tech.view.activity.viewmanager.FrameworkActivityManager;

import de.greenrobot.event.EventBus;

/** The app's entry to the contacts: the first load after login, and the info of removed members. */
public class ContactMgr {
    private static final String TAG = "ContactMgr";

    private static ContactMgr instance;

    public static synchronized ContactMgr getInstance() {
        if (instance == null) {
            instance = new ContactMgr();
        }
        return instance;
    }

    /**
     * Syncs the corp's contacts on a pool thread, then posts ContactFirstLoadEvent (0 ok, 1 failed).
     * While the account has no contacts yet, ContactSyncActivity shows the progress.
     */
    public void firstLoad(final boolean isNewTerminal) {
        final ContactSyncHelper helper = ContactSyncHelper.getInstance();
        if (helper.isNeedSync()) {
            ContactSyncHelper.firstSync = true;
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ContactSyncActivity.showActivity(FrameworkActivityManager.getInstance().currentActivity());
                }
            });
        }
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean success = helper.sync(isNewTerminal);
                EventBus.getDefault().post(new ContactFirstLoadEvent(success
                        ? ContactFirstLoadEvent.TYPE_SUCCESS : ContactFirstLoadEvent.TYPE_FAILED));
            }
        });
    }

    /**
     * Asks the server (pool thread) for the name and numbers of a user the local contacts lack or
     * hold without a name, and stores them, so the next look-up by uid finds the user.
     */
    public void getDelUserInfo(final String uid) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    User.CorpUserInfo info = getUserBaseInfo(Long.parseLong(uid));
                    if (info != null) {
                        ContactDaoEx.save(ContactSyncHelper.toContact(info));
                    }
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).e("getDelUserInfo " + uid + " failed", e);
                }
            }
        });
    }

    /** Blocking: the server's info of the user, null when it has none. */
    public User.CorpUserInfo getUserBaseInfo(long uid) throws LCException, InvalidProtocolBufferException {
        User.GetUserBaseInfoRequest request = User.GetUserBaseInfoRequest.newBuilder()
                .setApp("hewaiqin").setUserId(uid).build();
        Connector.UnaryResponse response = LCGrpcClient.getInstance().sendUnaryRequest(
                Connector.UnaryRequest.newBuilder().setServiceName("selrilin-user")
                        .setMethodName("getUserBaseInfo").setData(request.toByteString()).build());
        User.GetUserBaseInfoResponse info = User.GetUserBaseInfoResponse.parseFrom(response.getData());
        if (info.getRetValue() == 0 && info.hasUserInfo()) {
            return info.getUserInfo();
        }
        MyLogger.getLogger(TAG).d("getUserBaseInfo no user " + uid + ", ret " + info.getRetValue());
        return null;
    }
}
