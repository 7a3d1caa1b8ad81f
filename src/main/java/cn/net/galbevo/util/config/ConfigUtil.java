/*
 * Loads classpath properties files into static tables once, at class initialization, and answers
 * lookups from them. config.properties and the files listed under properties.fileNames go through
 * Properties.load into the system table. error.properties is parsed by readProperties as GBK text
 * into the error table. fileProperties records the names handled by either loader, missing files
 * included, so a repeated name is skipped even when its target table differs.
 */
package cn.net.galbevo.util.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigUtil {
	
	//日志
	static Logger log=Logger.getLogger(ConfigUtil.class);
	//错误信息Propertie
    private static Properties errorProperties=new Properties();
    //系统配置Properties
    private static Properties sysProperties = new Properties();
    //文件加载记录
    private static Properties fileProperties = new Properties();
    
    /** 加载properties文件 */
    static {

    	//读取系统配置信息(默认读取config.properties文件)
    	loadFile("config.properties",sysProperties);
    	//读取错误信息(error.properties文件，GBK编码)
    	readFile("error.properties",errorProperties);
    	
    	//载入其他配置文件信息
        String file=getSystemInfo("properties.fileNames").trim();
        // getSystemInfo returns "" rather than null for a missing key, so the length test is what
        // skips this block.
        if(file!=null && file.length()>0){
        	// Names are split on commas and trimmed, e.g. "a.properties, b.properties". Later
        	// files overwrite keys already in the system table.
        	String[] files=file.split(",");
        	for (int i = 0; i < files.length; i++) {
        		loadFile(files[i].trim(),sysProperties);
			}
        }
    } 

    public static void readFile(String fileName, Properties properties) {
        try {
            //判断是否加载过
            if (fileProperties.get(fileName) != null) {
                return;
            }
            //读取文件信息
            InputStream in = ConfigUtil.class.getResourceAsStream("/" + fileName);
            if (in != null) {
                ConfigUtil.readProperties(in, properties);
                log.debug("read properties file:" + fileName);
            } else {
            	log.warn("read properties file fail:" + fileName + " not exists");
            }
            //添加加载标记
            fileProperties.put(fileName, "true");
        } catch (Exception ioe) {
            // Only the message is kept. If this is thrown during the static block, ConfigUtil
            // fails to initialize.
            throw new RuntimeException(ioe.getMessage());
        }
    }

    public static void loadFile(String fileName, Properties properties) {
        //判断是否加载过
        if (fileProperties.get(fileName) != null) {
            return;
        }
        // try-with-resources accepts a null stream and closes a found one after loading.
        // Properties.load reads key=value lines as ISO-8859-1.
        try (InputStream sysin = ConfigUtil.class.getResourceAsStream("/" + fileName)) {
            //载入文件
            if (sysin != null) {
                properties.load(sysin);
                log.debug("load properties file:" + fileName);
            } else {
            	log.warn("read properties file fail:" + fileName + " not exists");
            }
            //添加加载标记
            fileProperties.put(fileName, "true");
        } catch (Exception ioe) {
            throw new RuntimeException(ioe.getMessage());
        }
    }

    /**
     * 读取properties文件.
     *
     * @param in the in
     * @param target the target
     */
    private static void readProperties(InputStream in, Properties target) {
            BufferedReader reader=null;
             try {
            	 reader = new BufferedReader(new InputStreamReader(in,"GBK"));
            } catch (Exception e) {
            	e.printStackTrace();
            }
            String line="";
            try {
            	int spaceIndex=0;
            	String key="";
            	String val="";
                // Each line is trimmed and lines starting with # are skipped. The key is the text
                // before the first space and the value is the rest, e.g. "E01 file missing" gives
                // key E01 and value "file missing". A line with no space, a blank one included,
                // becomes a key with an empty value.
                while((line=reader.readLine())!=null){
                	line=line.trim();
                	//判断注释行
                	if(line.indexOf("#")==0) {
                		continue;
                	}
                	spaceIndex=line.indexOf(" ");
                	if(spaceIndex>-1){
	                	key=line.substring(0,spaceIndex);		            	
		                val=line.substring(spaceIndex + 1,line.length());
                	}else{
                		key=line;		            	
		                val="";
                	}
                    target.setProperty(key, val);
               }
           } catch (Exception ex) {
               // Read errors are printed, not thrown, so readFile still marks the file as loaded.
               ex.printStackTrace();
           }finally{
        	    try{
        	    	reader.close();
        	    	in.close();
        	    }catch(Exception e){}
           }
    }

    /**
     * 根据id（资源文件的key值）获得系统错误信息
     * @param id 资源文件中的key String
     * @return String
     */
    public static String getErrString(String id){
            // Returns null for an unknown id, unlike getSystemInfo.
            String ret=(String)errorProperties.get(id);
            if(ret==null) {
            	log.warn("key值："+id+" 没有对应的错误信息");
            }
            return ret;
    }
    
    /**
     * 根据id（资源文件的key值）获得系统配置信息
     * @param id 资源文件中的key String
     * @return String
     */
    public static String getSystemInfo(String id){
            // Missing or empty values become "" and a warning is logged. The result is trimmed, so
            // it is never null.
            String ret=(String)sysProperties.get(id);
            if(ret==null || ret.length()<1){
            	ret="";
            	log.warn("key值："+id+" 没有对应的配置信息");
            }
            return ret.trim();
    }
    
    /**
     * 根据id（资源文件的key值）获得系统配置信息
     * @param id 资源文件中的key String
     * @return int
     */
    public static int getSystemInfoToInt(String id){
            String ret=getSystemInfo(id);
  
            if(ret!=null && ret.length()>=1) {
            	// For example, " 42 " in the file yields 42. A non-numeric value throws
            	// NumberFormatException, and an absent one gives 0.
            	return Integer.parseInt(ret);
            }          	
            return 0;
    }
    
    /**
     * 根据id（资源文件的key值）获得系统配置信息
     * @param id 资源文件中的key String
     * @return Long
     */
    public static Long getSystemInfoToLong(String id){
            String ret=getSystemInfo(id);
  
            if(ret!=null && ret.length()>=1) {
            	// Parses the same way as getSystemInfoToInt, but an absent or empty value gives
            	// null instead of 0.
            	return new Long(ret);
            }          	
            return null;
    }



}
