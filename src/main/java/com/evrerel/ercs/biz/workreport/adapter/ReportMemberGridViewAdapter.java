/*
 * Binds a grid of member contacts for ReportCreateActivity, where any entry whose uid equals
 * ReportCreateActivity.ID_PLUS is drawn as an add button rather than a real member. Each bind
 * attaches an ItemOnClickListener that holds that cell's contact. Tapping the add cell opens the
 * contact selector with the current member uids pre-selected and passes the chosen contacts to the
 * listener's memberAdd. Tapping any other cell calls memeberDelete. Both calls reach the caller
 * only if setListener was called first; without a listener the picked contacts are dropped,
 * although the selector activity is still finished.
 */
package com.evrerel.ercs.biz.workreport.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.biz.mediator.base.module.ISelector;
import com.evrerel.ercs.biz.workreport.R;
import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportMemberGridViewAdapter extends CommonAdapter<Contact> {
    /**
     * Callback through which the adapter reports member edits; the adapter itself never changes
     * mDatas, so the receiver must update the data and refresh the grid.
     */
    public interface OnContactMemberEditListener {
        void memberAdd(List<Contact> contacts);

        void memeberDelete(Contact contact);
    }

    private static final String TAG = "ChatDetailGridViewAdapt";

    /**
     * Kept with its concrete type; it is the context for avatar loading and the Activity that
     * launches the selector.
     */
    private ReportCreateActivity context;
    private OnContactMemberEditListener listener;

    public ReportMemberGridViewAdapter(ReportCreateActivity context, List<Contact> mDatas, int itemLayoutId) {
        super(context, itemLayoutId, mDatas);
        this.context = context;
    }


    public void setListener(OnContactMemberEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder viewHolder, Contact item, int position) {
        // The add cell shows a fixed drawable and an empty name instead of an avatar.
        if (item.getUid() == ReportCreateActivity.ID_PLUS) {
            viewHolder.setImageResource(R.id.riv_msg_detail_item_portrait, R.drawable.msg_detail_add);
            viewHolder.getView(R.id.iv_msg_detail_item_delete).setVisibility(View.GONE);
            viewHolder.setText(R.id.tv_msg_detail_item_name, "");
        } else {
            MediatorHelper.getModuleApi(IHeader.class).getAvatarBitmap(context, (ImageView) viewHolder.getView(R.id.riv_msg_detail_item_portrait),item.getThumb(), item.getName());
            viewHolder.setText(R.id.tv_msg_detail_item_name, item == null ? "未知成员" : item.getName());
            // The delete icon is hidden in both branches, so removal is triggered by tapping the
            // whole cell.
            viewHolder.getView(R.id.iv_msg_detail_item_delete).setVisibility(View.GONE);
        }
        // A new listener is created on every bind, so a recycled view always acts on the item it
        // currently shows.
        viewHolder.getView(R.id.rl_msg_detail_item).setOnClickListener(new ItemOnClickListener(item));
    }

    private class ItemOnClickListener implements View.OnClickListener {
        private Contact contact;

        public ItemOnClickListener(Contact contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_msg_detail_item) {
                if (contact.getUid() == ReportCreateActivity.ID_PLUS) {
                    ISelector selector = MediatorHelper.getModuleApi(ISelector.class);
                    // If no selector module is registered, tapping the add cell does nothing.
                    if (selector != null) {
                        // Holds the uids of current members as strings and skips the add entry:
                        // members with uids 7 and 9 plus the add cell give ["7", "9"].
                        ArrayList<String> selectedPhoneList = new ArrayList<String>();
                        for (Contact usr : mDatas) {
                            if (usr.getUid() != ReportCreateActivity.ID_PLUS) {
                                selectedPhoneList.add(usr.getUid() + "");
                            }
                        }
                        // The callback is set before the selector starts, so it is in place when a
                        // selection comes back.
                        selector.setCallback(new ISelector.Callback() {
                            @Override
                            public void onSelected(Activity context, int type, List<?> objs, List<?> subgroupNoUser, List<?> group) {
                                MyLogger.getLogger(TAG).d("onSelected");
                                // objs is cast to List<Contact> without a check, and the selector
                                // activity is finished only when objs is non-null.
                                if (objs != null) {
                                    if (listener != null) {
                                        listener.memberAdd((List<Contact>)objs);
                                    }
                                    context.finish();
                                }
                            }
                        });
                        selector.startSelectContactActivityByType(
                                (Activity) ReportMemberGridViewAdapter.this.context
                                , 101, selectedPhoneList, "选择联系人"
                                , 1, true);
                    }
                } else {
                    if (listener != null) {
                        listener.memeberDelete(contact);
                    }
                }
            }
        }
    }

}
