/*
 * Prepares the request for the "selrilin-user" service, choosing the payload builder from the
 * method name passed to the constructor.
 */
package com.evrerel.ercs.biz.login.manager;

import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;

public class UserServiceBuilderImpl extends BaseBuilder {

    /**
     * 获取过渡页面
     */
    public static final String USER_SERVICES_GET_TRANSITIONAL_PAGE = "getTransitionalPage";

    public UserServiceBuilderImpl(String methodname) {
        super(methodname);
        switch (methodname) {
            case USER_SERVICES_GET_TRANSITIONAL_PAGE:
                // The corp id and user id are read when the constructor runs, so later changes to
                // them do not reach this payload.
                liteBuilder=(User.GetTransitionalPageRequest.newBuilder().setApp("hewaiqin").setCorpId(getCorpId()).setUserId(getUserId()));
                break;
        }
    }

    @Override
    protected String getServiceName() {
        return "selrilin-user";
    }
}
