/*
 * Stand-in for the public-account service ("selrilin-pubaccount"): getPubaccountList gives the
 * public accounts of the user's corp (seed "pubaccounts"); readPubaccountMsg records the message ids
 * a member has read (state "pubaccount.read", per user). post queues a public account's message for
 * a member, pulled like a chat message (gateway message, GW_PUBACCOUNT, its guid the message id); a
 * member's answer to an account (chat type 2 to "ID_PUB") is stored by ChatService.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.littlec.proto.common.ErrorCode.EErrorCode;
import com.cmcc.littlec.proto.common.Msg;
import com.cmcc.selrilin.proto.outer.Pubaccount;

import java.util.ArrayList;
import java.util.List;

public class PubaccountService {
    static final String SERVICE = "selrilin-pubaccount";

    public static void register(Backend b) {
        b.on(SERVICE, "getPubaccountList", data -> {
            Pubaccount.GetPubaccountListRequest req = Pubaccount.GetPubaccountListRequest.parseFrom(data);
            Pubaccount.GetPubaccountListResponse.Builder resp = Pubaccount.GetPubaccountListResponse.newBuilder();
            synchronized (b.state) {
                JSONObject corp = b.state.corp(req.getCorpId());
                if (corp == null || !CorpService.isMember(corp, req.getUserId())) {
                    return resp.setRet(EErrorCode.INVALID_PARAM).build();
                }
                JSONArray accounts = corp.getJSONArray("pubaccounts");
                for (int i = 0; accounts != null && i < accounts.size(); i++) {
                    resp.addPubaccountInfo(Pubaccount.OuterPubaccountInfo.newBuilder()
                            .setPubaccountId(accounts.getJSONObject(i).getLongValue("pubaccountId"))
                            .setPubaccountName(accounts.getJSONObject(i).getString("name")));
                }
            }
            return resp.setRet(EErrorCode.OK).build();
        });
        b.on(SERVICE, "readPubaccountMsg", data -> {
            Pubaccount.ReadPubaccountMsgRequest req = Pubaccount.ReadPubaccountMsgRequest.parseFrom(data);
            synchronized (b.state) {
                JSONObject corp = b.state.corp(req.getCorpId());
                if (corp == null || !CorpService.isMember(corp, req.getUserId()) || req.getMsgIdCount() == 0) {
                    return Pubaccount.ReadPubaccountMsgResponse.newBuilder().setRet(EErrorCode.INVALID_PARAM).build();
                }
                JSONObject read = b.state.root.getJSONObject("pubaccount.read");
                if (read == null) {
                    read = new JSONObject();
                    b.state.root.put("pubaccount.read", read);
                }
                JSONArray ids = read.getJSONArray(String.valueOf(req.getUserId()));
                if (ids == null) {
                    ids = new JSONArray();
                    read.put(String.valueOf(req.getUserId()), ids);
                }
                ids.addAll(req.getMsgIdList());
            }
            return Pubaccount.ReadPubaccountMsgResponse.newBuilder().setRet(EErrorCode.OK).build();
        });
    }

    /** The corp's public account with this id, null when there is none. */
    static JSONObject account(JSONObject corp, String pubaccountId) {
        JSONArray accounts = corp == null ? null : corp.getJSONArray("pubaccounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString("pubaccountId").equals(pubaccountId)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** Queues the account's message for a member (as the account's editor publishes it); returns its message id. */
    public static long post(Backend b, long pubaccountId, long toUserId, long corpId, String text) {
        synchronized (b.state) {
            JSONObject account = account(b.state.corp(corpId), String.valueOf(pubaccountId));
            if (account == null) {
                throw new IllegalArgumentException("no public account " + pubaccountId);
            }
            JSONObject m = ChatService.gateway(b, pubaccountId + "_PUB", toUserId, corpId, Msg.GWMsgType.GW_PUBACCOUNT_VALUE,
                    text, account.getString("name"));
            m.put("pubaccountId", pubaccountId);
            return m.getLongValue("guid");
        }
    }

    /** The message ids the user has reported read, in order. */
    public static List<Long> read(Backend b, long userId) {
        List<Long> list = new ArrayList<>();
        synchronized (b.state) {
            JSONObject read = b.state.root.getJSONObject("pubaccount.read");
            JSONArray ids = read == null ? null : read.getJSONArray(String.valueOf(userId));
            for (int i = 0; ids != null && i < ids.size(); i++) {
                list.add(ids.getLongValue(i));
            }
        }
        return list;
    }
}
