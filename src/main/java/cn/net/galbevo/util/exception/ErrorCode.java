/*
 * Fixed ten-digit error code strings that the DES and RSA wrapper classes pass into AppException,
 * one per failing operation.
 */
package cn.net.galbevo.util.exception;

/**
 * Every code shares the leading 000100 block and differs only in its last digits, so each DES or
 * RSA failure can be told apart by code alone. Added codes must stay unique.
 */
public class ErrorCode {
    /**
     * DES初始化KEY失败
     */
    public static final String DES_INIT_KEY_ERROR = "0001000001";
    
    /**
     * DES加密失败
     */
    public static final String DES_ENCRYPT_ERROR = "0001000002";	
    
    /**
     * DES解密失败
     */
    public static final String DES_DECRYPT_ERROR = "0001000003";
    
    /**
     * RSA初始化KEY失败
     */
    public static final String RSA_INIT_KEY_ERROR = "0001000004";
    
    /**
     * RSA加密失败
     */
    public static final String RSA_ENCRYPT_OF_PRIVATE_ERROR = "0001000005";
    
    /**
     * RSA加密失败
     */
    public static final String RSA_ENCRYPT_OF_PUBLIC_ERROR = "0001000006";
    
    /**
     * RSA解密失败
     */
    public static final String RSA_DECRYPT_OF_PRIVATE_ERROR = "0001000007";
    
    /**
     * RSA解密失败
     */
    public static final String RSA_DECRYPT_OF_PUBLIC_ERROR = "0001000008";
}
