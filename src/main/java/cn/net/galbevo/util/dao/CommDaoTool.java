/*
 * Thin query helper over Spring's SimpleJdbcTemplate. The Map overloads bind named parameters, and
 * the varargs overload binds positional ? placeholders. The single-row query methods reduce a list
 * result to its first row. The inherited template must be given a DataSource before any method is
 * called.
 */
package cn.net.galbevo.util.dao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.simple.SimpleJdbcDaoSupport;

public class CommDaoTool extends SimpleJdbcDaoSupport{

	public void update(String sql,Map<String, ? extends Object> parameter){
		this.getSimpleJdbcTemplate().update(sql, parameter);
     }
	
	/**
	 * 返回第一条记录，没有记录时返回null
	 */
	public Map<String, Object> query(String sql){
		// All matching rows are fetched and only index 0 is kept. An empty result gives null
		// rather than an exception.
		List<Map<String, Object>>list=this.getSimpleJdbcTemplate().queryForList(sql, new  Object[]{});
		if(list==null||list.size()==0){
			return null;
		}else{
			return list.get(0);
		}
	}
	
	/**
	 * 返回第一条记录，没有记录时返回null
	 */
	public Map<String, Object> query(String sql,Map<String, ? extends Object> parameter){
		List<Map<String, Object>>list=this.getSimpleJdbcTemplate().queryForList(sql, parameter);
		if(list==null||list.size()==0){
			return null;
		}else{
			return list.get(0);
		}
	}
	
	public List<Map<String, Object>> queryForList(String sql){
		return this.getSimpleJdbcTemplate().queryForList(sql,new Object[]{});
	}
	
	public List<Map<String, Object>> queryForList(String sql, Map<String, ? extends Object> parameter) {
		return this.getSimpleJdbcTemplate().queryForList(sql,parameter);
	}
	
	public List<Map<String, Object>> queryForList(String sql,Object... args ) {
		
		return this.getSimpleJdbcTemplate().queryForList(sql, args);
	}
}
