/*
 * Builds the reporting periods used by the statistics code, plus general parse, format and add
 * helpers built on SimpleDateFormat and Calendar. A statistics month runs from the 20th of one
 * calendar month to the 19th of the next, and a statistics year runs from December 20 to the
 * following December 19. Most range methods read the clock through Calendar.getInstance() on each
 * call, so their results depend on the current date and the default time zone, and none of them
 * keeps state between calls. Ranges come back as hyphenated date pairs, some zero padded and some
 * not, or as 16-digit yyyyMMddyyyyMMdd codes. parseBGQ, getBgqStrFromSFTJ, mixBGQ, getLastYearBgq
 * and getLastMonthBgq convert or shift those codes.
 */
package cn.net.galbevo.util.common;

import cn.net.galbevo.util.string.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期类的工具类 为各业务所共用
 * 
 */
public class DateUtils {
	/** 年月日时分秒的格式 **/
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/** 年月日的格式 **/
	public static final String YYYY_MM_DD = "yyyy-MM-dd";

	public static int SFTJ_START = 20;
	
	public static int SFTJ_END = 19;

	/**
	 * Delegates with the full date-time pattern. Blank or unparsable input yields null rather than
	 * an exception, because the two-argument overload catches the ParseException.
	 */
	public static Date stringToDate(String dateString) throws ParseException {
		return stringToDate(dateString, DateUtils.YYYY_MM_DD_HH_MM_SS);
	}

	/**
	 * @param dateString
	 *            String类型的时间
	 * @param dateFormat
	 *            格式
	 * @return 根据格式转换成Date
	 */
	public static Date stringToDate(String dateString, String dateFormat) {
		// The blank check trims, but the untrimmed string is what gets parsed. Null, empty and
		// all-space input return null.
		if (dateString != null && dateString.trim().length() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat,
					Locale.getDefault());
			try {
				// SimpleDateFormat is lenient by default, so a date such as 2012-02-30 rolls over
				// to March 1. DateFormat.parse(String) also ignores text after a full match. A
				// failure prints the stack trace and returns null.
				return sdf.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * @param dateFormat
	 *            格式
	 * @return 返回当前日期
	 */
	public static String getCurServceDate(String dateFormat) {
		// Formats the current time with the given pattern in the default locale. An invalid
		// pattern throws IllegalArgumentException from the constructor, and this method does not
		// catch it.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale
				.getDefault());
		Calendar c = Calendar.getInstance();
		return sdf.format(c.getTime());
	}
	
	 /**
     * 格式化输出时间 
     * @param date 源时间数据
     * @param format 格式化格式字符串
     * yyyy-MM-dd HH:mm:ss 年-月-日 时:分:秒，显示24小时制                 
     * yyyy-MM-dd hh:mm:ss 年-月-日 时:分:秒，显示12小时制
     * @return
     */
	public static String format(Date date,String format){
		// A null date gives an empty string instead of throwing.
		if(date == null)
			return "";
		// Any failure, such as an invalid or null pattern, is swallowed and also returns "".
		try{
			SimpleDateFormat dateFormat=new SimpleDateFormat(format); 
			return dateFormat.format(date);
		}catch(Exception e){
			return "";
		}
	}
	/**
     * 格式化解析时间 
     * @param date 源时间字符串
     * @param format 格式化格式字符串
     * yyyy-MM-dd HH:mm:ss 年-月-日 时:分:秒，显示24小时制                 
     * yyyy-MM-dd hh:mm:ss 年-月-日 时:分:秒，显示12小时制
     * @return
     */
	public static Date parseDate(String date,String format){
		try{
			// Null, empty or whitespace-only input returns null. Unlike stringToDate, the input is
			// trimmed before parsing.
			if(date==null||date.trim().equals(""))
				return null;
			SimpleDateFormat dateFormat=new SimpleDateFormat(format); 
			return dateFormat.parse(date.trim());
		}catch(Exception e){
			// Every exception, including a ParseException or a bad pattern, collapses to null, so
			// callers cannot tell bad input from a bad pattern.
			return null;
		}
	}
	/**
	 * 时间增加计算
	 * @param d 原始时间
	 * @param calendarType 增加类型，日历类型：
	 * Calendar.YEAR 年
	 * Calendar.MONTH 月
	 * Calendar.DAY_OF_MONTH 日
	 * Calendar.HOUR 时
	 * Calendar.MINUTE 分
	 * Calendar.SECOND 秒
	 * Calendar.MILLISECOND 毫秒
	 * @param amount 数量
	 * @return
	 */
	public static Date addDate(Date d,int calendarType,int amount){
		try{
			// A null date passes straight through as null.
			if(d==null)
				return d;
			Calendar c=Calendar.getInstance();
			c.setTime(d);
			// Calendar.add carries overflow into larger fields and clamps the day when needed.
			// Adding 1 MONTH to 2012-01-31 gives 2012-02-29.
			c.add(calendarType, amount);
			return c.getTime();
		}catch(Exception e){
			// An invalid field constant makes add throw, and the original date is then returned
			// unchanged.
			return d;
		}
	}

	/**
	 * @return 当前年份
	 */
	 public static int getCurrentYear(){
		 return Calendar.getInstance().get(Calendar.YEAR);
	 }
	 
	 public static int getLastYear(){
		 // Previous calendar year from the system clock, not the statistics year that starts on
		 // December 20.
		 return Calendar.getInstance().get(Calendar.YEAR) - 1;
	 }

	 /**
	  * This is one SimpleDateFormat shared by every thread. The SimpleDateFormat class is not
	  * thread-safe, so the methods here build their own yyyy-MM-dd formatter on each call.
	  */
	 public static SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
	 
	/**
	 * 获取 上年12月20日 至 当前时间
	 * @return
	 */
	public static String[] getToCurrentDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		int day = c.get(Calendar.DATE);

		// The end is today in padded yyyy-MM-dd form.
		String currentDate  = new SimpleDateFormat(YYYY_MM_DD).format(c.getTime());
		String currentStartDate = "";
		
		// From December 20 on, the statistics year has already rolled over, so the start is this
		// year's December 20. 2012-12-25 gives {2012-12-20, 2012-12-25}, and 2012-05-10 gives
		// {2011-12-20, 2012-05-10}.
		if (month == 12 && day > 19) {
			currentStartDate = year + "-12-20";
		} else {
			currentStartDate = (year - 1) + "-12-20";
		}
		return new String[] {currentStartDate, currentDate};
	}
	
	/**
	 * 获取 上年12月20日 至 当前时间 同比
	 * @return
	 */
	public static String[] getLastToCurrentDate() {
		// Shifts both ends of getToCurrentDate back one year. Rebuilding the strings from Calendar
		// fields drops zero padding, so on 2013-05-08 the result is {2011-12-20, 2012-5-8}.
		String[] dates = getToCurrentDate();

		// If parsing fails, the exception is swallowed and dates is returned with whatever entries
		// were already rewritten.
		try {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(new SimpleDateFormat(YYYY_MM_DD).parse(dates[0]));
			
			int year1 = c1.get(Calendar.YEAR) - 1;
			
			dates[0] = year1 + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + (c1.get(Calendar.DATE));
			
			Calendar c2 = Calendar.getInstance();
			c2.setTime(new SimpleDateFormat(YYYY_MM_DD).parse(dates[1]));
			
			int year2 = c2.get(Calendar.YEAR) - 1;
			
			// Month and day are copied, not checked against the earlier year, so 2012-02-29
			// becomes 2011-2-29.
			dates[1] = year2 + "-" + (c2.get(Calendar.MONTH) + 1) + "-" + (c2.get(Calendar.DATE));
			
		} catch (Exception e) {
		}
		return dates;
	}

	/**
	 * 获取<font color='red'>法院</font> 上年12月20日 至 当前时间 同比
	 * @return
	 */
	public static String[] getLastToCurrentDateForCourt() {
		// Same start as getLastToCurrentDate, but the end becomes day 19 of last year's matching
		// month.
		String[] dates = getToCurrentDate();

		try {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(new SimpleDateFormat(YYYY_MM_DD).parse(dates[0]));
			
			int year1 = c1.get(Calendar.YEAR) - 1;
			
			dates[0] = year1 + "-" + (c1.get(Calendar.MONTH) + 1) + "-" + (c1.get(Calendar.DATE));
			
			Calendar c2 = Calendar.getInstance();
			c2.setTime(new SimpleDateFormat(YYYY_MM_DD).parse(dates[1]));
			// currentDay comes from c1, the parsed start date, whose day is 20. The test below is
			// therefore taken, turning the 0-based month index into today's 1-based month. On
			// 2013-05-10 index 4 becomes 5 and the end is 2012-5-19.
			int currentDay   = c1.get(Calendar.DATE);
			int currentMonth = c2.get(Calendar.MONTH);
			if (currentDay > 19) {
				currentMonth ++;
			}
			int year2 = c2.get(Calendar.YEAR) - 1;
			
			// The month is not zero padded here.
			dates[1] = year2 + "-" + currentMonth + "-" + "19";
			
		} catch (Exception e) {
		}
		return dates;
	}

	/**
	 * 司法统计当前月 20~19号 用于表2:当前月已结案件,表10:旧问题清理数据
	 * @return
	 */
	public static String[] getSFCurrentMonth() {
		String s[] = new String[2];

		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		// From the 20th on, today belongs to the statistics month named after the next calendar
		// month. December 20 or later rolls over to January of the next year.
		if (c.get(Calendar.DATE) > 19) {
			month++;
			if (month > 12) {
				month = 1;
				year++;
			}
		}
		// January's period starts on December 20 of the previous year. 2012-12-22 rolls to month 1
		// of 2013 and gives {2012-12-20, 2013-01-19}.
		if (month == 1) {
			s[0] = (year - 1) + "-12-20";
			s[1] = year + "-01-19";
		} else {
			if (month < 10) {
				s[0] = year + "-0" + (month - 1) + "-20";
				s[1] = year + "-0" + month + "-19";
			} else {
				// Only reached for months 10 to 12, where month - 1 is below 10 only for October,
				// which gives "09". 2012-10-25 becomes month 11: {2012-10-20, 2012-11-19}.
				s[0] = year + "-" + (month - 1 < 10 ? "0" + (month - 1) : month - 1) + "-20";
				s[1] = year + "-" + month + "-19";
			}
		}
		return s;
	}
	
	/**
	 * 司法统计当前月 20~19号 用于表2:当前月已结案件,表10:旧问题清理数据
	 * 
	 * @return
	 */
	public static String[] getCurrentMonthForSFTJ() {
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		String[] s = new String[2];

		String returnstringStart = "", returnstringEnd = "";
		
		// 如果超过20日
		if (c.get(Calendar.DATE) > 20) {
			// The test is strictly after the 20th, so the 20th itself still counts toward the
			// period ending this month's 19th. 2012-05-20 gives {2012-04-20, 2012-05-19}, while
			// 2012-05-21 gives {2012-05-20, 2012-06-19}.
			returnstringStart = year + "-"
					+ (month < 10 ? "0" + month : month) + "-20";
			// December after the 20th ends on January 19 of the next year.
			if (month == 12) {
				returnstringEnd = (year + 1) + "-01" + "-19";
			} else {
				returnstringEnd = year + "-"
						+ (month + 1 < 10 ? "0" + (month + 1) : month + 1)
						+ "-19";
			}
		} else {
			// In January, on or before the 20th, the start falls back to December 20 of the
			// previous year.
			if(month == 1) {
				returnstringStart = (year-1) + "-12-20";
			} else {
				returnstringStart = year + "-"
						+ (month - 1 < 10 ? "0" + (month - 1) : month - 1) + "-20";
			}
			returnstringEnd = year + "-" + (month < 10 ? "0" + month : month)
					+ "-19";
		}
		s[0] = returnstringStart;
		s[1] = returnstringEnd;
		
		return s;
	}

	/**
	 * 司法统计当前月 1~19号 用于表1：截至当前月底
	 * @return
	 */
	public static String[] getSFCurrentYearMonth() {
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		int day = c.get(Calendar.DATE);
		
		String s[] = new String[2];

		String returnstringStart = "", returnstringEnd = "";
		// The start stays at the previous December 20 unless today is December 20 or later, when a
		// new statistics year begins.
		returnstringStart = (year - 1) + "-12-20";
		
		//例如：2012.01.01  	  返回 2011.12.20~2012.01.19
		//	  2012.01.19  	  返回 2011.12.20~2012.01.19
		//	  2012.01.20  	  返回 2011.12.20~2012.02.19
		//	  2012.12.20      返回 2012.12.20~2013.01.19
		// 如果达到20日
		if (day > 19) {
			if(month == 12) {
				returnstringStart = year + "-12-20";
				returnstringEnd = (year+1) + "-01" + "-19";
			} else {
				returnstringEnd = year + "-"
						+ (month + 1 < 10 ? "0" + (month + 1) : month + 1) + "-19";
			}
		} else {
			returnstringEnd = year + "-" + (month < 10 ? "0" + month : month) + "-19";
		}
		s[0] = returnstringStart;
		s[1] = returnstringEnd;
		
		return s;
	}

	/**
	 * 司法统计当季度 20日到19日3个月为一季度，12月20日至3月19日视为第一季度
	 * @return
	 */
	public static String[] getCurrentSeasonForSFTJ() {
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		String[] s = new String[2];

		int season = 1;
		
		// After the 19th of March, June, or September, the date moves to the next quarter. After
		// Dec 19 it wraps to quarter 1 of the next year. Example: 2012-12-25 gives
		// {2012-12-20, 2013-3-19}.
		if(month >= 1 && month <= 3) {
			if (c.get(Calendar.DATE) > 19) {
				if(month == 3) {
					season = 2;
				} else {
					season = 1;
				}
			} else {
				season = 1;
			}
		} else if(month >= 4 && month <= 6) {
			if (c.get(Calendar.DATE) > 19) {
				if(month == 6) {
					season = 3;
				} else {
					season = 2;
				}
			} else {
				season = 2;
			}
		} else if(month >= 7 && month <= 9) {
			if (c.get(Calendar.DATE) > 19) {
				if(month == 9) {
					season = 4;
				} else {
					season = 3;
				}
			} else {
				season = 3;
			}
		} else if(month >= 10 && month <= 12) {
			if (c.get(Calendar.DATE) > 19) { 
				if(month == 12) {
					season = 1;
					year++;
				} else {
					season = 4;
				}
			} else {
				season = 4;
			}
		}
		
		// Quarter boundaries print months without padding. 2012-05-10 falls in quarter 2 and gives
		// {2012-3-20, 2012-6-19}.
		switch (season) {
		case 1:
			s[0] = (year-1) + "-12-20";
			s[1] = (year) + "-3-19";
			break;
		case 2:
			s[0] = (year) + "-3-20";
			s[1] = (year) + "-6-19";
			break;
		case 3:
			s[0] = (year) + "-6-20";
			s[1] = (year) + "-9-19";
			break;
		case 4:
			s[0] = (year) + "-9-20";
			s[1] = (year) + "-12-19";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * 司法统计当年 20日到19日为一年
	 * @return
	 */
	public static String[] getCurrentYearForSFTJ() {
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		String[] s = new String[2];

		if(month == 12) {
			// From December 20 the next statistics year applies, so 2012-12-20 gives {2012-12-20,
			// 2013-12-19}. Any other day gives the previous December 20 to this December 19.
			if(c.get(Calendar.DATE) > 19) {
				s[0] = year + "-12-20";
				s[1] = (year+1) + "-12-19";
				
			} else {
				s[0] = (year-1) + "-12-20";
				s[1] = (year) + "-12-19";
			}
		} else {
			s[0] = (year-1) + "-12-20";
			s[1] = (year) + "-12-19";
		}
		return s;
	}

	/**
	 * 上年12月20日至当前统计月19日
	 */
	public static String[] getSFLastMonth() {
		String[] s = new String[2];
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		// Same rollover as getSFCurrentMonth. From the 20th on, the end moves to the next month's
		// 19th, and after December 19 it moves to January 19 of the next year.
		if (c.get(Calendar.DATE) > 19) {
			month++;
			if (month > 12) {
				month = 1;
				year++;
			}
		}
		if (month == 1) {
			s[0] = (year - 1) + "-12-20";
			s[1] = year + "-01-19";
		} else {
			if (month < 10) {
				s[0] = year + "-0" + (month - 1) + "-20";
				s[1] = year + "-0" + month + "-19";
			} else {
				s[0] = year + "-" + (month - 1) + "-20";
				s[1] = year + "-" + month + "-19";
			}
		}
		// The start is replaced with December 20 of the year before the end's year. 2012-05-10
		// gives {2011-12-20, 2012-05-19}, and 2012-12-22 gives {2012-12-20, 2013-01-19}.
		s[0] = (year - 1) + "-12-20";

		return s;
	}

	/**
	 * 上年12月20日至上一统计月19日
	 */
	public static String[] getSFLastMonth_New() {
		String[] s = new String[2];
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		// month is 0-based here, so it names the previous statistics month. Example: on 2012-05-10
		// month is 4, and the result is {2011-12-20, 2012-04-19}. In January before the 20th the
		// previous statistics month is last December: 2013-01-10 gives {2011-12-20, 2012-12-19}.
		int month = c.get(Calendar.MONTH);
		if (c.get(Calendar.DATE) > 19) {
			month++;
			if (month > 12) {
				month = 1;
				year++;
			}
		}
		if (month == 0) {
			month = 12;
			year--;
		}
		if (month == 1) {
			s[0] = (year - 1) + "-12-20";
			s[1] = year + "-01-19";
		} else {
			if (month < 10) {
				s[0] = year + "-0" + (month - 1) + "-20";
				s[1] = year + "-0" + month + "-19";
			} else {
				s[0] = year + "-" + (month - 1) + "-20";
				s[1] = year + "-" + month + "-19";
			}
		}
		// This uses year after the January rollback, so the start stays one year before the end's
		// year.
		s[0] = (year - 1) + "-12-20";

		return s;
	}

	/**
	 * 与 getSFLastMonth_New 相同，但以去年为基准
	 */
	public static String[] getSFLastYearLastMonth() {
		String[] s = new String[2];
		Calendar c = Calendar.getInstance();

		// Same computation as getSFLastMonth_New, one year earlier. 2013-05-10 gives {2011-12-20,
		// 2012-04-19}. 2013-01-10 rolls back to month 12 of 2011 and gives {2010-12-20,
		// 2011-12-19}.
		int year = c.get(Calendar.YEAR) -1;
		int month = c.get(Calendar.MONTH);
		if (c.get(Calendar.DATE) > 19) {
			month++;
			if (month > 12) {
				month = 1;
				year++;
			}
		}
		if (month == 0) {
			month = 12;
			year--;
		}
		if (month == 1) {
			s[0] = (year - 1) + "-12-20";
			s[1] = year + "-01-19";
		} else {
			if (month < 10) {
				s[0] = year + "-0" + (month - 1) + "-20";
				s[1] = year + "-0" + month + "-19";
			} else {
				s[0] = year + "-" + (month - 1) + "-20";
				s[1] = year + "-" + month + "-19";
			}
		}
		s[0] = (year - 1) + "-12-20";

		return s;
	}

	public static String[] getSFLastTwoMonth() {
		String[] s = new String[2];
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		// With the 0-based index the end lands two statistics months before the current one.
		// 2012-05-10 ends 2012-03-19, and 2012-05-25 ends 2012-04-19.
		int month = c.get(Calendar.MONTH);
		if (c.get(Calendar.DATE) > 19) {
			month++;
			if (month > 12) {
				month = 1;
				year++;
			}
		}
		// A month index of 2 or less pins the end to January 19 of the current year. 2012-02-10
		// (index 1) gives {2011-12-20, 2012-01-19}.
		if (month <= 2) {
			s[0] = (year - 1) + "-12-20";
			s[1] = year + "-01-19";
		} else {
			if (month < 10) {
				s[0] = year + "-0" + (month - 2) + "-20";
				s[1] = year + "-0" + (month - 1) + "-19";
			} else {
				s[0] = year + "-" + (month - 2) + "-20";
				s[1] = year + "-" + (month - 1 < 10 ? "0" + (month - 1) : month - 1) + "-19";
			}
		}
		// The returned start is December 20 of the year before year.
		s[0] = (year - 1) + "-12-20";

		return s;
	}

	public static String[] getSFLastYear() {
		String[] s = new String[2];
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		int day = c.get(Calendar.DATE);

		// Returns the last complete statistics year, and from December 20 the year just finished
		// counts. 2012-12-25 gives {2011-12-20, 2012-12-19}, and 2012-05-10 gives {2010-12-20,
		// 2011-12-19}.
		if(month == 12 && day > 19) {
			return new String[] {
					(year-1) + "-12-20", (year) + "-12-19"
			};
		} else {
			return new String[] {
					(year - 2) + "-12-20", (year - 1) + "-12-19"
			};
		}
	}
	/**
	 * 一段时间之内，上年的12月20日到12月内的某一天,例如20日到24日
	 */
	public static String[] getSFLastYearByCus(String start,String end,int type) {
		// start and end are day-of-month strings placed after "-12-". end must parse as an
		// integer, or Integer.valueOf throws NumberFormatException.
		String[] s = new String[2];
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = (c.get(Calendar.MONTH) + 1);
		int day = c.get(Calendar.DATE);
		
		int startMinus = 1,endMinus = 0;
		
		// A positive type moves both ends back that many more years. Zero or negative keeps the
		// one-year offset.
		if (type > 0) {
			startMinus = startMinus + type;
			endMinus = endMinus + type;
		}
		
		// With type 0, start "20" and end "24": 2012-12-25 gives {2011-12-20, 2012-12-24}, and
		// 2012-05-10 gives {2010-12-20, 2011-12-24}.
		if(month == 12 && day > Integer.valueOf(end)) {
			return new String[] {
					(year-startMinus) + "-12-" + start, (year - endMinus) + "-12-" + end
			};
		} else {
			// In this branch both years are offset by startMinus, so endMinus only affects the
			// December branch.
			return new String[] {
					(year - startMinus - 1) + "-12-" + start, (year - startMinus) + "-12-" + end
			};
		}
	}

	/**
	 * 解析BGQ
	 * @param bgq
	 * @return
	 */
	public static String parseBGQ(String bgq) {
		Calendar calendar = Calendar.getInstance();
		// Expects the 16-digit yyyyMMddyyyyMMdd form. Any other length or null gives "", and
		// non-digit year characters throw NumberFormatException.
		if (bgq != null && bgq.length() == 16) {
			int startYear = Integer.valueOf(bgq.substring(0,4));
			int endYear = Integer.valueOf(bgq.substring(8,12));
			//当两个年份不是相邻年份时
			if (startYear + 1 != endYear) {
				// When the years are not consecutive, the result is the two hyphenated dates
				// joined by " 到 ".
				String[] tmp = getBgqStrFromSFTJ(bgq);
				return tmp[0] + " 到 " + tmp[1]; 
			}
			//结束日与当前系统日(dd)相同
			if (calendar.get(Calendar.DATE) == Integer.valueOf(bgq.substring(14))) {
				return bgq.substring(8,12) + "年1月至今";
			}
			else if(bgq.substring(4,8).equals("1220") &&
					calendar.get(Calendar.DATE) != Integer.valueOf(bgq.substring(14))) {
				//当12.20至当年某月某日(比较月份)
				int m = Integer.parseInt(bgq.substring(12,14));
				return bgq.substring(8,12) + "年1-" + m + "月";
			}
		}
		
		return "";
	}
	
	/**
	 * 将有效期合并，并去掉其中的"-"
	 * @param bgq
	 * @return
	 */
	public static String mixBGQ(String[] bgq) {
		String allBgq = "";
		try{
			// A null array or one shorter than two throws inside the try and returns "". A null
			// element is concatenated as the text "null".
			allBgq = bgq[0] + bgq[1];
			// replaceAll takes a regex, and "-" there matches only a literal hyphen.
			// {"2012-01-20","2012-02-19"} gives "2012012020120219".
			allBgq = allBgq.replaceAll("-", "");
		}catch(Exception e){
			e.printStackTrace();
		}
		return allBgq;
	}
	
	/**
	 * 根据当前有效期，获取去年同期有效期
	 * @param bgq 有效期
	 * @return
	 */
	public static String[] getLastYearBgq(String bgq) {
		// Needs the 16-digit code, since shorter input throws StringIndexOutOfBoundsException. It
		// returns two 8-digit dates, each one year earlier: "2011122020120519" gives
		// {"20101220","20110519"}. Month and day are copied unchanged.
		int startYear = Integer.valueOf(bgq.substring(0,4)) - 1;
		int endYear = Integer.valueOf(bgq.substring(8,12)) - 1;
		return new String[]{
			startYear + bgq.substring(4,8),
			endYear + bgq.substring(12,16)	
		};
	}
	
	/**
	 * 根据当前有效期，获取最新的上月有效期
	 * @param bgq 有效期
	 * @return
	 */
	public static String[] getLastMonthBgq(String bgq) {
		String[] strArray = new String[2];
		int endMonth = Integer.valueOf(bgq.substring(12,14));
		
		// An end month of January returns null, so callers must check for it.
		if (endMonth == 1) return null;
		else { 
			endMonth--;
		}
		// The start is kept and only the end month moves back, with the day copied.
		// "2011122020120519" gives {"20111220","20120419"}.
		strArray[0] = bgq.substring(0,8);
		
		if (endMonth < 10) {
			strArray[1] = bgq.substring(8,12) + 
				"0" + endMonth + bgq.substring(14,16);
		} else {
			strArray[1] = bgq.substring(8,12) + 
				endMonth + bgq.substring(14,16);
		}
		return strArray;
	}
	
	
	/**
	 * 获取某年份 12-20 至 01-19 月初至月底
	 * @param year
	 * @param startMonth
	 * @param endMonth
	 * @param isCount 1:12-20至月末，其他:月初至月底
	 * @return
	 */
	public static String[] getBGQForYear(int year,int startMonth,int endMonth,int isCount) {
		String[] fullYearBGQ = new String[12];
		
		// With isCount 1, every entry runs from the previous December 20 to month i's 19th, so the
		// entries are cumulative. Otherwise each entry covers one statistics month.
		if (isCount == 1) {
			for (int i = 1; i <= 12; i++) {
				String endPlusStr = i < 10 ? "0" : "" ;
				
				String preStr = (year - 1) + "1220";
				String lastStr = year + endPlusStr + i + "19";
				
				fullYearBGQ[i-1] = preStr + lastStr;
			}
		} else {
			for (int i = 1; i <= 12; i++) {
				String startPlusStr = (i-1) < 10 ? "0" : "";
				String endPlusStr = i < 10 ? "0" : "" ;
				
				// Month 1 starts on the previous December 20, and other months start on the 20th
				// of month i - 1. For year 2012 and i 3 this gives "2012022020120319", while
				// isCount 1 gives "2011122020120319".
				String preStr = (i == 1) ? (year - 1) + "1220" : ((i-1) < 10 ? year + startPlusStr + (i - 1) + "20" : year + "" + (i - 1) + "20");
				String lastStr = (year + endPlusStr + i + "19");
				
				fullYearBGQ[i-1] = preStr + lastStr;
			}
		}
		
		//截取返回数据
		int returnSize = endMonth - startMonth + 1;
		String[] returnBGQ = new String[returnSize];
		
		for (int i = startMonth, j = 0; i <= endMonth; i++) {
			returnBGQ[j++] = fullYearBGQ[i-1];
		}
		
		return returnBGQ;
	}
	
	public static void main(String[] args) {
		// Prints "2011-12-20", the January-to-December wrap of getSingleDateHB.
		System.out.println(getSingleDateHB("2012-01-20"));
	}
	
	/**
	*  根据类型取得与当前时间相关的时间
	*  @param date 日期串 
	*  @param type 1:同比  2:环比  3:下一个月  其他返回空串
	*  @return 返回与当前日期相关的日期
	*/
	public static String getSingleDateByType (String date,int type) {
		if (type == 1) {
			return getSingleDateTB(date);
		} else if (type == 2) {
			return getSingleDateHB(date);
		} else if (type == 3) {
			return getSingleDateNEXT(date);
		}
		
		// Any type other than 1, 2 or 3 gives "".
		return "";
	}
	
	/**
	 * 取同比时间
	 * @param date 日期串  yyyy-mm
	 * @return
	 */
	public static String getSingleDateTB (String vdate) {
		int year = Integer.valueOf(vdate.substring(0,4));
		// Subtracts one from the first four characters, writes "-", then keeps everything from
		// index 5 on. "2012-05" gives "2011-05", and "2012-05-10" gives "2011-05-10".
		return (year-1) + "-" + vdate.substring(5);
	}
	
	
	/**
	 * 取环比时间
	 * @param date 日期串  yyyy-mm-dd
	 * @return
	 */
	public static String getSingleDateHB (String vdate) {
		int year = Integer.valueOf(vdate.substring(0,4));
		// The month must be two digits at indexes 5 and 6. The day is the last two characters,
		// copied without checking the target month, so "2012-03-31" gives "2012-02-31".
		int month = Integer.valueOf(vdate.substring(5,7)) - 1;
		if (month == 0) {
			return (year - 1) + "-12-" + vdate.substring(vdate.length()-2);
		} else if (month < 10) {
			return year + "-0" + month + "-" + vdate.substring(vdate.length()-2);
		} else {
			return year + "-" + month + "-" + vdate.substring(vdate.length()-2); 
		}
	}
	
	/**
	 * 取下一个月的时间
	 * @param date 日期串  yyyy-mm-dd
	 * @return
	 */
	public static String getSingleDateNEXT (String vdate) {
		int year = Integer.valueOf(vdate.substring(0,4));
		int month = Integer.valueOf(vdate.substring(5,7)) + 1;
		// December wraps to January of the next year, so "2012-12-05" gives "2013-01-05". The day
		// is copied unchecked, just as in getSingleDateHB.
		if (month == 13) {
			return (year + 1) + "-" + "01-" + vdate.substring(vdate.length()-2);
		} else if (month < 10) {
			return year + "-0" + month + "-" + vdate.substring(vdate.length()-2);
		} else {
			return year + "-" + month + "-" + vdate.substring(vdate.length()-2); 
		}
	}


	/**
	 * 从当前月往前推12个月 即返回(含当前），例如
	 * 2012-4
	 * 2012-3
	 * 2012-2
	 * 2012-1
	 */
	public static String[] getCurrentMonthAndBeforeTwelveMonth() {
		String[] re = new String[12];
		Calendar current = Calendar.getInstance();//当前时间
		re[0] = current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+1);
		// Entry 0 is the current month, and each step moves one month back with Calendar.add,
		// which also moves the year. From 2012-02 the entries are 2012-2, 2012-1, 2011-12 and so
		// on, all without padding.
		for(int i = 1;i<12;i++)
		{
			current.add(Calendar.MONTH,-1);
			re[i] = current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+1);
		}
		return re;
	}
	
	/**
	 * 从当前月往前推12个月 即返回(含当前，仅当前月补零），例如
	 * 2012-04
	 * 2012-3
	 * 2012-2
	 * 2012-1
	 */
	public static String[] getCurrentMonthAndBeforeTwelveMonthDay() {
		String[] re = new String[12];
		Calendar current = Calendar.getInstance();//当前时间
		int month = current.get(Calendar.MONTH)+1;
		// Only entry 0 gets a leading zero for months before October. Later entries stay unpadded.
		if(month >= 10){
			re[0] = current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+1);
		}else{
			re[0] = current.get(Calendar.YEAR)+"-0"+(current.get(Calendar.MONTH)+1);
		}
		
		for(int i = 1;i<12;i++){
			current.add(Calendar.MONTH,-1);
			re[i] = current.get(Calendar.YEAR)+"-"+(current.get(Calendar.MONTH)+1);
		}
		return re;
	}
	
	/**
	 * 根据ztk的sftj字段，截取生成时间段，如2012012020120219返回字符串：2012-01-20,2012-02-19
	 * @param bgq String
	 * @return String[]
	 */
	public static String[] getBgqStrFromSFTJ(String bgq) {
		String startDate = "";
		String endDate   = "";
		
		try{
			startDate = bgq.substring(0,8);
			// The first 8 characters are the start and all remaining characters are the end.
			endDate   = bgq.substring(8);
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd"); 
			SimpleDateFormat dateFormat2=new SimpleDateFormat(YYYY_MM_DD);
			Date d = dateFormat.parse(startDate);
			// Lenient parsing rolls an out-of-range day over, so "20120230" formats as 2012-03-01.
			Date d2 = dateFormat.parse(endDate);
			startDate = dateFormat2.format(d);
			endDate   = dateFormat2.format(d2);
		}catch(Exception e){
			// On failure the stack trace is printed. Both dates stay "" if bgq was null or shorter
			// than 8, or stay as the raw substrings if parsing failed.
			e.printStackTrace();
		}
		
		return new String[] {
				startDate,endDate
		};
	}
	
	public static String generateSFTJ(String startTime,String endTime,int start,int end) {
		// Returns "" when either time fails StringUtil.isEmpty, or when start or end is zero or
		// negative.
		if(StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime) || start <= 0 || end <= 0)
			return "";
		
		// Times are split on "-", so "2012-03" and "2012-3-15" both work. A missing month part
		// throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int s_year = Integer.valueOf(startTime.split("-")[0]),
		
		s_month = Integer.valueOf(startTime.split("-")[1]),
		
		e_year = Integer.valueOf(endTime.split("-")[0]),
		
		e_month = Integer.valueOf(endTime.split("-")[1]);
		
		// TODO 暂时无法判断月大月小
		if (s_month == 1) {
			// January's start falls in December of the previous year. ("2012-01", "2012-01", 20,
			// 19) gives "2011122020120119".
			return (s_year - 1) + "" + 12 + "" + ((start < 10) ? ("0" + start) : (start + "")) +
				e_year + "" + (e_month < 10 ? ("0" + e_month) : (e_month + "")) + 
				(end < 10 ? ("0" + end) : (end + ""));
		} else {
			// The start month is the one before startTime's month, with days start and end padded
			// to two digits. ("2012-03", "2012-03", 20, 19) gives "2012022020120319".
			s_month = s_month - 1;
			return s_year + "" + (s_month < 10 ? ("0" + s_month) : (s_month + "")) + 
				((start < 10) ? ("0" + start) : (start + "")) +
				e_year + "" + (e_month < 10 ? ("0" + e_month) : (e_month + "")) + 
				(end < 10 ? ("0" + end) : (end + ""));
		}
	}
	
    /** 
     * @作用 获取昨天的有效期 
     * @param
     * @return 有效期 
     */  
    public static String getBgqOfYesterday(){
    	
    	Calendar currentDay = Calendar.getInstance(); // 今天
    	int year = currentDay.get(Calendar.YEAR);
    	int month = currentDay.get(Calendar.MONTH) + 1;   // 月
    	int day = currentDay.get(Calendar.DAY_OF_MONTH); // 日
    	
    	//当天为20日时按19日处理
    	if (day == 20) day = 19;
    	
    	// 2012-05-20 gives "2011122020120519", 2012-05-21 gives "2011122020120619", and 2012-12-21
    	// gives "2012122020130119".
    	if (month == 12) { // 12月
    		if (day <= 19) {
    			// month is 12 here, so it needs no padding.
    			return (year - 1) + "1220" + year + month + "19";
    		} else {
    			return (year) + "1220" + (year+1) + "0119";
    		}
    	} else {
    		if (day > 19) month ++;
    		if (month < 10 ) {
    			return (year - 1) + "1220" + year + "0" + month + "19";
    		} else {
    			return (year - 1) + "1220" + year + month + "19";
    		}
    	}
    }
    
    /** 
     * @作用 获取昨天的有效期 
     * @param
     * @return 有效期 
     */  
    public static String[] getBgqArrayOfYesterday(){
    	String[] str = new String[2];
    	
    	Calendar currentDay = Calendar.getInstance(); // 今天
    	int year = currentDay.get(Calendar.YEAR);
    	int month = currentDay.get(Calendar.MONTH) + 1;   // 月
    	int day = currentDay.get(Calendar.DAY_OF_MONTH); // 日
    	
    	//当天为20日时按19日处理
    	if (day == 20) day = 19;
    	
    	// Same rules as getBgqOfYesterday, returned as two hyphenated dates. 2012-12-20 gives
    	// {2011-12-20, 2012-12-19}.
    	if (month == 12) { // 12月
    		if (day <= 19) {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-" + month + "-19";
    		} else {
    			str[0] = year + "-" + "12-20";
    			str[1] = (year+1) + "-" + "01-19";
    		}
    	} else {
    		if (day > 19) month ++;
    		if (month < 10 ) {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-0" + month + "-19";
    		} else {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-" + month + "-19";
    		}
    	}
    	return str;
    }

    /** 
     * @作用 获取当前年度的有效期 
     * @param
     * @return 有效期 
     */  
    public static String[] getBgqOfCurrentYear(){
    	String[] str = new String[2];
    	
    	Calendar currentDay = Calendar.getInstance(); // 今天
    	int year = currentDay.get(Calendar.YEAR);
    	int month = currentDay.get(Calendar.MONTH) + 1;   // 月
    	int day = currentDay.get(Calendar.DAY_OF_MONTH); // 日
    	
    	// The whole statistics year that contains today, switching on December 20, with the same
    	// results as getCurrentYearForSFTJ.
    	if (month == 12) { // 12月
    		if (day <= 19) {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-" + 12 + "-19";
    		} else {
    			str[0] = year + "-" + "12-20";
    			str[1] = (year+1) + "-" + "12-19";
    		}
    	} else {
    		str[0] = (year - 1) + "-" + "12-20";
			str[1] = year + "-" + 12 + "-19";
    	}
    	return str;
    }

    
    /** 
     * @作用 获取年初-昨天的有效期 
     * @param
     * @return 有效期 
     */  
    public static String[] getBgqOfToday(){
    	String[] str = new String[2];
    	
    	Calendar currentDay = Calendar.getInstance(); // 今天
    	int year = currentDay.get(Calendar.YEAR);
    	int month = currentDay.get(Calendar.MONTH) + 1;   // 月
    	int day = currentDay.get(Calendar.DAY_OF_MONTH); // 日
    	
    	if (month == 12) { // 12月
    		if (day <= 19) {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-" + month + "-19";
    		} else {
    			str[0] = year + "-" + "12-20";
    			str[1] = (year+1) + "-" + "01-19";
    		}
    	} else {
    		// Without the 20th-to-19th adjustment, the 20th already moves the end forward.
    		// 2012-05-20 gives {2011-12-20, 2012-06-19}, where getBgqArrayOfYesterday gives
    		// {2011-12-20, 2012-05-19}.
    		if (day > 19) month ++;
    		if (month < 10 ) {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-0" + month + "-19";
    		} else {
    			str[0] = (year - 1) + "-" + "12-20";
    			str[1] = year + "-" + month + "-19";
    		}
    	}
    	return str;
    }
    
    /** 
     * @作用 获取最近一年的有效期 20~19
     * @param
     * @return 有效期 
     * @demo eg: 当前时间为2012.08.21,返回12组有效期：
     * [2011-09-20, 2011-10-19]
     * [2011-10-20, 2011-11-19]
     * ...
     * [2012-08-20, 2012-09-19]
     */  
    public static String[][] getCurrentMonthAndBeforeTwelveMonthBgq() {
    	
		String[][] re = new String[12][2];
		
		Calendar current = Calendar.getInstance(); // 当前时间
		// Going back 11 months, then forward one if the day is past the 19th, makes entry 0 the
		// statistics month eleven before the current one. A clamped day stays above 19, since
		// every month has at least 28 days. 2012-08-10 starts at {2011-08-20, 2011-09-19} and ends
		// at {2012-07-20, 2012-08-19}.
		current.add(Calendar.MONTH, -11);
			
		int month = current.get(Calendar.MONTH) + 1; // 默认月
		int day   = current.get(Calendar.DATE); // 默认日
			
		if (day > 19) { 
			current.add(Calendar.MONTH, 1); 
		}
			
		for (int i = 0; i < 12; i++) {
			int year = current.get(Calendar.YEAR);
			month  = current.get(Calendar.MONTH) + 1; // 默认月
				
			String[] bgq = new String[2];
			// January starts on December 20 of the previous year, and other months start on the
			// 20th of the previous month.
			if (month == 1) {
				bgq[0] = (year - 1) + "-12-20";
				bgq[1] = year + "-01-19";
			} else {
				if (month < 10) {
					bgq[1] = year + "-0" + month + "-19";
				} else {
					bgq[1] = year + "-" + month + "-19";
				}
				month -= 1;
				if (month < 10) {
					bgq[0] = year + "-0" + month + "-20";
				} else {
					bgq[0] = year + "-" + month + "-20";
				}
			}
			re[i] = bgq;
			// Advancing the same Calendar one month per entry keeps the year correct across
			// January.
			current.add(Calendar.MONTH, 1);
		}
    	    	
		return re;
	}
    
    /** 
     * @作用 获取往年的有效期
     * @param  yearCount 年份数量   type：1：同比,2：环比
     * @return 有效期 
     * @demo eg: 
     * 当前时间为2012-08-21
     * 去年：2011122020121219
     * 前年：2010122020111219
     * 大前年：2009122020101219
     * ...
     */  
    public static String[] getLastYearForNear(int yearCount,int type) {
    	// Types other than 1 and 2 return null. Type 1 gives yearCount compact codes, and type 2
    	// gives 2 × yearCount hyphenated dates, with start and end in consecutive slots.
    	if (type == 1 || type == 2) {
    		// The array is created before the try, so a negative yearCount throws
    		// NegativeArraySizeException to the caller, and zero gives an empty array.
    		String[] bgq = new String[yearCount * type];
    		try {
    			Calendar calendar = Calendar.getInstance(); // 当前时间
        		int currentYear = calendar.get(Calendar.YEAR);
        		int index = 0;
        		for (int i = yearCount; i > 0;) {
        			if (type == 1) { //同比
        				// i-- inside the first expression makes the start use i and the end use i
        				// - 1, so entries run oldest first. In 2012, yearCount 2 with type 1 gives
        				// "2010122020111219", then "2011122020121219".
        				bgq[index++] = (currentYear - i--) + "1220" + 
    					   	(currentYear - i) + "1219";
        			} else {
        				bgq[index++] = (currentYear - i--) + "-12-20";
        				bgq[index++] = (currentYear - i) + "-12-19";
        			}
        		}
    		} catch(Exception e){
    			e.printStackTrace();
    		}
    		return bgq;
    	}
    	return null;
	}
    
}
