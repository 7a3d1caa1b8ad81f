/*
 * MD5 helpers that turn a string into a 32-character lowercase hex digest and build six-digit
 * random numbers, which can be hashed into a ten-character password. Randomness comes from one
 * shared SecureRandom. Digests go through sign, which encodes the text and hex-formats the result.
 */
package cn.net.galbevo.util.sec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 生成MD5摘要信息
 */
public class Md5Main {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * 获取6位随机
	 * @return
	 */
	public static String getRandom(){
		// nextInt(1000000) gives 0 to 999999, and %06d left-pads with zeros, so 42 becomes 000042.
		return String.format("%06d", RANDOM.nextInt(1000000));
	}
	
	/**
	 * 生成随机密码（6数字），生成后经过md5加密
	 */
	public static String getRandomPassword() throws Exception {
		String sPasswd=String.format("%06d", RANDOM.nextInt(1000000));
		sPasswd=sign(sPasswd);
		// Keeps the first 10 of the 32 hex characters, so the result is lowercase hex rather than
		// the six digits.
		sPasswd=sPasswd.substring(0,10);
		return sPasswd;
	}
	
	/**
	 * 计算MD5摘要，使用UTF-8编码
	 *
	 * @return
	 */
	public static synchronized String sign(String pass) throws Exception {
		return sign(pass, "UTF-8");
	}

	/**
	 * 计算MD5摘要，加锁避免并发
	 * 
	 * @param pass
	 * @return
	 */
	public static synchronized String sign(String pass, String charset) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		// Null text hashes to an empty string instead of throwing. A null charset falls back to
		// UTF-8.
		if (pass == null) {
			return "";
		}
		if (charset == null) {
			charset = "UTF-8";
		}
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(pass.getBytes(charset));
		return bytes2Hex(digest.digest());
	}

	/**
	 * 字节数组显示为16进制
	 * @param bts
	 * @return
	 */
	private static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// Masking with 0xFF turns negative bytes into 0 to 255, so -1 gives ff. A one-digit
			// result, such as a for 10, is padded to 0a so each byte takes two characters.
			tmp = Integer.toHexString(bts[i] & 0xFF);
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}
	
	/** for test */
	public static void main(String[] args) {
		try {
			System.out.println(Md5Main.sign("bytSdqQuery11212114482012-10-18 17:50:26byt00037200et123456"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
