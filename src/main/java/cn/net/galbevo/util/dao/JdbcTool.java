package cn.net.galbevo.util.dao;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 使用示例：返回的对象为Map(对应一条记录) 或者List<Map>对应多条记录
 *          sql:select * from ScoreInfo where studentId=? and did=?
 *          Map<String, Object> map = jdbcTool.queryForMap(sql, new Object[]{"s1", "d1"});
 *
 */
public class JdbcTool extends JdbcTemplate{
}
