package com.evrerel.ercs.biz.attendance.view.MyCalendar;

import android.content.Context;

import com.cmcc.selrilin.proto.outer.Signin;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the month grid: day of month (0 for a blank cell), year, 0-based month and the day's
 * sign-in states.
 */
public class Day {
    private final int day;
    private final int year;
    private final int month;
    private CalendarAdapter2 adapter;
    private List<Signin.SigninState> stateList;

    public Day(Context context, int day, int year, int month) {
        this.day = day;
        this.year = year;
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setAdapter(CalendarAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void setStateList(List<Signin.SigninState> stateList) {
        this.stateList = stateList;
    }

    public List<Signin.SigninState> getStateList() {
        return stateList;
    }

    public int getNumOfEvenets() {
        return stateList == null ? 0 : stateList.size();
    }

    /** The colour index (state number) of each state of the day. */
    public ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        if (stateList != null) {
            for (Signin.SigninState state : stateList) {
                colors.add(state.getNumber());
            }
        }
        return colors;
    }
}
