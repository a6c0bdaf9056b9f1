package com.evrerel.ercs.biz.attendance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.view.MyCalendar.CalendarAdapter2;

import java.util.Calendar;
import java.util.List;

/**
 * Month grid of the statistics screen: a weekday row and one cell per day, each with its sign-in
 * state dots (CalendarAdapter2).
 */
public class ExtendedCalendarView2 extends FrameLayout {
    private final CalendarAdapter2 adapter;

    public ExtendedCalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        adapter = new CalendarAdapter2(context, Calendar.getInstance());
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the month of cal with the states of its days. */
    public void refreshView(Calendar cal, List<Signin.SigninMonthStates> states) {
        adapter.cal = cal;
        adapter.signinMonthStatesToMap(states);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
    }
}
