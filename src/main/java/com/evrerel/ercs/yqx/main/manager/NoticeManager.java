/*
 * Keeps one process-wide list of notice apps, filled in the background by loadNotices and read
 * back by getNotistListBeanFromCache. loadNotices builds a notice-list request, sends it through
 * the gRPC client and parses the reply. Only when the reply's ret is OK does it turn each
 * NoticeApp into a DisPlug and swap the whole list in. Readers therefore see the old list or the
 * complete new one, and null until the first load succeeds. A failed request or a bad reply leaves
 * the earlier list in place.
 */
package com.evrerel.ercs.yqx.main.manager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Notice;
import com.evrerel.ercs.biz.login.manager.NoticeBuilderImpl;
import com.evrerel.ercs.tech.db.bean.DisPlug;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/** The notice apps (公告) of the enterprise, as last loaded; null while none were loaded in this run. */
public class NoticeManager {
    private static final String TAG = "NoticeManager";
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * manager.
     */
    private static NoticeManager instance;

    /**
     * Volatile because the pool thread writes it and other threads read it without a lock; it is
     * replaced whole rather than changed in place.
     */
    private volatile List<DisPlug> notices;

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Returns the shared list itself, which may be null; the same instance comes back until a
     * later load replaces it.
     */
    public List<DisPlug> getNotistListBeanFromCache() {
        return notices;
    }

    /** Loads the notice apps of the user's corp (NoticeBuilderImpl's getNoticeAppList) on a pool thread. */
    public void loadNotices(final long uid, final long corpId) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                NoticeBuilderImpl builder = new NoticeBuilderImpl(NoticeBuilderImpl.REQUEST_GET_NOTICE_INFO);
                builder.setCropId(corpId);
                builder.setUid(uid);
                try {
                    // A blocking network call, which is why it runs on the pool thread; on failure
                    // it throws LCException, which is caught below.
                    Connector.UnaryResponse response = LCGrpcClient.getInstance().sendUnaryRequest(builder.buildUnaryRequest());
                    Notice.GetNoticeAppListResponse resp = Notice.GetNoticeAppListResponse.parseFrom(response.getData());
                    // A non-OK ret logs and returns early, so the previous list stays cached.
                    if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                        MyLogger.getLogger(TAG).e("getNoticeAppList error, code:" + resp.getRet());
                        return;
                    }
                    List<DisPlug> list = new ArrayList<>();
                    for (Notice.NoticeApp app : resp.getNoticeAppList()) {
                        DisPlug notice = new DisPlug(app.getId(), app.getLogo(), app.getName(), app.getLink(), DisPlug.CATEGORY_TYPE_OTHEER);
                        notice.title = app.getName();
                        notice.isFromNotice = true;
                        list.add(notice);
                    }
                    // The list is filled locally and published in one assignment, so no reader
                    // ever sees it half built.
                    notices = list;
                } catch (LCException | InvalidProtocolBufferException e) {
                    MyLogger.getLogger(TAG).e("getNoticeAppList " + e);
                }
            }
        });
    }
}
