package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of an int ID, a String index and an int index, sorted by index1 and then by index2. <br>
 */
public class IntStrIntNode
{

    /**
     * This is the id carried along with the indexes. <br>
     */
    private int id;

    /**
     * This is the first index of storing node. <br>
     */
    private String index1;

    /**
     * This is the second index of storing node. <br>
     */
    private int index2;

    public IntStrIntNode(int id, String index1, int index2)
    {
        this.id = id;
        this.index1 = index1;
        this.index2 = index2;
    }

    /**
     * This function gets the id of the node. <br>
     */
    public int getID()
    {
        return id;
    }

    /**
     * This function gets the first index of the node. <br>
     */
    public String getIndex1()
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
