/*
 * Log4j wrapper that prefixes every message with a per-thread flow tag so lines from one request
 * can be grouped. createFlow stores a tag of the form [millis] in a ThreadLocal, and each log
 * method reads it through getFlow. Instance methods log to the Logger given to the constructor.
 * The overloads that take a Logger use that one instead.
 */
package cn.net.galbevo.util.log;

import org.apache.log4j.Logger;

/**
 * 每个使用次类的子类 构造函数必须传送一个logger对象，
 * 子类调用该类只需要直接调用即可。
 * 
 *
 */
public class LogUtil {
	/**
	 * Shared by all instances but separate per thread. If createFlow never ran on the current
	 * thread, the prefix is the text null. A tag stays on the thread until createFlow runs again.
	 */
	private static ThreadLocal<String> flow = new ThreadLocal<String>();
	private Logger log = null;
	

	public LogUtil(Logger log){
		this.log = log;
	}
	
	/**
	 * 获取当前线程的流水标识
	 * @return
	 */
	public static String getFlow() {
		return flow.get() ;
	}

	public static void createFlow() {
		// Two threads starting in the same millisecond get the same tag.
		flow.set(new StringBuilder("[").append(System.currentTimeMillis()).append("]").toString());
	}
	
	public void error(String message, Exception e) {
		getLog().error(getFlow() + message, e);
	}

	public void error(String message) {
		getLog().error(getFlow() + message);
			
	}

	public void debug(String message) {
		getLog().debug(getFlow() + message);
	}

	public void info(String message) {
		getLog().info(getFlow() + message);
	}
	
	
	
	public static void error(Logger log,String message) {
		log.error(getFlow() + message);
			
	}
	
	
	public static void error(Logger log,String message, Exception e) {
		log.error(getFlow() + message, e);
	}
	
	public   void debug(Logger log,String message) {
		log.debug(getFlow() + message);
	}

	public   void info(Logger log,String message) {
		log.info(getFlow() + message);
	}

	

	public Logger getLog() {
		return log;
	}

}
