/*
 * Builds the "me" tab, where each row opens one screen or a share popup. onCreateView makes this
 * fragment the click listener of every direct child of the me_entries container. onClick then
 * routes each tap by the view's id to that screen's static launcher. The share-mode row instead
 * opens a popup whose three choices send the app link to a WeChat friend, to WeChat Moments, or to
 * the SMS composer.
 */
package com.evrerel.ercs.yqx.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.ercs.biz.attendance.activity.AttendanceReminderSetActivity;
import com.evrerel.ercs.biz.share.OnSelectModeListener;
import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.biz.share.ShareCardPopupWindow;
import com.evrerel.ercs.biz.share.ShareHandler;
import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.businesscard.activity.BusinessCardActivity;
import com.evrerel.ercs.yqx.main.activity.AccountTelInputActivity;
import com.evrerel.ercs.yqx.main.activity.ChangeRcsActivity;
import com.evrerel.ercs.yqx.main.activity.SetActivity;
import com.evrerel.ercs.yqx.main.activity.ShareRcsActivity;
import com.evrerel.ercs.yqx.message.activity.WorkFlowActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** The "我" tab: one plain entry for each screen whose own caller the app lacks. */
public class MeTabFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me_tab, container, false);
        // Only direct children get the listener, so a row nested deeper inside another layout
        // would not react to taps.
        ViewGroup entries = (ViewGroup) root.findViewById(R.id.me_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // A child whose id matches no branch is ignored, so a new row needs both an entry in the
        // layout and a branch here.
        int id = v.getId();
        if (id == R.id.me_set) {
            SetActivity.startSetActivity(getActivity());
        } else if (id == R.id.me_change_corp) {
            ChangeRcsActivity.showActivity(getActivity());
        } else if (id == R.id.me_share) {
            ShareRcsActivity.showActivity(getActivity());
        } else if (id == R.id.me_report_create) {
            ReportCreateActivity.showActivity(getActivity());
        } else if (id == R.id.me_reports) {
            ReportMainActivity.showActivity(getActivity());
        } else if (id == R.id.me_attendance_reminder) {
            AttendanceReminderSetActivity.showActivity(getActivity());
        } else if (id == R.id.me_change_phone) {
            AccountTelInputActivity.startAccountTelInputActivity(getActivity());
        } else if (id == R.id.me_business_card) {
            BusinessCardActivity.startBusinessCardActivity(getActivity());
        } else if (id == R.id.me_share_mode) {
            showShareModes(v);
        } else if (id == R.id.me_workflow) {
            // The work-flow screen gets the current time in milliseconds as its second argument.
            WorkFlowActivity.showActivity(getActivity(), System.currentTimeMillis());
        }
    }

    /** The share-mode popup: WeChat friend or Moments through ShareHandler, or the SMS composer. */
    private void showShareModes(View anchor) {
        // Read once, so all three share choices carry the same link.
        final String url = getString(R.string.share_url);
        ShareCardPopupWindow popup = new ShareCardPopupWindow(getActivity());
        popup.setSelectMoedListener(new OnSelectModeListener() {
            @Override
            public void onShareWX_Friend() {
                new ShareHandler(getString(R.string.share_title), getString(R.string.share_friends_content), url)
                        .shareLink(getActivity(), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareSMS() {
                // "smsto:" with no number opens a composer without a recipient. The link is
                // appended directly to the share text, so any separator must already be inside
                // that string.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", getString(R.string.share_content) + url));
            }

            @Override
            public void onShareCircle() {
                new ShareHandler(getString(R.string.share_friends_content), getString(R.string.share_friends_content), url)
                        .shareLink(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        // Shown at the bottom of the whole window (the anchor's root view) with no offset, not
        // next to the tapped row.
        popup.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
