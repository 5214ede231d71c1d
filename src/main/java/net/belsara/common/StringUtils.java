/*
 * Static helpers that turn strings into numbers, booleans and dates without throwing, read a
 * stream into a string, check text shape, and show a past time as a relative Chinese phrase. Two
 * shared formatters, one with a time part and one without, back now, friendlyTime and
 * parseDateTimeStrict.
 */
package net.belsara.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class StringUtils {

	private static final Pattern emailPattern = 
		Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		} else {
			return parseIntOrDefault(obj.toString(), 0);
		}
	}
	
	public static int parseIntOrDefault(String str, int defaultValue) {
		int value = defaultValue;
		try {
			// "T" becomes a space before parsing, so any input containing it fails and yields
			// defaultValue, as does null.
			value = Integer.parseInt(str.replace("T", " "));
		} catch (Exception e) {
		}
		return value;
	}

	public static long daysBetween(Date start, Date end) {
		if (start == null || end == null) {
			return 0L;
		}

		long timeInterval = end.getTime() - start.getTime();
		// Integer division drops partial days: 47 hours apart gives 1, and an end before start
		// gives a negative count.
		return timeInterval / 1000 / 60 / 60 / 24;
	}

	private static final SimpleDateFormat dateTimeFormat = 
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormat = 
		new SimpleDateFormat("yyyy-MM-dd");
	
	public static String now() {
		Date date = new Date();
		return dateTimeFormat.format(date);
	}

	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		while (true) {
			int rsz = is.read(buffer, 0, buffer.length);
			if (rsz < 0) {
				break;
			}
			out.write(buffer, 0, rsz);
		}

		// Bytes are decoded with the platform default charset; the caller still owns the stream
		// and must close it.
		return new String(out.toByteArray());
	}

	public static boolean isPhoneNumber(String phoneNumber) {
		// The whole string must be 1 followed by exactly ten digits, such as "10000000000".
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		return pattern.matcher(phoneNumber).matches();
	}

	public static String friendlyTime(String dateTime) {
		dateTime = dateTime.replace("T", " "); // 兼容日期和时间之间带T的格式
		Date date = parseDateTimeStrict(dateTime);

		if (date == null) {
			return "Unknown";
		}

		String result = "";
		String fmtDate = "";
		Calendar carNow = Calendar.getInstance();
		long lt1;

		//按照今天、昨天、前天以及10日内、10日后来分别处理
		fmtDate = dateFormat.format(carNow.getTime());	
		if (fmtDate.equals(dateFormat.format(date))) {//是否为今天
			lt1 = (carNow.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000);
			if (lt1 == 0) {
				lt1 = (carNow.getTimeInMillis() - date.getTime()) / (60 * 1000);
				// Under an hour shows minutes, at least 1, so 30 seconds ago reads "1分钟前".
				result = Math.max(lt1, 1) + "分钟前";
			} else {
				result = lt1 + "小时前";
			}
		} else {
			// Adding the local zone offset to both instants before dividing by a day's
			// milliseconds gives local day numbers, so n counts calendar days. For example, 36
			// hours before 10:00 is 22:00 two days back, which gives "前天".
			lt1 = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / (1000 * 60 * 60 * 24);
			long lt2 = (carNow.getTimeInMillis() + TimeZone.getDefault().getOffset(carNow.getTimeInMillis())) / (1000 * 60 * 60 * 24);
			int n = (int)(lt2 - lt1);
			
			if(n == 0){//lt1 和 lt2是否在同一天
				lt1 = (carNow.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000);
				if (lt1 == 0) {
					lt1 = (carNow.getTimeInMillis() - date.getTime()) / (60 * 1000);
					result = Math.max(lt1, 1) + "分钟前";
				} else {
					result = lt1 + "小时前";
				}
			}else if (n == 1) {// 昨天
				result = "昨天";
			} else if (n == 2) {// 前天
				result = "前天";
			} else if (n > 2 && n <= 10) {// 10日内
				result = n + "天前";
			} else if (n > 10) {// 10日后
				result = dateFormat.format(date);
			}
		}

		return result;
	}
	public static boolean isBlank(String str){
		
		if(str == null || "".equals(str)){
			return true;
			
		}
		
		for (int i = 0; i < str.length(); i++) {
			
			char ch = str.charAt(i);
			// Only space, tab, CR and LF count as blank; any other whitespace makes the string
			// non-blank.
			if(ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n'){  //如果都不是 则表示不是空白 那么返回false
				return false;
			}
			
		}
		
		
		return true;
		
		
		
	}
   //把日期字符串转成Date
	public static Date parseDateTime(String dateStr) {
		Date date = null;
		try {
			// A new formatter is used on each call; null or malformed input returns null.
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
		} catch (Exception e) {
			
		}
		return date;
		
		
		
		
	}
	
	public static double toDouble(String value) {
		double result = 0;
		try {
			result = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean toBoolean(String value) {
		boolean result = false;
		try {
			// parseBoolean returns true only for "true" in any case, and false otherwise,
			// including for null.
			result = Boolean.parseBoolean(value);
		} catch (Exception e) {
		}
		return result;
	}
	
	private static Date parseDateTimeStrict(String value){
		Date date = null;
		try {
			date = dateTimeFormat.parse(value);
		} catch (ParseException e1) {
		}
		return date;
	}
}
