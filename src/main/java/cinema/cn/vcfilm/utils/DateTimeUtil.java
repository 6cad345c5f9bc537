package cinema.cn.vcfilm.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {

	/**
	 * The index is Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
	 */
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * @description 把字符串(yyyy-MM-dd，后面可带时间)转换为日期
	 * @param strDate
	 * @return Date
	 * @throws Exception
	 */
	public static Date ConverToDate(String strDate) throws Exception {
		// Only the leading date is parsed and anything after it is ignored. The default lenient
		// parsing rolls an out-of-range month or day into later dates.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.parse(strDate);
	}

	/**
	 * @description 把日期转换为yyyy-MM-dd格式字符串
	 * @param date
	 * @return String
	 */
	public static String ConverToString(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/**
	 * @description 把日期转换为yyyy年MM月dd日格式字符串
	 * @param date
	 * @return String
	 */
	public static String ConverToStringCN(Date date) {
		return format(date, "yyyy年MM月dd日");
	}

	/**
	 * @description 把日期转换为yyyy.MM.dd格式字符串
	 * @param date
	 * @return String
	 */
	public static String ConverToStringPoint(Date date) {
		return format(date, "yyyy.MM.dd");
	}

	/**
	 * @description 把字符串(yyyy-MM-dd)转换为日期，不能转换时返回null
	 * @param str
	 * @return Date
	 */
	public static Date String2Date(String str) {
		return parse(str, "yyyy-MM-dd");
	}

	/**
	 * @description 把字符串(HH:mm)转换为日期，不能转换时返回null
	 * @param str
	 * @return Date
	 */
	public static Date String2DateHM(String str) {
		// Only time fields are read, so the date part is 1 January 1970 in the default time zone.
		return parse(str, "HH:mm");
	}

	/**
	 * @description 毫秒数转换为 分:秒
	 * @param millisecond
	 * @return String
	 */
	public static String Millisecond2MS(long millisecond) {
		// Partial seconds are dropped and minutes are not capped. 125999 gives "02:05" and 3600000
		// gives "60:00".
		long totalSeconds = millisecond / 1000;
		long minutes = totalSeconds / 60;
		long seconds = totalSeconds % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * @description 取得系统当前时间
	 * @return Date
	 */
	public static Date getSystemCurrentTime() {
		return new Date();
	}

	/**
	 * @description 两个日期相差的天数（按日历日计算）
	 * @param startDate
	 * @param endDate
	 * @return int
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		if (startDate == null || endDate == null) {
			return 0;
		}
		// Both dates are set to midnight first, so the time of day does not count. 23:59 on one
		// day to 00:01 the next gives 1.
		Calendar fromCalendar = dayStart(startDate);
		Calendar toCalendar = dayStart(endDate);
		long gap = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
		// Rounding absorbs 23-hour or 25-hour days. The result is negative when endDate is
		// earlier.
		return (int) Math.round(gap / (1000.0 * 60 * 60 * 24));
	}

	/**
	 * @description 今天的月日
	 * @return String
	 */
	public static String getTodayMD() {
		return getXDayMD(1);
	}

	/**
	 * @description 明天的月日
	 * @return String
	 */
	public static String getTomoMD() {
		return getXDayMD(2);
	}

	/**
	 * @description 后天的月日
	 * @return String
	 */
	public static String getTheDayMD() {
		return getXDayMD(3);
	}

	/**
	 * @description 第x天的月日，今天为第1天
	 * @param x
	 * @return String
	 */
	public static String getXDayMD(int x) {
		return format(getXDay(x).getTime(), "MM月dd日");
	}

	/**
	 * @description 第x天是星期几，今天为第1天
	 * @param x
	 * @return String
	 */
	public static String getXWeekStr(int x) {
		return WEEKS[getXDay(x).get(Calendar.DAY_OF_WEEK) - 1];
	}

	private static Calendar getXDay(int x) {
		Calendar calendar = Calendar.getInstance();
		// x - 1 days are added to now, so 1 is today and 3 is the day after tomorrow.
		calendar.add(Calendar.DAY_OF_MONTH, x - 1);
		return calendar;
	}

	private static Calendar dayStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private static String format(Date date, String pattern) {
		if (date == null) {
			// A null date gives an empty string instead of throwing.
			return "";
		}
		// Each call builds its own SimpleDateFormat, so no instance is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String str, String pattern) {
		// Null or empty input returns null without logging. Text that cannot be parsed is logged
		// and also returns null.
		if (str == null || str.equals("")) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
