/*
 * Holds one program-type record: a numeric program id, a string topic id, a numeric program type
 * and a child display index that starts at Integer.MAX_VALUE. Each field has a plain getter and
 * setter with no checks, and toString hands the whole object to EPGUtil.toString.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

/**
 * 节目类型记录。<br>
 * progId：节目Id<br>
 * typeId：专题id<br>
 * progType：节目类型<br>
 * displayOrderIndex：父子集时，子集序号，默认值：<tt>Integer.MAX_VALUE</tt><br>
 */
public final class ProgTypeRecord
{
    // 节目id
    private int progId;
    
    // 专题id
    private String typeId;    
    
    // 节目类型（1普通单集虚拟包，3专题，5子集）。返回值如果不是1、3、5，请过滤掉
    private int progType;
    
    // 子集
    private int displayOrderIndex = Integer.MAX_VALUE;

    public int getProgId()
    {
        return progId;
    }


    public void setProgId(int progId)
    {
        this.progId = progId;
    }

   
    public int getProgType()
    {
        return progType;
    }


    public void setProgType(int progType)
    {
        // Stores any value unchecked, so the filtering of types other than 1, 3 and 5 described on
        // the field is left to code that reads the record.
        this.progType = progType;
    }


    /**
     * @return the typeId
     */
    public String getTypeId()
    {
        return typeId;
    }


    /**
     * @param typeId the typeId to set
     */
    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }


    /**
     * @return the displayOrderIndex
     */
    public int getDisplayOrderIndex()
    {
        // Returns Integer.MAX_VALUE until setDisplayOrderIndex is called.
        return displayOrderIndex;
    }


    /**
     * @param displayOrderIndex the displayOrderIndex to set
     */
    public void setDisplayOrderIndex(int displayOrderIndex)
    {
        this.displayOrderIndex = displayOrderIndex;
    }


    public String toString()
    {
        // Formatting is delegated to EPGUtil.toString, with the shared EPGConstants.LINE_SEPARATOR
        // as the separator.
        return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
    }

}
