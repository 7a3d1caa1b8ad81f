/*
 * Wraps DESCoder so callers work with a String key, Base64 ciphertext and plain-text results. Any
 * failure is rethrown as an AppException carrying a DES error code.
 */
package cn.net.galbevo.util.sec.des;

import cn.net.galbevo.util.exception.AppException;
import cn.net.galbevo.util.exception.ErrorCode;

public class DesCoderMain {
	
	/**
	 * 生成DES秘钥
	 * @throws AppException 
	 */
	public static String getKey() throws AppException{
		try {
			return DESCoder.initKey();
		} catch (Exception e) {
			throw new AppException(ErrorCode.DES_INIT_KEY_ERROR,"初始化DES密钥异常",e);
		}
	}
	
	/**
	 * 根据传入的key，加密data，返回base64编码
	 */
	public static String encrypt(String data,String key) throws AppException {

		// The bytes come from the platform default charset, and decrypt rebuilds text with the
		// same default, so both ends need matching defaults. A null data throws
		// NullPointerException here, outside the try, unwrapped.
		byte[] inputData=data.getBytes();
		try {
			inputData = DESCoder.encrypt(inputData, key);
			return DESCoder.encryptBASE64(inputData);
		} catch (Exception e) {
			throw new AppException(ErrorCode.DES_ENCRYPT_ERROR,"DES加密失败",e);
		}
	}
	
	/**
	 * 根据传入的key，解密加密过的数据(密文为BASE64编码)
	 */
	public static String decrypt(String data,String key) throws AppException {
		try {
			// Base64 decoding happens inside the try, so malformed input is also reported as
			// DES_DECRYPT_ERROR.
			byte[] inputData = DESCoder.decryptBASE64(data);
			inputData = DESCoder.decrypt(inputData, key);
			return new String(inputData);
		} catch (Exception e) {
			throw new AppException(ErrorCode.DES_DECRYPT_ERROR,"DES解密失败",e);
		}
	}
}
