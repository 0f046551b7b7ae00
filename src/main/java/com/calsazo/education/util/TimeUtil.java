/*
 * Turns epoch-millisecond timestamps into display strings: fixed date patterns, a relative "time
 * ago" label for lists and a chat label that mixes relative wording with dates. Formatters are
 * either shared static SimpleDateFormat instances or created on each call, and all of them use the
 * default time zone. formatChatTime compares against a snapshot of the current day, year and
 * millis that refreshNow keeps in static fields, and it calls refreshNow first. The other methods
 * read the clock directly.
 */
package com.calsazo.education.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mobi.icef1timu511.souti.R;

public final class TimeUtil {

    /**
     * 1天的毫秒数
     */
    private static long dayMillis = 1L * 24 * 60 * 60 * 1000;
    /**
     * 1周的毫秒数
     */
    private static long weekMillis = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 日期格式, 类似这样的: 2012年03月27日
     */
    static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * 日期格式, 类似这样的: 2012-03-27
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 日期格式, 类似这样的: 12/03/27
     */
    static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy/MM/dd");

    /**
     * 星期, 类似这样的: 星期五
     */
    static SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");

    /**
     * 时间, 类似这样的: 20:26
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * 时间, 类似这样的: 04月27日15
     */
    private static SimpleDateFormat monthDayHourFormat = new SimpleDateFormat("MM月dd日HH");

    /**
     * 时间, 类似这样的: 04月27日
     */
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    /**
     * 时间, 类似这样的: 2012-03-27 20:26:00
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Creates a new formatter on each call; if formatting throws, the stack trace is printed and
     * null is returned, because result is only set inside the try.
     */
    public static String formatDateTime(long milliseconds) {
        String result = null;
        // 格式化时间
        try {
            Date date = new Date(milliseconds);
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 计算相对时间显示，月/日/小时/分/刚刚
     */
    public static String formatRelativeTime(long time, Context context) {
        // Returns "" when no branch matches. For example, a time more than a day ahead gives
        // diff/86400 = -1 and fails both range tests, while a time less than a day ahead truncates
        // to 0 days and, with diff at most 60, gives the "just now" string.
        String relativeTIme = "";
        // 当前时间戳
        long current = System.currentTimeMillis();
        // 获取时间差，单位为秒
        long diff = (current - time) / 1000;

        Date date = new Date();
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(date);

        Date d2 = new Date(time);
        Calendar c2 = Calendar.getInstance(Locale.CHINA);
        c2.setTime(d2);

        // The day count uses integer division. A diff of 400000 s is 4 days, so it goes past the
        // 345600 test to the MM-dd date, and 365 or more days gives yyyy-MM.
        if ((diff / 60 / 60 / 24) >= 0 && (diff / 60 / 60 / 24) < 365) {
            // 345600 s is exactly 4 days. Each upper bound is inclusive: a diff of 3600 gives
            // minutes with 60, 3601 gives hours with 1, and 86400 gives hours with 24.
            if (diff <= 345600) {
                // 显示大概时间
                if (diff <= 60) {
                    relativeTIme = context.getString(R.string.libs_just);
                } else if (diff > 60 && diff <= 3600) {
                    // Minutes are truncated, so a diff of 150 s passes 2 to the format string.
                    relativeTIme = context.getString(R.string.libs_before_minute, (diff / 60));
                } else if (diff > 3600 && diff <= 86400) {
                    relativeTIme = context.getString(R.string.libs_before_hour, (diff / 60 / 60));
                } else if (diff > 86400 && diff <= 172800) {
                    // The day labels use fixed strings, not resources: 86401–172800 s is one day,
                    // up to 259200 s is two days and up to 345600 s is three days.
                    relativeTIme = "1天前";
                } else if (diff > 172800 && diff <= 259200) {
                    relativeTIme = "2天前";
                } else if (diff > 259200 && diff <= 345600) {
                    relativeTIme = "3天前";
                }
            } else {
                // 显示日期
                relativeTIme = formatMonthDay(time);
            }
        } else if ((diff / 60 / 60 / 24) >= 0 && (diff / 60 / 60 / 24) >= 365) {
            relativeTIme = formatYearMonth(time);
        }

        return relativeTIme;
    }

    /**
     * 列表中显示的发布时间，同 formatRelativeTime
     */
    public static String formatTime(long time, Context context) {
        // Gives exactly the same result as formatRelativeTime for the same arguments.
        return formatRelativeTime(time, context);
    }

    /**
     * 格式化简短的月/日/小时，类似 01月08日09
     */
    public static String formatMonthDayHour(long millis) {
        // The long is passed straight to format, which DateFormat accepts as a Number and treats
        // as epoch millis.
        return monthDayHourFormat.format(millis);
    }

    /**
     * 格式化月/日，类似 04-27
     */
    private static String formatMonthDay(long milliseconds) {
        // As in formatDateTime, null is returned if formatting throws.
        String result = null;
        try {
            Date date = new Date(milliseconds);
            result = new SimpleDateFormat("MM-dd").format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化年/月，类似 2011-04
     */
    private static String formatYearMonth(long milliseconds) {
        String result = null;
        try {
            Date date = new Date(milliseconds);
            result = new SimpleDateFormat("yyyy-MM").format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化精确到分钟的时间，类似 2012-03-27 20:26
     */
    public static String formatDateMinute(long milliseconds) {
        // Minute precision with a new formatter on each call; null is returned on failure.
        String result = null;
        try {
            Date date = new Date(milliseconds);
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Snapshot of the current time, written by refreshNow and read by formatChatTime; it must be
     * refreshed before the comparisons, or they measure against an earlier instant.
     */
    private static int nowDayOfYear, nowYear;
    private static long lastNowMillis;

    /**
     * status picks the format for times before today: 1 gives only the date or "yesterday", 2 adds
     * a space pair and HH:mm, and any other value gives "". Times from today get minute or hour
     * wording whatever the status.
     */
    public static String formatChatTime(Context context, long originalTime, int status) {
        refreshNow();
        String tempResult = "";
        Calendar timeCal = Calendar.getInstance(Locale.CHINA);
        timeCal.setTimeInMillis(originalTime);

        String tempTime = timeFormat.format(timeCal.getTime());

        int tempDayOfYear = timeCal.get(Calendar.DAY_OF_YEAR);
        int tempYear = timeCal.get(Calendar.YEAR);
		long tempMills = timeCal.getTimeInMillis();

		// For example, with now at 10:30:00, 10:29:30 is 30000 ms ago and gives "just now";
		// 10:24:30 is 330000 ms ago and gives 5 minutes ago; exactly one hour gives 60 minutes
		// ago; 08:10 is 8400000 ms ago, and 8400000 / 3600000 = 2 gives 2 hours ago. Later times
		// on the same day make the difference negative and also give "just now".
		if (nowYear == tempYear && nowDayOfYear == tempDayOfYear && (lastNowMillis - tempMills) <= 1 * 60 * 1000) {
			tempResult = context.getString(R.string.libs_just);
		} else if (nowYear == tempYear
				&& nowDayOfYear == tempDayOfYear
				&& (lastNowMillis - tempMills) <= 60 * 60 * 1000) {
			tempResult = ((lastNowMillis - tempMills) / (1 * 60 * 1000))
					+ "分钟前";
		} else if (nowYear == tempYear
				&& nowDayOfYear == tempDayOfYear
				&& (lastNowMillis - tempMills) > 60 * 60 * 1000) {
			tempResult = ((lastNowMillis - tempMills) / (60 * 60 * 1000))
					+ "小时前";
		} else if (nowYear == tempYear && (nowDayOfYear - tempDayOfYear) == 1) {
			if (status == 1) {
				tempResult = context
						.getString(R.string.common_label_yesterday);
			} else if (status == 2) {
				tempResult = context
						.getString(R.string.common_label_yesterday) + "  "
						+ tempTime;
			}
		} else if (nowYear == tempYear && (nowDayOfYear - tempDayOfYear) > 1) {
			if (status == 1) {
				tempResult = monthDayFormat.format(timeCal.getTime());
			} else if (status == 2) {
				tempResult = monthDayFormat.format(timeCal.getTime()) + "  "
						+ tempTime;
			}
		} else {
			// Any other year, past or future, uses the full yyyy-MM-dd date.
			if (status == 1) {
				tempResult = dateFormat.format(timeCal.getTime());
			} else if (status == 2) {
				tempResult = dateFormat.format(timeCal.getTime()) + "  "
						+ tempTime;
			}
		}

        return tempResult;
    }

    /**
     * Reads the clock once, so the stored day, year and millis all come from the same instant.
     */
    public static void refreshNow() {
        Calendar mCal = Calendar.getInstance(Locale.CHINA);
        mCal.setTimeInMillis(System.currentTimeMillis());

        nowDayOfYear = mCal.get(Calendar.DAY_OF_YEAR);
        nowYear = mCal.get(Calendar.YEAR);
        lastNowMillis = mCal.getTimeInMillis();
    }

}
