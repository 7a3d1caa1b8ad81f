package cn.net.galbevo.util.jdbc.hibernate;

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

		this.registerHibernateType(1, Hibernate.STRING.getName());
		this.registerHibernateType(-9, Hibernate.STRING.getName());
		this.registerHibernateType(-16, Hibernate.STRING.getName());
		this.registerHibernateType(-1, Hibernate.STRING.getName());
	}

}
