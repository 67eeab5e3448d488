package com.huawei.iptvmw.epg.util.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * dom4j的XML读写工具：解析、建文档、取子元素/内容/属性、追加子元素、输出为字符串。
 */
public final class XMLDom4jUtils
{
    private XMLDom4jUtils()
    {
    }

    /**
     * Parses a document from a stream; external entities are not resolved.
     */
    public static Document fromXML(InputStream in, String encoding) throws XMLDocException
    {
        if (null == in)
        {
            throw new XMLDocException("no XML input");
        }
        SAXReader reader = new SAXReader();
        reader.setEntityResolver(new EntityResolver()
        {
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        try
        {
            return reader.read(new InputStreamReader(in, encoding));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new XMLDocException("unknown encoding " + encoding, e);
        }
        catch (DocumentException e)
        {
            throw new XMLDocException("XML can not be parsed", e);
        }
    }

    /**
     * Parses a document from its text.
     */
    public static Document fromXML(String xml, String encoding) throws XMLDocException
    {
        if (null == xml)
        {
            throw new XMLDocException("no XML input");
        }
        try
        {
            return fromXML(new ByteArrayInputStream(xml.getBytes(encoding)), encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new XMLDocException("unknown encoding " + encoding, e);
        }
    }

    public static Document createDocument()
    {
        return DocumentHelper.createDocument();
    }

    /**
     * @return the document (or element) as text in the encoding, with an XML declaration for a document
     */
    public static String toXML(Node node, String encoding)
    {
        OutputFormat format = OutputFormat.createCompactFormat();
        format.setEncoding(encoding);
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, format);
        try
        {
            writer.write(node);
            writer.flush();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    /**
     * @return the first child element of the name, or null
     */
    public static Element child(Element parent, String name)
    {
        return null == parent ? null : parent.element(name);
    }

    /**
     * @return the child elements of the name (none for a null parent)
     */
    public static List children(Element parent, String name)
    {
        return null == parent ? new java.util.ArrayList() : parent.elements(name);
    }

    /**
     * @param trim trim the text
     * @return the text of the element, or null for a null element
     */
    public static String getContent(Element element, boolean trim)
    {
        if (null == element)
        {
            return null;
        }
        return trim ? element.getTextTrim() : element.getText();
    }

    /**
     * @param nullable the attribute may be missing; when false a missing attribute is an error
     * @return the attribute's value, or null when it is missing and may be
     */
    public static String getAttribute(Element element, String name, boolean nullable) throws XMLDocException
    {
        String value = null == element ? null : element.attributeValue(name);
        if (null == value && !nullable)
        {
            throw new XMLDocException("attribute " + name + " is missing");
        }
        return value;
    }

    public static String getAttributeAsString(Element element, String name, boolean nullable)
        throws XMLDocException
    {
        return getAttribute(element, name, nullable);
    }

    /**
     * @return the attribute as a number; 0 when it is missing and may be
     */
    public static int getAttributeAsInt(Element element, String name, boolean nullable) throws XMLDocException
    {
        String value = getAttribute(element, name, nullable);
        if (null == value)
        {
            return 0;
        }
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            throw new XMLDocException("attribute " + name + " is not a number: " + value, e);
        }
    }

    /**
     * Appends an empty child element.
     */
    public static Element appendChild(Element parent, String name)
    {
        return parent.addElement(name);
    }

    /**
     * Appends a child element with the text (none for null).
     */
    public static Element appendChild(Element parent, String name, String text)
    {
        Element child = parent.addElement(name);
        if (null != text)
        {
            child.setText(text);
        }
        return child;
    }

    /**
     * Appends a child element with the number as text (the FMC result codes).
     */
    public static Element appendChild(Element parent, String name, int value)
    {
        return appendChild(parent, name, String.valueOf(value));
    }

    /**
     * Appends one element of the item name for each entry of the list: a map becomes an element with one child per
     * key, any other value the element's text.
     */
    public static void buildArrayList2Xml(List list, Element parent, String itemName)
    {
        if (null == list)
        {
            return;
        }
        for (Iterator it = list.iterator(); it.hasNext();)
        {
            Object item = it.next();
            Element itemElement = parent.addElement(itemName);
            if (item instanceof Map)
            {
                for (Iterator entries = ((Map) item).entrySet().iterator(); entries.hasNext();)
                {
                    Map.Entry entry = (Map.Entry) entries.next();
                    appendChild(itemElement, String.valueOf(entry.getKey()),
                            null == entry.getValue() ? null : String.valueOf(entry.getValue()));
                }
            }
            else if (null != item)
            {
                itemElement.setText(String.valueOf(item));
            }
        }
    }
}
