/*
 * Turns a date into midnight of its own day, or of the next day, in the JVM's default time zone.
 * For 15:30 on some day, true gives 00:00 of that day and false gives 00:00 of the day after.
 */
package kd.fi.iep.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtils {
	private DateUtils() {
	}

	/**
	 * 当天的开始时间（isStart 为 true）或下一天的开始时间，[开始, 结束) 即为整天
	 */
	public static Date getDataFormat(Date date, boolean isStart) {
		LocalDate day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		return Date.from((isStart ? day : day.plusDays(1)).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
