/*
 * Builds a month calendar grid of sign-in states as a seven-column adapter. refreshDays fills days
 * and dayList from cal: seven weekday header cells, then blank cells up to the weekday of the 1st,
 * then one Day per date. getView renders positions 0–6 as weekday labels and later positions as
 * day cells, marking today and drawing coloured state dots through addStateDot, getDotViewList,
 * getDot and getLine. Per-day states come from statesOfDayMap, which refreshDays copies into each
 * Day when it creates it, so signinMonthStatesToMap must run before refreshDays for states to
 * show. cal is shared and changed in place by refreshDays and getPrevMonth.
 */
package com.evrerel.ercs.biz.attendance.view.MyCalendar;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.util.app.ThemeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarAdapter2 extends BaseAdapter {
    private static final String TAG = "CalendarAdapter2";
    /**
     * One entry per grid cell and its length is getCount; header and blank cells hold "" and date
     * cells hold the day number as text.
     */
    public String[] days;
    /**
     * Keyed by day of month; stays null until signinMonthStatesToMap runs, and while null
     * refreshDays sets no state list on any Day.
     */
    public Map<Integer, List<Signin.SigninState>> statesOfDayMap;
    /**
     * Indexed by grid position just like days; getView reads the Day for a cell from here.
     */
    public ArrayList<Day> dayList = new ArrayList<Day>();
    public Calendar cal;
    /**
     * Offset added into the grid sizes in refreshDays; at 0 it adds nothing, so the week always
     * starts on Sunday.
     */
    static final int FIRST_DAY_OF_WEEK = 0;

    Context context;

    /**
     * Dot size, dot gap and split-line width in pixels, converted from 6, 3 and 1 dp against the
     * application once per adapter.
     */
    private int dotSize = ThemeUtil.dpToPx(MediatorHelper.getModuleApi(IMain.class).getApplication(), 6);
    private int dotMargin = ThemeUtil.dpToPx(MediatorHelper.getModuleApi(IMain.class).getApplication(), 3);
    private int lineWidth = ThemeUtil.dpToPx(MediatorHelper.getModuleApi(IMain.class).getApplication(), 1);


    public CalendarAdapter2(Context context, Calendar cal) {
        this.context = context;
        this.cal = cal;
        // The grid is built at once so getCount is valid, but with no states yet; refreshDays has
        // to run again after signinMonthStatesToMap.
        refreshDays();
    }

    public int getCount() {
        return days.length;
    }

    public Object getItem(int position) {
        return dayList.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public int getPrevMonth() {
        // When cal is in January its year is decremented in place, so this call also moves the
        // calendar that the next refreshDays builds; the return value is the previous month index,
        // 11 for January.
        if (cal.get(Calendar.MONTH) == cal
                .getActualMinimum(Calendar.MONTH)) {
            cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);
        }
        int month = cal.get(Calendar.MONTH);
        if (month == 0)
            month = 11;
        else
            month--;
        return month;

    }


    /**
     * 取当前日历显示所在的月份
     *
     * @return
     */
    public int getMonth() {
        return cal.get(Calendar.MONTH);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first seven positions are the weekday header row, Sunday first.
        if ((position >= 0) && (position < 7)) {
            v = li.inflate(R.layout.day_of_week, null);
            TextView dayOfWeek = (TextView) v.findViewById(R.id.textView1);
            dayOfWeek.setTextColor(Color.parseColor("#333333"));
            // Weekend labels (Sunday and Saturday) get the light grey colour, the rest dark grey.
            if (position == 0) {
                dayOfWeek.setText(R.string.sunday);
                dayOfWeek.setTextColor(Color.parseColor("#d8d8d8"));
            } else if (position == 1)
                dayOfWeek.setText(R.string.monday);
            else if (position == 2)
                dayOfWeek.setText(R.string.tuesday);
            else if (position == 3)
                dayOfWeek.setText(R.string.wednesday);
            else if (position == 4)
                dayOfWeek.setText(R.string.thursday);
            else if (position == 5)
                dayOfWeek.setText(R.string.friday);
            else {
                dayOfWeek.setText(R.string.saturday);
                dayOfWeek.setTextColor(Color.parseColor("#d8d8d8"));
            }

        } else {
            v = li.inflate(R.layout.day_view2, null);
            TextView dayTV = (TextView) v.findViewById(R.id.textView1);
            FrameLayout today = (FrameLayout) v.findViewById(R.id.today_frame);
            RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rl);
            View divider = v.findViewById(R.id.divider);
            FrameLayout fl_state_parent = v.findViewById(R.id.fl_state_parent);
            // Hides the divider on the last row. With 40 cells, 40 / 7 = 5, so positions 35–39
            // lose it; with 35 cells the row starts at (5 − 1) × 7 = 28.
            if (getCount() % 7 == 0) {
                if (position >= (getCount() / 7 - 1) * 7) {
                    divider.setVisibility(View.GONE);
                }
            } else {
                if (position >= (getCount() / 7) * 7) {
                    divider.setVisibility(View.GONE);
                }
            }
            dayTV.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            Day day = dayList.get(position);
            if (day.getNumOfEvenets() > 0) {
                ArrayList<Integer> cList = day.getColors();
            }
            // Blank leading cells carry day 0; all their content is hidden and the cell returns
            // early.
            if (day.getDay() == 0) {
                fl_state_parent.setVisibility(View.GONE);
                today.setVisibility(View.GONE);
                dayTV.setVisibility(View.GONE);
                return v;
            }
            dayTV.setVisibility(View.VISIBLE);
            dayTV.setText(String.valueOf(day.getDay()));
            fl_state_parent.setVisibility(View.VISIBLE);


            addStateDot(v, fl_state_parent, day);
            // Dates with no sign-in states are greyed; today's date is overridden to white below.
            if (day.getStateList() == null || day.getStateList().isEmpty()) {
                dayTV.setTextColor(Color.parseColor("#d8d8d8"));
            } else {
                dayTV.setTextColor(Color.parseColor("#333333"));
            }

            // This local Calendar shadows the field and holds the current date, used only to find
            // today's cell.
            Calendar cal = Calendar.getInstance(TimeZone.getDefault(),
                    Locale.getDefault());
            Day d = dayList.get(position);
            if ((d.getYear() == cal.get(Calendar.YEAR))
                    && (d.getMonth() == cal.get(Calendar.MONTH))
                    && (d.getDay() == cal.get(Calendar.DAY_OF_MONTH))) {
                today.setVisibility(View.VISIBLE);
                dayTV.setTextColor(Color.parseColor("#ffffff"));
            } else {
                today.setVisibility(View.GONE);
            }
        }


        return v;
    }


    /**
     * Rebuilds statesOfDayMap keyed by day of month; null or empty entries are skipped, and a
     * later entry for the same day replaces an earlier one.
     */
    public void signinMonthStatesToMap(List<Signin.SigninMonthStates> list) {
        Map<Integer, List<Signin.SigninState>> dataMap = new HashMap<>();
        if (list != null) {
            for (Signin.SigninMonthStates states : list) {
                if (states == null || states.getStateList() == null || states.getStateList().isEmpty()) {
                    continue;
                }
                List<Signin.SigninState> dayStateList = new ArrayList<>();
                dayStateList.addAll(states.getStateList());
                dataMap.put(states.getDay(), dayStateList);
            }
        }
        // The map is replaced whole, so a null list leaves an empty map rather than null.
        statesOfDayMap = dataMap;
    }

    /**
     * Worked example: a 30-day month starting Wednesday gives firstDay 4, lastDay 30 + 7 = 37 and
     * 40 cells; 11 blanks are added, one is removed, leaving 7 headers and 3 blanks, so day 1 sits
     * at position 10 under Wednesday.
     */
    public void refreshDays() {
        // clear items
        dayList.clear();
        int firstDay = 0;
        int lastDay = 0;

        TimeZone tz = TimeZone.getDefault();
        // Moves the shared cal to the 1st so DAY_OF_WEEK gives the weekday the month starts on (1
        // = Sunday … 7 = Saturday).
        cal.set(Calendar.DAY_OF_MONTH, 1);
        lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                + FIRST_DAY_OF_WEEK + 7;
        firstDay = cal.get(Calendar.DAY_OF_WEEK);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // figure size of the array
        if (firstDay == 1) {
            days = new String[lastDay + FIRST_DAY_OF_WEEK];
        } else {
            days = new String[lastDay + (firstDay - 1)];
        }

        int j = FIRST_DAY_OF_WEEK;

        // populate empty days before first real day
        if (firstDay > 1) {
            // Adds the seven header cells plus the blanks; the loop writes firstDay + 7 of them,
            // one more than needed, and j ends just past them.
            for (j = 0; j < firstDay + FIRST_DAY_OF_WEEK + 7; j++) {
                days[j] = "";
                Day d = new Day(context, 0, 0, 0);
                dayList.add(d);
            }

        } else {
            for (j = 0; j < FIRST_DAY_OF_WEEK + 7; j++) {
                days[j] = "";
                Day d = new Day(context, 0, 0, 0);
                dayList.add(d);
            }

            // For a month starting Sunday only the header cells are added, and j is set to 1 so no
            // blank is removed below.
            j = FIRST_DAY_OF_WEEK + 1;
        }

        // populate days
        int dayNumber = 1;
        if (j > 0 && dayList.size() > 0) {
            // Drops the extra blank so the first date lands at index j − 1.
            if (j != 1)
                dayList.remove(j - 1);
        }
        for (int i = j - 1; i < days.length; i++) {
            Day d = new Day(context, dayNumber, year, month);
            Calendar cTemp = Calendar.getInstance();
            cTemp.set(year, month, dayNumber);
            long millis1 = cTemp.getTimeInMillis();
            TimeUnit ms = TimeUnit.MILLISECONDS;

            Time.getJulianDay(millis1,
                    ms.toSeconds(tz.getOffset(cTemp.getTimeInMillis())));
            d.setAdapter(this);
            if (statesOfDayMap != null) {
                // Days without an entry in the map get a null state list, which getView treats as
                // no states.
                d.setStateList(statesOfDayMap.get(dayNumber));
            }
            days[i] = "" + dayNumber;
            dayNumber++;
            dayList.add(d);
        }

    }

    /**
     * 添加签到状态标记，状态点+分割线
     *
     * @param parent
     * @param dotParent
     * @param day
     */
    private void addStateDot(View parent, FrameLayout dotParent, Day day) {
        // No states: the dot container is emptied and given a transparent background, and nothing
        // is drawn.
        if (day == null || day.getStateList() == null || day.getStateList().isEmpty()) {
            dotParent.setVisibility(View.VISIBLE);
            dotParent.removeAllViews();
            dotParent.setBackgroundColor(0);
            return;
        }

        // 特殊情况的单独处理
        if (day.getStateList().get(0).getNumber() == 9) {
            parent.findViewById(R.id.iv_state_special).setVisibility(View.VISIBLE);
            dotParent.setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.iv_state_special).setVisibility(View.GONE);
            dotParent.setVisibility(View.VISIBLE);

            boolean hasSplit = false;
            int splitIndex = -1;
            List<Signin.SigninState> realStateList = new ArrayList<>();
            for (int i = 0; i < day.getStateList().size(); i++) { //循环遍历每一个状态
                Signin.SigninState sigin = day.getStateList().get(i);
                // A state of 8 is not drawn as a dot; it marks where a split line goes, and
                // splitIndex keeps the last such position in the original list.
                if (sigin.getNumber() != 8) { //8 表示分割线
                    realStateList.add(sigin);
                } else {
                    hasSplit = true;
                    splitIndex = i;
                }
            }

            List<View> dotViewList = getDotViewList(realStateList); //添加dot签到状态
            if (hasSplit) {//有分割线时添加一根线
                // The line's slot is splitIndex, so with states [1, 3, 8, 5] it is drawn between
                // the second and third dot.
                dotViewList.add(getLine(splitIndex));
            }
            if (dotViewList != null && !dotViewList.isEmpty()) {
                for (View child : dotViewList) { //添加子view
                    dotParent.addView(child);
                }
            }
            // A grey ring background is used only when more than one view was added, counting the
            // split line.
            if (dotViewList != null && dotViewList.size() > 1) {
                dotParent.setBackgroundResource(R.drawable.bg_5dp_gary_ring);
            } else {
                dotParent.setBackgroundColor(0);
            }
        }
    }

    private List<View> getDotViewList(List<Signin.SigninState> stateList) {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < stateList.size(); i++) {
            // viewList.size() is passed instead of i so a null state leaves no gap in the row.
            View dot = getDot(stateList.get(i), viewList.size());
            if (dot != null) {
                viewList.add(dot);
            }

        }
        return viewList;
    }


    /**
     * 添加状态点，初始大小为6x6-dp,间距为3，按顺序水平排序
     *
     * @param state   要显示的签到状态
     * @param dotNums 已添加点的数量
     * @return
     */
    private View getDot(Signin.SigninState state, int dotNums) {
        ImageView dot = null;
        if (state != null) {
            dot = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dotSize, dotSize);
            // Dots are placed left to right by margin; the third dot (dotNums 2) starts at 2 ×
            // dotSize + 2 × dotMargin, 18 px at density 1.
            int leftMagin = dotSize * dotNums + dotMargin * dotNums;
            lp.setMargins(leftMagin, 0, 0, 0);
            dot.setLayoutParams(lp);
            dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            switch (state.getNumber()) {
                case 0:
                    dot.setImageResource(R.drawable.gray_pot);
                    break;
                case 1:
                    dot.setImageResource(R.drawable.orange_pot);
                    break;
                case 2:
                    dot.setImageResource(R.drawable.purple_pot);
                    break;
                case 3:
                    dot.setImageResource(R.drawable.red_pot);
                    break;
                case 4:
                    dot.setImageResource(R.drawable.blue_pot);
                    break;
                case 5:
                    dot.setImageResource(R.drawable.green_pot);
                    break;
                case 6:
                    dot.setImageResource(R.drawable.red_orange_pot);
                    break;
                case 7:
                    dot.setImageResource(R.drawable.green_blue_pot);
                    break;
                // Numbers outside 0–7 still yield an ImageView with no image, which takes a slot
                // in the row.
                default:
                    break;
            }

        }
        return dot;
    }

    /**
     * 添加一根分割线
     *
     * @param dotNum
     * @return
     */
    private View getLine(int dotNum) {
        View line = new View(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(lineWidth, dotSize);
        // Centres the line in the gap before dot dotNum: at density 1 with dotNum 2 it gives 12 +
        // 9 / 2 − 0 = 16, inside the 15–18 gap between the second and third dot.
        int leftMargin = dotSize * dotNum + (dotNum * 2 - 1) * dotMargin / 2 - lineWidth / 2;
        lp.setMargins(leftMargin, 0, 0, 0);
        line.setLayoutParams(lp);

        line.setBackgroundResource(R.color.linecor4);
        return line;
    }
}
