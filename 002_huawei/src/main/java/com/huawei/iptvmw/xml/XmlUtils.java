/*
 * Turns a flat XML fragment into a map from upper-cased child element names to their first text
 * content. The fragment is wrapped in a UTF-8 declaration and a synthetic DetailParams root, so
 * several sibling elements form one well-formed document. That document is parsed by a
 * non-validating DOM builder with external entity loading turned off. Only direct children of the
 * wrapper are read, and failures are logged and rethrown.
 */
package com.huawei.iptvmw.xml;

import com.huawei.iptvmw.logger.AppLogger;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML工具类
 */
public final class XmlUtils
{
    private XmlUtils()
    {
        //构造方法私有，工具类不允许被实例化
    }
    
    /**
     * 根据XML字符串返回一个hashmap，其中key为XML的节点名，value为相应的值
     * @param detailXML detailXML
     * @return hashMap类型
     * @throws FactoryConfigurationError FactoryConfigurationError
     * @throws Exception Exception
     */
    public static HashMap parseXML(String detailXML)
            throws FactoryConfigurationError, Exception
    {
        HashMap xmlmap = new HashMap();

        DocumentBuilderFactory dbf = null;
        try
        {
            dbf = DocumentBuilderFactory.newInstance();
        }
        catch (FactoryConfigurationError fce)
        {
            AppLogger.error("Error occurred while parse detailParams after authentication!"
                    + fce.toString());
            // A factory error is logged and rethrown unchanged, so the caller sees the original
            // error.
            throw fce;
        }
        StringBuffer detailParams = new StringBuffer(256);
        detailParams.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        detailParams.append("<DetailParams>");
        // The fragment is inserted as is, so it must already be well-formed element content; e.g.
        // "<a>1</a><b>2</b>" becomes <DetailParams><a>1</a><b>2</b></DetailParams>.
        detailParams.append(detailXML);
        detailParams.append("</DetailParams>");
        try
        {
            //对XML信息是否有效不做校验
            dbf.setValidating(false);
            // 关闭外部实体的解析，解析器不支持的特性忽略
            String[] features = {
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities",
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
            for (int i = 0; i < features.length; i++)
            {
                try
                {
                    // A feature the DOM implementation does not support throws
                    // ParserConfigurationException, which is ignored so parsing continues.
                    dbf.setFeature(features[i], false);
                }
                catch (ParserConfigurationException pce)
                {
                    // 不支持该特性
                }
            }
            DocumentBuilder docBuilder = dbf.newDocumentBuilder();
           
            // The text is encoded as UTF-8 to match the declaration written above, so non-ASCII
            // text keeps its characters.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(detailParams.toString()
                    .getBytes("UTF-8"));
            Document doc = docBuilder.parse(inputStream);
            Element element = doc.getDocumentElement();
            // Every direct child counts, including whitespace text nodes between elements, which
            // appear under the key #TEXT with an empty value.
            NodeList children = element.getChildNodes();
            String key = null;

            String value = null;

            for (int i = 0; i < children.getLength(); i++)
            {
                // Keys are upper-cased with the English locale, so for example <userId> becomes
                // USERID.
                key = children.item(i).getNodeName().toUpperCase(Locale.ENGLISH);
                // Only the first child is read: <a>1</a> maps A to "1", and an empty element <a/>
                // maps to "". An element whose first child is another element gets null, since DOM
                // element nodes have no node value.
                if (children.item(i).getFirstChild() != null)
                {
                    value = children.item(i).getFirstChild().getNodeValue();
                }
                else
                {
                    value = "";
                }
                if (AppLogger.isDebug())
                {
                    AppLogger.debug("KEY:[" + key + "]");
                    AppLogger.debug("VALUE:[" + value + "]");
                }
                // Repeated names overwrite, so for <id>1</id><id>2</id> the map holds ID=2.
                xmlmap.put(key, value);
            }
            return xmlmap;
        }
        catch (Exception e)
        {
            AppLogger.error("Exit Func [xmlParser],ParseXML Failed! Exception:" + e);
            // Any parse or I/O failure is logged and rethrown to the caller.
            throw e;
        }

    }
}
