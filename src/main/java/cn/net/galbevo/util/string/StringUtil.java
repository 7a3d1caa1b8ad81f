package cn.net.galbevo.util.string;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 判断字符串是否为空（null或只含空白）
	 * Empty means null or nothing but blanks.
	 */
	public static boolean isEmpty(String str) {
		// trim() removes every char up to U+0020, so tabs and newlines alone count as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 判断字符串是否非空
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
