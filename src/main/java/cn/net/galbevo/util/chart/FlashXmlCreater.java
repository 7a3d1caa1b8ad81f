/*
 * Builds chart XML (a "chart" root with styles, categories and datasets, or gauge and pie
 * elements) from lists of row maps, and returns it as a string or writes it to a GBK file under
 * FILE_PATH. getXml groups rows into series maps keyed by series name, each holding a "VALUES"
 * list built by addValues, and collects category labels. It then calls getXmlAsFile or
 * getXmlAsString, and both call createXml. createXml applies default attributes and styles, copies
 * the caller's attributes, then branches by chart type to the gauge, pie or multi-series builders.
 * Caller maps are changed along the way: "VALUES" is removed from series maps, matched otherList
 * entries are consumed, and "TB" is put into click data maps.
 */
package cn.net.galbevo.util.chart;

import cn.net.galbevo.util.common.DateUtils;
import cn.net.galbevo.util.common.ObjectUtils;
import cn.net.galbevo.util.string.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class FlashXmlCreater {
	
	static Logger log = Logger.getLogger(FlashXmlCreater.class);
	
	public static final String CHART_TYPE_LINE = "MSLine.swf";
	
	public static final String CHART_TYPE_COLUMN = "MSColumn2D.swf";
	
	public static final String CHART_TYPE_PIE = "Pie2D.swf";
	
	public static final String CHART_TYPE_PIE2 = "Doughnut2D.swf";
	
	/**
	 * Replaced by the static block below with an absolute directory ending in "/". getXmlAsFile
	 * appends the bare file name to it.
	 */
	public static String FILE_PATH = "xml/chart/";
	
	static{
		// Starts from the classpath root, goes up two directories and appends "xml/chart/". For
		// example, a root of /app/WEB-INF/classes gives /app/xml/chart/. The trailing "/" is added
		// because getAbsolutePath drops it.
		File dir = new File(FlashXmlCreater.class.getResource("/").getPath());
		dir = dir.getParentFile();
		dir = dir.getParentFile();
		dir = new File(dir, FILE_PATH);
		FILE_PATH = dir.getAbsolutePath();
		FILE_PATH += "/";
	}
	
	
	/**
	 * Builds a dial gauge from the first series only: each entry of its VALUES becomes a dial with
	 * fixed black styling, and the bands come from otherSettings "colorRange" entries with
	 * MINVALUE, MAXVALUE and CODE. rootAttributes, dataList and that list must be present, because
	 * any exception here propagates to the caller of createXml.
	 */
	@SuppressWarnings("unchecked")
	public static Document createRevenueGaugeXml(Map<String,String> rootAttributes,List<String> labelList,
			List<Map> dataList,Map<String,Object> otherSettings,Document document, Element root){

		Map<String,Object> map = dataList.get(0);
		List<Map> values = (List<Map>)map.get("VALUES");
		
		// createXml has already copied the caller's attributes onto root, and addAttribute
		// replaces an existing value, so defaults are only written for keys the caller did not
		// give.
		if(!rootAttributes.containsKey("gaugeInnerRadius"))root.addAttribute("gaugeInnerRadius","2");
		
		Element colorRange = root.addElement("colorRange");
		List<Map<String,Object>> colorRangeArray = (List<Map<String,Object>>)otherSettings.get("colorRange");
		for (Map<String,Object> m : colorRangeArray) {
			Element color = colorRange.addElement("color");
			color.addAttribute("minValue", m.get("MINVALUE").toString());
			color.addAttribute("maxValue", m.get("MAXVALUE").toString());
			color.addAttribute("code", m.get("CODE").toString());
		}
		
		Element dials = root.addElement("dials");
		for (Map m : values) {
			Element dial = dials.addElement("dial");
			dial.addAttribute("value",m.get("VALUE").toString());
			dial.addAttribute("borderAlpha", "0");
			dial.addAttribute("bgColor", "000000");
			dial.addAttribute("topWidth", "1");
		}
		
		return document;
		
	}
	/**
	 * Builds a linear gauge. It adds a font style into the styles/definition and
	 * styles/application elements that setRootDefaultAttributeByChartType created, so it must run
	 * after that method. root.element returns the first matching child, so the style goes into the
	 * first definition and application.
	 */
	@SuppressWarnings("unchecked")
	public static Document createLinerXml(Map<String,String> rootAttributes,List<String> labelList,
			List<Map> dataList,Map<String,Object> otherSettings,Document document, Element root){
		
		Element definition = root.element("styles").element("definition");
		Element application = root.element("styles").element("application");
		
		
		Element style = definition.addElement("style");
		style.addAttribute("name", "ValueFont");
		style.addAttribute("type", "Font");
		style.addAttribute("bgColor", "333333");
		style.addAttribute("size", "10");
		style.addAttribute("color", "FFFFFF");
		
		Element apply = application.addElement("apply");
		apply.addAttribute("toObject", "VALUE");
		apply.addAttribute("styles", "valueFont");

		Map<String,Object> map = dataList.get(0);
		List<Map> values = (List<Map>)map.get("VALUES");
		
		// These defaults are skipped when the caller supplied the same key, since the caller's
		// attributes are already on root.
		if(!rootAttributes.containsKey("gaugeRoundRadius"))root.addAttribute("gaugeRoundRadius","5");
		if(!rootAttributes.containsKey("chartBottomMargin"))root.addAttribute("chartBottomMargin","10");
		if(!rootAttributes.containsKey("ticksBelowGauge"))root.addAttribute("ticksBelowGauge","0");
		
		if(!rootAttributes.containsKey("showGaugeLabels"))root.addAttribute("showGaugeLabels","1");
		if(!rootAttributes.containsKey("pointerOnTop"))root.addAttribute("pointerOnTop","1");
		
		Element colorRange = root.addElement("colorRange");
		List<Map<String,Object>> colorRangeArray = (List<Map<String,Object>>)otherSettings.get("colorRange");
		// Same bands as the dial gauge, plus an optional LABEL attribute that is written only when
		// the entry has one.
		for (Map<String,Object> m : colorRangeArray) {
			Element color = colorRange.addElement("color");
			color.addAttribute("minValue", m.get("MINVALUE").toString());
			color.addAttribute("maxValue", m.get("MAXVALUE").toString());
			color.addAttribute("code", m.get("CODE").toString());
			if(m.get("LABEL")!=null)
				color.addAttribute("label", m.get("LABEL").toString());
		}
		
		
		//只取第一个值
		for (Map m : values) {
			// With an empty VALUES list no value element is written at all.
			Element value = root.addElement("value");
			value.addText(m.get("VALUE").toString());
			break;
		}
		
		return document;
	}
	
	/**
	 * Pairs each label with the value at the same position in the first series' VALUES list to
	 * make one pie slice per label. If there are fewer values than labels, or a VALUE is missing,
	 * the exception is caught at the end, and the document keeps the slices made so far.
	 */
	public static Document createPieXml(Map<String,String> rootAttributes,List<String> labelList,
			List<Map> dataList,Map<String,Object> otherSettings,Document document, Element root){
		
		final String[] defColors = new String[]{"#E1250C","#0D8BE3","#E00D52","#85E00F"};
		
		Element set = null;
		Map<String,Object> map = dataList.get(0);
		List<Map> values = (List<Map>)map.get("VALUES");
		
		int colorsize = defColors.length;
		
		int index = 0;
		try{
			for(String label:labelList){
				Map<String,Object> tmp = values.get(index++);
				set = root.addElement("set");
				set.addAttribute("label", label);
				set.addAttribute("value", tmp.get("VALUE").toString());
				// index has already been incremented, so index-1 is the slice position. For
				// example, the third label has index 3 and takes defColors[2], and only the first
				// four slices get a default. This attribute is written as "Color", separate from
				// the lower-case "color" that the steps below set.
				if(index <= colorsize)
					set.addAttribute("Color", defColors[index-1]);
				try {
					String custColor = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("CUST_COLOR"):"","");
					String custColorClass = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("CUST_COLOR_CLASS"):"","");
					String custColorFunc = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("CUST_COLOR_FUNC"):"","");
					String FORCE_COLOR = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("FORCE_COLOR"):"","");
					
					// Putting the label into the value map lets the reflective color method see it
					// together with VALUE and dataMap.
					tmp.put("label", label);
					if(StringUtil.isNotEmpty(FORCE_COLOR)){
						//指定颜色则使用此颜色
						set.addAttribute("color", FORCE_COLOR);
					}else{
						// The color method is looked up by name with one Map parameter. invoke
						// receives the Class object as its target, which Java ignores for a static
						// method.
						if("1".equals(custColor) && StringUtil.isNotEmpty(custColorFunc) && StringUtil.isNotEmpty(custColorClass)){
							Class c = Class.forName(custColorClass);
							Method m = c.getMethod(custColorFunc, new Class[]{Map.class});
							String color = (String)m.invoke(c, new Object[]{tmp});
							set.addAttribute("color", color);
						}
					}
				} catch (Exception e) {
					// A failed color lookup is only logged, so the slice stays with its default
					// color.
					log.error(e.getMessage());
				}
				// The link has the form "JavaScript:method('encoded JSON')", with "callBack" as
				// the default method name. Before GBK URL encoding, each "-" becomes "&#45;",
				// which then encodes to "%26%2345%3B".
				if(otherSettings!=null && otherSettings.get("CLICKJS")!=null){
					Map jsMap = (Map)otherSettings.get("CLICKJS");
					String method = jsMap.get("METHOD")==null?"callBack":jsMap.get("METHOD").toString();
					String jsonObj = getShowJsParams((Map)tmp.get("dataMap"), (String)jsMap.get("SHOWFILED"));
					String ret = "";
					if(jsonObj!=null && !jsonObj.trim().equals("")){
						ret = java.net.URLEncoder.encode(jsonObj.replace("-", "&#45;"),"GBK");
					}
					set.addAttribute("link","JavaScript:"+method+"('"+ret+"')");
				}
			}
			return document;
		}catch(Exception ex){
			ex.printStackTrace();
			return document;
		}
	}
	/**
	 * 根据map中的数据，返回JSON串
	 * @param map
	 * @param showFiled
	 * @return
	 */
	public static String getShowJsParams(Map map,String showFiled){
		// Serializes the whole map when no field list is given, including the nested SOURCEDATA
		// row added by addValues. Otherwise it keeps only the comma-separated fields. Each name is
		// used untrimmed, so "DYWD, BGQ" looks up " BGQ", and a missing value becomes "". Blank
		// names are skipped.
		if(showFiled==null || showFiled.trim().equals("")){
			return JSONObject.fromObject(map).toString();
		}else{
			Map rsMap = new HashMap();
			for(String filed : showFiled.trim().split(",")){
				if(filed==null || filed.trim().equals(""))continue;
				rsMap.put(filed,
						(map==null||map.get(filed)==null)?"":map.get(filed).toString().trim());
			}
			return JSONObject.fromObject(rsMap).toString();
		}
	}
	
	
	/**
	 * Returns null when dataList is null. The callers then fail on the null document and return
	 * ChartConstants.ERROR.
	 */
	private static Document createXml(Map<String,String> rootAttributes,List<String> labelList,
			List<Map> dataList,int chartType,Map<String,Object> otherSettings) throws Exception{
		//创建document
		if(dataList==null)return null;
		Document document = DocumentHelper.createDocument();
		//添加父节点
		Element root = document.addElement("chart");
		
		//设置根节点默认属性
		setRootDefaultAttributeByChartType(root,chartType);
		
		//设置根节点属性
		if(rootAttributes!=null){
			// These are copied after the defaults, so a caller key with the same name as a default
			// replaces it.
			Set<String> rts = rootAttributes.keySet();
			for(String key:rts){
				root.addAttribute(key, rootAttributes.get(key));
			}
		}
		
		// Type 7 picks the linear gauge builder, type 6 the dial gauge builder and CHART_TYPE_PIE the
		// pie builder; every other chart type falls through to the multi-series path with
		// categories and datasets.
		if(chartType == 7) {
			//liner
			createLinerXml(rootAttributes, labelList, dataList, otherSettings, document, root);
			
		}else if(chartType == 6) {
			//revenue gauge
			createRevenueGaugeXml(rootAttributes, labelList, dataList, otherSettings, document, root);
			
		}else if(chartType == ChartConstants.CHART_TYPE_PIE){
			//pie
			createPieXml(rootAttributes, labelList, dataList, otherSettings, document, root);
		}else{
			
			// Every TRENDLINES entry gets its own trendLines element containing one line. The line
			// starts with a red colour and the label "平均值". Any other key in the entry, such as
			// "color", is copied afterwards and overrides these.
			if(otherSettings!=null){
				List<Map<String,String>> trendList = (List<Map<String,String>>)otherSettings.get("TRENDLINES");
				if(trendList!=null && trendList.size()>0){
					for(Map<String,String> trendLines:trendList){
						Element trendLine = root.addElement("trendLines").addElement("line");
						String startValue = trendLines.get("STARTVALUE")==null?"":trendLines.get("STARTVALUE");
						//求平均值
						if(trendLines.get("AVGCOUNT")!=null){
							String avgCount = trendLines.get("AVGCOUNT").trim();
							// A numeric AVGCOUNT is used as the divisor; anything else falls back
							// to the number of labels. For example, STARTVALUE "1200" with
							// AVGCOUNT "12" gives "100.0", and with AVGCOUNT "n" and 6 labels it
							// gives "200.0". An AVGCOUNT of "0" gives "Infinity", since this is
							// double division.
							int count = avgCount.matches("\\d+")? Integer.parseInt(avgCount) : labelList.size();
							// An empty STARTVALUE is written as it is, without dividing.
							if(startValue!=null && !startValue.trim().equals("")){
								startValue=String.valueOf(
										Double.parseDouble(startValue)/(count)
								);
							}
						}
						trendLine.addAttribute("startValue", startValue);
						trendLine.addAttribute("color", "ff0000");
						trendLine.addAttribute("displayvalue", "平均值");
						Iterator<String> it = trendLines.keySet().iterator();
						String key = null;
						while(it.hasNext()){
							key = it.next();
							// STARTVALUE and AVGCOUNT are skipped case-insensitively because they
							// were already handled. Every other key becomes a line attribute.
							if(key.toUpperCase().equals("STARTVALUE") || key.toUpperCase().equals("AVGCOUNT"))continue;
							trendLine.addAttribute(key, trendLines.get(key));
						}
					}
				}
			}
			
			//添加并设置categories参数
			if(labelList!=null){
				// One category is added per label. A vLine is placed right after its category for
				// each VLINE entry whose trimmed VALUE equals the label.
				Element categories = root.addElement("categories");
				for(String l: labelList){
					Element c = categories.addElement("category");
					c.addAttribute("label", l);
					if(otherSettings!=null){
						List<Map<String,String>> vlineList = (List<Map<String,String>>)otherSettings.get("VLINE");
						if(vlineList!=null && vlineList.size()>0){
							int len = 0;
							for(Map<String,String> vLineMap:vlineList){
								if(vLineMap!=null && vLineMap.get("VALUE")!=null && 
										vLineMap.get("VALUE").toString().trim().equals(l)){
									Element vline = categories.addElement("vLine");
									vline.addAttribute("color", "FF5904");
									vline.addAttribute("thickness", "1");
									vline.addAttribute("linePosition", "0");
									vline.addAttribute("dashed", "1");
									vline.addAttribute("showLabelBorder", "0");
									// len restarts at 0 for each label, so several vLines on the
									// same label get label positions 0.0, 0.1, 0.2 and so on. The
									// entry's own keys, including VALUE, are copied next and can
									// override these defaults.
									vline.addAttribute("labelPosition", String.valueOf((0.1*len++)));
									
									Iterator<String> it = vLineMap.keySet().iterator();
									String key = null;
									while(it.hasNext()){
											key = it.next();
											vline.addAttribute(key, vLineMap.get(key));
									}
								}
							}
							// When VLINE is non-empty, an empty category is added after the label
							// whose last occurrence ends the list. With duplicates, for example
							// labels [A,B,A], both A entries match and two empty categories are
							// added.
							if(labelList.lastIndexOf(l)+1 == labelList.size()){
								categories.addElement("category").addAttribute("label", "");
							}
						}
					}
				}
			}
			
			//添加并设置dataset参数
			Map datas = null;
			// Each series map becomes one dataset. An exception inside one series is caught at its
			// end, leaves that dataset partly filled, and does not stop the next series.
			for(int j=0;j<dataList.size();j++){
				datas = dataList.get(j);
				try{
				String dataSetColor = null;
				Element dataset = root.addElement("dataset");
				//获取并添加该组数据的values参数
				List values = (List)datas.get("VALUES");
				// VALUES is removed so that the remaining keys can all become attributes. This
				// changes the caller's map, so running the same dataList again finds no VALUES,
				// and that dataset fails at values.size().
				datas.remove("VALUES");
				//获取并添加该组数据的属性参数(形如：seriesName="2007",color="AFD8F8" 等等)
				Set<String> keys = datas.keySet();
				for(String key:keys){
					try{
						// A null attribute value throws here and is skipped silently. A key equal
						// to COLOR (case-insensitive) also sets the dataset color that later steps
						// check.
						dataset.addAttribute(key, datas.get(key).toString());
						dataSetColor = key.toUpperCase().equals("COLOR")?datas.get(key).toString():dataSetColor;
					}catch(Exception ex){
					}
				}
				
				//添加dataset的额参数设置
				if(otherSettings!=null){
					// DATASETSETTINGS is applied to every dataset, after its own keys, so it can
					// override them.
					Map<String,String> dataSetSettings = (Map<String,String>)otherSettings.get("DATASETSETTINGS");
					if(dataSetSettings!=null){
						Iterator<String> it = dataSetSettings.keySet().iterator();
						
						String[] colors = null;
						while(it.hasNext()){
							String key = it.next();
							if(key.trim().toUpperCase().equals("SOLIDDOTS")){
								//SOLIDDOTS在循环结束后单独处理
								continue;
							}
							if(key.trim().toUpperCase().equals("RANDCOLOR")){
								colors = (
										dataSetSettings.get(key)==null || dataSetSettings.get(key).trim().equals("")
										)?
										null:
											dataSetSettings.get(key).trim().split(";");
								// A RANDCOLOR list is used only if it has at least as many colors
								// as there are datasets. Otherwise the palette is cycled. For
								// example, 3 datasets with "f00;0f0" fall back to
								// ChartConstants.COLORS[j % length].
								dataSetColor = (colors!=null && dataList.size()<=colors.length)?
												colors[j]:
												ChartConstants.COLORS[j%ChartConstants.COLORS.length];
								dataset.addAttribute("color",dataSetColor);
							}else{
								dataset.addAttribute(key, dataSetSettings.get(key));
								dataSetColor = key.toUpperCase().equals("COLOR")?dataSetSettings.get(key):dataSetColor;
							}
						}
						
						// SOLIDDOTS is handled after the loop so that it sees the final dataset
						// color whatever the key order. A value of "1" sets both color and
						// anchorBgColor, using the palette color when no dataset color exists.
						if(dataSetSettings.get("SOLIDDOTS")!=null && dataSetSettings.get("SOLIDDOTS").trim().equals("1")){
							dataSetColor = (dataSetColor!=null && !dataSetColor.trim().equals(""))?
									dataSetColor:
										ChartConstants.COLORS[j%ChartConstants.COLORS.length];
							dataset.addAttribute("color", dataSetColor);
							dataset.addAttribute("anchorBgColor", dataSetColor);
						}
					}
				}
				
				for(int i=0;i<values.size();i++){
					Map valueMap = (Map)values.get(i);
					Element set = dataset.addElement("set");
					set.addAttribute("value",valueMap.get("VALUE")==null?"":valueMap.get("VALUE").toString());
					
					// A single series with no dataset color gets a different palette color per
					// point, cycling through ChartConstants.COLORS by point index.
					if(dataList.size()==1 && (dataSetColor==null || dataSetColor.trim().equals(""))){
						//单组数据设置颜色
						set.addAttribute("color", ChartConstants.COLORS[i%ChartConstants.COLORS.length]);
					}
					try {
						String custColor = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("CUST_COLOR"):"","");
						String custColorClass = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("CUST_COLOR_CLASS"):"","");
						String custColorFunc = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("CUST_COLOR_FUNC"):"","");
						String FORCE_COLOR = ObjectUtils.getValueFromFilter(otherSettings!=null?otherSettings.get("FORCE_COLOR"):"","");
						
						if(StringUtil.isNotEmpty(FORCE_COLOR)){
							//指定颜色则使用此颜色
							set.addAttribute("color", FORCE_COLOR);
						}else{
							// Here the method takes one double, parsed from VALUE, or 0 when VALUE
							// is null. addValues stores "" for missing data, and parsing ""
							// throws. The catch below logs that and keeps the earlier color.
							if("1".equals(custColor) && StringUtil.isNotEmpty(custColorFunc) && StringUtil.isNotEmpty(custColorClass)){
								Class c = Class.forName(custColorClass);
								Method m = c.getMethod(custColorFunc, new Class[]{Double.TYPE});
								double d = (valueMap.get("VALUE")==null)?0:Double.parseDouble(valueMap.get("VALUE").toString());
								String color = (String)m.invoke(c, new Object[]{d});
								set.addAttribute("color", color);
							}
						}
					} catch (Exception e) {
						log.error(e.getMessage());
					}
					
					// This runs after FORCE_COLOR and the custom colors. With exactly two series
					// and no dataset color, the fixed pair afd8f8 and f6bd0f replaces whatever was
					// set above.
					if(dataList.size()==2 && (dataSetColor==null || dataSetColor.trim().equals(""))){
						//上下两组数据对比默认颜色设置
						if(j==0)
							set.addAttribute("color", "afd8f8");
						else if(j==1)
							set.addAttribute("color", "f6bd0f");
					}
					
					if(otherSettings!=null && otherSettings.get("CLICKJS")!=null){
						Map jsMap = (Map)otherSettings.get("CLICKJS");
						String method = jsMap.get("METHOD")==null?"callBack":jsMap.get("METHOD").toString();
						Map dataMap = (Map)valueMap.get("dataMap");
						// TB is written into the shared dataMap before serialization: "1" for the
						// first series and "0" for the second. It appears in the JSON unless
						// SHOWFILED leaves it out. A null dataMap throws here and ends this
						// dataset.
						if(j==0){
							dataMap.put("TB", "1");
						}else if(j==1){
							dataMap.put("TB", "0");
						}
						String jsonObj = getShowJsParams(dataMap, (String)jsMap.get("SHOWFILED"));
						String ret = "";
						if(jsonObj!=null && !jsonObj.trim().equals("")){
							ret = java.net.URLEncoder.encode(jsonObj.replace("-", "&#45;"),"GBK");
						}
						set.addAttribute("link","JavaScript:"+method+"('"+ret+"')");
					}
				}
				
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		return document;
	}
	
	/**
	 * Overwrites the file. The GBK declaration and the writer charset match, so the declared
	 * encoding agrees with the bytes. Pretty-print is used with newlines and indenting turned off.
	 */
	private static void writeXml(File file,Document document) throws Exception{
		document.setXMLEncoding("GBK");

		OutputFormat format = OutputFormat.createPrettyPrint(); 
		format.setEncoding("GBK");
		format.setNewlines(false);
		format.setTrimText(false);
		format.setIndent(false);
		
		//使用xmlwrite写入	
		FileOutputStream fos = new FileOutputStream(file);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos,"GBK"));
		XMLWriter output = new XMLWriter(writer,format);  
		output.write(document);  
		writer.close();
		output.close(); 
	}
	
	/**
	 * With created false the file acts as a cache and is only built when it does not exist. With
	 * created true it is always rebuilt. On success it returns the file name, not the path. Any
	 * failure, such as a missing directory, returns ChartConstants.ERROR.
	 */
	public static String getXmlAsFile(String fileName,boolean created,Map<String,String> rootAttributes,List<String> labelList,
			List<Map> dataList,int chartType,Map<String,Object> otherSettings){
		try{
			File file = new File(FILE_PATH + fileName);
			
			
			if(!created){

				if (!file.exists()) {
					Document document = createXml(rootAttributes, labelList, dataList, chartType, otherSettings);
					writeXml(file, document);
				}
				
			}else{
				Document document = createXml(rootAttributes, labelList, dataList, chartType, otherSettings);
				writeXml(file, document);
			}
			return fileName;
		}catch(Exception ex){
			ex.printStackTrace();
			return ChartConstants.ERROR;
		}
	}
	
	/**
	 * Builds a fresh document on every call, whatever the file name or created flag.
	 */
	public static String getXmlAsString(String fileName,boolean created,Map<String,String> rootAttributes,List<String> labelList,
			List<Map> dataList,int chartType,Map<String,Object> otherSettings){
		try{
			Document document = createXml(rootAttributes, labelList, dataList, chartType, otherSettings);
			return document.asXML();
		}catch(Exception ex){
			ex.printStackTrace();
			return ChartConstants.ERROR;
		}
	}

	/**
	 * Every chart gets these root attributes and a styles element with one definition and one
	 * application for the caption font. createLinerXml depends on that structure.
	 */
	private static void setRootDefaultAttributeByChartType(Element root,int chartType) {
		root.addAttribute("shownames", "1");
		root.addAttribute("showvalues", "0");
		root.addAttribute("decimals", "4");
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("legendBorderAlpha", "10");
		
		root.addAttribute("palette", "3");
		
		Element styles = root.addElement("styles");
		Element definition = styles.addElement("definition");
		Element style1 = definition.addElement("style");
		style1.addAttribute("type", "font");
		style1.addAttribute("name", "captionFont");
		style1.addAttribute("size", "16");
		style1.addAttribute("font", "Verdana");
		
		
		Element application_root = styles.addElement("application");
		Element apply_root = application_root.addElement("apply");
		apply_root.addAttribute("toObject", "CAPTION");
		apply_root.addAttribute("styles", "captionFont");
		
		if(chartType == ChartConstants.CHART_TYPE_PIE) {
			//饼图无额外默认属性
		}else if(chartType == ChartConstants.CHART_TYPE_LINE) {
			
			root.addAttribute("showAlternateHGridColor", "1");
			root.addAttribute("divLineIsDashed", "1");
			
			Element style = definition.addElement("style");
			style.addAttribute("name", "cFont");
			style.addAttribute("type", "font");
			style.addAttribute("size", String.valueOf( ChartConstants.FONT_SIZE));
			
			// Line charts get a second application element, so CAPTION has captionFont applied
			// from the first element and cFont from this one.
			Element application = styles.addElement("application");
			Element apply1 = application.addElement("apply");
			apply1.addAttribute("toObject", "CAPTION");
			apply1.addAttribute("styles", "cFont");
			Element apply2 = application.addElement("apply");
			apply2.addAttribute("toObject", "SUBCAPTION");
			apply2.addAttribute("styles", "cFont");
		}else if(chartType == ChartConstants.CHART_TYPE_BAR_AND_LINE_DOUBLE_Y) {
			root.addAttribute("formatNumberScale", "0");
			root.addAttribute("numDivLines", "4");
			root.addAttribute("connectNullData", "0");
			
		}
	}
	
	public static String getMapKey(String kpi_id){
		// Row maps are read with upper-cased column names. A null id throws.
		return kpi_id.toUpperCase();
	}
	
	/**
	 * Turns result rows into series maps and a category label list, then builds the XML with
	 * created=true. The XML is written to fileName when returnType is RETURN_TYPE_URL and returned
	 * as a string otherwise. With a null or empty list, both lists stay empty and the chart has no
	 * datasets. Otherwise dywdSrc and valueSrc must be non-empty.
	 */
	@SuppressWarnings("unchecked")
	public static String getXml(List<Map<String,Object>> list,String fileName,String[] dywdSrc,String[] dewdSrc,String[] valueSrc,
			List<Map<String,Object>> otherList,int chartType,Map<String,String> rootAttr,int returnType,Map<String,Object> otherSettings){
		
		List datasetList = new ArrayList();
		List dywdList = new ArrayList();
		Map dewdMap = new HashMap();	
		//每个序列所用的值字段
		Map vsMap = new HashMap();
		String vs = "";
		
		if(list!=null && list.size()>0){
			
			for(int i=0;i<list.size();i++){
				// vs is reset to the first value column on each row. vsMap then restores any
				// per-series column that setAttributes chose.
				vs = valueSrc[0];
				Map map = (Map)list.get(i);
				
				// With one category column, each row adds its value as a label, or adds the column
				// name itself when CATEGORIESNAME is "1". Duplicates are skipped, so for values 1,
				// 2, 1 the labels are ["1","2"] in first-seen order.
				if(dywdSrc.length == 1){
					String dywd = valueToString(map.get(getMapKey(dywdSrc[0])));
					if(rootAttr!=null && rootAttr.get("CATEGORIESNAME")!=null && rootAttr.get("CATEGORIESNAME").trim().equals("1")){
						dywd = dywdSrc[0].trim();
					}
					if(!dywdList.contains(dywd)){
						dywdList.add(dywd);
					}
				}else if(dywdSrc.length > 1 && i==0){
					for(String ds : dywdSrc){
						if(rootAttr!=null && rootAttr.get("CATEGORIESNAME")!=null && rootAttr.get("CATEGORIESNAME").trim().equals("1")){
							dywdList.add(ds.trim());
						}else{
							dywdList.add(valueToString(map.get(ds)));
						}
					}
				}
				
				Map m = null;
				// With one series column, the series name is the row's value, or the column name
				// when NAMETYPE is "1". A null name is kept as a HashMap key, and a series map is
				// created the first time a name is seen.
				if(dewdSrc!=null && dewdSrc.length == 1){
					String dewd = "";
					if(rootAttr!=null && rootAttr.get("NAMETYPE")!=null && rootAttr.get("NAMETYPE").trim().equals("1")){
						dewd = dewdSrc[0];
					}else{
						dewd = map.get(getMapKey(dewdSrc[0]))==null?null:map.get(getMapKey(dewdSrc[0])).toString();
					}
					m = (Map)dewdMap.get(dewd);
					if(m == null){
						m = new HashMap();
						dewdMap.put(dewd, m);
						m.put("seriesName", dewd);
						// A series with its own settings in otherList may change the value column
						// it uses. The matched entry is removed from otherList, so the column is
						// kept in vsMap for the series' later rows.
						vs = setAttributes(m, dewd, otherList,vs);
						vsMap.put(dewd, vs);
					}
					vs = (String)vsMap.get(dewd);
					
					if(dywdSrc.length == 1){
						addValues(m, map,vs, dywdSrc[0], dewdSrc[0]);
					}else{
						addValues(m, map, valueSrc, "", dywdSrc, dewdSrc[0]);
					}
					
				}else if(dewdSrc!=null && dewdSrc.length > 1){
					// With several series columns, dewdSrc[j] is paired with valueSrc[j], so
					// valueSrc must be at least as long. Categories always come from the first
					// category column.
					for(int j=0;j<dewdSrc.length;j++){
						String dewd = "";
						if(rootAttr!=null && rootAttr.get("NAMETYPE")!=null && rootAttr.get("NAMETYPE").trim().equals("1")){
							dewd = dewdSrc[j];
						}else{
							Object obj = map.get(getMapKey(dewdSrc[j]));
							dewd = (obj==null)?null:obj.toString();
						}
						m = (Map)dewdMap.get(dewd);
						vs = valueSrc[j];
						if(m == null){
							m = new HashMap();
							dewdMap.put(dewd, m);
							m.put("seriesName", dewd);
							vs = setAttributes(m, dewd, otherList,vs);
							vsMap.put(dewd, vs);
						}
						vs = (String)vsMap.get(dewd);
						addValues(m, map,vs, dywdSrc[0], dewdSrc[j]);
					}
				}else{
					
					// With no series column, all rows go into one "DATA" series. It only gets a
					// seriesName when a comparison flag is on: SERIESNAME if set, else "当前".
					m = (Map)dewdMap.get("DATA");
					if(m == null){
						m = new HashMap();
						if(	rootAttr!=null && ((rootAttr.get("TBBZ")!=null && rootAttr.get("TBBZ").toString().equals("1"))
								|| (rootAttr.get("HBBZ")!=null && rootAttr.get("HBBZ").toString().equals("1"))
								|| (rootAttr.get("MAXBZ")!=null && rootAttr.get("MAXBZ").toString().equals("1"))
								|| (rootAttr.get("MINBZ")!=null && rootAttr.get("MINBZ").toString().equals("1")))){
							m.put("seriesName", 
									(rootAttr.get("SERIESNAME")!=null && !rootAttr.get("SERIESNAME").toString().trim().equals(""))?
											rootAttr.get("SERIESNAME").toString():
											"当前");
						}
						dewdMap.put("DATA", m);
					}
					
					if(dywdSrc.length == 1){
						addValues(m, map,vs, dywdSrc[0], null);
					}else{
						addValues(m, map, valueSrc, "", dywdSrc, null);
					}
					
					
					
					// The 同期 series reads the column vs+"_TB" when rootAttr has a TB key, for
					// example AMOUNT_TB. Otherwise it repeats the current column vs.
					if(rootAttr!=null && rootAttr.get("TBBZ")!=null && rootAttr.get("TBBZ").toString().equals("1")){
						Map tbMap = (Map)dewdMap.get("TB");
						if(tbMap == null){
							tbMap = new HashMap();
							tbMap.put("seriesName", "同期");
							dewdMap.put("TB", tbMap);
						}
						if(dywdSrc.length == 1){
							if(rootAttr.get("TB")!=null){//同比展示
								addValues(tbMap, map,vs+"_TB", dywdSrc[0], null);
							}else{
								addValues(tbMap, map,vs, dywdSrc[0], null);
							}
						}else{
							addValues(tbMap, map, valueSrc, "_TB", dywdSrc, null);
						}
					}
					// The 环比, 满分值, 最高值 and 最低值 series below follow the same pattern, reading vs
					// with the suffix _HB, _MFZ, _MAX or _MIN.
					if(rootAttr!=null && rootAttr.get("HBBZ")!=null && rootAttr.get("HBBZ").toString().equals("1")){
						Map hbMap = (Map)dewdMap.get("HB");
						if(hbMap == null){
							hbMap = new HashMap();
							hbMap.put("seriesName", "环比");
							dewdMap.put("HB", hbMap);
						}
						if(dywdSrc.length == 1){
							addValues(hbMap, map,vs+"_HB", dywdSrc[0], null);
						}else{
							addValues(hbMap, map, valueSrc, "_HB", dywdSrc, null);
						}
					}
					
					if(rootAttr!=null && rootAttr.get("SHOWMFZBZ")!=null && rootAttr.get("SHOWMFZBZ").toString().equals("1")){
						Map hbMap = (Map)dewdMap.get("MFZBZ");
						if(hbMap == null){
							hbMap = new HashMap();
							hbMap.put("seriesName", "满分值");
							dewdMap.put("MFZBZ", hbMap);
						}
						if(dywdSrc.length == 1){
							addValues(hbMap, map,vs+"_MFZ", dywdSrc[0], null);
						}else{
							addValues(hbMap, map, valueSrc, "_MFZ", dywdSrc, null);
						}
					}
					
					
					if(rootAttr!=null && rootAttr.get("MAXBZ")!=null && rootAttr.get("MAXBZ").toString().equals("1")){
						Map hbMap = (Map)dewdMap.get("MAX");
						if(hbMap == null){
							hbMap = new HashMap();
							hbMap.put("seriesName", "最高值");
							dewdMap.put("MAX", hbMap);
						}
						if(dywdSrc.length == 1){
							addValues(hbMap, map,vs+"_MAX", dywdSrc[0], null);
						}else{
							addValues(hbMap, map, valueSrc, "_MAX", dywdSrc, null);
						}
					}
					if(rootAttr!=null && rootAttr.get("MINBZ")!=null && rootAttr.get("MINBZ").toString().equals("1")){
						Map hbMap = (Map)dewdMap.get("MIN");
						if(hbMap == null){
							hbMap = new HashMap();
							hbMap.put("seriesName", "最低值");
							dewdMap.put("MIN", hbMap);
						}
						if(dywdSrc.length == 1){
							addValues(hbMap, map,vs+"_MIN", dywdSrc[0], null);
						}else{
							addValues(hbMap, map, valueSrc, "_MIN", dywdSrc, null);
						}
					}
				}
				
			}
			
			// The series order comes from HashMap iteration, so the dataset order is not the order
			// in which series were first seen.
			Collection<Map> c = dewdMap.values();
			for(Map d:c){
				datasetList.add(d);
			}
			
		}
		if(returnType == ChartConstants.RETURN_TYPE_URL) {
			
			return getXmlAsFile(
					fileName,true,rootAttr,
					dywdList,
					datasetList,
					chartType,
					otherSettings);
		}else{
			return getXmlAsString(
					fileName,true,rootAttr,
					dywdList,
					datasetList,
					chartType,
					otherSettings);
			
		}
		
		
		
	}

	@SuppressWarnings("unchecked")
	private static String setAttributes(Map m, String dewd,List otherList,String valueSrc) {
		String vs = valueSrc;
		if(otherList!=null && otherList.size()>0){
			for(int j=0;j<otherList.size();j++){
				Map set = (Map)otherList.get(j);
				String name = set.get("NAME").toString();
				if(dewd.equals(name)){
					set.remove("NAME");
					if(set.get("VALUESRC")!=null){
						vs = (String)set.get("VALUESRC");
						set.remove("VALUESRC");
					}
					Set<String> keySet = set.keySet();
					for(String s:keySet){
						m.put(s, set.get(s));
					}
					otherList.remove(j);
					break;
				}
			}
		}
		return vs;
	}

	@SuppressWarnings("unchecked")
	private static void addValues(Map returnMap,Map dataMap,
			String key,String dywd,String dewd) {
		List valueList = (List)returnMap.get("VALUES");
		if(valueList == null){
			valueList = new ArrayList();
			returnMap.put("VALUES", valueList);
		}
		
		Map map = new HashMap();
		map.put("VALUE", (dataMap.get(key)==null)?"":dataMap.get(key).toString());
		
		Map rmap = new HashMap();
		rmap.put("VALUESRC", key);
		// isKpiBaseInfo always returns false, so DYWD is always read from the id column. For
		// example, "area" reads AREA_ID.
		rmap.put("DYWD", 
				(isKpiBaseInfo(dywd))?
						dywd:
						dataMap.get(getMapDimKey(dywd)));
		if(dewd!=null && !dewd.trim().equals("")) rmap.put("DEWD", 
				(isKpiBaseInfo(dewd))?
						dewd:
						dataMap.get(getMapDimKey(dewd)));
		rmap.put("BGQ", dataMap.get(getMapDimKey("BGQ")));
		
		rmap.put("SOURCEDATA", dataMap);
		
		
		map.put("dataMap", rmap);
		valueList.add(map);
	}
	
	/**
	 * Always false, so every caller takes the id-column branch.
	 */
	public static boolean isKpiBaseInfo(String kpi_id){
		return false;
	}
	@SuppressWarnings("unchecked")
	private static void addValues(Map returnMap,Map dataMap,
			String[] valueSrc,String valueSrcExtend,String[] dywd,String dewd) {
		List valueList = (List)returnMap.get("VALUES");
		if(valueList == null){
			valueList = new ArrayList();
			returnMap.put("VALUES", valueList);
		}
		int i=0;
		for(String s:valueSrc){
			
			Map map = new HashMap();
			map.put(
					"VALUE", 
					(dataMap.get(s+valueSrcExtend)==null)?
							"":
								dataMap.get(s+valueSrcExtend));
			
			
			Map rmap = new HashMap();
			rmap.put("VALUESRC", s);
			rmap.put("DYWD",
					(isKpiBaseInfo(dywd[i]))?dywd[i]:
						dataMap.get(getMapDimKey(dywd[i])));
			if(dewd!=null && !dewd.trim().equals("")) rmap.put("DEWD", 
					(isKpiBaseInfo(dewd))?
							dewd:
							dataMap.get(getMapDimKey(dewd)));
			
			String bgq = dataMap.get(getMapDimKey("BGQ"))==null?"":dataMap.get(getMapDimKey("BGQ")).toString();
			// For _TB and _HB points, BGQ becomes the shifted comparison period. It can turn null
			// when getBgqDate rejects the period.
			if(valueSrcExtend!=null && valueSrcExtend.trim().equals("_TB")){
				// The comparison period is worked out from a non-empty bgq; an empty bgq stays as
				// it is.
				bgq = (bgq!=null && !bgq.trim().equals(""))?getTbBgq(bgq):bgq; 
			}else if(valueSrcExtend!=null && valueSrcExtend.trim().equals("_HB")){
				bgq = (bgq!=null && !bgq.trim().equals(""))?getHbBgq(bgq):bgq;
			}
			rmap.put("BGQ", bgq);
			
			rmap.put("SOURCEDATA", dataMap);
			
			map.put("dataMap", rmap);
			
			valueList.add(map);
			i++;
		}
	}
	
	
	public static Date[] getBgqDate(String bgq){
		// A period is two yyyyMMdd dates in a row: the first eight characters are the start, and
		// everything after them is the end. Periods shorter than 16 characters give null.
		if(bgq==null || bgq.trim().length()<16)return null;
		Date[] d = new Date[2];
		d[0] = DateUtils.parseDate(bgq.substring(0,8), "yyyyMMdd");
		d[1] = DateUtils.parseDate(bgq.substring(8), "yyyyMMdd");
		return d;
	}
	
	/**
	 * Moves both dates of the period by -1 in Calendar.YEAR and joins them again as yyyyMMdd
	 * pairs. It returns null when the period cannot be split.
	 */
	public static String getTbBgq(String bgq){
		Date[] dates = getBgqDate(bgq);
		if(dates==null || dates.length<=1)return null;
		String[] arrs = new String[2];
		arrs[0] = DateUtils.format(DateUtils.addDate(dates[0],Calendar.YEAR,-1),"yyyyMMdd");
		arrs[1] = DateUtils.format(DateUtils.addDate(dates[1],Calendar.YEAR,-1),"yyyyMMdd");
		return arrs[0]+arrs[1];
	}
	
	/**
	 * The month shift is the number of months the period spans, counted from its start to the day
	 * after its end. Example: "2012122020130319" spans 3 months and gives "2012092020121219".
	 */
	public static String getHbBgq(String bgq){
		Date[] dates = getBgqDate(bgq);
		if(dates==null || dates.length<=1)return null;
		Calendar s = Calendar.getInstance();
		s.setTime(dates[0]);
		Calendar c = Calendar.getInstance();
		// Adding one day makes a whole-month period end on the first of the next month. For
		// example, 20130101–20130131 gives 20130201 and a shift of 1 month.
		c.setTime(DateUtils.addDate(dates[1],Calendar.DATE,1));
		int amount = (c.get(Calendar.YEAR)-s.get(Calendar.YEAR))*12 + c.get(Calendar.MONTH)-s.get(Calendar.MONTH);
		String[] arrs = new String[2];
		arrs[0] = DateUtils.format(DateUtils.addDate(dates[0],Calendar.MONTH,-amount),"yyyyMMdd");
		arrs[1] = DateUtils.format(DateUtils.addDate(dates[1],Calendar.MONTH,-amount),"yyyyMMdd");
		return arrs[0]+arrs[1];
	}
	
	/**
	 * BGQ maps to BGQBM. Any other key is upper-cased and given "_ID", so "area" becomes
	 * "AREA_ID". A null key throws.
	 */
	public static String getMapDimKey(String key){
		if(isKpiBaseInfo(key))return key;
		if(key.trim().equals("BGQ"))return "BGQBM";
		else{
			return key.toUpperCase() + "_ID";
		}
	}
	
	/**
	 * Null becomes "" so that missing category values still give a label.
	 */
	private static String valueToString(Object obj){
		return obj==null?"":String.valueOf(obj);
	}
	
	/**
	 * Returns an XML document with no root, so it contains no chart element.
	 */
	public static String loadEmptyXml(){
		Document document = DocumentHelper.createDocument();
		return document.asXML();
	}
	
}
