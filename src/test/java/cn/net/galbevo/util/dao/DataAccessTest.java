/*
 * Tests CommDaoTool, JdbcTool and two Hibernate dialects against H2 in-memory databases. Before
 * each test, SCORE is dropped and recreated in the named database dao, so every test starts with
 * an empty table. The DAO test inserts two rows with named parameters, then reads them back as
 * single rows and as lists, with named and positional parameters, and through JdbcTool. The
 * dialect tests check that a decimal comes back as Double under H2's MySQL mode and that text JDBC
 * types map to Hibernate's string type.
 */
package cn.net.galbevo.util.dao;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import cn.net.galbevo.util.jdbc.hibernate.DialectForMYSQL;
import cn.net.galbevo.util.jdbc.hibernate.DialectForSQLServer;

/**
 * 数据访问（jobs 15-17），H2内存库
 */
public class DataAccessTest {

	private DriverManagerDataSource dataSource;

	@Before
	public void createTable() {
		// DriverManagerDataSource opens a new connection per use, and H2 drops an in-memory
		// database when its last connection closes; DB_CLOSE_DELAY=-1 keeps the table alive
		// between calls.
		dataSource = new DriverManagerDataSource("jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1", "sa", "");
		JdbcTool jdbcTool = new JdbcTool();
		jdbcTool.setDataSource(dataSource);
		// Dropping first clears rows left by an earlier test in the same JVM.
		jdbcTool.execute("drop table if exists SCORE");
		jdbcTool.execute("create table SCORE (STUDENT_ID varchar(10), DID varchar(10), SCORE int)");
	}

	@Test
	public void commDaoToolUpdatesAndQueries() {
		CommDaoTool dao = new CommDaoTool();
		dao.setDataSource(dataSource);
		// query on an empty table is expected to give null rather than an empty map.
		assertNull(dao.query("select * from SCORE"));
		for (int i = 1; i <= 2; i++) {
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("s", "s" + i);
			p.put("d", "d1");
			p.put("score", 80 + i);
			// :s, :d and :score bind by name from the map.
			dao.update("insert into SCORE values (:s, :d, :score)", p);
		}
		// Ordered by SCORE, so the first row is s1 with 81.
		assertEquals("s1", dao.query("select * from SCORE order by SCORE").get("STUDENT_ID"));
		assertEquals(2, dao.queryForList("select * from SCORE").size());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("s", "s2");
		List<Map<String, Object>> named = dao.queryForList("select SCORE from SCORE where STUDENT_ID = :s", p);
		assertEquals(82, named.get(0).get("SCORE"));
		assertEquals(82, dao.query("select SCORE from SCORE where STUDENT_ID = :s", p).get("SCORE"));
		// The positional ? takes the trailing argument; only s2, with 82, is above 81.
		List<Map<String, Object>> positional = dao.queryForList("select * from SCORE where SCORE > ?", 81);
		assertEquals("s2", positional.get(0).get("STUDENT_ID"));
		assertEquals(1, positional.size());

		JdbcTool jdbcTool = new JdbcTool();
		jdbcTool.setDataSource(dataSource);
		// The two ? markers bind from the Object array in order.
		Map<String, Object> map = jdbcTool.queryForMap("select * from SCORE where STUDENT_ID=? and DID=?",
				new Object[] { "s1", "d1" });
		assertEquals(81, map.get("SCORE"));
	}

	@Test
	public void mysqlDialectGivesDoubleForDecimal() {
		Configuration cfg = new Configuration();
		// The custom dialect runs over H2 in MySQL mode, so no MySQL server is needed.
		cfg.setProperty("hibernate.dialect", DialectForMYSQL.class.getName());
		cfg.setProperty("hibernate.connection.driver_class", "org.h2.Driver");
		cfg.setProperty("hibernate.connection.url", "jdbc:h2:mem:mysql;MODE=MySQL");
		cfg.setProperty("hibernate.connection.username", "sa");
		SessionFactory factory = cfg.buildSessionFactory();
		try {
			Session session = factory.openSession();
			// A native query with no scalar mapping lets the dialect choose the Java type; DECIMAL
			// is expected as Double 12.5, not BigDecimal.
			Object value = session.createSQLQuery("select cast(12.5 as decimal(10,2)) as V").uniqueResult();
			assertEquals(Double.valueOf(12.5), value);
			session.close();
		} finally {
			factory.close();
		}
	}

	@Test
	public void sqlServerDialectMapsTextTypesToString() {
		DialectForSQLServer dialect = new DialectForSQLServer();
		for (int type : new int[] { Types.NVARCHAR, Types.LONGNVARCHAR, Types.LONGVARCHAR, Types.CHAR }) {
			// Each of the four text JDBC types must map to Hibernate's string type.
			assertEquals("string", dialect.getHibernateTypeName(type));
		}
	}
}
