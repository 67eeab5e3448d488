package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of a String ID, an int index and a String index, sorted by index1 and then by index2. <br>
 */
public class StrIntStrNode
{

    /**
     * This is the id carried along with the indexes. <br>
     */
    private String id;

    /**
     * This is the first index of storing node. <br>
     */
    private int index1;

    /**
     * This is the second index of storing node. <br>
     */
    private String index2;

    public StrIntStrNode(String id, int index1, String index2)
    {
        this.id = id;
        this.index1 = index1;
        this.index2 = index2;
    }

    /**
     * This function gets the id of the node. <br>
     */
    public String getID()
    {
        return id;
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
    public String getIndex2()
    {
        return index2;
    }
}
