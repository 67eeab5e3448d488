/*
 * Holds the fields of one unified log record, which UniformLogUtil.writeUserLog passes to
 * IPTVAAP.WriteUoaLog. The String getters for tag, user, file, IP, phase, message and device type
 * return a single space instead of null. getAdditionalInfo instead reads the raw fields, so a null
 * there prints as "null". getAdditionalInfo can change deviceIp, and toString calls it, so even
 * logging a record with toString can change its state.
 */
package com.huawei.iptvmw.uoa.uniformlog;

import com.huawei.iptvmw.uoa.util.UOAConstants;
import com.huawei.iptvmw.uoa.util.UOAUtils;

public class UniformLog
{

    private short logType;

    private short logLevel;

    private String logTag;

    private String userName;

    private int staticInfoID;

    private String fileName;

    private int logLine;

    private String mac;

    private String deviceIp;

    private String deviceType;

    /*
     * 用于additionalInfo使用
     */
    private int senderflag;

    private String userip;

    private String phase;

    private String detailedmessage;

    public String getDeviceIp()
    {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp)
    {
        this.deviceIp = deviceIp;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public short getLogType()
    {
        return logType;
    }

    public int getSenderflag()
    {
        return senderflag;
    }

    public void setSenderflag(int senderflag)
    {
        this.senderflag = senderflag;
    }

    public String getUserip()
    {
        // Returns a single space instead of null, so values read through the getters are never
        // null.
        if (null == userip)
        {
            return " ";
        }
        return userip;
    }

    public void setUserip(String userip)
    {
        this.userip = userip;
    }

    public String getPhase()
    {
        if (null == phase)
        {
            return " ";
        }
        return phase;
    }

    public void setPhase(String phase)
    {
        this.phase = phase;
    }

    public String getDetailedmessage()
    {
        if (null == detailedmessage)
        {
            return " ";
        }
        return detailedmessage;
    }

    public void setDetailedmessage(String detailedmessage)
    {
        this.detailedmessage = detailedmessage;
    }

    public void setLogType(short logType)
    {
        this.logType = logType;
    }

    public short getLogLevel()
    {
        return logLevel;
    }

    public void setLogLevel(short logLevel)
    {
        this.logLevel = logLevel;
    }

    public String getLogTag()
    {
        if (null == logTag)
        {
            return " ";
        }
        return logTag;
    }

    public void setLogTag(String logTag)
    {
        this.logTag = logTag;
    }

    public String getUserName()
    {
        if (null == userName)
        {
            return " ";
        }
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public int getStaticInfoID()
    {
        return staticInfoID;
    }

    public void setStaticInfoID(int staticInfoID)
    {
        this.staticInfoID = staticInfoID;
    }

    public String getFileName()
    {
        if (null == fileName)
        {
            return " ";
        }
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public int getLogLine()
    {
        return logLine;
    }

    public void setLogLine(int logLine)
    {
        this.logLine = logLine;
    }

    /**
     * 根据additionalinfo的格式需求，进行拼装
     * 
     * @return
     */
    public String getAdditionalInfo()
    {
        StringBuffer sb = new StringBuffer();

        // When the device type is DEV_STB, deviceIp is overwritten with userip. The change stays
        // on the object, so later calls and toString see the new value.
        if (UOAConstants.DEV_STB.equals(getDeviceType()))
        {
            setDeviceIp(userip);
        }

        // Produces "oppositeid=<joined>,senderflag=<n>,userip=<ip>,phase=<p>,detailedmessage=<m>",
        // using the raw fields rather than the space-substituting getters.
        sb.append("oppositeid=").append(
                UOAUtils.joinOppositeEnd(deviceIp, deviceType));
        sb.append(",senderflag=").append(senderflag);
        sb.append(",userip=").append(userip);
        sb.append(",phase=").append(phase);
        sb.append(",detailedmessage=").append(detailedmessage);

        String additionInfo = sb.toString();

        return additionInfo;
    }

    public String getDeviceType()
    {
        if (null == deviceType)
        {
            return " ";
        }
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    @Override
    public String toString()
    {
        StringBuffer bf = new StringBuffer();

        bf.append("UniformLog[").append("LogType=").append(logType);

        bf.append(",logLevel=").append(logLevel).append(",logTag=")
                .append(logTag);

        bf.append(",userName=").append(userName).append(",staticInfoID=")
                .append(staticInfoID);

        bf.append(",fileName=").append(fileName).append(",logLine=")
                .append(logLine);

        // This calls getAdditionalInfo, so building the string can also overwrite deviceIp for STB
        // records.
        bf.append(",additionalInfo=").append(getAdditionalInfo()).append("].");

        return bf.toString();
    }

}
