/*
 * Tests DateUtils parsing, formatting and date shifting, then the statistics-period helpers. In
 * these examples a period is written as two yyyyMMdd dates joined into 16 characters, and a month
 * runs from the 20th to the 19th of the next month. Fixed examples check the string helpers.
 * Current-period checks compare against today so they hold on any run date, and one test calls
 * getLastToCurrentDate from four threads to catch shared-state errors.
 */
package cn.net.galbevo.util.common;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * 日期与统计期（jobs 9-11），例子取自各方法的Javadoc
 */
public class DateUtilsTest {

	@Test
	public void parseFormatAndShiftDates() throws Exception {
		// Without a pattern, stringToDate reads yyyy-MM-dd HH:mm:ss text.
		Date d = DateUtils.stringToDate("2012-05-10 08:30:00");
		assertEquals("2012-05-10 08:30:00", DateUtils.format(d, DateUtils.YYYY_MM_DD_HH_MM_SS));
		// Text that does not match the pattern, or blank text, gives null rather than an
		// exception.
		assertNull(DateUtils.stringToDate("10/05/2012", DateUtils.YYYY_MM_DD));
		assertNull(DateUtils.stringToDate(" ", DateUtils.YYYY_MM_DD));
		// parseDate trims its input, so the compact and dashed forms of 2012-05-10 give equal
		// dates.
		assertEquals(DateUtils.parseDate("20120510", "yyyyMMdd"), DateUtils.parseDate(" 2012-05-10 ", "yyyy-MM-dd"));
		assertNull(DateUtils.parseDate("2012", "not a pattern"));
		assertNull(DateUtils.parseDate(null, "yyyy"));
		// format returns "" for a null date and for a pattern SimpleDateFormat rejects.
		assertEquals("", DateUtils.format(null, "yyyy"));
		assertEquals("", DateUtils.format(d, "not a pattern"));
		// 2012-05-10 minus five months is 2011-12-10.
		assertEquals("2011-12-10", DateUtils.format(DateUtils.addDate(d, Calendar.MONTH, -5), "yyyy-MM-dd"));
		assertNull(DateUtils.addDate(null, Calendar.YEAR, 1));
	}

	/** 统计月与统计季度须包含今天 */
	@Test
	public void statisticsMonthAndQuarterHoldToday() throws Exception {
		// yyyy-M-d also accepts zero-padded text, so the period ends parse whether padded or not.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
		Date today = f.parse(DateUtils.getCurServceDate("yyyy-M-d"));
		for (String[] period : new String[][] { DateUtils.getSFCurrentMonth(), DateUtils.getCurrentSeasonForSFTJ() }) {
			String p = period[0] + " ~ " + period[1];
			// The start is not after today and the end is not before it, so today lies in the
			// period, both ends inclusive.
			assertFalse(p, today.before(f.parse(period[0])));
			assertFalse(p, today.after(f.parse(period[1])));
		}
	}

	/** 上一统计月止于当前统计月开始的前一天（一月上旬亦然），去年同期再早一年 */
	@Test
	public void lastStatisticsMonthEndsTheDayBeforeTheCurrentOne() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing makes an impossible date such as a 13th month throw instead of rolling
		// over.
		f.setLenient(false);
		// The day before the current statistics month starts, e.g. 2013-01-19 when the month
		// starts on 2013-01-20.
		Date end = DateUtils.addDate(f.parse(DateUtils.getSFCurrentMonth()[0]), Calendar.DATE, -1);
		String[] last = DateUtils.getSFLastMonth_New();
		assertEquals(end, f.parse(last[1]));
		assertFalse(f.parse(last[0]).after(end));
		// The same period a year earlier must end exactly one year before that day.
		assertEquals(DateUtils.addDate(end, Calendar.YEAR, -1), f.parse(DateUtils.getSFLastYearLastMonth()[1]));
	}

	@Test
	public void concurrentCallsGiveTheSamePeriod() throws Exception {
		// Computed once on the main thread; each of the 4 × 2000 calls must give an equal array.
		final String[] expected = DateUtils.getLastToCurrentDate();
		final List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 2000; i++) {
						try {
							String[] got = DateUtils.getLastToCurrentDate();
							if (!Arrays.equals(expected, got)) {
								wrong.add(Arrays.toString(got));
							}
						} catch (RuntimeException e) {
							// A call that throws counts as a failure just like a wrong period.
							wrong.add(e.toString());
						}
					}
				}
			};
			threads[t].start();
		}
		for (Thread t : threads) {
			// join waits for every thread, so the list is complete before the count is checked.
			t.join();
		}
		assertEquals("wrong periods, e.g. " + (wrong.isEmpty() ? null : wrong.get(0)), 0, wrong.size());
	}

	@Test
	public void periodStrings() {
		// parseBGQ splits the 16 digits into two dashed dates joined by 到; text that is too short
		// gives "".
		assertEquals("2010-12-20 到 2012-12-19", DateUtils.parseBGQ("2010122020121219"));
		assertEquals("", DateUtils.parseBGQ("2012"));
		assertEquals("2012122020130119", DateUtils.mixBGQ(new String[] { "2012-12-20", "2013-01-19" }));
		assertEquals("", DateUtils.mixBGQ(null));
		// getLastYearBgq moves both dates back a year. getLastMonthBgq keeps the start and moves
		// the end back one month, and gives null for a one-month period.
		assertArrayEquals(new String[] { "20111220", "20121219" }, DateUtils.getLastYearBgq("2012122020131219"));
		assertArrayEquals(new String[] { "20121220", "20130219" }, DateUtils.getLastMonthBgq("2012122020130319"));
		assertNull(DateUtils.getLastMonthBgq("2012122020130119"));
		// With last argument 1 the periods are cumulative from 2011-12-20 to each month's end.
		// With 0, each month is its own period, so months[0] is January 2012 and months[10] is
		// November.
		assertArrayEquals(new String[] { "2011122020120219", "2011122020120319" },
				DateUtils.getBGQForYear(2012, 2, 3, 1));
		String[] months = DateUtils.getBGQForYear(2012, 1, 11, 0);
		assertEquals("2011122020120119", months[0]);
		assertEquals("2012022020120319", months[2]);
		assertEquals("2012102020121119", months[10]);
		assertArrayEquals(new String[] { "2012-01-20", "2012-02-19" },
				DateUtils.getBgqStrFromSFTJ("2012012020120219"));
		// generateSFTJ starts on the start day of the month before the first month and ends on the
		// end day of the last month. 2012-01 to 2012-02 with days 5 and 9 gives
		// 20111205..20120209, and a blank month gives "".
		assertEquals("2012022020120319", DateUtils.generateSFTJ("2012-03", "2012-03", 20, 19));
		assertEquals("2011120520120209", DateUtils.generateSFTJ("2012-01", "2012-02", 5, 9));
		assertEquals("", DateUtils.generateSFTJ(" ", "2012-02", 20, 19));
		// Type 1 goes back a year, type 2 back a month and type 3 forward a month; type 4 gives
		// "".
		assertEquals("2011-05", DateUtils.getSingleDateByType("2012-05", 1));
		assertEquals("2011-12-20", DateUtils.getSingleDateByType("2012-01-20", 2));
		assertEquals("2013-01-20", DateUtils.getSingleDateByType("2012-12-20", 3));
		assertEquals("", DateUtils.getSingleDateByType("2012-12-20", 4));
		// Results depend on the current year, so the expectation is built from getCurrentYear. (2,
		// 1) gives the last two Dec 20 to Dec 19 years as codes, (1, 2) gives one year as dashed
		// dates, and a third kind gives null.
		int y = DateUtils.getCurrentYear();
		assertArrayEquals(new String[] { (y - 2) + "1220" + (y - 1) + "1219", (y - 1) + "1220" + y + "1219" },
				DateUtils.getLastYearForNear(2, 1));
		assertArrayEquals(new String[] { (y - 1) + "-12-20", y + "-12-19" }, DateUtils.getLastYearForNear(1, 2));
		assertNull(DateUtils.getLastYearForNear(1, 3));
	}
}
