/*
 * Keeps a tree of areas keyed by integer id: each node holds its children in a sorted map keyed by
 * child id, plus a link back to its parent, and addChild sets both. Lookups walk the tree
 * depth-first: findAreaNode searches by id, getLeaves collects childless descendants, and
 * getChildrenIds lists direct child ids in ascending order. The children map is transient, so a
 * deserialized node has a null map, and every reading method treats null as "no children".
 * toString prints the whole subtree recursively, using a static indent counter shared by all
 * instances.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AreaNode implements Serializable
{
    /**
     * Current indentation depth for toString. It is static, so all nodes and all callers share it;
     * each nested children print raises it by one before recursing and lowers it afterwards.
     */
    private static int printBlank = 0;

    private static final long serialVersionUID = -4472161202342622968L;
    
    /**
     * 区域ID, 默认为无效ID -3
     */
    private int id = -3;
    
    private String name;
    
    private double scale;
    
    private int layerId;
    
    /**
     * 是否是叶子的记录
     */
    private boolean leaf;
    
    /**
     * 父节点
     */
    private AreaNode parent = null;
    
    /**
     * 子节点集合
     */
    private transient Map children = new TreeMap();
    
    /**
     * Writes the default fields of this node.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException
    {
        // Only non-transient fields are written, so the parent link (and through it every
        // ancestor) is serialized, but no node's children map is.
        stream.defaultWriteObject();
    }
    
    /**
     * Reconstitute the <tt>AreaNode</tt> instance from a stream (that is, deserialize it).
     */
    private void readObject(ObjectInputStream s)
            throws IOException, ClassNotFoundException
    {
        // Field initializers do not run on deserialization and defaultReadObject skips transient
        // fields, so children is null after this; findAreaNode, getChildrenIds and getLeaves check
        // for that null.
        s.defaultReadObject();
    }
    
    /**
     * @return children for the property 
     */
    public Map getChildren()
    {
        // Returns the live map, so entries added through it skip addChild and their parent link is
        // not set.
        return children;
    }
    
    /**
     * @param children for the property setter method
     */
    public void setChildren(Map children)
    {
        // The map is stored as given; toString later casts it to TreeMap, and getChildrenIds
        // unboxes its keys as Integer.
        this.children = children;
    }
    
    /**
     * @return id for the property getter method
     */
    public int getId()
    {
        return id;
    }
    
    /**
     * @param id for the property setter method
     */
    public void setId(int id)
    {
        this.id = id;
    }
    
    /**
     * @return layerId for the property getter method
     */
    public int getLayerId()
    {
        return layerId;
    }
    
    /**
     * @param layerId for the property setter method
     */
    public void setLayerId(int layerId)
    {
        this.layerId = layerId;
    }
    
    /**
     * @return leaf for the property getter method
     */
    public boolean isLeaf()
    {
        return leaf;
    }
    
    /**
     * @param leaf for the property setter method
     */
    public void setLeaf(boolean leaf)
    {
        this.leaf = leaf;
    }
    
    /**
     * @return name for the property getter method
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @param name for the property setter method
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return parent for the property getter method
     */
    public AreaNode getParent()
    {
        return parent;
    }
    
    /**
     * @param parent for the property setter method
     */
    public void setParent(AreaNode parent)
    {
        this.parent = parent;
    }
    
    /**
     * @return scale for the property getter method
     */
    public double getScale()
    {
        return scale;
    }
    
    /**
     * @param scale for the property setter method
     */
    public void setScale(double scale)
    {
        this.scale = scale;
    }
    
    /**
     * The child is keyed by its id at call time, autoboxed to Integer, and a second child with the
     * same id replaces the first. The child's parent becomes this node, but it is not removed from
     * any earlier parent's map.
     */
    public void addChild(AreaNode param)
    {
        // A null child is ignored without error.
        if (null == param)
        {
            return;
        }
        this.children.put(param.getId(), param);
        param.setParent(this);
    }
    
    /**
     * 在树中搜索ID为指定ID的节点
     * 
     * @param areaId
     * @return 找到的节点, 找不到时为null
     */
    public AreaNode findAreaNode(int areaId)
    {
        // Search order is: this node, then a direct map lookup among the children, then
        // depth-first recursion. Example: root 1 with children 2 and 3, where 3 has child 7.
        // findAreaNode(7) misses itself and the direct lookup, gets null from subtree 2, then
        // subtree 3 finds 7 by its own direct lookup.
        if (this.getId() == areaId)
        {
            return this;
        }
        AreaNode findedNode = null;
        // Null here means the node came from deserialization; it is treated as having no children.
        if (null == children)
        {
            return null;
        }
        findedNode = (AreaNode) children.get(areaId);
        if (null != findedNode)
        {
            return findedNode;
        }
        // Children are visited in ascending id order, so if the same id sits in two subtrees, the
        // match under the smallest child id is returned.
        Iterator it = children.keySet().iterator();
        AreaNode child = null;
        while (it.hasNext())
        {
            child = (AreaNode) children.get(it.next());
            if (null == child)
            {
                continue;
            }
            findedNode = child.findAreaNode(areaId);
            if (null != findedNode)
            {
                return findedNode;
            }
        }
        // Reached only when no subtree matched, so the result here is null.
        return findedNode;
    }
    
    /***
     * 查询父节点ID
     * 
     * @return 父节点ID, 无父节点时为-2.
     */
    public int getParentId()
    {
        AreaNode parent = this.getParent();
        if (null == parent)
        {
            return -2;
        }
        return parent.getId();
    }
    
    /***
     * 得到该节点的子区域id列表
     * 
     * @return 子区域id数组
     */
    public int[] getChildrenIds()
    {
        if (null == this.children)
        {
            return new int[0];
        }
        // TreeMap keys come out ascending: children added with ids 5, 2, 9 give the array {2, 5,
        // 9}.
        int[] childrenId = new int[this.children.size()];
        Iterator it = this.children.keySet().iterator();
        int i = 0;
        while (it.hasNext())
        {
            // The unboxing relies on Integer keys, which addChild stores.
            childrenId[i] = (Integer) it.next();
            i++;
        }
        return childrenId;
    }
    
    /**
     * 取得该节点下的叶子节点
     * 
     * @return 存储叶子节点的集合
     */
    public ArrayList getLeaves()
    {
        // A node with no children counts as a leaf itself, so calling this on a childless node
        // returns a list holding only that node. The leaf field is not consulted.
        ArrayList leavesList = new ArrayList();
        addLeaves(leavesList);
        return leavesList;
    }
    
    private void addLeaves(List leavesList)
    {
        if (null == children || children.isEmpty())
        {
            leavesList.add(this);
        }
        else
        {
            // The walk is depth-first in ascending id order, so leaves come out ordered by the ids
            // along their path.
            Iterator it = children.keySet().iterator();
            AreaNode tempNode = null;
            while (it.hasNext())
            {
                tempNode = (AreaNode) children.get(it.next());
                if (null == tempNode)
                {
                    continue;
                }
                tempNode.addLeaves(leavesList);
            }
        }
    }
    
    /**
     * @see Object#toString()
     */
    public String toString()
    {
        StringBuffer sBuf = new StringBuffer();
        // The Java specification does not fix the order of getDeclaredFields, so the order of
        // fields in the output can differ between JVMs.
        Field[] f = this.getClass().getDeclaredFields();
        AreaNode tempAreaNode = null;
        TreeMap treeMap = null;
        Iterator it = null;
        // Indents two spaces per current nesting level before this node's fields.
        for (int j = 0; j < printBlank; j++)
        {
            sBuf.append("  ");
        }
        int j;
        for (int i = 0; i < f.length; i++)
        {
            // The two static fields are skipped by name here, and again in the plain-value branch
            // below.
            if (!"printBlank".equals(f[i].getName()) && !"serialVersionUID".equals(f[i].getName()))
            {
                sBuf.append(f[i].getName()).append('=');
            }
            try
            {
                // The parent is printed by id only, so the output never climbs back up the tree.
                if ("com.huawei.iptvmw.epg.bean.info.AreaNode".equals(f[i].getType().getName()))
                {
                    tempAreaNode = (AreaNode) f[i].get(this);
                    if (null != tempAreaNode)
                    {
                        sBuf.append(String.valueOf(tempAreaNode.getId())).append(',');
                    }
                    else
                    {
                        sBuf.append("null").append(',');
                    }
                }
                else if ("java.util.Map".equals(f[i].getType().getName()))
                {
                    // Children are printed inside braces one level deeper, and each child's
                    // toString picks up the raised indent. Lowering printBlank afterwards keeps
                    // siblings and later fields at the caller's depth.
                    treeMap = (TreeMap) f[i].get(this);
                    if (null != treeMap)
                    {
                        it = treeMap.keySet().iterator();
                        printBlank++;
                        sBuf.append('\n');
                        for (j = 0; j < printBlank; j++)
                        {
                            sBuf.append("  ");
                        }
                        sBuf.append('{');
                        while (it.hasNext())
                        {
                            tempAreaNode = (AreaNode) treeMap.get(it.next());
                            if (null != tempAreaNode)
                            {
                                sBuf.append(tempAreaNode.toString());
                            }
                            else
                            {
                                sBuf.append("null");
                            }
                        }
                        for (j = 0; j < printBlank; j++)
                        {
                            sBuf.append("  ");
                        }
                        sBuf.append("}\n");
                        printBlank--;
                    }
                    else
                    {
                        // A null map, as after deserialization, prints as null with no trailing
                        // comma.
                        sBuf.append("null");
                    }
                }
                else
                {
                    if (!"printBlank".equals(f[i].getName()) && !"serialVersionUID".equals(f[i].getName()))
                    {
                        sBuf.append(f[i].get(this)).append(',');
                    }
                }
            }
            catch (IllegalArgumentException e)
            {
                // A field that cannot be read is logged and left out, and printing moves on to the
                // next field.
                EPGSysLogger.warn("Failed to get value of " + f[i].getName() + e.getMessage());
            }
            catch (IllegalAccessException e)
            {
                EPGSysLogger.warn("Failed to get value of " + f[i].getName() + e.getMessage());
            }
        }
        return sBuf.toString();
    }
}
