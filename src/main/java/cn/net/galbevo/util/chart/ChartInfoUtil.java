package cn.net.galbevo.util.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartInfoUtil {

    /**
     * 得到图形的xml字符串.
     * 
     * @param rlst List 结果.
     * @param dywdSrc String 纵向字段.[0]字段名；[1]显示名称.
     * @param dewdSrc String 横向字段.
     * @param valueSrc String 横纵交叉字段.[0]字段名；[1]显示名称（横纵交叉显示时不使用）.
     * @param otherList List 底下需要显示的其他字段.
     * @param chartType int 图形类别.ChartConstants中的常量
     * @param otherSettings Map(String key,String value)<br>
     *            必须有键值：width,height. <br/>
     *            用于对某个节点进行单独设置属性<br/>
     *            节点命名规范：字段名_show 或者 字段名_href ，<b>节点下必须有对应的子节点</b>，同名子节点下必须有键值name属性
     *            <br/>
     *            键值例子：<br/>
     *            <ol>
     *            <li>width 整型 整体图形显示区域宽度. <u>long</u></li>
     *            <li>height 整型 整体图形显示区域高度. <u>long</u></li>
     *            <li>maxLineWidth 整型 线性图形线的粗度. <u>long</u></li>
     *            <li>chartFontSize 整型 图形横纵轴字体大小. <u>long</u></li>
     *            <li>chartFontColor 字符串型 图形横纵轴字体颜色. <u>String</u></li>
     *            <li>legendFontSize 整型 图形指示字体大小. <u>long</u></li>
     *            <li>legendFontColor 字符串型 图形指示字体大小. <u>String</u></li>
     *            <li>backColor 字符串型 背景色. <u>String</u></li>
     *            <li>splitChar 字符串型 hoverCapSepChar的值. 可以不用与滤镜连用 <u>String</u></li>
     *            <li>splitCharUse boolean型 是否 替换所有文本中的splitChar 为 "<br/>" <u>boolean</u></li>
     *            <li>yFormat 字符串型 纵轴坐标格式：NORMAL.默认 NUM_1.1万 NUM_2.1亿 NUM_3.通用 <u>String</u></li>
     *            <li>xFormat 字符串型 横轴坐标格式：NORMAL.默认 NUM_1.1万 NUM_2.1亿 NUM_3.通用 <u>String</u></li>
     *            <li>PERY_ROT 字符串型 纵坐标内容旋转角度 <u>String</u></li>
     *            <li>X_ROT 字符串型 横坐标内容旋转角度 <u>String</u></li>
     *            <li>CTR节点 <u>Map(String key,String value),key的值为：颜色值，目前使用 000000或者FFFFFF</u>
     *            <br/>
     *            <ol>
     *            <li>bgColor 必须 背景色</li>
     *            <li>borderColor 必须 边框色</li>
     *            <li>alphas 必须 透明设置,格式 x,x,,x,x,x,x,,,,,,x,x,,,,x,,,,,,,x</li>
     *            <li>foreImgURL 前景url</li>
     *            <li>backImgURL 后景url</li>
     *            </ol>
     *            </li>
     *            <li>MSE节点 <u>Map(String key,String value),key的值为：序列名</u><br/>
     *            <ol>
     *            <li>NAME 替换后名称</li>
     *            <li>color 颜色</li>
     *            </ol>
     *            </li>
     *            </ol>
     * @param rootAttr Map(String key,String value) <u> 例子 并不是完全测试</u><br/>
     *            <br/>
     *            用于对根节点进行属性设置<br/>
     *            <ol>
     *            <li>NAMETYPE <u>[true] true.是 默认其它则否.(替换toolTip中的相关内容为数据)</u><br/>
     *            1.{} 中的字段名替换为字段值 {字段名}</li>
     *            <li>useRoundEdges <u>[0] 0.不圆滑 1.圆滑</u></li>
     *            <li>isExport <u>[false] true.是 默认其它则否</u></li>
     *            <li>formatNumberScale <u>[0] 0.不格式化 1.格式化</u></li>
     *            <li>baseFontSize <u>[12] 基准字体大小</u></li>
     *            <li>showValues <u>[1] 0.不显示数值 1.显示数值</u></li>
     *            <li>baseFontColor <u>[000000] 默认字体色</u></li>
     *            <li>outCnvBaseFont <u>[Arial] 默认字体</u></li>
     *            <li>showBorder <u>[0] 0.无边框 1.单边框 2.双边框</u></li>
     *            <li>imageSave <u>[false] false.不可保存 true.可以保存</u></li>
     *            <li>animation <u>[false] false.无动画 true.有动画</u></li>
     *            <li>chartLeftMargin <u>[10] 整型</u></li>
     *            <li>chartTopMargin <u>[10] 整型</u></li>
     *            <li>chartRightMargin <u>[100] 整型</u></li>
     *            <li>chartBottomMargin <u>[60] 整型</u></li>
     *            <li>yAxisNamePadding <u>[40] 整型 纵轴名偏移</u></li>
     *            <li>yAxisValuesPadding <u>[10] 整型 纵轴值偏移</u></li>
     *            <li>xAxisNamePadding <u>[10] 整型 横轴名偏移</u></li>
     *            <li>xAxisValuesPadding <u>[10] 整型 横轴值偏移</u></li>
     *            <li>isShowBroder <u>[0] 0.无存在边框色 1.单边框 2.双边框</u></li>
     *            <li>broderThickness <u>[0] 边框粗度 整型</u></li>
     *            <li>isGradient <u>[0] 0.无渐变 1.渐变</u></li>
     *            <li>broderAlpha <u>[0] 边框颜色 整型 0-100</u></li>
     *            </ol>
     *            退出属性在输出时添加;
     * @throws Exception
     * @return String 字符串.
     */
    public String getChartInfoXml(List<Map<String, Object>> rlst, String[] dywdSrc, String[] dewdSrc, String[] valueSrc,
            List<Map<String, Object>> otherList, int chartType, Map<String, String> rootAttr,
            Map<String, Object> otherSettings) throws Exception {
        // An empty or null result list is replaced by one empty row, so the XML builder always
        // receives at least one record.
        if (rlst == null || rlst.size() < 1) {
            rlst = new ArrayList<Map<String, Object>>();
            rlst.add(new HashMap<String, Object>());
        }
        // 生成随机文件名
        String fn = getRandomFileName(8) + ".xml";
        // Empty collections and arrays are normalised to null, so the builder only has to test for
        // null rather than for emptiness as well.
        otherList = otherList != null && otherList.size() >= 1 ? otherList : null;
        otherSettings = otherSettings != null && otherSettings.size() >= 1 ? otherSettings : null;
        dewdSrc = dewdSrc != null && dewdSrc.length >= 1 ? dewdSrc : null;
        // The return type is fixed to RETURN_TYPE_STRING, so the generated file name is passed
        // along but the XML comes back as a string.
        return FlashXmlCreater.getXml(rlst, fn, dywdSrc, dewdSrc, valueSrc, otherList, chartType, rootAttr,
                ChartConstants.RETURN_TYPE_STRING, otherSettings);
    }

    /**
     * 得到随机的文件名称.
     * 
     * @param sLen int 设定长度.
     * @return String 文件名称.
     */
    public synchronized static String getRandomFileName(int sLen) {
        // SimpleDateFormat is not thread-safe, so a new instance is built on every call; the
        // synchronized keyword serialises callers as well.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String tempS = formatter.format(Calendar.getInstance().getTime());

        String baseS = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer temp = new StringBuffer();
        temp.append(tempS);
        for (int i = 0; i < sLen; i++) {
            // The factor is length + 1, so p can equal the length (36); the clamp below folds that
            // case onto the last character, which makes 'Z' about twice as likely as the others.
            int p = (int) (Math.random() * (baseS.length() + 1));
            if (p > baseS.length() - 1)
                p = baseS.length() - 1;
            temp.append(baseS.substring(p, p + 1));
        }
        return temp.toString();
    }
}
