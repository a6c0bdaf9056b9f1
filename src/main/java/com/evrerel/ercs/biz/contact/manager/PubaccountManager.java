/*
 * Static wrappers around two unary calls of the public-account service, both sent through
 * BaseClient's sendUnaryRequest. refreshPubaccountList fetches the list, maps each entry to a
 * PubAccount of id and name, and hands the list to PubAccountDaoHelper.saveAll. readPubaccountMsg
 * reports the guids of read messages and turns a non-OK code into an LCException, whether that
 * code comes from the transport reply or from the parsed response.
 */
package com.evrerel.ercs.biz.contact.manager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Pubaccount;
import com.evrerel.ercs.biz.contact.daohelper.PubAccountDaoHelper;
import com.evrerel.ercs.tech.db.bean.PubAccount;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Public-account calls of the "selrilin-pubaccount" service.
 */
public class PubaccountManager extends BaseClient {
    private static final String TAG = "PubaccountManager";

    /** Stores the corp's public accounts (table PUB_ACCOUNT) as the server lists them; a failure leaves the table. */
    public static void refreshPubaccountList() {
        PubaccountBuilderImpl requestBuilder = new PubaccountBuilderImpl(PubaccountBuilderImpl.PUBACCOUNT_GETPUBACCOUNTLIST);
        try {
            Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
            Pubaccount.GetPubaccountListResponse resp = Pubaccount.GetPubaccountListResponse.parseFrom(unaryResp.getData());
            // A non-OK code returns before anything is written, so the stored accounts stay as
            // they were.
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getPubaccountList error, code:" + resp.getRet());
                return;
            }
            List<PubAccount> accounts = new ArrayList<>();
            for (Pubaccount.OuterPubaccountInfo info : resp.getPubaccountInfoList()) {
                accounts.add(new PubAccount(info.getPubaccountId(), info.getPubaccountName()));
            }
            // Accounts are only added or replaced by id and none are deleted, so an account the
            // server no longer lists stays in the table.
            PubAccountDaoHelper.getInstance().saveAll(accounts);
        } catch (LCException | InvalidProtocolBufferException e) {
            // Transport and parse failures are only logged, so the caller gets no signal that the
            // refresh did not happen.
            MyLogger.getLogger(TAG).e("getPubaccountList failed", e);
        }
    }

    /** Tells the server the public-account messages with these guids were read. */
    public static void readPubaccountMsg(ArrayList<Long> guids) throws LCException {
        PubaccountBuilderImpl requestBuilder = new PubaccountBuilderImpl(PubaccountBuilderImpl.PUBACCOUNT_READPUBACCOUNTMSG);
        ((Pubaccount.ReadPubaccountMsgRequest.Builder) requestBuilder.getLiteBuilder()).addAllMsgId(guids);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        // The transport-level code is checked first, and the body is parsed only when that code is
        // OK.
        if (unaryResp.getRet() != ErrorCode.EErrorCode.OK) {
            MyLogger.getLogger(TAG).e("readPubaccountMsg error, code:" + unaryResp.getRet());
            // The enum's number and name become the exception's code and message.
            throw new LCException(unaryResp.getRet().getNumber(), unaryResp.getRet().name());
        }
        try {
            Pubaccount.ReadPubaccountMsgResponse resp = Pubaccount.ReadPubaccountMsgResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("readPubaccountMsg error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            }
        } catch (InvalidProtocolBufferException e) {
            // A body that cannot be parsed is logged, and the method then returns without
            // throwing.
            MyLogger.getLogger(TAG).e("readPubaccountMsg parse error", e);
        }
    }
}
