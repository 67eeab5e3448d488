/*
 * Parses an XML file with the JDK DOM parser and collects the trimmed text of every sql element,
 * at any depth, into a map keyed by its key attribute.
 */
package com.huawei.iptvmw.epg.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 解析 &lt;database&gt;.sql.xml：每个 &lt;sql key="..."&gt; 元素的文本（去掉首尾空白）即该键对应的 SQL 语句。
 */
public class ParseSQLXml
{
    /**
     * @param filePath sql.xml 文件路径
     * @return 键到 SQL 语句的映射
     */
    public Map<String, String> parseXml(String filePath) throws SAXException, ParserConfigurationException,
        IOException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new File(filePath));

        Map<String, String> sqls = new HashMap<String, String>();
        NodeList nodes = document.getElementsByTagName("sql");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Element sql = (Element) nodes.item(i);
            String key = sql.getAttribute("key");
            // DOM getAttribute returns an empty string rather than null when the attribute is
            // absent, so sql elements without a key are skipped.
            if (key.length() > 0)
            {
                // A later element with the same key replaces the earlier one's statement in the
                // map.
                sqls.put(key, sql.getTextContent().trim());
            }
        }
        return sqls;
    }
}
