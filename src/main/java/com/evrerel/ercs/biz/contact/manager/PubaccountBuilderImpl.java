/*
 * Fixes the service name, and in the constructor picks the payload message by method name and
 * fills it with the corp id, user id and app.
 */
package com.evrerel.ercs.biz.contact.manager;

import com.cmcc.selrilin.proto.outer.Pubaccount;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;

/**
 * Builds requests for the "selrilin-pubaccount" service.
 */
public class PubaccountBuilderImpl extends BaseBuilder {

    public static final String PUBACCOUNT_GETPUBACCOUNTLIST = "getPubaccountList";
    public static final String PUBACCOUNT_READPUBACCOUNTMSG = "readPubaccountMsg";

    @Override
    protected String getServiceName() {
        return "selrilin-pubaccount";
    }

    /**
     * super runs first, so the base class is set up before getCorpId and getUserId are read. The
     * ids are read only once, here, so later changes are not picked up. Any other method name
     * leaves liteBuilder as this class found it.
     */
    public PubaccountBuilderImpl(String methodname){
        super(methodname);
        switch (methodname) {
            case PUBACCOUNT_GETPUBACCOUNTLIST:
                liteBuilder = Pubaccount.GetPubaccountListRequest.newBuilder()
                    .setCorpId(getCorpId())
                    .setUserId(getUserId())
                    .setApp("hewaiqin");
                break;
            case PUBACCOUNT_READPUBACCOUNTMSG:
                liteBuilder = Pubaccount.ReadPubaccountMsgRequest.newBuilder()
                    .setCorpId(getCorpId())
                    .setUserId(getUserId())
                    .setApp("hewaiqin");
                break;
            default:
                break;
        }
    }
}
