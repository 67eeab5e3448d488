package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of an object and a String index, sorted by its index. <br>
 */
public class ObjStrNode extends AbsStrNode
{

    /**
     * This is the obj carried along with the index. <br>
     */
    private Object obj;

    public ObjStrNode(Object obj, String index)
    {
        this.obj = obj;
        this.index = index;
    }

    /**
     * This function gets the obj of the node. <br>
     */
    public Object getObj()
    {
        return obj;
    }
}
