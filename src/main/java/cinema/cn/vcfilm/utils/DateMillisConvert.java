/*
 * Formats dates counted from today as yyyy-MM-dd strings, using the device's default calendar and
 * time zone.
 */
package cinema.cn.vcfilm.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期与毫秒数转换
 */
@SuppressLint("SimpleDateFormat")
public class DateMillisConvert {

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * @description 第x天的日期(yyyy-MM-dd)，今天为第1天
	 * @param theDay
	 * @return String
	 */
	public static String getXDAYData(int theDay) {
		Calendar calendar = Calendar.getInstance();
		// Noon keeps a 24-hour step on the intended date across daylight-saving changes; for
		// example, theDay 3 adds 2 days.
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		long millis = calendar.getTimeInMillis() + (theDay - 1) * DAY_MILLIS;
		return new SimpleDateFormat("yyyy-MM-dd").format(millis);
	}
}
