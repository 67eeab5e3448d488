package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of an int ID and an int index, sorted by its index. <br>
 */
public class IntIntNode extends AbsIntNode
{

    /**
     * This is the id carried along with the index. <br>
     */
    private int id;

    public IntIntNode(int id, int index)
    {
        this.id = id;
        this.index = index;
    }

    /**
     * This function gets the id of the node. <br>
     */
    public int getID()
    {
        return id;
    }
}
