// Stand-in for the AdventNet agent toolkit's XMLNode (outside library): an XML element with its
// name, attributes, text value and child elements.
package com.adventnet.agent.utilities.xml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class XMLNode
{
    private final String nodeName;

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private final Vector children = new Vector();

    private String nodeValue;

    public XMLNode(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    /**
     * the first child element of the name, null when there is none
     */
    public XMLNode getChildNode(String name)
    {
        for (int i = 0; i < children.size(); i++)
        {
            XMLNode child = (XMLNode) children.elementAt(i);
            if (child.nodeName.equals(name))
            {
                return child;
            }
        }
        return null;
    }

    /**
     * the child elements, in document order
     */
    public Vector getChildNodes()
    {
        return children;
    }

    public void addChildNode(XMLNode child)
    {
        children.addElement(child);
    }

    /**
     * the attribute value (a String), null when absent
     */
    public Object getAttribute(String name)
    {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    Map<String, String> getAttributes()
    {
        return attributes;
    }

    /**
     * the text of the element, null when it has none
     */
    public String getNodeValue()
    {
        return nodeValue;
    }

    public void setNodeValue(String nodeValue)
    {
        this.nodeValue = nodeValue;
    }
}
