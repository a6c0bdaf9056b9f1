/*
 * Shows a reminder dialog for a work status passed in the intent, either to clock in or out or to
 * start or end a break. The dialog can't be cancelled by tapping outside it. startActivity adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can open it. onCreate picks the tip text from
 * the status. One button only closes the screen. The other launches the main tab class obtained
 * from the IMain module and then closes this screen.
 */
package com.evrerel.ercs.biz.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.view.dialog.DialogFactory;
import com.evrerel.ercs.tech.view.dialog.SimpleDialogFragment;

/**
 * 提醒用户签到弹窗activity
 **/
public class AttendanceAlertActivty extends AppCompatActivity {

    /**
     * Intent extra key for the status, which takes one of the four codes 10001 to 10004 below.
     */
    public static final String WORK_STATUS="work_status";
    public static final int WORK_ON=10001;
    public static final int WORK_OFF=10002;
    public static final int NAP_BEGIN=10003;
    public static final int NAP_END=10004;

    /**
     *打开当前页面
     */
    public static void startActivity(Context context,int workStatus){
        Intent intent=new Intent(context,AttendanceAlertActivty.class);
        intent.putExtra(WORK_STATUS,workStatus);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to WORK_ON. Any value other than the first three codes falls
        // through to the nap-end tip; for example, 10005 shows nap_end_tip.
        int workStatus=getIntent().getIntExtra(WORK_STATUS,WORK_ON);
        String alert;
        if(workStatus==WORK_ON){
            alert=getString(R.string.work_on_tip);
        }else if(workStatus==WORK_OFF){
            alert=getString(R.string.work_off_tip);
        }else if(workStatus==NAP_BEGIN)
            alert=getString(R.string.nap_begin_tip);
        else{
            alert=getString(R.string.nap_end_tip);
        }
        SimpleDialogFragment simpleDialogFragment= DialogFactory.getTitleConfirmDialog(this, "签到提醒", alert, "知道了",
                "马上去签到",new View.OnClickListener(){
                    //取消点击
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                },
                new View.OnClickListener() {//点击跳转签到
                    //确认点击
                    @Override
                    public void onClick(View view) {
                        // The main screen's class and the application context come from the
                        // mediator, so this module never refers to the main module's class
                        // directly.
                        IMain iMain=MediatorHelper.getModuleApi(IMain.class);
                        Intent goToSign=new Intent(iMain.getApplication(),iMain.getMainTabClass());
                        goToSign.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goToSign.setAction(Intent.ACTION_MAIN);
                        goToSign.addCategory(Intent.CATEGORY_LAUNCHER);
                        goToSign.putExtra("notification_type",9);
                        startActivity(goToSign);
                        finish();
                    }
                });
        simpleDialogFragment.show();
        //点击外部不消失
        simpleDialogFragment.setCancelable(false);
    }
}
