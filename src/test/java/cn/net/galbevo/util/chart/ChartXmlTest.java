/*
 * Tests chart XML built by ChartInfoUtil.getChartInfoXml and FlashXmlCreater.getXml by parsing the
 * returned text with dom4j and checking elements and attributes. Static helpers build row maps
 * from key/value pairs, call the builder with MONTH as the category column, and read a named
 * dataset or attribute lists from the parsed tree. Cases cover series and comparison datasets,
 * trend and vertical lines, colours, pie and gauge types, the file-writing URL form, null input
 * and the period helpers. colorOf is public and static because its class and method names are
 * handed to the builder through settings.
 */
package cn.net.galbevo.util.chart;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 图表XML（jobs 1-8）：经ChartInfoUtil与FlashXmlCreater生成，按调用方的方式调用
 */
public class ChartXmlTest {

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards; the URL-form test points
	 * FILE_PATH at it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Arguments pair up as key, value, key, value. An odd count throws
	 * ArrayIndexOutOfBoundsException on the last key, and a non-String key fails the cast.
	 */
	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** 三行：两个月份、两个机构 */
	static List<Map<String, Object>> rows() {
		// Org A has Jan and Feb, and org B only Jan, so series B gets a single point. The
		// ArrayList copy is resizable, unlike the Arrays.asList view.
		return new ArrayList<Map<String, Object>>(Arrays.asList(row("MONTH", "Jan", "ORG", "A", "CNT", 1),
				row("MONTH", "Feb", "ORG", "A", "CNT", 2), row("MONTH", "Jan", "ORG", "B", "CNT", 3)));
	}

	/**
	 * Fixes the category column to MONTH and passes the rest in the builder's order: dewd series
	 * columns, value columns, per-series override rows, chart type number, root attributes and
	 * settings.
	 */
	static String xml(List<Map<String, Object>> rows, String[] dewd, String[] value, List<Map<String, Object>> other,
			int type, Map<String, String> root, Map<String, Object> settings) throws Exception {
		return new ChartInfoUtil().getChartInfoXml(rows, new String[] { "MONTH" }, dewd, value, other, type,
				root, settings);
	}

	static Element parse(String xml) throws Exception {
		return DocumentHelper.parseText(xml).getRootElement();
	}

	/**
	 * Returns the first dataset whose seriesName matches and fails the test otherwise. The
	 * trailing return null is never reached, since fail throws.
	 */
	static Element dataset(Element chart, String seriesName) {
		for (Object o : chart.elements("dataset")) {
			Element d = (Element) o;
			if (seriesName.equals(d.attributeValue("seriesName"))) {
				return d;
			}
		}
		fail("no dataset " + seriesName);
		return null;
	}

	/**
	 * Collects one attribute from each direct child with the given name, in document order. A
	 * child without the attribute adds null, which the linear-gauge label check depends on.
	 */
	static List<String> attrs(Element parent, String child, String attr) {
		List<String> l = new ArrayList<String>();
		for (Object o : parent.elements(child)) {
			l.add(((Element) o).attributeValue(attr));
		}
		return l;
	}

	/** CUST_COLOR_CLASS所指的取色方法 */
	public static String colorOf(double value) {
		// Values above 1 give CC0000 and others give 00CC00, so CNT 1, 2, 3 gives 00CC00, CC0000,
		// CC0000.
		return value > 1 ? "CC0000" : "00CC00";
	}

	@Test
	public void lineChartHasCategoriesAndOneDatasetPerSeries() throws Exception {
		List<Map<String, Object>> other = new ArrayList<Map<String, Object>>();
		// An override row matches a series by NAME; here series B gets the colour 123456.
		other.add(row("NAME", "B", "color", "123456"));
		Element chart = parse(xml(rows(), new String[] { "ORG" }, new String[] { "CNT" }, other, 1,
				FusionChartUtils.getInitRoot(null), null));
		// Categories are expected in order of first appearance of MONTH, Jan then Feb, with one
		// dataset per distinct ORG value.
		assertEquals(Arrays.asList("Jan", "Feb"), attrs(chart.element("categories"), "category", "label"));
		assertEquals(2, chart.elements("dataset").size());
		assertEquals(Arrays.asList("1", "2"), attrs(dataset(chart, "A"), "set", "value"));
		// B has only a Jan row, so its dataset holds one set.
		assertEquals(Arrays.asList("3"), attrs(dataset(chart, "B"), "set", "value"));
		assertEquals("123456", dataset(chart, "B").attributeValue("color"));

		// 数值型序列字段；序列自己的VALUESRC用于它的每一行
		other.add(row("NAME", "7", "VALUESRC", "OWN"));
		// ORG holds the Integer 7 while the override NAME is the String "7", so the match shows
		// series names are compared as text. VALUESRC makes series 7 read OWN (10, 20) instead of
		// CNT (1, 2).
		chart = parse(xml(new ArrayList<Map<String, Object>>(Arrays.asList(row("MONTH", "Jan", "ORG", 7, "CNT", 1, "OWN", 10),
				row("MONTH", "Feb", "ORG", 7, "CNT", 2, "OWN", 20))), new String[] { "ORG" }, new String[] { "CNT" }, other, 1,
				null, null));
		assertEquals(Arrays.asList("10", "20"), attrs(dataset(chart, "7"), "set", "value"));
	}

	@Test
	public void singleCategoryComparisonSeriesReadTheirOwnColumns() throws Exception {
		Map<String, String> root = new HashMap<String, String>();
		// Each flag adds one comparison dataset next to 当前. With no series column, CNT feeds 当前
		// directly.
		for (String flag : new String[] { "HBBZ", "MAXBZ", "MINBZ", "SHOWMFZBZ" }) {
			root.put(flag, "1");
		}
		// The comparison datasets read CNT plus a suffix: _HB for 环比, _MAX for 最高值, _MIN for 最低值
		// and _MFZ for 满分值.
		Element chart = parse(xml(new ArrayList<Map<String, Object>>(Arrays.asList(row("MONTH", "Jan", "CNT", 5, "CNT_HB", 4,
				"CNT_MAX", 9, "CNT_MIN", 1, "CNT_MFZ", 10))), null, new String[] { "CNT" }, null, 1, root, null));
		assertEquals(Arrays.asList("5"), attrs(dataset(chart, "当前"), "set", "value"));
		assertEquals(Arrays.asList("4"), attrs(dataset(chart, "环比"), "set", "value"));
		assertEquals(Arrays.asList("9"), attrs(dataset(chart, "最高值"), "set", "value"));
		assertEquals(Arrays.asList("1"), attrs(dataset(chart, "最低值"), "set", "value"));
		assertEquals(Arrays.asList("10"), attrs(dataset(chart, "满分值"), "set", "value"));
	}

	@Test
	public void comparisonSeriesReadsTbColumnsAndLinksTheYearBefore() throws Exception {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// With two category columns and no series column, the labels are expected to be the column
		// names X and Y. Each category reads A or B from the single row, and A_TB and B_TB feed
		// 同期. BGQBM is a period of two yyyyMMdd dates.
		rows.add(row("X_ID", "x", "Y_ID", "y", "A", 1, "B", 2, "A_TB", 10, "B_TB", 20, "BGQBM", "2012122020131219"));
		Map<String, String> root = FusionChartUtils.getInitRoot(null);
		root.put("TBBZ", "1");
		root.put("CATEGORIESNAME", "1");
		Map<String, Object> settings = new HashMap<String, Object>();
		// CLICKJS asks for set links that call the JavaScript function show with the row's BGQ and
		// TB fields.
		settings.put("CLICKJS", row("METHOD", "show", "SHOWFILED", "BGQ,TB"));
		Element chart = parse(new ChartInfoUtil().getChartInfoXml(rows, new String[] { "X", "Y" }, null,
				new String[] { "A", "B" }, null, 1, root, settings));
		assertEquals(Arrays.asList("X", "Y"), attrs(chart.element("categories"), "category", "label"));
		assertEquals(Arrays.asList("1", "2"), attrs(dataset(chart, "当前"), "set", "value"));
		assertEquals(Arrays.asList("10", "20"), attrs(dataset(chart, "同期"), "set", "value"));
		// Links come URL-encoded in GBK, so they are decoded with the same charset before the
		// checks.
		String now = URLDecoder.decode(attrs(dataset(chart, "当前"), "set", "link").get(0), "GBK");
		String tb = URLDecoder.decode(attrs(dataset(chart, "同期"), "set", "link").get(0), "GBK");
		assertTrue(now, now.startsWith("JavaScript:show(") && now.contains("\"BGQ\":\"2012122020131219\""));
		// The year-before link moves both dates back one year, so 20121220..20131219 becomes
		// 20111220..20121219, and it carries TB as "0".
		assertTrue(tb, tb.contains("\"BGQ\":\"2011122020121219\"") && tb.contains("\"TB\":\"0\""));
	}

	@Test
	public void settingsShowInTheXml() throws Exception {
		Map<String, Object> settings = new HashMap<String, Object>();
		Map<String, String> trend = new HashMap<String, String>();
		// STARTVALUE 120 with AVGCOUNT 4 is expected to come out as startValue 30.0 (120 / 4),
		// labelled 平均值.
		trend.put("STARTVALUE", "120");
		trend.put("AVGCOUNT", "4");
		settings.put("TRENDLINES", Arrays.asList(trend));
		Map<String, String> vline = new HashMap<String, String>();
		// A vLine with VALUE Feb is expected right after the Feb category, and the category list
		// then ends with a third entry whose label is empty.
		vline.put("VALUE", "Feb");
		settings.put("VLINE", Arrays.asList(vline));
		Map<String, String> datasetSettings = new HashMap<String, String>();
		// Semicolon-separated colours; the two datasets are expected to take both in either order,
		// hence the set comparison.
		datasetSettings.put("RANDCOLOR", "111111;222222");
		settings.put("DATASETSETTINGS", datasetSettings);
		// FORCE_COLOR is expected on every set of a dataset, so series A's two sets are both
		// 0000FF.
		settings.put("FORCE_COLOR", "0000FF");
		Element chart = parse(xml(rows(), new String[] { "ORG" }, new String[] { "CNT" }, null, 1, null, settings));
		Element line = chart.element("trendLines").element("line");
		assertEquals("30.0", line.attributeValue("startValue"));
		assertEquals("平均值", line.attributeValue("displayvalue"));
		Element categories = chart.element("categories");
		assertEquals("Feb", ((Element) categories.elements().get(1)).attributeValue("label"));
		assertEquals("vLine", ((Element) categories.elements().get(2)).getName());
		assertEquals(Arrays.asList("Jan", "Feb", ""), attrs(categories, "category", "label"));
		assertEquals(new HashSet<String>(Arrays.asList("111111", "222222")),
				new HashSet<String>(attrs(chart, "dataset", "color")));
		assertEquals(Arrays.asList("0000FF", "0000FF"), attrs(dataset(chart, "A"), "set", "color"));

		// Cleared so only the custom-colour settings apply to this type 2 chart with no series
		// column.
		settings.clear();
		settings.put("CUST_COLOR", "1");
		settings.put("CUST_COLOR_CLASS", ChartXmlTest.class.getName());
		settings.put("CUST_COLOR_FUNC", "colorOf");
		chart = parse(xml(rows(), null, new String[] { "CNT" }, null, 2, null, settings));
		// colorOf applied per CNT value: 1 gives 00CC00, and 2 and 3 give CC0000.
		assertEquals(Arrays.asList("00CC00", "CC0000", "CC0000"), attrs(chart.element("dataset"), "set", "color"));
	}

	@Test
	public void pieAndGauges() throws Exception {
		// Type 3 is a pie with one set per row, labelled by MONTH, with the expected colours for
		// the first two slices.
		Element pie = parse(xml(rows().subList(0, 2), null, new String[] { "CNT" }, null, 3, null, null));
		assertEquals(Arrays.asList("Jan", "Feb"), attrs(pie, "set", "label"));
		assertEquals(Arrays.asList("1", "2"), attrs(pie, "set", "value"));
		assertEquals(Arrays.asList("#E1250C", "#0D8BE3"), attrs(pie, "set", "Color"));

		Map<String, Object> settings = new HashMap<String, Object>();
		// The same colour bands feed both gauge types. Only the first band has a LABEL, so the
		// second band's label attribute reads null.
		settings.put("colorRange", Arrays.asList(row("MINVALUE", 0, "MAXVALUE", 50, "CODE", "FF0000", "LABEL", "low"),
				row("MINVALUE", 50, "MAXVALUE", 100, "CODE", "00FF00")));
		// Type 6 with an empty root map is expected to give one dial valued by the first row's
		// CNT, plus gaugeInnerRadius 2.
		Element dial = parse(xml(rows().subList(0, 1), null, new String[] { "CNT" }, null, 6,
				new HashMap<String, String>(), settings));
		assertEquals(Arrays.asList("0", "50"), attrs(dial.element("colorRange"), "color", "minValue"));
		assertEquals(Arrays.asList("FF0000", "00FF00"), attrs(dial.element("colorRange"), "color", "code"));
		assertEquals(Arrays.asList("1"), attrs(dial.element("dials"), "dial", "value"));
		assertEquals("2", dial.attributeValue("gaugeInnerRadius"));

		// Type 7 puts the first row's value in the text of a value element instead of a dial.
		Element linear = parse(xml(rows().subList(0, 1), null, new String[] { "CNT" }, null, 7,
				new HashMap<String, String>(), settings));
		assertEquals(Arrays.asList("low", null), attrs(linear.element("colorRange"), "color", "label"));
		assertEquals("1", linear.elementText("value"));
	}

	@Test
	public void urlFormWritesAGbkFileUnderFilePath() throws Exception {
		// FILE_PATH is a static field visible to every caller, so it is saved and restored in
		// finally to keep other tests unaffected.
		String saved = FlashXmlCreater.FILE_PATH;
		try {
			FlashXmlCreater.FILE_PATH = tmp.getRoot().getAbsolutePath() + "/";
			// RETURN_TYPE_URL writes the XML to FILE_PATH plus the given name and returns that
			// name.
			String name = FlashXmlCreater.getXml(rows(), "c.xml", new String[] { "MONTH" }, new String[] { "ORG" },
					new String[] { "CNT" }, null, 1, FusionChartUtils.getInitRoot(null),
					ChartConstants.RETURN_TYPE_URL, null);
			assertEquals("c.xml", name);
			// The file is read back as GBK; its XML declaration names GBK and the text contains
			// 正在导出.
			String text = new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), "GBK");
			assertTrue(text, text.contains("encoding=\"GBK\"") && text.contains("正在导出"));

			// A directory that does not exist makes the write fail, which is reported as
			// ChartConstants.ERROR rather than thrown.
			FlashXmlCreater.FILE_PATH = tmp.getRoot().getAbsolutePath() + "/missing/";
			assertEquals(ChartConstants.ERROR, FlashXmlCreater.getXml(rows(), "c.xml", new String[] { "MONTH" },
					null, new String[] { "CNT" }, null, 1, null, ChartConstants.RETURN_TYPE_URL, null));
		} finally {
			FlashXmlCreater.FILE_PATH = saved;
		}
	}

	@Test
	public void nullRowsStillGiveAChartAndRootDefaultsUseTheContextPath() throws Exception {
		// Null rows still yield a chart, with one dataset for the single value column.
		Element chart = parse(xml(null, null, new String[] { "CNT" }, null, 1, null, null));
		assertEquals(1, chart.elements("dataset").size());

		// The dynamic proxy implements HttpServletRequest, answering getContextPath with /stat and
		// returning null for every other method.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getContextPath".equals(method.getName()) ? "/stat" : null;
					}
				});
		// exportHandler is expected to be the context path followed by the exporter path, and
		// NAMETYPE to be 2.
		Map<String, String> root = FusionChartUtils.getInitRoot(request);
		assertEquals("/stat/common/fusioncharts/Resources/FCExporter.jsp", root.get("exportHandler"));
		assertEquals("2", root.get("NAMETYPE"));
	}

	@Test
	public void helpers() throws Exception {
		// Followed by <x/>, loadEmptyXml's text must parse as a document whose root has no chart
		// child.
		assertNull(parse(FlashXmlCreater.loadEmptyXml() + "<x/>").element("chart"));
		// getShowJsParams keeps only the listed keys and trims values. A missing key such as NONE
		// becomes "", and an unlisted key such as ORG is dropped.
		Map<String, Object> data = row("BGQ", " 2012 ", "ORG", "A");
		assertEquals(JSONObject.fromObject("{\"BGQ\":\"2012\",\"NONE\":\"\"}"),
				JSONObject.fromObject(FlashXmlCreater.getShowJsParams(data, "BGQ,NONE")));
		// An 8-digit date for getBgqDate and an empty period for getTbBgq are both expected to
		// give null.
		assertNull(FlashXmlCreater.getBgqDate("20121220"));
		assertNull(FlashXmlCreater.getTbBgq(""));
		assertEquals("2011122020121219", FlashXmlCreater.getTbBgq("2012122020131219"));
		// getHbBgq shifts back by the period's own length. The three-month period
		// 20121220..20130319 gives 20120920..20121219, and the one-month period 20121120..20121219
		// gives the month before.
		assertEquals("2012092020121219", FlashXmlCreater.getHbBgq("2012122020130319"));
		assertEquals("2012102020121119", FlashXmlCreater.getHbBgq("2012112020121219"));
	}
}
