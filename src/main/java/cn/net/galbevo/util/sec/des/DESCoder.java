/*
 * Encrypts and decrypts bytes with DES, with the key carried as a Base64 string. initKey generates
 * a key and returns the Base64 of its encoded bytes. encrypt and decrypt both go through doFinal,
 * which decodes that text, builds a DES key through SecretKeyFactory and runs a fresh Cipher over
 * the whole input in one call.
 */
package cn.net.galbevo.util.sec.des;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密钥为DES密钥字节的BASE64编码
 * DES with the JDK's javax.crypto; the key string is the Base64 of the DES key bytes.
 */
public class DESCoder {

	public static final String ALGORITHM = "DES";

	/**
	 * 生成密钥，返回BASE64编码
	 */
	public static String initKey() throws Exception {
		SecretKey secretKey = KeyGenerator.getInstance(ALGORITHM).generateKey();
		return encryptBASE64(secretKey.getEncoded());
	}

	/**
	 * 加密
	 */
	public static byte[] encrypt(byte[] data, String key) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, data, key);
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] doFinal(int mode, byte[] data, String key) throws Exception {
		// DESKeySpec needs at least 8 bytes after Base64 decoding and throws InvalidKeyException
		// otherwise, so a short key string fails here before any cipher work.
		DESKeySpec keySpec = new DESKeySpec(decryptBASE64(key));
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
		// With only the algorithm name, the provider's default mode and padding for DES are used.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, secretKey);
		return cipher.doFinal(data);
	}

	/**
	 * BASE64编码
	 */
	public static String encryptBASE64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * BASE64解码
	 */
	public static byte[] decryptBASE64(String data) {
		return Base64.getDecoder().decode(data);
	}
}
