// Stand-in for the AdventNet agent toolkit's XMLDataReader (outside library): parses an XML file
// into XMLNode elements. A file that can not be read or parsed gives a null root node.
package com.adventnet.agent.utilities.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDataReader
{
    private XMLNode rootNode;

    public XMLDataReader(String fileName)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Element root = factory.newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
            rootNode = toNode(root);
        }
        catch (Exception e)
        {
            System.err.println("XMLDataReader: can not read " + fileName + ": " + e);
            rootNode = null;
        }
    }

    private static XMLNode toNode(Element element)
    {
        XMLNode node = new XMLNode(element.getTagName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Node attr = attrs.item(i);
            node.setAttribute(attr.getNodeName(), attr.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        boolean hasText = false;
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node child = list.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                node.addChildNode(toNode((Element) child));
            }
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                text.append(child.getNodeValue());
                hasText = true;
            }
        }
        String value = text.toString().trim();
        if (hasText && value.length() > 0)
        {
            node.setNodeValue(value);
        }
        return node;
    }

    public XMLNode getRootNode()
    {
        return rootNode;
    }
}
