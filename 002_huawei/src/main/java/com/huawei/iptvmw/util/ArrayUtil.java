/*
 * Groups objects into linked trees. Each element is wrapped in a LinkTree built with the given
 * property names. Every wrapper is then compared with those still unprocessed, and matching pairs
 * are linked as parent and child. For each wrapper left marked as root, its child list is returned
 * in reversed order.
 */
package com.huawei.iptvmw.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Description: 数组工具类。</p>
 *
 */
public class ArrayUtil
{
    
    /**
     * <p>Description: 将传入的列表按照给定的属性组织成链式结构。</p>
     * 列表中的每个对象被包装为LinkTree，按父子关系相互关联；
     * 对每个根节点，返回其子节点列表（逆序）。
     *
     * @param list List
     * @param comparePropName String[][]
     * @return List
     */
    public static List sortLinkObjects(List list, String[][] comparePropName)
        throws Exception
    {
        List rtnList = new ArrayList();
        List rootObjList = new ArrayList();
        list = convertToLinkTree(list, comparePropName);
        Iterator outIter = list.iterator();
        while (outIter.hasNext())
        {
            LinkTree outerObj = (LinkTree) outIter.next();
            // Processed elements leave the list, so each pair is compared once, with the earlier
            // one as outer; the inner iterator finishes before remove, so no
            // ConcurrentModificationException occurs.
            Iterator innerIter = list.iterator();
            while (innerIter.hasNext())
            {
                LinkTree innerObj = (LinkTree) innerIter.next();
                if (outerObj.isChild(innerObj))
                {
                    innerObj.addChild(outerObj);
                    outerObj.setRoot(false);
                    continue;
                }
                else if (outerObj.isParent(innerObj))
                {
                    outerObj.addChild(innerObj);
                    innerObj.setRoot(false);
                }
            }
            outIter.remove();
            // Earlier elements have already had their chance to mark this one as a child, so its
            // root flag is final here.
            if (outerObj.isRoot())
            {
                rootObjList.add(outerObj);
            }
        }

        for (int i = 0; i < rootObjList.size(); i++)
        {
            LinkTree rootObj = (LinkTree) rootObjList.get(i);
            List tmpList = rootObj.getChilds();
            Collections.reverse(tmpList);
            rtnList.add(tmpList);
        }

        return rtnList;
    }

    private static List convertToLinkTree(List list, String[][] comparePropName)
    {
        // Wrapping into a new list keeps the caller's list untouched by the removals above.
        List rtnList = new ArrayList();
        for (int i = 0; i < list.size(); i++)
        {
            rtnList.add(new LinkTree(list.get(i), comparePropName));
        }
        return rtnList;
    }

}
