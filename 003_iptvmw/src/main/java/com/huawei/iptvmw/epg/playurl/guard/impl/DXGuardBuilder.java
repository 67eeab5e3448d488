/*
 * Builds the DX guard string: the three build methods copy the user ID, set-top box IP, request
 * time, a check level and a physical content ID into fields, and getGuardInfo turns them into an
 * encrypted, URL-encoded token. The payload is userID and "$$", then the IP in raw binary form,
 * then "$$", the content ID, "$$", the current time as hex seconds, "$$" and the check level. The
 * request time is passed to the encryption, so all three build calls must come before
 * getGuardInfo. Any failure yields an empty string.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.playurl.guard.GuardBuilder;
import com.huawei.iptvmw.epg.playurl.guard.info.GuardInfo;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;

import sun.net.util.IPAddressUtil;

/**
 * DX Guarding生成器
 */
public class DXGuardBuilder extends GuardInfo implements GuardBuilder
{
    private static final String ENCODING = "UTF-8";
    
    /**
     * Content ID placed in the second section of the payload; set only by buildWithPlayUrlItems.
     */
    private String physicContentId;
    
    @Override
    public void buildWithUserProfile(UserProfile userProfile)
    {
        this.userID = userProfile.getUserId();
        this.ip = userProfile.getStbIp();
    }

    @Override
    public void buildWithParametersPlay(ParametersPlay parametersPlay)
    {
        this.timeStamp = parametersPlay.getAuthTime();
        int playType = parametersPlay.getPlayType();
        
        // Only the play type matters for DX; for example type 3 gives level 1 and an unlisted type
        // gives 0.
        this.checkLevel = CheckLevel.getDXCheckLevel(playType);
    }
    
    @Override
    public void buildWithPlayUrlItems(PlayUrlItems playUrlItems)
    {
        // When ParamProxy.isCTCVersion3Portal() is true the ID is read directly from the play URL
        // items; otherwise it is parsed out of the play URL string.
        if (ParamProxy.isCTCVersion3Portal())
        {
            this.physicContentId = playUrlItems.getPhysicalContentID();
        }
        else
        {
            this.physicContentId = EPGUtil.findContentIdFromPlayUrl(playUrlItems.getPlayUrl());
        }
    }

    @Override
    public String getGuardInfo()
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func [DXGuardBuilder.getGuardInfo()]");
        }
        String guardInfo = getDXGuardInfo();
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func [DXGuardBuilder.getGuardInfo()], the guardInfo is " + guardInfo);
        }

        return guardInfo;
    }


    /**
     * 获得DX的Guarding
     * 
     */
    private String getDXGuardInfo()
    {
        // Starts empty so that an exception from building, encrypting or URL-encoding leaves the
        // caller an empty string after the error is logged.
        String guardInfo = "";
        try
        {
            byte[] bytes = getDXGuardBytes();
            guardInfo = encrypt(bytes);
            // The ciphertext is passed through StringUtil.trimLines and then URL-encoded as UTF-8.
            guardInfo = URLEncoder.encode(StringUtil.trimLines(guardInfo), ENCODING);
        }
        catch (Exception e)
        {
            EPGSysLogger.error(-1, "guardInfo encrypt failed.");
        }
        return guardInfo;
    }

    /**
     * 获得Guard字节数组
     * 
     */
    private byte[] getDXGuardBytes() throws UnsupportedEncodingException
    {
        //section One
        StringBuffer sectionOne = new StringBuffer();
        sectionOne.append(userID).append("$$");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "sectionOne = " + sectionOne);
        }
        
        //section Two
        String hexSeconds = getHexTimeStamp();
        StringBuffer sectionTwo = new StringBuffer();
        sectionTwo.append("$$").append(physicContentId)
                .append("$$").append(hexSeconds).append("$$").append(checkLevel);

        // The IP goes in as raw bytes (4 for IPv4, 16 for IPv6) between the two text sections,
        // which is why the payload is assembled as a byte array rather than one string.
        byte[] ipBytes = getIpBytes();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "sectionTwo = " + sectionTwo);
        }
        byte[] bytes = null;
        bytes = ArrayUtils.addAll(sectionOne.toString().getBytes(ENCODING), ipBytes);
        bytes = ArrayUtils.addAll(bytes, sectionTwo.toString().getBytes(ENCODING));
        return bytes;
    }

    /**
     * 加密
     *
     * @throws Exception
     */
    private String encrypt(byte[] bytes) throws Exception
    {
        // The request's timeStamp is handed to the encryption call together with the payload
        // bytes.
        String guardInfo = AESUtil.getInstance().getEncryptContentByTimeForCTC(bytes, timeStamp);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "After encryptStr = " + guardInfo);
        }
        return guardInfo;
    }
    
    /**
     * 获取Ip的字节数组
     * 
     */
    private byte[] getIpBytes()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "ip = " + ip);
        }
        byte[] ipBytes = null;
        if (IPAddressUtil.isIPv4LiteralAddress(ip))
        {
            ipBytes = IPAddressUtil.textToNumericFormatV4(ip);
        }
        else if (IPAddressUtil.isIPv6LiteralAddress(ip))
        {
            ipBytes = IPAddressUtil.textToNumericFormatV6(ip);
        }
        else
        {
            // Text that is neither an IPv4 nor an IPv6 literal, such as a host name, is replaced
            // by the loopback address bytes.
            ipBytes = IPAddressUtil.textToNumericFormatV4("127.0.0.1");
        }
        return ipBytes;
    }
    
    /**
     * 生成HexTimeStamp时间
     * 
     */
    private String getHexTimeStamp()
    {
        long currentTimeMillis = new Date().getTime();
        
        // Uses the server clock, not the request's timeStamp; for example 255000 ms becomes 255
        // seconds and the text "ff".
        String hexSeconds = Long.toHexString(currentTimeMillis / 1000);
        return hexSeconds;
    }

}
