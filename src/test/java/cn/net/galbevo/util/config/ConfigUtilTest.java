/*
 * Tests ConfigUtil lookups from the test configuration and the file it names, line reading from a
 * GBK text file, error messages by ErrorCode, and a PropertiesParseUtil subclass that loads its
 * own file. Missing keys give "" as text, 0 as int and null as Long.
 */
package cn.net.galbevo.util.config;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

import cn.net.galbevo.util.exception.ErrorCode;

/**
 * 配置读取（jobs 13-14），测试自带config.properties，其properties.fileNames指向second.properties
 */
public class ConfigUtilTest {

	/**
	 * Loading in the constructor means every getInfo call below reads parse.properties.
	 */
	static class ParseConfig extends PropertiesParseUtil {
		ParseConfig() {
			parsePropertiesFile("parse.properties");
		}
	}

	@Test
	public void systemInfoComesFromConfigAndTheFilesItNames() {
		assertEquals("demo", ConfigUtil.getSystemInfo("app.name"));
		assertEquals(42, ConfigUtil.getSystemInfoToInt("app.count"));
		// 12345678901 is beyond the int range, so only the Long getter can read app.total.
		assertEquals(Long.valueOf(12345678901L), ConfigUtil.getSystemInfoToLong("app.total"));
		assertEquals("", ConfigUtil.getSystemInfo("app.missing"));
		assertEquals(0, ConfigUtil.getSystemInfoToInt("app.missing"));
		assertNull(ConfigUtil.getSystemInfoToLong("app.missing"));
	}

	@Test
	public void readFileTakesGbkKeysUpToTheFirstBlank() {
		Properties p = new Properties();
		// A line splits at its first blank: key 城市 keeps the rest, 北京 朝阳, inner blank included,
		// and a line with no value maps to "".
		ConfigUtil.readFile("gbk.txt", p);
		assertEquals("北京 朝阳", p.getProperty("城市"));
		assertEquals("", p.getProperty("flag"));
		assertEquals(2, p.size());
	}

	@Test
	public void errorMessagesComeBackByCode() {
		assertEquals("初始化DES密钥异常", ConfigUtil.getErrString(ErrorCode.DES_INIT_KEY_ERROR));
		assertEquals("RSA解密失败", ConfigUtil.getErrString(ErrorCode.RSA_DECRYPT_OF_PUBLIC_ERROR));
		// An unknown code gives null, not "".
		assertNull(ConfigUtil.getErrString("9999"));
	}

	@Test
	public void subclassReadsItsOwnFile() {
		ParseConfig config = new ParseConfig();
		assertEquals("own", config.getInfo("parse.name"));
		assertEquals(7, config.getInfoToInt("parse.count"));
		// 8000000000 is beyond the int range, hence the Long getter.
		assertEquals(Long.valueOf(8000000000L), config.getInfoToLong("parse.total"));
		assertEquals(0, config.getInfoToInt("parse.missing"));
		assertNull(config.getInfoToLong("parse.missing"));
	}
}
