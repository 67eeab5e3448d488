package com.huawei.xtvmw.commons.xml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Reading XML with dom4j.
 */
public final class XMLDom4jUtils
{
    private XMLDom4jUtils()
    {
    }

    /**
     * Parses a document; external entities are not resolved.
     */
    public static Document fromXML(InputStream in, String encoding) throws DocumentException
    {
        SAXReader reader = new SAXReader();
        reader.setEntityResolver(new org.xml.sax.EntityResolver()
        {
            public org.xml.sax.InputSource resolveEntity(String publicId, String systemId)
            {
                return new org.xml.sax.InputSource(new java.io.StringReader(""));
            }
        });
        try
        {
            return reader.read(new InputStreamReader(in, encoding));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new DocumentException("unknown encoding " + encoding, e);
        }
    }

    /**
     * @return the child elements of the name, none for a null parent
     */
    public static List<Element> children(Element parent, String name)
    {
        List<Element> found = new ArrayList<Element>();
        if (null != parent)
        {
            for (Object child : parent.elements(name))
            {
                found.add((Element) child);
            }
        }
        return found;
    }

    /**
     * @return the first child element of the name, or null
     */
    public static Element child(Element parent, String name)
    {
        return null == parent ? null : parent.element(name);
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
}
