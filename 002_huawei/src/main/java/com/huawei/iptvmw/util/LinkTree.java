/*
 * Wraps one object as a tree node and links nodes by comparing property values read through its
 * public no-argument getters. Each row of comparePropName pairs a parent-side property name at
 * index 0 with a child-side name at index 1, and isChild and isParent compare those values across
 * two nodes. Nodes are attached with addChild, and getChilds flattens a subtree back into the
 * wrapped objects. The root flag starts true and changes only through setRoot.
 */
package com.huawei.iptvmw.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class LinkTree {
    /**
     * Holds child nodes with the most recently added first; getChilds casts every element to
     * LinkTree, so only LinkTree instances may be added.
     */
    List childs = new ArrayList();

    private Object proxyObj;

    private String[][] comparePropName;

    private boolean root = true;

    public LinkTree(Object obj, String[][] comparePropName) {
        this.proxyObj = obj;
        this.comparePropName = comparePropName;
    }

    /**
     * Recurses depth first, adding each child's subtree before this node's own object, so the
     * returned list always ends with this node's wrapped object.
     */
    public List getChilds() {
        List list = new ArrayList();
        for (int i = 0; i < childs.size(); i++) {
            list.addAll(((LinkTree) childs.get(i)).getChilds());
        }
        list.add(proxyObj);
        return list;
    }

    public void addChild(Object child) {
        childs.add(0, child);
    }

    public Object getProxyObj() {
        return proxyObj;
    }

    /**
     * A name not starting with "get" becomes a getter name by upper-casing its first letter, e.g.
     * "parentId" turns into "getParentId"; lookup and invocation failures propagate to the caller,
     * and an empty name fails on substring.
     */
    private static Object getValue(Object object, String propName) throws Exception {
        Object tmp = null;
        if (!propName.startsWith("get")) {
            String tmpName = propName.substring(1);
            propName = "get" + propName.substring(0, 1).toUpperCase() + tmpName;
        }
        Method m = object.getClass().getMethod(propName, null);
        tmp = m.invoke(object, null);
        return tmp;
    }

    /**
     * True when, for every pair, this node's index-1 value equals the other node's index-0 value,
     * e.g. with the pair {"id","parentId"} it holds when this.getParentId() equals other.getId();
     * a null on this side fails the test, and an empty pair array passes.
     */
    public boolean isChild(LinkTree linkTree) throws Exception {
        for (int i = 0; i < this.comparePropName.length; i++) {
            String[] tmpStrArray = comparePropName[i];
            Object tmpValue = getValue(this.proxyObj, tmpStrArray[1]);
            if (tmpValue == null || !tmpValue.equals(
                    LinkTree.getValue(linkTree.getProxyObj(), tmpStrArray[0]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of isChild: this node's index-0 value must equal the other node's index-1 value for
     * every pair.
     */
    public boolean isParent(LinkTree linkTree) throws Exception {
        for (int i = 0; i < this.comparePropName.length; i++) {
            String[] tmpStrArray = comparePropName[i];
            Object tmpValue = LinkTree.getValue(this.proxyObj, tmpStrArray[0]);
            if (tmpValue == null || !tmpValue.equals(
                    getValue(linkTree.getProxyObj(), tmpStrArray[1]))) {
                return false;
            }
        }
        return true;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean hasChild() {
        return childs.size() > 0;
    }

    public String toString() {
        String[] strs = new String[comparePropName.length];
        for (int i = 0; i < this.comparePropName.length; i++) {
            String[] tmpStrArray = comparePropName[i];
            try {
                // Only the index-1 values are shown; a failed lookup or a null value is printed as
                // a stack trace and leaves that slot null.
                strs[i] = LinkTree.getValue(this.proxyObj, tmpStrArray[1]).toString();
            } 
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "[" + StringUtil.merge(strs, ",") + "]";
    }
}
