package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the Simple Int Storing Node. <br>
 */
public abstract class AbsIntNode
{

    /**
     * This is the index of storing node. <br>
     */
    protected int index;

    /**
     * This function gets the index of the node. <br>
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * This function sets the index of the node. <br>
     */
    public void setIndex(int index)
    {
        this.index = index;
    }
}
