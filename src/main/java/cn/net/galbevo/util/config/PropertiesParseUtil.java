/*
 * Gives instances a lookup over properties files loaded from the classpath root. Both tables are
 * static, so every file loaded by any instance or subclass through parsePropertiesFile lands in
 * one shared table, with later files overwriting keys, and each name is loaded once. Its record of
 * loaded names is separate from ConfigUtil's, so a file that ConfigUtil read can be loaded here
 * again.
 */
package cn.net.galbevo.util.config;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesParseUtil {
	//系统配置Properties
    private static Properties sysProperties = new Properties();
    //文件加载记录
    private static Properties fileProperties = new Properties();
    
    /** 加载properties文件 */
    protected void parsePropertiesFile(String sourceFile) {
    	loadFile(sourceFile,sysProperties);
    } 

    private static void loadFile(String fileName, Properties properties) {
        //判断是否加载过
        if (fileProperties.get(fileName) != null) {
            return;
        }
        // A missing resource is skipped without a warning but is still marked loaded, so later
        // calls do not look it up again.
        try (InputStream sysin = ConfigUtil.class.getResourceAsStream("/" + fileName)) {
            //载入文件
            if (sysin != null) {
                properties.load(sysin);
            }
            //添加加载标记
            fileProperties.put(fileName, "true");
        } catch (Exception ioe) {
            throw new RuntimeException(ioe.getMessage());
        }
    }
    
    /**
     * 根据id（资源文件的key值）获得系统配置信息
     * @param id 资源文件中的key String
     * @return String
     */
    public String getInfo(String id){
            String ret=(String)sysProperties.get(id);
            // Missing or empty values come back as "", so getInfoToInt gives 0 and getInfoToLong
            // gives null for them.
            if(ret==null || ret.length()<1){
            	ret="";
            }
            return ret.trim();
    }
    
    /**
     * 根据id（资源文件的key值）获得系统配置信息
     * @param id 资源文件中的key String
     * @return int
     */
    public int getInfoToInt(String id){
            String ret=getInfo(id);
  
            if(ret!=null && ret.length()>=1){
            	return Integer.parseInt(ret);
            }
            		
            return 0;
    }
    
    /**
     * 根据id（资源文件的key值）获得系统配置信息
     * @param id 资源文件中的key String
     * @return Long
     */
    public Long getInfoToLong(String id){
            String ret=getInfo(id);
  
            if(ret!=null && ret.length()>=1){
            	return new Long(ret);
            }          	
            return null;
    }



}
