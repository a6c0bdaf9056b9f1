/*
 * Shows the current attendance rule from AttendanceDataHelper on a read-only screen that closes on
 * a tap. onCreate inflates the layout, binds the text views, wires the two close targets and then
 * fills the views, so initView must run before initData. The rule type decides which of the
 * off-duty, nap and sign-free views appear. The workday numbers are turned into a joined list of
 * day names.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.manager.AttendanceDataHelper;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.util.List;

public class AttendanceRuleActivity extends BaseActivity implements View.OnClickListener {
   private final static String TAG = "AttendanceRuleActivity";
   private TextView tvBegin;
   private TextView tvEnd;
   private TextView tvSigninFree;
   private TextView tvNap;
   private TextView tvWeek;
   private View withoutAttendanceOffDuty;

   /**
    * Starts the screen with no extras, because all of its content comes from the rule held by
    * AttendanceDataHelper.
    */
   public static void showActivity(Context context) {
      Intent intent = new Intent(context, AttendanceRuleActivity.class);
      context.startActivity(intent);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      MyLogger.getLogger(TAG).d("AttendanceRuleActivity onCreate");
      setContentView(R.layout.activity_attendance_rule);
      initView();
      setClickListeners();
      initData();
   }

   private void initView() {
      tvBegin = (TextView) findViewById(R.id.tv_begin);
      tvEnd = (TextView) findViewById(R.id.tv_end);
      tvSigninFree = (TextView) findViewById(R.id.tv_sign_free);
      tvNap = (TextView) findViewById(R.id.tv_nap);
      tvWeek = (TextView) findViewById(R.id.tv_week);
      withoutAttendanceOffDuty = findViewById(R.id.attendance_rule_explain_without_attendance);
   }

   private void setClickListeners() {
      findViewById(R.id.btn_return_signin).setOnClickListener(this);
      findViewById(R.id.cover).setOnClickListener(this);
   }

   /**
    * When no rule is available nothing is set, so every view keeps its layout default.
    */
   private void initData() {
      Signin.QuerySigninRuleResponse rule = AttendanceDataHelper.getRule();
      if (rule != null) {
         Signin.SigninRule r = rule.getRule();
         String begin = "上班时间：" + r.getOnTime();
         tvBegin.setText(begin);
         // Type 2 shows only the start time plus the sign-free notes. Type 0 adds the off-duty
         // time. Any other type adds the off-duty time and the noon break range.
         if (r.getType() == 2) {
            withoutAttendanceOffDuty.setVisibility(View.VISIBLE);
            tvSigninFree.setVisibility(View.VISIBLE);
            tvEnd.setVisibility(View.GONE);
            tvNap.setVisibility(View.GONE);
         } else {
            withoutAttendanceOffDuty.setVisibility(View.GONE);
            tvSigninFree.setVisibility(View.GONE);
            String end = "下班时间：" + r.getOffTime();
            tvEnd.setVisibility(View.VISIBLE);
            tvEnd.setText(end);
            if (r.getType() == 0) {
               tvNap.setVisibility(View.GONE);
            } else {
               tvNap.setVisibility(View.VISIBLE);
               String nap = "午休时间: " + r.getNoonStart() + "-" + r.getNoonEnd();
               tvNap.setText(nap);
            }
         }
         // Workday values 1 to 7 map to Sunday through Saturday, each followed by a separator, and
         // other values are skipped. For example, [2, 3, 4] builds 周一、周二、周三、.
         StringBuilder week = new StringBuilder();
         List<Integer> workDayList = r.getWorkDayList();
         for (int i = 0; i < workDayList.size(); i++) {
            switch (workDayList.get(i)) {
               case 1:
                  week.append("周日、");
                  break;
               case 2:
                  week.append("周一、");
                  break;
               case 3:
                  week.append("周二、");
                  break;
               case 4:
                  week.append("周三、");
                  break;
               case 5:
                  week.append("周四、");
                  break;
               case 6:
                  week.append("周五、");
                  break;
               case 7:
                  week.append("周六、");
                  break;
               default:
                  break;
            }
         }
         // Drops the trailing separator, giving 周一、周二、周三. An empty or all-unknown list leaves the
         // label with no days.
         if (!TextUtils.isEmpty(week)) {
            week.deleteCharAt(week.length() - 1);
         }
         tvWeek.setText("考勤日：" + week);
      }
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      // Both the cover and the return button close the screen without setting a result.
      if (id == R.id.cover || id == R.id.btn_return_signin) {
         finish();
      }
   }
}
