/*
 * Tests that JsonUtil writes dates as formatted text when turning a list of maps, a map or a bean
 * into JSON. Without a pattern, yyyy-MM-dd HH:mm:ss is expected; with one, that pattern is used. A
 * null list gives "".
 */
package cn.net.galbevo.util.json;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * JSON转换（job 18）：日期按格式输出
 */
public class JsonUtilTest {

	public static class Bean {
		/**
		 * A Timestamp is a Date subclass, so it takes the date formatting.
		 */
		private Date created = Timestamp.valueOf("2012-05-10 08:30:00");

		public Date getCreated() {
			return created;
		}
	}

	@Test
	public void datesAreWrittenInTheFormat() {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("T", Timestamp.valueOf("2012-05-10 08:30:00"));
		row.put("N", 1);
		List<Map<String, Object>> rows = Arrays.asList(row);
		JSONObject first = JSONArray.fromObject(JsonUtil.listToJson(rows)).getJSONObject(0);
		assertEquals("2012-05-10 08:30:00", first.getString("T"));
		assertEquals(1, first.getInt("N"));
		assertEquals("2012/05/10", JSONObject.fromObject(JsonUtil.mapToJson(row, "yyyy/MM/dd")).getString("T"));
		// Only getCreated is exposed, so the bean serialises to the single created field.
		assertEquals("{\"created\":\"20120510\"}", JsonUtil.objToJson(new Bean(), "yyyyMMdd"));
		assertEquals("", JsonUtil.listToJson(null, "yyyy"));
	}
}
