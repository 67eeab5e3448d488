/* Stand-in for the outside Swing UI framework com.swimap (not available here): a plain class with the members this project calls. */
package com.swimap.iview.commstyle.commini.xmlimpl.write;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.swimap.iview.commstyle.commini.xmlimpl.read.Attribute;

/** An XML element: name, attributes and children (elements and comments). */
public class Element
{
    private final String name;

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private final List<Object> children = new ArrayList<Object>();

    public Element(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addAttribute(Attribute attribute)
    {
        if (attribute != null)
        {
            attributes.put(attribute.getName(), attribute.getValue());
        }
    }

    public String getAttributeValue(String attrName)
    {
        return attributes.get(attrName);
    }

    public void addContent(Element child)
    {
        if (child != null)
        {
            children.add(child);
        }
    }

    public void addComment(List<Comment> comments)
    {
        if (comments != null)
        {
            children.addAll(comments);
        }
    }

    public List getChildren()
    {
        return children;
    }
}
