package cn.net.galbevo.util.jdbc.hibernate;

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

		this.registerHibernateType(3, Hibernate.DOUBLE.getName());
		this.registerHibernateType(-9, Hibernate.STRING.getName());
		this.registerHibernateType(-1, Hibernate.STRING.getName());
		this.registerHibernateType(2, Hibernate.DOUBLE.getName());
	}
	public static void main(String[] args) {
		System.out.println(1);
	}

}
