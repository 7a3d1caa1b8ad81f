/*
 * Holds reflection and value helpers: they map null or "null" text to a default, turn numeric map
 * entries into formatted strings, fill null bean properties through their setters, and print the
 * results of no-argument methods.
 */
package cn.net.galbevo.util.common;

import cn.net.galbevo.util.string.StringUtil;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectUtils {

    /**
     * 得到被过滤的数据.
     *
     * @param value the value
     * @param defaultValue the default value
     * @return value str
     */
    public static String getValueFromFilter(Object value, String defaultValue) {
        // Null input with a null default yields an empty string, not null.
        if (value == null) {
            if (defaultValue != null) {
                return defaultValue;
            }
            return "";
        }
        if (value instanceof String) {
            // Any casing of "null" matches, but only for String values.
            if (value.toString().toLowerCase().equals("null")) {
                if (defaultValue != null) {
                    return defaultValue;
                }
                return "";
            }
        }
        return value.toString();
    }

    /**
     * 按要求格式化数字.
     *
     * @param keyArray 需要处理的字段们
     * @param data 数据源
     * @param formatStyle 格式化字符串
     */
    public static void formatNumber(String[] keyArray, List<Map<String, Object>> data, String formatStyle) {
        if (data == null)
            return;
        if (StringUtil.isEmpty(formatStyle)) {
            formatStyle = "####.##";
        }
        DecimalFormat decimalFormat = new DecimalFormat(formatStyle);
        for (Map<String, Object> map : data) {
            for (String key : keyArray) {
                try {
                    // With the default pattern, 1234.567 becomes "1234.57" and 3.0 becomes "3". A
                    // missing key or a non-numeric value throws here and is skipped, so the entry
                    // keeps its old value.
                    map.put(key, decimalFormat.format(Double.parseDouble(map.get(key).toString())));
                } catch (Exception e) {

                }
            }
        }
    }

    public static void filterNullProperty(Object o) {
        Class<?> c = o.getClass();
        for (Method m : c.getMethods()) {
            if (!m.getName().startsWith("get"))
                continue;
            try {
                try {
                    // Only null results are filled. The setter's name swaps the leading g for s,
                    // and it must take the getter's return type as its parameter. Any getter that
                    // needs arguments, has no such setter, or returns a type that cannot be built
                    // with no arguments is skipped.
                    Object tempO = m.invoke(o);
                    if (tempO != null)
                        continue;
                    Method setM = c.getMethod("s" + m.getName().substring(1), m.getReturnType());
                    Class<?> clazz = Class.forName(m.getReturnType().getName());
                    if (clazz.getName().equals("java.lang.Integer")) {
                        setM.invoke(o, 0);
                    } else if (clazz.getName().equals("java.lang.String")) {
                        setM.invoke(o, "");
                    } else if (clazz.getName().equals("java.util.List")) {
                        setM.invoke(o, new ArrayList<Object>());
                    } else {
                        setM.invoke(o, clazz.newInstance());
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void printObject(Object o) {
        Class<?> c = o.getClass();
        System.out.println("size:" + c.getMethods().length);
        for (Method m : c.getMethods()) {
            try {
                // Every public method, inherited ones included, is called with no arguments. Those
                // that need arguments throw and are skipped, but no-argument methods with side
                // effects do run.
                Object tempO = m.invoke(o);
                System.out.println("V2:" + tempO);
            } catch (Exception e) {
            }
        }
    }
}
