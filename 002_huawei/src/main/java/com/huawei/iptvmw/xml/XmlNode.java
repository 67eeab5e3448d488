/*
 * Models one XML element as a mutable tree node holding a name, a text value, string attributes,
 * ordered child nodes, a parent link and an arbitrary attached object. Children are looked up by
 * name case-insensitively, optionally narrowed by an attribute value. A missing child comes back
 * as a fresh unnamed node, which isValid reports as false, rather than as null. addSubNode and
 * setParent both keep the child list and the parent link in step, detaching a node from its
 * previous parent. toXML renders the subtree recursively, one element per line, escaping attribute
 * values and text through escapeXml.
 */
package com.huawei.iptvmw.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * xml节点类
 */
public class XmlNode
{
    /**
     * Null until setName is called; isValid treats a null name as an uninitialised placeholder,
     * such as the node getSubNode returns on a miss.
     */
    private String name = null;

    private String value = null;
    
    private XmlNode parent = null;
    
    /**
     * Opaque object for callers; serialisation and lookup never read it.
     */
    private Object data = null;

    /**
     * Ordered children; a node appears at most once because both adders check indexOf before
     * appending.
     */
    private ArrayList subNodes = new ArrayList();

    /**
     * Maps attribute name to value; values are never null here because setAttribute replaces null
     * with an empty string.
     */
    private HashMap attribues = new HashMap();

    /**
     * Attribute names in first-insertion order, which toXML uses so output order is stable;
     * re-setting an existing name updates its value but keeps its original position.
     */
    private ArrayList attribueKeys = new ArrayList();

    /**
     * 是否初始化
     * 
     * @return 是否有效
     */
    public boolean isValid()
    {
        return name != null;
    }

    /**
     * 设置属性
     * 
     * @param qName
     *            属性名称
     * @param value
     *            值
     * @return 对象
     */
    public XmlNode setAttribute(String qName, String value)
    {
        // A null attribute name is silently ignored, and the node is still returned for chaining.
        if (null == qName)
        {
            return this;
        }
        if (null == value)
        {
            value = "";
        }
        attribues.put(qName, value);

        // Without this check, re-setting an attribute would list its name twice and toXML would
        // write it twice.
        if (!attribueKeys.contains(qName))
        {
            attribueKeys.add(qName);
        }

        return this;
    }

    /**
     * 获取属性
     * 
     * @param qName
     *            属性名称
     * @return 属性值
     */
    public String getAttribute(String qName)
    {
        if (null == qName)
        {
            return null;
        }
        return (String) attribues.get(qName);
    }

    /**
     * 增加子节点
     * 
     * @param node
     *            子节点
     * @return 本节点
     */
    public XmlNode addSubNode(XmlNode node)
    {
        if (null == node)
        {
            return this;
        }
        // Adding a node that is already in this list does nothing, so repeated calls cannot
        // duplicate it.
        if (subNodes.indexOf(node) < 0)
        {
            subNodes.add(node);
            // The node is detached from its old parent after being appended here; removeSubNode
            // clears node.parent, so the assignment below must come after it.
            if (null != node.parent)
            {
                node.parent.removeSubNode(node);
            }
            node.parent = this;
        }
        return this;
    }

    /**
     * 获取子节点列表
     * 
     * @return 只读的子节点列表
     */
    public List getSubNodes()
    {
        // Callers get a read-only view backed by the live list, so it reflects later additions and
        // removals; changes must go through addSubNode or removeSubNode.
        return Collections.unmodifiableList(subNodes);
    }

    /**
     * 去掉子节点
     * 
     * @param node
     *            子节点
     */
    public void removeSubNode(XmlNode node)
    {
        if (null == node)
        {
            return;
        }
        // The parent link is cleared even if the node was not a child of this node.
        subNodes.remove(node);
        node.parent = null;
    }

    /**
     * 获取名称为参数，属性为制定属性名称和值的子节点列表
     * 
     * @param name
     *            要找的节点名称
     * @param attrName
     *            要找的属性名称
     * @param attrValue
     *            要找的属性值
     * @return 子节点列表，名称为null时返回null
     */
    public XmlNode[] getSubNodes(String name, String attrName,
            String attrValue)
    {
        if (null == name)
        { return null; }
        // For example, getSubNodes("item", "id", null) behaves exactly like getSubNodes("item").
        if ((null == attrName) || (null == attrValue))
        {
            // 只要有一个为null则只按名称进行查找
            return getSubNodes(name);
        }
        
        // 有属性和值的匹配
        XmlNode[] tmpNodes = getSubNodes(name);
        ArrayList tmpList = new ArrayList();
        for (int i = 0; i < tmpNodes.length; i++)
        {
            XmlNode tmpNode = tmpNodes[i];
            // The attribute name match is exact while the node name match is case-insensitive; a
            // child lacking the attribute yields null and never matches.
            if (attrValue.equals(tmpNode.getAttribute(attrName)))
            {
                tmpList.add(tmpNode);
            }
        }
        XmlNode[] nodeArr = new XmlNode[tmpList.size()];
        nodeArr = (XmlNode[]) tmpList.toArray(nodeArr);
        return nodeArr;
    }

    /**
     * 获取名称为参数的子节点列表（名称不区分大小写）
     * 
     * @param name
     *            要找的节点名称
     * @return 子节点列表，名称为null时返回null
     */
    public XmlNode[] getSubNodes(String name)
    {
        if (null == name)
        { return null; }
        ArrayList tmpList = new ArrayList();
        for (int i = 0; i < subNodes.size(); i++)
        {
            XmlNode tmpNode = (XmlNode) subNodes.get(i);
            // Children with no name are skipped; "ITEM" and "item" both match a search for "item".
            if ((null != tmpNode.getName())
                    && tmpNode.getName().equalsIgnoreCase(name))
            {
                tmpList.add(tmpNode);
            }
        }
        XmlNode[] nodeArr = new XmlNode[tmpList.size()];
        nodeArr = (XmlNode[]) tmpList.toArray(nodeArr);
        return nodeArr;
    }

    /**
     * 获取指定名称下的第index个子节点，若无指定子节点，生成新的节点并返回
     * 
     * @param name
     *            名称
     * @param index
     *            索引
     * @return 子节点
     */
    public XmlNode getSubNode(String name, int index)
    {
        XmlNode[] tmpNodes = getSubNodes(name);
        // A negative or out-of-range index, or a null name, falls through to a new detached node,
        // e.g. index 2 when only two matches exist; callers test isValid rather than null.
        if ((null != tmpNodes) && (index >= 0) && (index < tmpNodes.length))
        { return tmpNodes[index]; }
        // The placeholder is not attached to this node, so setting values on it does not alter the
        // tree.
        return new XmlNode();
    }

    /**
     * 获取指定名称下第一个子节点
     * 
     * @param name
     *            名称
     * @return 子节点
     */
    public XmlNode getSubNode(String name)
    {
        return getSubNode(name, 0);
    }

    /**
     * 获取节点的名称
     * 
     * @return 名称
     */
    public String getName()
    {
        return name;
    }

    /**
     * 设置节点的名称
     * 
     * @param name
     *            名称
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * 获取节点的值
     * 
     * @return 值
     */
    public String getValue()
    {
        return value;
    }

    /**
     * 设置节点的值
     * 
     * @param value
     *            值
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * 获取本节点父节点
     * 
     * @return 父节点
     */
    public XmlNode getParent()
    {
        return parent;
    }

    /**
     * 设置节点父节点
     * 
     * @param parent
     *            父节点
     */
    public void setParent(XmlNode parent)
    {
        XmlNode oldParent = this.parent;
        // Removing from the old parent clears this.parent, which is why the new parent is assigned
        // afterwards; when the parent is unchanged, nothing is removed.
        if (oldParent != parent)
        {
            if (null != oldParent)
            {
                oldParent.removeSubNode(this);
            }
        }
        this.parent = parent;
        // Writes the parent's list directly rather than calling addSubNode, which would try to
        // detach this node from the parent just assigned.
        if ((null != parent) && (parent.subNodes.indexOf(this) < 0))
        {
            parent.subNodes.add(this);
        }
    }

    /**
     * 转化成XML文件
     * 
     * @return xml文本
     */
    public String toXML()
    {
        StringBuffer sb = new StringBuffer();
        String line = System.getProperty("line.separator");
        // A null name is appended as the text "null".
        sb.append('<').append(name);
        if (!attribueKeys.isEmpty())
        {
            sb.append(' ');
            int size = attribueKeys.size();
            for (int i = 0; i < size; i++)
            {
                String key = (String) attribueKeys.get(i);
                sb.append(key).append("=\"");
                if (null != attribues.get(key))
                {
                    sb.append(escapeXml((String) attribues.get(key)));
                }
                sb.append('"');
                // Separates attributes with single spaces but adds none after the last, e.g. <a
                // x="1" y="2".
                if (i < (size - 1))
                {
                    sb.append(' ');
                }
            }
        }

        // When children exist, the node's own value is not written; each child's output already
        // ends with a line separator, so the closing tag starts on its own line.
        if (!subNodes.isEmpty())
        {
            sb.append('>').append(line);
            for (int i = 0; i < subNodes.size(); i++)
            {
                sb.append(((XmlNode) subNodes.get(i)).toXML());
            }
            sb.append("</").append(name).append('>');
        }
        else
        {
            // An empty string value is treated like null.
            if ((null != value) && (0 != value.length()))
            {
                sb.append('>').append(escapeXml(value)).append("</").append(name)
                        .append('>');
            }
            else
            {
                // A node with no children, no value and no attributes becomes <name></name>, while
                // one with attributes only is self-closed as <name a="1"/>.
                if (attribueKeys.isEmpty())
                {
                    // 属性列表为空
                    sb.append('>').append("</").append(name).append('>');
                }
                else
                {
                    sb.append("/>");
                }
            }
        }
        // Every element, including nested ones, ends with the platform line separator.
        sb.append(line);
        return sb.toString();
    }

    /**
     * 转义XML特殊字符
     * 
     * @param text
     *            文本
     * @return 转义后的文本
     */
    public static String escapeXml(String text)
    {
        // A null text throws NullPointerException from length(); the buffer starts at the input
        // length because the output is never shorter.
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Only these four characters are replaced; for example, a<"b" becomes
            // a&lt;&quot;b&quot;.
            switch (c)
            {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }
    
    /**
     * 获取临时存放数据的对象
     * 
     * @return 数据对象
     */
    public Object getData()
    {
        return data;
    }
    
    /**
     * 设置临时存放数据的对象
     * 
     * @param data
     *            数据
     */
    public void setData(Object data)
    {
        this.data = data;
    }
}
