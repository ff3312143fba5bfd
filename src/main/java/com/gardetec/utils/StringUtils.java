/*
 * Static helpers with no shared state. friendly_time_qq is the only involved one: it uses calendar
 * days for the day buckets and elapsed minutes within today.
 */
package com.gardetec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StringUtils {

	private static final long MINUTE = 60 * 1000L;
	private static final long DAY = 24 * 60 * MINUTE;

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 手机号：1开头的11位数字，第二位为3到9
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("1[3-9]\\d{9}");
	}

	/**
	 * 按正则分割字符串
	 */
	public static List<String> splitStr2List(String str, String regex) {
		// Wrapping in ArrayList makes the result resizable, unlike the list from Arrays.asList;
		// split drops trailing empty strings.
		return new ArrayList<String>(Arrays.asList(str.split(regex)));
	}

	/**
	 * 友好时间（"yyyy-MM-dd HH:mm:ss"）：刚刚、N分钟前、N小时前、昨天 HH:mm、前天 HH:mm，更早的显示日期
	 */
	public static String friendly_time_qq(String sdate) {
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date time;
		long days;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sdate);
			Date now = new Date();
			// Both dates are cut to midnight before subtracting, so days counts calendar days;
			// rounding absorbs a daylight-saving hour, e.g. 23 hours becomes 1 day.
			days = Math.round((dayFormat.parse(dayFormat.format(now)).getTime()
					- dayFormat.parse(dayFormat.format(time)).getTime()) / (double) DAY);
		} catch (ParseException e) {
			return sdate;
		}
		long minutes = (System.currentTimeMillis() - time.getTime()) / MINUTE;
		// A time later today than now gives negative minutes and also lands here.
		if (days == 0 && minutes < 1) {
			return "刚刚";
		} else if (days == 0 && minutes < 60) {
			return minutes + "分钟前";
		} else if (days == 0) {
			// Hours are floored: 125 minutes gives 2小时前.
			return minutes / 60 + "小时前";
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(time);
		} else if (days == 2) {
			return "前天 " + new SimpleDateFormat("HH:mm").format(time);
		}
		return dayFormat.format(time);
	}
}
