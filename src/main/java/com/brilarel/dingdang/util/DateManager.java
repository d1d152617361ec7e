/*
 * Date helpers for the schedule and booking pages. Week gives each weekday its Chinese name, and
 * DateUtil reads the year, month, day and weekday of a Date, or shifts and compares Dates, through
 * a Calendar in the device's default time zone.
 */
package com.brilarel.dingdang.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期的计算，课表和预约日期页用
 */
public class DateManager {

    /**
     * 星期，带中文名
     */
    public enum Week {
        /**
         * Declared Monday first, so ordinal 0 is Monday, unlike Calendar, where SUNDAY is 1.
         */
        MONDAY("周一"), TUESDAY("周二"), WEDNESDAY("周三"), THURSDAY("周四"),
        FRIDAY("周五"), SATURDAY("周六"), SUNDAY("周日");

        private final String chineseName;

        Week(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }

    public static class DateUtil {

        private static Calendar toCalendar(Date date) {
            // Each call gets a fresh Calendar, so no mutable state is shared between calls.
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        }

        /**
         * 加上days天（可为负数），时分秒不变
         */
        public static Date addDay(Date date, int days) {
            Calendar c = toCalendar(date);
            // Adding to DAY_OF_MONTH carries into month and year: the 31st of a 31-day month plus
            // 1 gives the 1st of the next month.
            c.add(Calendar.DAY_OF_MONTH, days);
            return c.getTime();
        }

        public static int getYear(Date date) {
            return toCalendar(date).get(Calendar.YEAR);
        }

        /**
         * 月份，从1开始
         */
        public static int getMonth(Date date) {
            // Calendar.MONTH counts from 0, hence the +1.
            return toCalendar(date).get(Calendar.MONTH) + 1;
        }

        public static int getDay(Date date) {
            return toCalendar(date).get(Calendar.DAY_OF_MONTH);
        }

        public static Week getWeek(Date date) {
            // Calendar numbers weekdays 1 to 7 starting from Sunday.
            switch (toCalendar(date).get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return Week.MONDAY;
                case Calendar.TUESDAY:
                    return Week.TUESDAY;
                case Calendar.WEDNESDAY:
                    return Week.WEDNESDAY;
                case Calendar.THURSDAY:
                    return Week.THURSDAY;
                case Calendar.FRIDAY:
                    return Week.FRIDAY;
                case Calendar.SATURDAY:
                    return Week.SATURDAY;
                // Only SUNDAY reaches here, since DAY_OF_WEEK has no other value.
                default:
                    return Week.SUNDAY;
            }
        }

        /**
         * 两个日期相差的天数（按日历日，不看时分秒），end在start之后为正，同一天为0
         */
        public static int getIntervalDays(Date start, Date end) {
            // Both ends are cut to midnight first: 23:50 one day and 00:10 the next give 1,
            // although only 20 minutes apart. A 23-hour day gives 23/24 ≈ 0.96, which rounds to 1.
            long startDay = startOfDay(start).getTimeInMillis();
            long endDay = startOfDay(end).getTimeInMillis();
            // 夏令时会让一天差一小时，四舍五入
            return (int) Math.round((endDay - startDay) / (24 * 60 * 60 * 1000.0));
        }

        private static Calendar startOfDay(Date date) {
            // HOUR_OF_DAY, not HOUR, so a PM time also goes to 00:00.
            Calendar c = toCalendar(date);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c;
        }
    }
}
