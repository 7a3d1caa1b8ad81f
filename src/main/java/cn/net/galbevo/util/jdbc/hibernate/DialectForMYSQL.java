/*
 * MySQL 5 Hibernate dialect that changes which Hibernate type is chosen for a JDBC column type
 * when results are read, as for native SQL queries.
 */
package cn.net.galbevo.util.jdbc.hibernate;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.dialect.MySQL5Dialect;

/**
 * MySQL数据库的方言 扩展 针对3,-9,-1,2
 * 
 * 
 */
public class DialectForMYSQL extends MySQL5Dialect {
	public DialectForMYSQL() {
		super();

		// DECIMAL and NUMERIC columns come back as Double rather than BigDecimal. Running after
		// super() lets these entries replace any parent mapping for the same codes.
		this.registerHibernateType(Types.DECIMAL, Hibernate.DOUBLE.getName());
		this.registerHibernateType(Types.NVARCHAR, Hibernate.STRING.getName());
		this.registerHibernateType(Types.LONGVARCHAR, Hibernate.STRING.getName());
		this.registerHibernateType(Types.NUMERIC, Hibernate.DOUBLE.getName());
	}
	public static void main(String[] args) {
		System.out.println(1);
	}

}
