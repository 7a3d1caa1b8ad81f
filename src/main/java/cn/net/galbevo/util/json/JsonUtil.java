/*
 * Serialises row lists, single rows and beans into JSON text with json-lib, writing date values as
 * formatted strings. Every method builds a fresh JsonConfig and registers the same date processor
 * for three date classes. It then converts lists with JSONArray and maps or beans with JSONObject.
 * The one-argument overloads fix the pattern at yyyy-MM-dd HH:mm:ss, and the two-argument ones
 * take it from the caller.
 */
package cn.net.galbevo.util.json;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

public class JsonUtil {

	/**
	 * 将list转化成json对象
	 * 
	 * @param result
	 *            list
	 * @param dateFormat
	 *            日期格式
	 * @return
	 */
	public static String listToJson(List<Map<String, Object>> result,
			String dateFormat) {
		// A null input gives "", not JSON null. An empty list still reaches the converter and
		// gives "[]", so callers can tell no data from zero rows.
		if (result == null) {
			return "";
		}
		// A new config per call keeps one caller's dateFormat from affecting another.
		// java.sql.Date and Timestamp get their own entries alongside java.util.Date, each with
		// the same pattern.
		JsonConfig jsConfig = new JsonConfig();
		jsConfig.registerJsonValueProcessor(java.util.Date.class,
				new DateJsonFormatProcessor(dateFormat));
		jsConfig.registerJsonValueProcessor(java.sql.Date.class,
				new DateJsonFormatProcessor(dateFormat));
		jsConfig.registerJsonValueProcessor(java.sql.Timestamp.class,
				new DateJsonFormatProcessor(dateFormat));
		// A list of maps becomes an array of objects, with each column name as a key. For example,
		// two rows give [{...},{...}].
		JSONArray jsonResult = JSONArray.fromObject(result, jsConfig);
		return jsonResult.toString();
	}

	/**
	 * 将map转化成json对象
	 * 
	 * @param result
	 *            map
	 * @param dateFormat
	 *            日期格式
	 * @return
	 */
	public static String mapToJson(Map<String, Object> result, String dateFormat) {
		if (result == null) {
			return "";
		}
		JsonConfig jsConfig = new JsonConfig();
		jsConfig.registerJsonValueProcessor(java.util.Date.class,
				new DateJsonFormatProcessor(dateFormat));
		jsConfig.registerJsonValueProcessor(java.sql.Date.class,
				new DateJsonFormatProcessor(dateFormat));
		jsConfig.registerJsonValueProcessor(java.sql.Timestamp.class,
				new DateJsonFormatProcessor(dateFormat));
		// The map becomes one JSON object whose keys are the map keys. An empty map gives {}.
		JSONObject jsonResult = JSONObject.fromObject(result, jsConfig);
		return jsonResult.toString();
	}
	/**
	 * 将对象转化成json对象
	 * 
	 * @param result
	 *            对象
	 * @param dateFormat
	 *            日期格式
	 * @return
	 */
	public static String objToJson(Object result, String dateFormat) {
		if (result == null) {
			return "";
		}
		JsonConfig jsConfig = new JsonConfig();
		jsConfig.registerJsonValueProcessor(java.util.Date.class,
				new DateJsonFormatProcessor(dateFormat));
		jsConfig.registerJsonValueProcessor(java.sql.Date.class,
				new DateJsonFormatProcessor(dateFormat));
		jsConfig.registerJsonValueProcessor(java.sql.Timestamp.class,
				new DateJsonFormatProcessor(dateFormat));
		// json-lib builds the object from the bean's readable properties, with date properties
		// formatted by the registered processors.
		JSONObject jsonResult = JSONObject.fromObject(result, jsConfig);
		return jsonResult.toString();
	}
	/**
	 * 将list转化成json对象， 日期格式默认为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param result
	 *            list
	 * @return
	 */
	public static String listToJson(List<Map<String, Object>> result) {
		if (result == null) {
			return "";
		}
		// Same steps as the two-argument listToJson with the pattern fixed, so times keep seconds
		// and drop milliseconds.
		JsonConfig jsConfig = new JsonConfig();
		jsConfig.registerJsonValueProcessor(java.util.Date.class,
				new DateJsonFormatProcessor("yyyy-MM-dd HH:mm:ss"));
		jsConfig.registerJsonValueProcessor(java.sql.Date.class,
				new DateJsonFormatProcessor("yyyy-MM-dd HH:mm:ss"));
		jsConfig.registerJsonValueProcessor(java.sql.Timestamp.class,
				new DateJsonFormatProcessor("yyyy-MM-dd HH:mm:ss"));
		JSONArray jsonResult = JSONArray.fromObject(result, jsConfig);
		return jsonResult.toString();
	}

	/**
	 * 将map转化成json对象, 日期格式默认为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param result
	 *            map
	 * @return
	 */
	public static String mapToJson(Map<String, Object> result) {
		if (result == null) {
			return "";
		}
		// Same steps as the two-argument mapToJson, using the fixed default pattern.
		JsonConfig jsConfig = new JsonConfig();
		jsConfig.registerJsonValueProcessor(java.util.Date.class,
				new DateJsonFormatProcessor("yyyy-MM-dd HH:mm:ss"));
		jsConfig.registerJsonValueProcessor(java.sql.Date.class,
				new DateJsonFormatProcessor("yyyy-MM-dd HH:mm:ss"));
		jsConfig.registerJsonValueProcessor(java.sql.Timestamp.class,
				new DateJsonFormatProcessor("yyyy-MM-dd HH:mm:ss"));
		JSONObject jsonResult = JSONObject.fromObject(result, jsConfig);
		return jsonResult.toString();
	}
}
