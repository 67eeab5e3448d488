package com.huawei.iptvmw.epg.esb;

import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * One ESB password check, kept by ESBAnalyser for the hourly ESB statistics file: when it was made,
 * from which client address, for which user, and the result code and reason the ESB returned.
 * toString gives the record's line in that file.
 */
public class ESBRecordInfo
{
    private static final String FIELD_SEPARATOR = "|";

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final String time;

    private final String ip;

    private final String userId;

    private final String resultcode;

    private final String reason;

    public ESBRecordInfo(String ip, String userId, String resultcode, String reason)
    {
        this.time = FastDateFormat.getInstance("yyyyMMddHHmmss").format(new Date());
        this.ip = ip;
        this.userId = userId;
        this.resultcode = resultcode;
        this.reason = reason;
    }

    /**
     * One line: time|ip|userId|resultcode|reason, ended by the line separator.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(64);
        sb.append(time).append(FIELD_SEPARATOR).append(ip).append(FIELD_SEPARATOR)
            .append(userId).append(FIELD_SEPARATOR).append(resultcode).append(FIELD_SEPARATOR)
            .append(reason).append(LINE_SEPARATOR);
        return sb.toString();
    }
}
