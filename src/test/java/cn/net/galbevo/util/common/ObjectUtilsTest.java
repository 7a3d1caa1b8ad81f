/*
 * Tests ObjectUtils: filtering null and "NULL" with a default, rounding numeric map values in
 * place, and filling a bean's null properties with empty values of their type. Bean has one
 * property of each checked kind: an Integer, a String that is already set, a List and a
 * StringBuilder.
 */
package cn.net.galbevo.util.common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 对象工具（job 12）
 */
public class ObjectUtilsTest {

	public static class Bean {
		private Integer count;
		private String name;
		private List<String> items;
		private StringBuilder note;

		public Integer getCount() { return count; }
		public void setCount(Integer count) { this.count = count; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public List<String> getItems() { return items; }
		public void setItems(List<String> items) { this.items = items; }
		public StringBuilder getNote() { return note; }
		public void setNote(StringBuilder note) { this.note = note; }
	}

	@Test
	public void filterFormatAndFillNulls() {
		// A null value takes the default, the text NULL gives "" even with a null default, and
		// other values come back as their string form.
		assertEquals("d", ObjectUtils.getValueFromFilter(null, "d"));
		assertEquals("", ObjectUtils.getValueFromFilter("NULL", null));
		assertEquals("5", ObjectUtils.getValueFromFilter(5, "d"));

		Map<String, Object> row = new HashMap<String, Object>();
		row.put("A", 3.10);
		row.put("B", "2.456");
		row.put("C", "abc");
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(Arrays.asList(row));
		// Listed keys are rewritten in place as strings rounded to two decimals without trailing
		// zeros: 3.10 becomes 3.1 and "2.456" becomes 2.46. Non-numeric text is kept, and a
		// missing key stays missing.
		ObjectUtils.formatNumber(new String[] { "A", "B", "C", "D" }, data, " ");
		assertEquals("3.1", row.get("A"));
		assertEquals("2.46", row.get("B"));
		assertEquals("abc", row.get("C"));
		assertFalse(row.containsKey("D"));

		Bean bean = new Bean();
		bean.setName("kept");
		// Null properties become 0, an empty list or an empty builder; the set name is left alone.
		ObjectUtils.filterNullProperty(bean);
		assertEquals(Integer.valueOf(0), bean.getCount());
		assertEquals("kept", bean.getName());
		assertEquals(new ArrayList<String>(), bean.getItems());
		assertEquals("", bean.getNote().toString());
	}
}
