/*
 * Builds the default root-attribute map for a chart: font, number, border and background settings,
 * a tooltip separator, a right margin and server-side export options, with the export handler path
 * placed under the web application's context path.
 */
package cn.net.galbevo.util.chart;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class FusionChartUtils {

    public synchronized static Map<String, String> getInitRoot(HttpServletRequest request) {
        // Stays empty when request is null, so the handler path then starts at the server root.
        String path = "";
        if (request != null) {
            path = request.getContextPath();
        }
        Map<String, String> rootAttr = new HashMap<String, String>();
        rootAttr.put("NAMETYPE", "2");
        rootAttr.put("useRoundEdges", "0");
        rootAttr.put("formatNumberScale", "0");
        rootAttr.put("baseFontSize", "12");
        rootAttr.put("showValues", "1");
        rootAttr.put("baseFontColor", "000000");
        rootAttr.put("outCnvBaseFont", "Arial");
        rootAttr.put("exportEnabled", "1");
        rootAttr.put("exportAtClient", "0");
        rootAttr.put("exportAction", "download");
        rootAttr.put("exportFileName", "acme-analysis");
        rootAttr.put("exportDialogMessage", "正在导出，请稍候...");
        rootAttr.put("exportHandler", path + "/common/fusioncharts/Resources/FCExporter.jsp");
        rootAttr.put("exportShowMenuItem", "1");
        rootAttr.put("exportFormats", "JPEG=导出为JPG图片|PNG=导出为PNG图片|PDF=导出为PDF文件");
        rootAttr.put("showBorder", "0");
        rootAttr.put("bgColor", "FFFFFF");
        rootAttr.put("decimalPrecision", "2");
        rootAttr.put("hoverCapSepChar", ": ");
        rootAttr.put("chartRightMargin", "50");
        // Each call builds a new map, so a caller can change or add entries before passing it on
        // as rootAttr without affecting other callers.
        return rootAttr;
    }
}
