/*
 * Immutable record: all four fields are final, set once in the constructor, and there are no
 * setters. As a result, toString gives the same line each time it is called on an instance.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;

/**
 * 一条用户行为跟踪记录：时间、用户、操作类型与操作数据。toString() 即写入跟踪文件的一行，
 * 字段以逗号分隔，以行分隔符结尾。
 */
public class UserActionRecord
{
    private final String timeStamp;

    private final String userId;

    private final int opType;

    private final String opData;

    public UserActionRecord(String timeStamp, String userId, int opType, String opData)
    {
        this.timeStamp = timeStamp;
        this.userId = userId;
        this.opType = opType;
        this.opData = opData;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public String getUserId()
    {
        return userId;
    }

    public int getOpType()
    {
        return opType;
    }

    public String getOpData()
    {
        return opData;
    }

    @Override
    public String toString()
    {
        // 64 is only the builder's starting capacity; longer records simply make it grow.
        StringBuilder sb = new StringBuilder(64);
        sb.append(timeStamp).append(EPGConstants.COMMA);
        sb.append(userId).append(EPGConstants.COMMA);
        sb.append(opType).append(EPGConstants.COMMA);
        // Only opData is null-guarded. A null opData ends the line right after the third comma,
        // e.g. ("t1", "u1", 3, null) gives "t1,u1,3," plus the separator, while a null timeStamp
        // or userId is appended as the text "null".
        sb.append(null == opData ? "" : opData);
        sb.append(EPGConstants.LINE_SEPARATOR);
        return sb.toString();
    }
}
