/*
 * Each of the three write operations builds a protobuf request with the corp id and user id from
 * Initor, wraps it in a UnaryRequest that names the remote method, and passes it to LCGrpcClient
 * with an anonymous observer. Only onNext changes local data: it parses the reply, counts 0 and
 * the method's second accepted code as success, calls the optional Callback, and then updates the
 * table through FrequentContactDaoHelper. featchFrequent replaces the whole local table with the
 * server's list, and addFrequent calls it again after a rejected add. The class holds no state of
 * its own.
 */
package com.evrerel.ercs.biz.contact.favorite;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.contact.Initor;
import com.evrerel.ercs.biz.contact.daohelper.FrequentContactDaoHelper;
import com.evrerel.ercs.biz.contact.event.FrequentContactDaoEvent;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.db.bean.FrequentContact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.google.protobuf.InvalidProtocolBufferException;

import de.greenrobot.event.EventBus;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends top-contact (frequent contact) changes to the "selrilin-user" service and copies each
 * accepted change into the local FrequentContact table. After every local change it posts a
 * FrequentContactDaoEvent. All results arrive asynchronously through the gRPC observer.
 */
public class FrequentContactMgr {

    /**
     * Logger tag, used only on featchFrequent's error path.
     */
    private static final String TAG = "FrequentContactMgr";

    /**
     * Adds several contacts in one setTopContacts call. A null list does nothing and never calls
     * back. A list with one element is handed to addFrequent, which posts that contact's uid
     * instead of -1. The same list object is given to addContacts when the reply arrives.
     */
    public static void addFrequents(final List<Contact> contacts, final Callback callback) {
        if(contacts != null) {
            // Captured before sending and posted as the event count; for example, three contacts
            // post FrequentContactDaoEvent(3, -1).
            final int total = contacts.size();
            if(total == 1) {
                addFrequent(contacts.get(0), callback);
                return;
            }

            // An empty list still gets here and sends a request with no contact ids.
            User.SetTopContactsRequest.Builder builder = User.SetTopContactsRequest.newBuilder().setApp("hewaiqin");
            builder.setCorpId(Initor.getCid()).setUserId(Initor.getUid());
            for (Contact con : contacts) {
                builder.addContactIds(con.getUid());
            }
            Connector.UnaryRequest requestMeta = Connector.UnaryRequest.newBuilder()
                    .setServiceName("selrilin-user")
                    .setData(builder.build().toByteString())
                    .setMethodName("setTopContacts")
                    .build();
            LCGrpcClient.getInstance().sendAynRequest(requestMeta, new StreamObserver<Connector.UnaryResponse>() {
                @Override
                public void onNext(Connector.UnaryResponse value) {
                    try {
                        // A malformed payload goes to the catch below, which only prints the
                        // trace, so the callback is never called in that case.
                        User.SetTopContactsResponse response = User.SetTopContactsResponse.parseFrom(value.getData());
                        if (response != null) {
                            int result = response.getRetValue();
                            // 4203: contact is already a top contact
                            if (result == 0 || result == 4203) {
                                // The callback runs before the rows are written and before the
                                // event is posted.
                                if (callback != null) callback.onSuccess();
                                FrequentContactDaoHelper.getInstance().addContacts(contacts);
                                // The batch event carries -1 where addFrequent and removeFrequent
                                // post the contact's own uid.
                                EventBus.getDefault().post(new FrequentContactDaoEvent(total, Long.valueOf(-1L)));
                            } else {
                                // Any other return code reports failure and leaves the table
                                // alone; unlike addFrequent, no reload is started here.
                                if (callback != null) callback.onFailed();
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable t) {
                    // A transport error only reports failure, and local data stays as it was.
                    if (callback != null) callback.onFailed();
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * Adds one contact, which must not be null because its uid is read before sending. On success
     * the row is stored with the contact's name and a null remark, and the event carries count 1
     * and that uid.
     */
    public static void addFrequent(final Contact contact, final Callback callback) {
        User.SetTopContactsRequest.Builder builder = User.SetTopContactsRequest.newBuilder().setApp("hewaiqin");
        builder.setCorpId(Initor.getCid()).setUserId(Initor.getUid()).addContactIds(contact.getUid());
        Connector.UnaryRequest requestMeta = Connector.UnaryRequest.newBuilder()
                .setServiceName("selrilin-user")
                .setData(builder.build().toByteString())
                .setMethodName("setTopContacts")
                .build();
        LCGrpcClient.getInstance().sendAynRequest(requestMeta, new StreamObserver<Connector.UnaryResponse>() {
            @Override
            public void onNext(Connector.UnaryResponse value) {
                try {
                    User.SetTopContactsResponse response = User.SetTopContactsResponse.parseFrom(value.getData());
                    if (response != null) {
                        int result = response.getRetValue();
                        // 4203: contact is already a top contact
                        if (result == 0 || result == 4203) {
                            if (callback != null) callback.onSuccess();
                            FrequentContactDaoHelper.getInstance().addData(new FrequentContact(contact.getUid(), contact.getName(), null));
                            EventBus.getDefault().post(new FrequentContactDaoEvent(1, contact.getUid()));

                        } else {
                            // A rejected add reloads the full list from the server before
                            // reporting failure, so the local table follows what the server holds.
                            featchFrequent();
                            if (callback != null) callback.onFailed();
                        }

                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable t) {
                // A network failure calls onFailed without the reload that a rejected reply
                // triggers.
                if (callback != null) callback.onFailed();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Cancels one top contact. Because 4204 counts as success, removing a contact that was not on
     * the list still deletes any local row and posts the event.
     */
    public static void removeFrequent(final Contact contact, final Callback callback) {
        User.CancelTopContactsRequest.Builder builder = User.CancelTopContactsRequest.newBuilder();
        builder.setCorpId(Initor.getCid()).setUserId(Initor.getUid()).addContactIds(contact.getUid());
        Connector.UnaryRequest requestMeta = Connector.UnaryRequest.newBuilder()
                .setServiceName("selrilin-user")
                .setData(builder.build().toByteString())
                .setMethodName("cancelTopContacts")
                .build();
        LCGrpcClient.getInstance().sendAynRequest(requestMeta, new StreamObserver<Connector.UnaryResponse>() {
            @Override
            public void onNext(Connector.UnaryResponse value) {
                try {
                    User.CancelTopContactsResponse response = User.CancelTopContactsResponse.parseFrom(value.getData());
                    if (response != null) {
                        int result = response.getRetValue();
                        // 4204: contact is not a top contact
                        if (result == 0 || result == 4204) {
                            if (callback != null) callback.onSuccess();
                            // The uid is passed as its decimal text; for example, 1024 becomes
                            // "1024".
                            FrequentContactDaoHelper.getInstance().deleteData("" + contact.getUid());
                            // Posts -1 with the uid, the removal counterpart of addFrequent's
                            // count of 1.
                            EventBus.getDefault().post(new FrequentContactDaoEvent(-1, contact.getUid()));
                        } else {
                            if (callback != null) callback.onFailed();
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (callback != null) callback.onFailed();
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Maps each server entry to a FrequentContact of user id, name and remark, in the server's
     * order. An empty input gives an empty list.
     */
    private static List<FrequentContact> parseFromRpc(List<User.TopContactsInfo> rpcList) {
        List<FrequentContact> contacts = new ArrayList<FrequentContact>();
        for (User.TopContactsInfo rpc : rpcList) {
            contacts.add(new FrequentContact(Long.valueOf(rpc.getUserId()), rpc.getName(), rpc.getRemark()));
        }
        return contacts;
    }

    /**
     * Requests the top-contact list with modified set to 0 and makes the local table match it.
     * addFrequent calls it after a rejected add, and it can also be called on its own.
     */
    public static void featchFrequent() {
        User.GetTopContactsRequest.Builder builder = User.GetTopContactsRequest.newBuilder();
        builder.setCorpId(Initor.getCid()).setUserId(Initor.getUid()).setModified(0L);
        Connector.UnaryRequest requestMeta = Connector.UnaryRequest.newBuilder()
                .setServiceName("selrilin-user")
                .setData(builder.build().toByteString())
                .setMethodName("getTopContacts")
                .build();
        LCGrpcClient.getInstance().sendAynRequest(requestMeta, new StreamObserver<Connector.UnaryResponse>() {
            @Override
            public void onNext(Connector.UnaryResponse value) {

                try {
                    User.GetTopContactsResponse response = User.GetTopContactsResponse.parseFrom(value.getData());
                    if (response != null) {
                        response.getRetValue();
                        List<User.TopContactsInfo> favorites = response.getTopContactsInfosList();
                        // An empty list returns without clearing the table or posting an event.
                        if (favorites != null && favorites.size() > 0) {
                            // The table is cleared before the insert so that rows the server no
                            // longer lists are dropped. The event that follows carries no count or
                            // uid.
                            FrequentContactDaoHelper.getInstance().deleteAll();
                            FrequentContactDaoHelper.getInstance().addList(parseFromRpc(favorites));
                            EventBus.getDefault().post(new FrequentContactDaoEvent());
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable t) {
                // Failures are only logged, because this method takes no callback.
                MyLogger.getLogger(TAG).e( "featch  frequent contail  fail");
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Result hooks for the add and remove calls. Every caller may pass null, and neither method
     * runs when the reply payload fails to parse.
     */
    public interface Callback {
        public void onSuccess();

        public void onFailed();
    }

}
