/*
 * Gathers chart settings as public static fields: a default font size, a table of six-digit hex
 * strings, integer codes for chart, meter and return types, and an error marker string.
 * getChartInfoXml passes RETURN_TYPE_STRING on to the XML builder.
 */
package cn.net.galbevo.util.chart;

public class ChartConstants {

    public static int FONT_SIZE = 13;
    
    /**
     * Sized at 30, and the static block below fills every index from 0 to 29; any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String[] COLORS=new String[30];
    
    static{
    	// Entries repeat: slots 3, 8, 14, 24 and 28 hold the same string, so distinct indexes do
    	// not guarantee distinct values.
    	COLORS[0]="DA2405";
    	COLORS[1]="9A9A9A";
    	COLORS[2]="8B7859";
    	COLORS[3]="7DBD10";
    	COLORS[4]="BAD3FC";
    	COLORS[5]="E00000";
    	COLORS[6]="FEB609";
    	COLORS[7]="33A7D6";
    	COLORS[8]="7DBD10";
    	COLORS[9]="58B1E9";
    	COLORS[10]="E0370C";
    	COLORS[11]="16719E";
    	COLORS[12]="A8ADB2";
    	COLORS[13]="759C8A";
    	COLORS[14]="7DBD10";
    	COLORS[15]="33A7D6";
    	COLORS[16]="BAD3FC";
    	COLORS[17]="58B1E9";
    	COLORS[18]="33A7D6";
    	COLORS[19]="8B7859";
    	COLORS[20]="3B7859";
    	COLORS[21]="DA2405";
    	COLORS[22]="9A9A9A";
    	COLORS[23]="8B7859";
    	COLORS[24]="7DBD10";
    	COLORS[25]="E00000";
    	COLORS[26]="FEB609";
    	COLORS[27]="33A7D6";
    	COLORS[28]="7DBD10";
    	COLORS[29]="BAD3FC";
    }
    
    /** 线型 */
    public static int CHART_TYPE_LINE = 1;

    /** 柱型 */
    public static int CHART_TYPE_BAR = 2;

    /** 饼型 */
    public static int CHART_TYPE_PIE = 3;
    
    /** 柱线图（单Y轴） */
    public static int CHART_TYPE_BAR_AND_LINE_SINGLE_Y = 4;
    
    /** 柱线图（双Y轴） */
    public static int CHART_TYPE_BAR_AND_LINE_DOUBLE_Y = 5;

    /** 饼图type: 区域统计 */
    public static int METER_TYPE_RANGE = 1;
    
    /** 饼图type: Bar统计 */
    public static int METER_TYPE_BAR = 3;

    /** 错误常量 */
    public static String ERROR = "ERROR";

    /** 返回类型：url*/
    public static int RETURN_TYPE_URL=1;

    /** 返回类型：字符串*/
    public static int RETURN_TYPE_STRING=2;

}
