package cn.net.galbevo.util.exception;

/**
 * 应用异常，带有错误码（见ErrorCode）
 * A checked exception that keeps its error code for the caller.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 错误码 */
	private String errorCode;

	public AppException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
