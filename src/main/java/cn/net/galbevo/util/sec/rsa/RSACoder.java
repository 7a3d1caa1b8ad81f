/*
 * Generates 2048-bit RSA key pairs and encrypts or decrypts bytes with either half. initKey
 * returns a map holding the two Key objects under private constant names. getPublicKey and
 * getPrivateKey pull the keys back out and return the Base64 of their encoded forms. The four
 * cipher methods take those strings, rebuild the key through KeyFactory with an X.509 spec for the
 * public half or a PKCS#8 spec for the private half, and pass it to doFinal. Data encrypted with
 * one half decrypts only with the other.
 */
package cn.net.galbevo.util.sec.rsa;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA加解密，公钥为X.509编码、私钥为PKCS#8编码，均以BASE64字符串传递
 * RSA with javax.crypto; keys travel as the Base64 of their X.509 (public) and PKCS#8 (private) encodings.
 */
public class RSACoder {

	public static final String KEY_ALGORITHM = "RSA";

	/**
	 * Map keys shared by initKey and the two getters, so a map built by initKey is the expected
	 * input to getPublicKey and getPrivateKey.
	 */
	private static final String PUBLIC_KEY = "RSAPublicKey";

	private static final String PRIVATE_KEY = "RSAPrivateKey";

	/**
	 * 生成密钥对
	 */
	public static Map<String, Object> initKey() throws Exception {
		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		// Key size in bits; it also bounds how many bytes one doFinal call can encrypt.
		keyPairGen.initialize(2048);
		KeyPair keyPair = keyPairGen.generateKeyPair();
		Map<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put(PUBLIC_KEY, keyPair.getPublic());
		keyMap.put(PRIVATE_KEY, keyPair.getPrivate());
		return keyMap;
	}

	/**
	 * 取得公钥（BASE64）
	 */
	public static String getPublicKey(Map<String, Object> keyMap) {
		// A map without this entry gives a NullPointerException on getEncoded.
		return encryptBASE64(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
	}

	/**
	 * 取得私钥（BASE64）
	 */
	public static String getPrivateKey(Map<String, Object> keyMap) {
		return encryptBASE64(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
	}

	/**
	 * 用私钥加密
	 */
	public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, data, privateKey(key));
	}

	/**
	 * 用公钥加密
	 */
	public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, data, publicKey(key));
	}

	/**
	 * 用公钥解密
	 */
	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, publicKey(key));
	}

	/**
	 * 用私钥解密
	 */
	public static byte[] decryptByPrivateKey(byte[] data, String key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, privateKey(key));
	}

	private static Key publicKey(String key) throws Exception {
		// The string must be the Base64 of an X.509 public key; passing a private-key string here
		// fails with InvalidKeySpecException.
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decryptBASE64(key)));
	}

	private static Key privateKey(String key) throws Exception {
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(decryptBASE64(key)));
	}

	private static byte[] doFinal(int mode, byte[] data, Key key) throws Exception {
		// The algorithm is given without mode or padding, so provider defaults apply, and doFinal
		// runs once with no chunking, so the input must fit in a single RSA block.
		Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
		cipher.init(mode, key);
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
