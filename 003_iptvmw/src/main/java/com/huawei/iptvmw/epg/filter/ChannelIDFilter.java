/*
 * Decides whether a channel may be shown to a user. acceptNormal is the shared base check, and
 * accept and acceptForDTVCQ each add domain and media checks on top of it. acceptNormal requires a
 * channel content type, allows type "5" only for users in domain "0", matches EPG areas when the
 * filter has any, and compares pblFlag unless the filter holds -1. accept adds the
 * arrangeChannelFlay rule and a mandatory domain-and-media check, logging each rejection.
 * acceptForDTVCQ skips its domain check for users without domains, uses getDefaultMediaForDTVCQ
 * instead of getMediaFile, and logs nothing itself.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;

import java.io.Serializable;

import org.apache.commons.lang.ArrayUtils;

/**
 * 频道ID过虑器
 * 
 */
public class ChannelIDFilter implements
        DmcCompassQueryFilter<Channel>, Serializable
{
    /**
     * 版本ID
     */
    private static final long serialVersionUID = 4900042339689120921L;
    
    /**
     * pblFlag不进行判断
     */
    private int pblFlag = -1;
    
    /**
     * 用户的EPG域
     */
    private String[] areaIds;
    
    /**
     * 用户的SP域
     */
    private String[] userBizDomains = ArrayUtils.EMPTY_STRING_ARRAY;
    
    /** 判断频道是否为完整频道的标识 */
    private int arrangeChannelFlay;
    
    /**
     * 构造函数
     * @param arrangeChannelFlay int
     * @param areaIds String[]
     * @param userBizDomains String[]
     */
    public ChannelIDFilter(int arrangeChannelFlay, String[] areaIds,
            String[] userBizDomains)
    {
        // areaIds is copied, and a null leaves the field null, which disables the area check. The
        // domain array is stored by reference and replaces the empty default only when it is
        // non-empty, so the field is never null.
        this.arrangeChannelFlay = arrangeChannelFlay;
        if (null != areaIds)
        {
            this.areaIds = areaIds.clone();
        }
        if (!ArrayUtils.isEmpty(userBizDomains))
        {
            this.userBizDomains = userBizDomains;
        }
    }
    
    /**
     *     构造函数
     * @param arrangeChannelFlay int
     * @param areaIds String[]
     * @param userBizDomains String[]
     * @param pblFlag 局部锁定标识
     */
    public ChannelIDFilter(int arrangeChannelFlay, String[] areaIds,
            String[] userBizDomains, int pblFlag)
    {
        this.arrangeChannelFlay = arrangeChannelFlay;
        if (null != areaIds)
        {
            this.areaIds = areaIds.clone();
        }
        if (!ArrayUtils.isEmpty(userBizDomains))
        {
            this.userBizDomains = userBizDomains;
        }
        this.pblFlag = pblFlag;
    }
    
    /**
     * 判断是否为一条有效的记录
     * @param channel Channel
     * @return true (有效), false (无效)
     */
    public boolean accept(Channel channel)
    {
        // acceptNormal rejects a null channel, so the later steps can dereference channel.
        if (!this.acceptNormal(channel))
        {
            return false;
        }
        
        /* 判断是否为完整频道且在SPDomian下是否存在 */
        if (1 == this.arrangeChannelFlay)
        {
            /* 若为完整频道 */
            if (1 != channel.getMxlFlag())
            {
                // This rule applies only when arrangeChannelFlay is 1. The channel must then have
                // MxlFlag 1 and a media file for the user's domains; any other flag value skips
                // the block.
                EPGSysLogger.error(-1,
                        "System is support mix, but channel MxlFlag is not 1.");
                return false;
            }
            if (null == channel.getMediaFile(this.userBizDomains))
            {
                EPGSysLogger.error(-1,
                        "channel.getMediaFile(String[] userBizDomains) is null.");
                return false;
            }
        }
        
        /* 判断该频道在指定的SPDomain下是否存在 */
        if (null != this.userBizDomains)
        {
            // userBizDomains is never null, so this block runs on every call, including with the
            // empty default array passed to StringUtil.isContain.
            boolean domainFlag = false;
            String[] bizDomains = channel.getBizDomains();
            if (StringUtil.isContain(bizDomains,
                    this.userBizDomains))
            {
                domainFlag = true;
            }
            if (!domainFlag)
            {
                EPGSysLogger.error(-1, "Channel bizdomains is error.");
                return false;
            }
            
            // This media-file check applies for every arrangeChannelFlay value. With flag 1,
            // getMediaFile is therefore called twice for the same domains.
            if (null == channel.getMediaFile(this.userBizDomains))
            {
                EPGSysLogger.error(-1,
                        "channel.getMediaFile(bizdomain) is null.");
                return false;
            }
        }
        return true;
    }
    
    /**
     * acceptNormal
     * @param channel Channel
     * @return boolean
     */
    public boolean acceptNormal(Channel channel)
    {
        if (null == channel)
        {
            return false;
        }
        /* 判断频道的类型 */
        int contentType = Integer.parseInt(channel.getContentType());
        // The content type must parse as an integer, or NumberFormatException propagates to the
        // caller. EPGUtil.isChannelContent then decides which types count as channels.
        if (!EPGUtil.isChannelContent(contentType))
        {
            EPGSysLogger.error(-1,
                    "ContentType is error.");
            return false;
        }
        /* 针对网站频道(类型5)，用户Domain必须属于IPTV域("0") */
        if (String.valueOf(5)
                .equals(channel.getContentType())
                && (!ArrayUtils.contains(this.userBizDomains,
                        "0")))
        {
            // Reached for type "5" whenever "0" is missing from the user's domains, including when
            // the user has only the empty default array.
            EPGSysLogger.error(-1,
                    "ContentType is webChannel, but bizdomain is not iptv.");
            return false;
        }
        /* 判断频道是否在用户的EPG域下存在 */
        if (this.areaIds != null && this.areaIds.length > 0)
        {
            // Runs only when the filter has areas. EPGUtil.isContainsArea must then match the
            // channel's areas against the user's.
            boolean areaFlag = false;
            if (EPGUtil.isContainsArea(channel.getAreaIds(),
                    this.areaIds))
            {
                areaFlag = true;
            }
            if (!areaFlag)
            {
                EPGSysLogger.error(-1,
                        "Channel areas is error.");
                return false;
            }
        }
        
        /* 判断频道是否全局节目 */
        if (-1 != this.pblFlag && this.pblFlag != channel.getPblFlag())
        {
            // Example: a filter pblFlag of 1 rejects a channel whose pblFlag is 0, while a filter
            // value of -1 accepts any channel.
            EPGSysLogger.error(-1,
                    "Channel PblFlag is error.");
            return false;
        }
        
        return true;
    }
    
    /**
     * 针对DTV CQ的频道过滤
     * @param channel Channel
     * @return boolean
     */
    public boolean acceptForDTVCQ(Channel channel)
    {
        /* 基于普通场景基础上进行过滤 */
        if (!this.acceptNormal(channel))
        {
            return false;
        }

        /* 判断频道是否支持SP */
        if (!ArrayUtils.isEmpty(this.userBizDomains))
        {
            // Users without domains pass straight through. Channels rejected by this check are not
            // logged.
            boolean domainFlag = false;
            String[] bizDomains = channel.getBizDomains();
            if (StringUtil.isContain(bizDomains,
                    this.userBizDomains))
            {
                domainFlag = true;
            }
            if (!domainFlag)
            {
                return false;
            }

            // This path looks up the channel's media with getDefaultMediaForDTVCQ rather than
            // getMediaFile.
            if (null == channel.getDefaultMediaForDTVCQ(this.userBizDomains))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 获取root对象Class
     * @return Class
     */
    public Class<Channel> getRootClass()
    {
        return Channel.class;
    }
    
    /**
     * 重写toString方法
     * @return String
     */
    public String toString()
    {
        return CommonUtil.toString(this);
    }
    
}
