/*
 * Shows one user's attendance calendar for a single month and lets them step back and forward
 * between months, but not past the month that was current when the view was built. One Calendar
 * holds the shown month. Each arrow click moves it, updates the title and the next arrow's state,
 * then requests that month's records for the group id passed through newInstance. The reply is
 * drawn into the calendar view only if it still matches the shown month.
 */
package com.evrerel.ercs.biz.attendance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.attendance.manager.AttendanceDataHelper;
import com.evrerel.ercs.biz.attendance.view.ExtendedCalendarView2;
import com.evrerel.ercs.tech.db.daohelper.IEventType;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyStatisticsFragment extends Fragment {
    private static final String TAG = "MyStatisticsFragment";
    private ImageView ivBtnNext, ivBtnPre;
    private TextView tvDate;
    private View view;
    private Calendar mCalendar;
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月");
    /**
     * Year and month at view creation; the next arrow is disabled once the shown month equals
     * them.
     */
    private int currentMonth;
    private int currentYear;
    private ExtendedCalendarView2 mCalendarView;
    public final static String EXTRA_GROUPID = "group_id";
    private long groupId;

    /**
     * The group id travels in the arguments bundle, and onCreateView reads it back with 0 as the
     * default.
     */
    public static MyStatisticsFragment newInstance(long groupId) {
        MyStatisticsFragment fragment = new MyStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_GROUPID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the registration spans the fragment's
        // whole life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupId = getArguments().getLong(EXTRA_GROUPID, 0);
        // The inflated view is kept in a field, so when the view is recreated the same view is
        // returned and the shown month, listeners and data are not reset.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mystatistics, container, false);
            initViews();
            setLinsteners();
            getStatisticsData();
        }
        return view;
    }

    private void initViews() {
        mCalendarView = (ExtendedCalendarView2) view.findViewById(R.id.myCalendarView);
        tvDate = (TextView) view.findViewById(R.id.tv_time);
        ivBtnNext = (ImageView) view.findViewById(R.id.btn_arrow_right);
        ivBtnPre = (ImageView) view.findViewById(R.id.btn_arrow_left);
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        currentYear = mCalendar.get(Calendar.YEAR);
        currentMonth = mCalendar.get(Calendar.MONTH);
        tvDate.setText(fmt.format(mCalendar.getTime()));
        // The calendar starts on the current month, so there is no later month to move to yet.
        ivBtnNext.setEnabled(false);
    }

    private void setLinsteners() {
        ivBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In December (getActualMaximum of MONTH is 11 for a Gregorian calendar) this
                // rolls to 1 January of the next year; otherwise it advances the month by one.
                if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMaximum(Calendar.MONTH)) {
                    mCalendar.set((mCalendar.get(Calendar.YEAR) + 1), mCalendar.getActualMinimum(Calendar.MONTH), mCalendar.getActualMinimum(Calendar.DATE));
                } else {
                    mCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH) + 1);
                }
                tvDate.setText(fmt.format(mCalendar.getTime()));
                // Next is disabled again on reaching the starting month; only the previous arrow
                // turns it back on.
                if (currentMonth == mCalendar.get(Calendar.MONTH) && currentYear == mCalendar.get(Calendar.YEAR)) {
                    ivBtnNext.setEnabled(false);
                }
                getStatisticsData();
            }
        });

        ivBtnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In January this rolls back to December of the previous year, taking the day from
                // getActualMaximum(DATE) of the January being left, which is 31.
                if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMinimum(Calendar.MONTH)) {
                    mCalendar.set((mCalendar.get(Calendar.YEAR) - 1), mCalendar.getActualMaximum(Calendar.MONTH), mCalendar.getActualMaximum(Calendar.DATE));
                } else {
                    mCalendar.add(Calendar.MONTH, -1);
                }
                tvDate.setText(fmt.format(mCalendar.getTime()));
                ivBtnNext.setEnabled(true);
                getStatisticsData();
            }
        });
    }

    public void onEventMainThread(IEventType iEventType) {

    }

    private void getStatisticsData() {
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
        fmt.format(mCalendar.getTime());
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based but the request uses 1 to 12: March is 2 here and is sent
        // as 3.
        int month = (mCalendar.get(Calendar.MONTH) + 1);
        AttendanceDataHelper.getMonthRecordList(groupId, year, month, new AttendanceDataHelper.OnGetMonthRecordListCallback() {
            @Override
            public void getSuccess(List<Signin.SigninMonthStates> dats, long groupId, int year, int month) {
                // Replies for a month other than the one now shown are ignored.
                if (year != mCalendar.get(Calendar.YEAR) || month != mCalendar.get(Calendar.MONTH) + 1) {
                    return;
                }
                mCalendarView.refreshView(mCalendar, dats);
            }

            @Override
            public void getFail(String message, int errcode) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
