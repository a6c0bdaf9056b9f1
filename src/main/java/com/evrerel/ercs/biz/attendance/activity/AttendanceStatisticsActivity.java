/*
 * Hosts a MyStatisticsFragment for one attendance group, under a fixed title and a back navigation
 * that finishes the screen. The group id travels in the intent extra EXTRA_GROUPID and is handed
 * to the fragment when it is created.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.fragment.MyStatisticsFragment;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

public class AttendanceStatisticsActivity extends BaseActivity {
   public static final String EXTRA_GROUPID = "group_id";
   private MyStatisticsFragment myStatisticsFragment;

   public static void showActivity(Context context, long groupId) {
      Intent intent = new Intent(context, AttendanceStatisticsActivity.class);
      intent.putExtra(EXTRA_GROUPID, groupId);
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_attendance_statistics);
      initView();
      initData();
   }

   private void initView() {
      setTitle("考勤统计");
      initNavigation(0, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }

   private void initData() {
      // A missing extra yields group id 0, which is passed on to the fragment unchanged.
      long groupId = getIntent().getLongExtra(EXTRA_GROUPID, 0L);
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // The field starts null on a fresh instance, so the first call creates the fragment and adds
      // it to my_fragment_content. A later call with the field set only shows the existing
      // fragment.
      if (null != myStatisticsFragment) {
         transaction.show(myStatisticsFragment);
      } else {
         myStatisticsFragment = MyStatisticsFragment.newInstance(groupId);
         transaction.add(R.id.my_fragment_content, myStatisticsFragment);
      }
      transaction.commit();
   }
}
