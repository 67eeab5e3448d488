/*
 * Reads single configuration values from a classpath XML file. Each call to getXmlValue opens and
 * parses the file again, then scans only the root's direct children for an element named by the
 * key. It returns that element's trimmed text. Callers get "" both when the key is absent and when
 * reading fails, so the two cases look alike. isEmpty is a separate blank-string check.
 */
package com.huawei.iptvmw.epg.mediaworks.util;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.ClassPathResource;

/**
 * 读取xml文件中配置数据类
 */
public class TextUtils {
    /**
     * xml配置文件路径
     */
    private static final String filePath = "com/huawei/iptvmw/epg/mediaworks/util/thirdplayurl.xml";
    
    /**
     * 判断字符串是否为空空字符串、null和空格字符串如果是则返回true
     * 
     * @param str
     * @return 是否为空
     */
    public static boolean isEmpty(String str) {
        // trim strips leading and trailing whitespace, so "   " counts as empty.
        return (null == str) || str.trim().isEmpty();
    }
    
    public static String getXmlValue(String key) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "enter func: textutils's getXMlValue, key = " + key);
        }
        
        SAXReader reader;
        Document document;
        Element root;
        List<Element> elements;
        
        InputStream inputStream = null;
        try {
            // There is no caching, so every lookup pays for a full read and parse.
            ClassPathResource resource = new ClassPathResource(filePath);
            inputStream = resource.getInputStream();
            // 创建SAXReader读取器，专门用于读取xml
            reader = new SAXReader();
            // 读取xml
            document = reader.read(inputStream);
            root = document.getRootElement();
            elements = root.elements();
            
            // The first matching child wins, later duplicates are ignored, and nested elements are
            // never searched.
            for (int i = 0; i < elements.size(); i++) {
                Element tempChild = elements.get(i);
                // A null key throws here once any child exists; the catch then returns "".
                if (key.equals(tempChild.getName())) {
                    // The value is returned trimmed, with null text mapped to "".
                    String value = tempChild.getText() == null ? "" : tempChild.getText().trim();
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug(-1, "exit func: textutils's getXMlValue, url = "
                                + value);
                    }
                    
                    return value;
                }
            }
            
        } catch (Exception e) {
            EPGSysLogger.error(-1, "catch exception e = " + EPGUtil.getStackTrace(e));
            return "";
        } finally {
            // The stream is closed on every path, including the early returns from the loop and
            // the catch.
            CommonUtils.closeQuietly(inputStream);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "exit func: textutils's getXMlValue, "
                    + "cannot find key's value from thirdplayurl.xml");
        }
        
        return "";
    }
}
