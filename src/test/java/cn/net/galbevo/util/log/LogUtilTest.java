/*
 * Checks that lines logged through LogUtil, by instance or by static call, start with the current
 * thread's flow id. The appender's %m%n layout writes only the message, so each captured line is
 * exactly the flow id followed by the message.
 */
package cn.net.galbevo.util.log;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * 流水标识日志（job 19）
 */
public class LogUtilTest {

	@Test
	public void linesStartWithTheThreadsFlowId() {
		StringWriter out = new StringWriter();
		Logger logger = Logger.getLogger(LogUtilTest.class);
		logger.setLevel(Level.DEBUG);
		logger.addAppender(new WriterAppender(new PatternLayout("%m%n"), out));
		LogUtil.createFlow();
		String flow = LogUtil.getFlow();
		// createFlow runs before getFlow, and the id read back is digits in square brackets.
		assertTrue(flow, flow.matches("\\[\\d+\\]"));
		new LogUtil(logger).debug("instance");
		LogUtil.error(logger, "static");
		String[] lines = out.toString().split("\\r?\\n");
		assertEquals(flow + "instance", lines[0]);
		assertEquals(flow + "static", lines[1]);
	}
}
