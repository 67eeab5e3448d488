package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of an object and an int index, sorted by its index. <br>
 */
public class ObjIntNode extends AbsIntNode
{

    /**
     * This is the obj carried along with the index. <br>
     */
    private Object obj;

    public ObjIntNode(Object obj, int index)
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
