/*
 * Holds one channel evaluation as eleven string fields and renders it as one delimited text line
 * through getRecordInfo, which toString also returns. Callers fill the fields through the setters
 * in any order. The two separators default to a comma and EPGConstants.LINE_SEPARATOR and can be
 * replaced before rendering.
 */
package com.huawei.iptvmw.epg.util;

/**
 * 一条频道评价记录：用户、用户组、区域、频道、得分与评语。getRecordInfo() 给出写入频道评价统计文件的一行，
 * 各字段以字段分隔符隔开（null 写为空），以行分隔符结尾。
 */
public class ChannelEvaluateInfo
{
    private String userId;

    private String userGrpId;

    private String userGrpName;

    private String areaId;

    private String areaName;

    private String channelId;

    private String channelName1;

    private String channelName2;

    private String channelCode;

    private String score;

    private String desc;

    /**
     * Written only between fields, never before the first field or after the last.
     */
    private String fieldSeperator = ",";

    private String lineSeperator = EPGConstants.LINE_SEPARATOR;

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserGrpId(String userGrpId)
    {
        this.userGrpId = userGrpId;
    }

    public void setUserGrpName(String userGrpName)
    {
        this.userGrpName = userGrpName;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName)
    {
        this.areaName = areaName;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public void setChannelName1(String channelName1)
    {
        this.channelName1 = channelName1;
    }

    public void setChannelName2(String channelName2)
    {
        this.channelName2 = channelName2;
    }

    public void setChannelCode(String channelCode)
    {
        this.channelCode = channelCode;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setFieldSeperator(String fieldSeperator)
    {
        this.fieldSeperator = fieldSeperator;
    }

    public void setLineSeperator(String lineSeperator)
    {
        this.lineSeperator = lineSeperator;
    }

    public String getRecordInfo()
    {
        // This array fixes the column order of every record, so reordering it changes the layout
        // of every line written. Example: with userId "u1", score "5" and all other fields null,
        // the result is "u1" followed by nine commas, then "5,", then the line separator, which is
        // 11 columns and 10 field separators.
        String[] fields = {userId, userGrpId, userGrpName, areaId, areaName, channelId, channelName1, channelName2,
            channelCode, score, desc};
        // 128 is only the initial capacity; the builder grows for longer records.
        StringBuilder sb = new StringBuilder(128);
        for (int i = 0; i < fields.length; i++)
        {
            if (i > 0)
            {
                sb.append(fieldSeperator);
            }
            // A null field becomes an empty column, so the column count stays the same for every
            // record.
            sb.append(null == fields[i] ? "" : fields[i]);
        }
        // The line separator is appended once at the end, so each call yields one complete line.
        sb.append(lineSeperator);
        return sb.toString();
    }

    @Override
    public String toString()
    {
        return getRecordInfo();
    }
}
