/*
 * Builds an XmlNode tree from an XML file path, a SAX InputSource or a byte stream. Each entry
 * point creates a new SAX parser factory and turns off external entity and external DTD loading.
 * It then drives parsing through a new XmlHandler and returns that handler's root node. A null
 * argument yields null, while parse and I/O errors propagate to the caller as exceptions.
 */
package com.huawei.iptvmw.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * xml文本读取类
 */
public final class XmlParser
{
    private XmlParser()
    {}

    /**
     * 关闭外部实体的解析，解析器不支持的特性忽略
     * 
     * @param factory
     *            解析器工厂
     */
    private static void disableExternalEntities(SAXParserFactory factory)
    {
        // The three features switch off external general entities, external parameter entities
        // and, for Apache-based parsers, loading of an external DTD when not validating.
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        boolean[] values = { false, false, false };
        for (int i = 0; i < features.length; i++)
        {
            try
            {
                // A parser that does not recognise a feature throws; the exception is swallowed so
                // parsing still goes ahead with that feature's default.
                factory.setFeature(features[i], values[i]);
            }
            catch (ParserConfigurationException e)
            {
                // 不支持该特性
            }
            catch (SAXException e)
            {
                // 不支持该特性
            }
        }
    }

    /**
     * 解析xml格式的文件
     * 
     * @param xmlfile
     *            xml文件的全路径名称
     * @return 参数为null时返回null
     * @throws IOException
     *             IO错误
     * @throws ParserConfigurationException
     *             错误
     * @throws SAXException
     *             xml错误
     *             */
    public static XmlNode parserXML(String xmlfile) throws SAXException,
            ParserConfigurationException, IOException
    {
        if (null == xmlfile)
        {
            return null;
        }

        // A fresh factory, parser and handler per call mean separate calls share no parser state.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        disableExternalEntities(factory);
        SAXParser parser = factory.newSAXParser();
        XmlHandler handler = new XmlHandler();
        File XMLFile = new File(xmlfile);
        // 如果文件不存在，那么返回空节点
        if(!XMLFile.exists()){
            return new XmlNode();
        }
        parser.parse(XMLFile, handler);
        return handler.getRootNode();
    }

    /**
     * 解析xml格式的文件
     * 
     * @param source
     *            XML的输入源
     * @return 参数为null时返回null
     * @throws IOException
     *             IO错误
     * @throws ParserConfigurationException
     *             错误
     * @throws SAXException
     *             xml错误
     */
    public static XmlNode parserXML(InputSource source) throws SAXException,
            ParserConfigurationException, IOException
    {
        if (null == source)
        {
            return null;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        disableExternalEntities(factory);
        SAXParser parser = factory.newSAXParser();
        XmlHandler handler = new XmlHandler();

        // Unlike the file variant there is no existence check; an unreadable source surfaces as
        // IOException or SAXException.
        parser.parse(source, handler);
        return handler.getRootNode();
    }

    /**
     * 解析xml格式的文件
     * 
     * @param stream
     *            xml格式文件的流
     * @return xml节点，参数为null时返回null
     * @throws IOException
     *             IO错误
     * @throws ParserConfigurationException
     *             错误
     * @throws SAXException
     *             xml错误
     */
    public static XmlNode parserXML(InputStream stream) throws SAXException,
            ParserConfigurationException, IOException
    {
        if (null == stream)
        {
            return null;
        }

        SAXParserFactory factory = SAXParserFactory.newInstance();
        disableExternalEntities(factory);
        SAXParser parser = factory.newSAXParser();
        XmlHandler handler = new XmlHandler();
        // The parser detects the encoding from the stream's bytes or its XML declaration.
        parser.parse(stream, handler);
        return handler.getRootNode();
    }
}
