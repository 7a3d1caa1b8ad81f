/*
 * Wraps RSACoder for string use: getKey returns a generated key pair as two strings. The encrypt
 * methods return Base64 text, and the decrypt methods take Base64 text and return the plain
 * string. Each of the five operations maps any exception to its own ErrorCode inside AppException,
 * so callers can tell which step failed.
 */
package cn.net.galbevo.util.sec.rsa;

import cn.net.galbevo.util.exception.AppException;
import cn.net.galbevo.util.exception.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class RSACoderMain {
	
	/**
	 * 生成RSA秘钥
	 */
	public static Map<String,String> getKey() throws AppException{

		try {
			Map<String, Object> keyMap = RSACoder.initKey();
			String publicKey = RSACoder.getPublicKey(keyMap);
			String privateKey = RSACoder.getPrivateKey(keyMap);
			// Callers read the keys by the exact names publicKey and privateKey. Both come from
			// the same initKey call, so they form one pair.
			Map<String,String> map=new HashMap<String,String>();
			map.put("publicKey", publicKey);
			map.put("privateKey", privateKey);
			return map;
		} catch (Exception e) {
			throw new AppException(ErrorCode.RSA_INIT_KEY_ERROR,"初始化RSA密钥异常",e);
		}
	}
	
	/**
	 * 通过私钥加密的字符串
	 */
	public static String encryptByPrivate(String data,String key) throws AppException {
		// Text is encoded with the platform default charset, and the decrypt methods rebuild it
		// with the same default. Null data fails here, outside the try, with an unwrapped
		// NullPointerException.
		byte[] inputData = data.getBytes();
		try {
			byte[] encodedData = RSACoder.encryptByPrivateKey(inputData, key);
			return RSACoder.encryptBASE64(encodedData);
		} catch (Exception e) {
			throw new AppException(ErrorCode.RSA_ENCRYPT_OF_PRIVATE_ERROR,"RSA加密失败",e);
		}
	}
	
	/**
	 * 通过公钥加密字符串
	 */
	public static String encryptByPublic(String data,String key) throws AppException {
		// Same steps as encryptByPrivate but with the public key, and failures carry
		// RSA_ENCRYPT_OF_PUBLIC_ERROR.
		byte[] inputData = data.getBytes();
		try {
			byte[] encodedData = RSACoder.encryptByPublicKey(inputData, key);
			return RSACoder.encryptBASE64(encodedData);
		} catch (Exception e) {
			throw new AppException(ErrorCode.RSA_ENCRYPT_OF_PUBLIC_ERROR,"RSA加密失败",e);
		}
	}
	
	/**
	 * 通过公钥解密加密过的字符串
	 */
	public static String decryptByPublic(String data,String key) throws AppException {
		try {
			// Takes ciphertext from encryptByPrivate together with the matching public key. Decode
			// and key errors all surface as RSA_DECRYPT_OF_PUBLIC_ERROR.
			byte[] inputData = RSACoder.decryptBASE64(data);
			inputData = RSACoder.decryptByPublicKey(inputData, key);
			return new String(inputData);
		} catch (Exception e) {
			throw new AppException(ErrorCode.RSA_DECRYPT_OF_PUBLIC_ERROR,"RSA解密失败",e);
		}
	}

	public static String decryptByPrivate(String data,String key) throws AppException {
		try {
			// Counterpart of encryptByPublic, decrypting with the private key of the same pair.
			// Failures carry RSA_DECRYPT_OF_PRIVATE_ERROR.
			byte[] inputData = RSACoder.decryptBASE64(data);
			inputData = RSACoder.decryptByPrivateKey(inputData, key);
			return new String(inputData);
		} catch (Exception e) {
			throw new AppException(ErrorCode.RSA_DECRYPT_OF_PRIVATE_ERROR,"RSA解密失败",e);
		}
		
	}

}
