package com.huawei.iptvmw.mwtools.basicdata.sort.node;

/**
 * This class is used to describe the Simple String Stroring Node. <br>
 */
public abstract class AbsStrNode
{

    /**
     * This is the index of storing node. <br>
     */    
    protected String index;

    /**
     * This function gets the index of the node. <br>
     */    
    public String getIndex()
    {
        // The index stays null until setIndex is called; subclasses may also read and write the
        // field directly.
        return index;
    }

    /**
     * This function sets the index of the node. <br>
     */
    public void setIndex(String index)
    {
        this.index = index;
    }
}
