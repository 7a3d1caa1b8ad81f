/*
 * Formats date values for json-lib. Array elements and object properties both go through process,
 * which turns a Date into text with the stored SimpleDateFormat pattern and leaves null as null.
 */
package cn.net.galbevo.util.json;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * 日期转换JSON时按指定格式输出
 * Writes dates with the given SimpleDateFormat pattern.
 */
public class DateJsonFormatProcessor implements JsonValueProcessor {

	private String format;

	public DateJsonFormatProcessor(String format) {
		this.format = format;
	}

	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		return process(value);
	}

	public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
		return process(value);
	}

	private Object process(Object value) {
		// A new SimpleDateFormat is built on each call, so calls share no formatter state. A
		// non-null value that is not a Date fails the cast with a ClassCastException.
		return value == null ? null : new SimpleDateFormat(format).format((Date) value);
	}
}
