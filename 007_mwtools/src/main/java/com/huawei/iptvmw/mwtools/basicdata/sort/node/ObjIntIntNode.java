package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of an object and two int indexes, sorted by index1 and then by index2. <br>
 */
public class ObjIntIntNode
{

    /**
     * This is the obj carried along with the indexes. <br>
     */
    private Object obj;

    /**
     * This is the first index of storing node. <br>
     */
    private int index1;

    /**
     * This is the second index of storing node. <br>
     */
    private int index2;

    public ObjIntIntNode(Object obj, int index1, int index2)
    {
        this.obj = obj;
        this.index1 = index1;
        this.index2 = index2;
    }

    /**
     * This function gets the obj of the node. <br>
     */
    public Object getObj()
    {
        return obj;
    }

    /**
     * This function gets the first index of the node. <br>
     */
    public int getIndex1()
    {
        return index1;
    }

    /**
     * This function gets the second index of the node. <br>
     */
    public int getIndex2()
    {
        return index2;
    }
}
