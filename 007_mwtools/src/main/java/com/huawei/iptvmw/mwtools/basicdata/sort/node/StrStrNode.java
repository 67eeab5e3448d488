package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the node of a String ID and a String index, sorted by its index. <br>
 */
public class StrStrNode extends AbsStrNode
{

    /**
     * This is the id carried along with the index. <br>
     */
    private String id;

    public StrStrNode(String id, String index)
    {
        this.id = id;
        this.index = index;
    }

    /**
     * This function gets the id of the node. <br>
     */
    public String getID()
    {
        return id;
    }
}
