/*
 * Finds every node reached from a start node by a slash-separated path of exact, case-sensitive
 * names, walking one tree level per path segment. Each level collects the matching children of all
 * nodes found so far, so every branch is followed at once and results keep child order.
 */
package com.huawei.iptvmw.xml;

import com.huawei.iptvmw.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * XmlNode工具类
 */
public final class XmlNodeUtil
{
     
    private XmlNodeUtil()
    {
        
    }
    
    /**
     * 根据路径在xml节点中搜索，返回所有匹配的xml节点
     * 
     * @param startNode 起始节点
     * @param path 节点名称（/分隔的完整路径，首段须为起始节点名称）
     * @return 结果，首段与起始节点名称不符时返回null
     */
    public static XmlNode[] search(XmlNode startNode, String path)
    {
        // Unlike the lookups in XmlNode, null arguments are rejected with an exception rather than
        // a null result.
        if (null == startNode || null == path)
        {
            throw new NullPointerException();
        }
        
        String[] names = path.trim().split("/");
        
        // The first segment must name the start node itself; for "root/a/b", the start node must
        // be named root.
        if (!names[0].equals(startNode.getName()))
        {
            return null;
        }
        //把起始节点作为搜索结果原始输入
        List nodeList = new ArrayList(1);
        nodeList.add(startNode);
        
        // Trace of "root/a/b": [root] becomes all children named a, then all of their children
        // named b; once a level is empty, later levels stay empty and an empty array results.
        for (int i = 1; i < names.length; i++)
        {
            nodeList = getAllSubNodes(nodeList, names[i].trim());
        }
        XmlNode[] nodes = (XmlNode[])nodeList.toArray(new XmlNode[nodeList.size()]);
        return nodes;
    }
    
    /**
     * 收集所有节点下名称匹配的子节点
     * 
     * @param nodes 节点列表
     * @param name 名称
     * @return List
     */
    private static List getAllSubNodes(List nodes,String name)
    {
        ArrayList list = new ArrayList();
        int size = nodes.size();
        for (int i = 0; i < size; i++)
        {
            XmlNode node = (XmlNode) nodes.get(i);

            List l = node.getSubNodes();
            if (NullUtil.isNotNull(l))
            {
                list.addAll(filterByName(l, name));
            }
        }
        list.trimToSize();
        return list;
    }

    /**
     * 将所在的子节点过滤，只获取符合名称的节点
     * 
     * @param nodes 要过滤的节点列表
     * @param name 名称
     * @return List
     */
    private static List filterByName(List nodes,String name)
    {
        int size = nodes.size();
        ArrayList list = new ArrayList(size);
        for (int i = 0; i < size; i++)
        {
            XmlNode node = (XmlNode) nodes.get(i);
            // Exact comparison, unlike the case-insensitive XmlNode.getSubNodes(String).
            if (name.equals(node.getName()))
            {
                list.add(node);
            }
        }
        return list;
    }
}
