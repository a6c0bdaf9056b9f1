package com.evrerel.ercs.biz.attendance.bean;

import java.util.List;

/**
 * The legacy attendance rule read by AttendanceMgr: working hours and the week days they apply to.
 */
public class AttendanceRulesBean {
    private TimeBean time;

    public TimeBean getTime() {
        return time;
    }

    public static class TimeBean {
        private String begin;
        private String end;
        private List<TimeDetailsBean> time_details;

        /** True when week days are set, i.e. attendance is switched on. */
        public boolean hasTimeDetail() {
            return time_details != null && !time_details.isEmpty();
        }

        public String getBegin() {
            return begin;
        }

        public String getEnd() {
            return end;
        }

        public List<TimeDetailsBean> getTime_details() {
            return time_details;
        }

        public static class TimeDetailsBean {
            private int week_day;

            /** 1 = Sunday .. 7 = Saturday. */
            public int getWeek_day() {
                return week_day;
            }
        }
    }
}
