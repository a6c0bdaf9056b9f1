package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.workreport.manager.ReportBuilderImpl;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.temphttp.HttpEqClient;
import com.evrerel.ercs.tech.net.temphttp.UploadFileAsync;
import com.evrerel.ercs.tech.net.http.listener.ProgressListener;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.squareup.okhttp.Response;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The work-report requests as the app builds them (ReportBuilderImpl, sent through BaseClient, the way
 * ReportNetService sends them) and a voice upload through UploadFileAsync, answered by the backend stand-in.
 */
public class WorkreportServiceTest extends AppTest {

    /** Sends the builder's request as ReportNetService does and returns the reply's data. */
    private static class Net extends BaseClient {
        static ByteString send(ReportBuilderImpl builder) throws Exception {
            return sendUnaryRequest(builder.buildUnaryRequest()).getData();
        }
    }

    private static ReportBuilderImpl builder(String method, java.util.function.Consumer<MessageLite.Builder> fill) {
        ReportBuilderImpl b = new ReportBuilderImpl(method);
        fill.accept(b.getLiteBuilder());
        return b;
    }

    @Test
    public void createListDetailAndComment() throws Exception {
        // 李四 (10002) in 示例科技 (20001) reports to 张三 (10001)
        login("13800000002", "123456").await(MainTabActivity.class);
        Workreport.WorkreportAction action = Workreport.WorkreportAction.newBuilder().setTitle("周报").setContent("本周完成")
                .setToUserId(10001).setToUserName("张三").setFromUserId(10002).setFromUserName("李四").setCorpId(20001)
                .setCreated(System.currentTimeMillis()).addPictureList("/upload/picture/1_a.jpg")
                .addAllAttachmentList(java.util.Arrays.asList("http://h/f.doc")).addAllAttachmentNameList(java.util.Arrays.asList("f.doc"))
                .build();
        Workreport.CreateWorkreportResponse created = Workreport.CreateWorkreportResponse.parseFrom(Net.send(builder(
                ReportBuilderImpl.REPORT_CREATE_REPORT, b -> ((Workreport.CreateWorkreportRequest.Builder) b).setWorkreportAction(action))));
        assertEquals(EErrorCode.OK, created.getRet());
        long id = created.getWorkreportId();

        Workreport.GetWorkreportListResponse mine = Workreport.GetWorkreportListResponse.parseFrom(Net.send(builder(
                ReportBuilderImpl.REPORT_GET_REPORT_LIST, b -> ((Workreport.GetWorkreportListRequest.Builder) b).setCrewRoleValue(0))));
        assertEquals(1, mine.getWorkreportActionListCount());
        assertEquals("周报", mine.getWorkreportActionList(0).getTitle());
        assertEquals(1, mine.getWorkreportActionList(0).getAttachmentNum());
        Workreport.GetWorkreportListResponse toApprove = Workreport.GetWorkreportListResponse.parseFrom(Net.send(builder(
                ReportBuilderImpl.REPORT_GET_REPORT_LIST, b -> ((Workreport.GetWorkreportListRequest.Builder) b).setCrewRoleValue(1))));
        assertEquals(0, toApprove.getWorkreportActionListCount());

        // a voice comment: the file goes up first, its link becomes the content
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        UploadFileAsync.ResponseHandler up = UploadFileAsync.post(UploadFileAsync.IMAGE_UPLOAD, voice, UploadFileAsync.AUDIO_TYPE, new ProgressListener() {
            public void onSuccess(Response response) { }
            public void update(int progress, boolean done) { }
            public void onError(String reason) { }
        });
        assertEquals(200, up.statusCode);
        String link = HttpEqClient.getHttpAppFileServer() + JSON.parseObject(up.responseString).getString("original_link");
        try (InputStream in = new URL(link).openStream()) {
            assertEquals(3, in.readAllBytes().length);
        }
        for (Workreport.WorkreportMsg m : new Workreport.WorkreportMsg[]{
                Workreport.WorkreportMsg.newBuilder().setWorkreportId(id).setCorpId(20001).setUserId(10002).setContent("请审批").build(),
                Workreport.WorkreportMsg.newBuilder().setWorkreportId(id).setCorpId(20001).setUserId(10002).setContent(link)
                        .setWorkreportMsgTypeValue(2).setTime(3).build()}) {
            Workreport.SendWorkreportMsgResponse sent = Workreport.SendWorkreportMsgResponse.parseFrom(Net.send(builder(
                    ReportBuilderImpl.REPORT_SEND_REPORT_MSG, b -> ((Workreport.SendWorkreportMsgRequest.Builder) b).setWorkreportMsg(m))));
            assertEquals(EErrorCode.OK, sent.getRet());
        }

        Workreport.GetWorkreportDetailResponse detail = Workreport.GetWorkreportDetailResponse.parseFrom(Net.send(builder(
                ReportBuilderImpl.REPORT_GET_REPORT_DETAIL, b -> ((Workreport.GetWorkreportDetailRequest.Builder) b).setWorkreportId(id))));
        assertEquals(EErrorCode.OK, detail.getRet());
        assertEquals("张三", detail.getWorkreportAction().getToUserName());
        assertEquals(2, detail.getWorkreportAction().getCommunicationNum());
        Workreport.GetWorkreportMsgListResponse msgs = Workreport.GetWorkreportMsgListResponse.parseFrom(Net.send(builder(
                ReportBuilderImpl.REPORT_GET_REPORT_MSG_LIST, b -> ((Workreport.GetWorkreportMsgListRequest.Builder) b).setWorkreportId(id).setGuid(0))));
        assertEquals(2, msgs.getWorkreportMsgListCount());
        // newest first: the voice comment, with its length and the sender's name
        assertEquals(2, msgs.getWorkreportMsgList(0).getWorkreportMsgTypeValue());
        assertEquals(3, msgs.getWorkreportMsgList(0).getTime());
        assertEquals("李四", msgs.getWorkreportMsgList(0).getUserName());
        assertTrue(msgs.getWorkreportMsgList(0).getCreated() > 0);

        // a report nobody of the corp sent or approves is not shown
        Workreport.GetWorkreportDetailResponse other = Workreport.GetWorkreportDetailResponse.parseFrom(Net.send(builder(
                ReportBuilderImpl.REPORT_GET_REPORT_DETAIL, b -> ((Workreport.GetWorkreportDetailRequest.Builder) b).setWorkreportId(id + 1))));
        assertEquals(EErrorCode.INVALID_PARAM, other.getRet());
    }
}
