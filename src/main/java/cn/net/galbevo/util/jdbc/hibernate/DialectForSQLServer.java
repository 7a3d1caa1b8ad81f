/*
 * SQL Server Hibernate dialect that maps CHAR, NVARCHAR, LONGNVARCHAR and LONGVARCHAR result
 * columns to String when Hibernate resolves JDBC types.
 */
package cn.net.galbevo.util.jdbc.hibernate;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.dialect.SQLServerDialect;

/**
 * Microsoft SQLServer数据库的方言 扩展 针对1,-9,-16,-1
 * 
 * 
 */
public class DialectForSQLServer extends SQLServerDialect {

	public DialectForSQLServer() {
		super();

		// Runs after super() so these four entries take precedence over any mapping the parent set
		// for the same type codes.
		this.registerHibernateType(Types.CHAR, Hibernate.STRING.getName());
		this.registerHibernateType(Types.NVARCHAR, Hibernate.STRING.getName());
		this.registerHibernateType(Types.LONGNVARCHAR, Hibernate.STRING.getName());
		this.registerHibernateType(Types.LONGVARCHAR, Hibernate.STRING.getName());
	}

}
