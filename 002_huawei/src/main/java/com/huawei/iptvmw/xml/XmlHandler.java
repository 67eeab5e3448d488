package com.huawei.iptvmw.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds the XmlNode tree of a document: one node per element, with its
 * attributes and its text (trimmed; elements without text keep a null value).
 */
public class XmlHandler extends DefaultHandler
{
    private XmlNode rootNode = null;

    private XmlNode current = null;

    private StringBuffer text = new StringBuffer();

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        XmlNode node = new XmlNode();
        node.setName(qName);
        for (int i = 0; i < attributes.getLength(); i++)
        {
            node.setAttribute(attributes.getQName(i), attributes.getValue(i));
        }
        if (null == current)
        {
            rootNode = node;
        }
        else
        {
            current.addSubNode(node);
        }
        current = node;
        text.setLength(0);
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        String value = text.toString().trim();
        if (value.length() > 0)
        {
            current.setValue(value);
        }
        text.setLength(0);
        current = current.getParent();
    }

    /**
     * the root element of the parsed document, null before parsing
     */
    public XmlNode getRootNode()
    {
        return rootNode;
    }
}
