/*
 * Holds the local user domain and data domains as static state and uses them to assign domains to
 * a UserProfile. Both values default to "0" until setLocalEpgBizDomain fills them from the Epg
 * configuration. After login, the terminal's domains are stored as given. In disaster recovery,
 * checkBizDomain first validates each array against EPGConstants.getDomainArray(); valid user
 * domains are reordered by the configured priority domain, and invalid input falls back to the
 * local values. Other helpers map a reported domain for STB reports, join domains with commas and
 * pick a channel's media domain.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * epg设置域相关函数
 * 
 */
public final class BizDomain
{
    private static final String BIZDOMAIN_SPLIT = ",";

    /**
     * Stays "0" until setLocalEpgBizDomain runs; it is the single user domain used when
     * disaster-recovery user domains fail validation.
     */
    private static String localUserBizDomain = "0";

    /**
     * Stays {"0"} until the configured comma-separated value is split into it; it is the
     * disaster-recovery fallback for data domains.
     */
    private static String[] localDataBizDomains = { "0" };
    
    /**
     * 获取本域名称
     * 
     * @return 本域信息
     */
    public static String getLocalUserBizDomain()
    {
        return localUserBizDomain;
    }
    
    /**
     * 获取本域数据信息
     * 
     * @return 本域数据信息
     */
    public static String[] getLocalDataBizDomains()
    {
        // Returns the static array itself, so writing into the result changes it for every later
        // caller.
        return localDataBizDomains;
    }
    
    /**
     * 设置本域名称
     * 
     * @param param epg配置信息
     */
    public static void setLocalEpgBizDomain(Epg param)
    {
        String localDataBizDomain = param.getDataBizDomain();
        // For example, "0,2" becomes {"0","2"}; parts are not trimmed, so " 2" keeps its space.
        localDataBizDomains = localDataBizDomain.split(",");
        localUserBizDomain = param.getUserBizDomain();
    }
    
    /**
     * 转换STBReport接口设置上报域
     * 
     * @param userField Brms设置的域
     * @return String[] 返回上报域
     */
    public static String[] transferStbReportDomain(String userField)
    {
        // "2" reports to both domains {"0","2"} and "1" maps to "2"; any other value, including
        // null, is returned alone unchanged, e.g. "0" gives {"0"}.
        if ("2".equals(userField))
        {
            return new String[] { "0", "2" };
        }
        
        return new String[] { "1".equals(userField) ? "2" : userField };
    }
    
    /**
     * 将多个域合并成一个字符串
     * 
     * @param bizDomians 多个域
     * @return 合并字符串
     */
    public static String bizDomains2String(String[] bizDomians)
    {
        if (ArrayUtils.isEmpty(bizDomians))
        {
            return "";
        }
        // The capacity is only a starting size; the builder grows as the domains are appended.
        StringBuilder bizDomain = new StringBuilder(bizDomians.length);
        for (String temp : bizDomians)
        {
            bizDomain.append(temp);
            bizDomain.append(BizDomain.BIZDOMAIN_SPLIT);
        }
        // Removes the comma added after the last element; e.g. {"0","2"} builds "0,2," and returns
        // "0,2".
        bizDomain.delete(bizDomain.length() - 1, bizDomain.length());
        
        return bizDomain.toString();
    }

    /**
     * 设置域相关参数
     * 
     * @param profile  用户资料
     * @param userBizDomains 用户域
     * @param dataBizDomains 数据域
     */
    public static void setBizDomainsAfterLogin(UserProfile profile, String[] userBizDomains, String[] dataBizDomains)
    {
        // Unlike the disaster path, no validation or sorting happens here; the arrays go into the
        // profile as passed.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("AfterLogin userBizDomains = " + StringUtil.arraysToString(userBizDomains));
            EPGSysLogger.debug("AfterLogin dataBizDomains = " + StringUtil.arraysToString(dataBizDomains));
        }
        profile.setUserBizDomains(userBizDomains);
        profile.setDataBizDomain(dataBizDomains);
    }
    
    /**
     * 异地容灾设置用户所在域和数据域
     * 
     * @param profile  用户资料
     * @param terminalUserBizDomains 用户域
     * @param terminalDataBizDomains 数据域
     */
    public static void setBizDomainsIfDisaster(UserProfile profile, String[] terminalUserBizDomains,
        String[] terminalDataBizDomains)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("setBizDomainsIfDisaster terminalUserBizDomains = " + StringUtil.arraysToString(terminalUserBizDomains));
            EPGSysLogger.debug("setBizDomainsIfDisaster terminalDataBizDomains = " + StringUtil.arraysToString(terminalDataBizDomains));
        }
        // User and data domains are checked independently, so one can fall back to the local value
        // while the other keeps the terminal's.
        setDisasterUserBizDomian(profile, terminalUserBizDomains);
        setDisasterDataBizDomian(profile, terminalDataBizDomains);
    }

    /**
     * 设置灾备用户域
     * 
     * @param profile 用户信息
     * @param terminalUserBizDomains 用户域
     */
    private static void setDisasterUserBizDomian(UserProfile profile, String[] terminalUserBizDomains)
    {
        if (BizDomain.checkBizDomain(terminalUserBizDomains))
        {
            // Only arrays that passed checkBizDomain reach the sort, so every element is a known
            // domain.
            String[] userBizDomians = sortUserBizDoaminByPriority(terminalUserBizDomains);
            profile.setUserBizDomains(userBizDomians);
        }
        else
        {
            profile.setUserBizDomains(new String[] { localUserBizDomain });
        }
    }

    /**
     * 设置灾备数据域
     * 
     * @param profile 用户信息
     * @param terminalDataBizDomains 数据域
     */
    private static void setDisasterDataBizDomian(UserProfile profile, String[] terminalDataBizDomains)
    {
        if (BizDomain.checkBizDomain(terminalDataBizDomains))
        {
            profile.setDataBizDomain(terminalDataBizDomains);
        }
        else
        {
            profile.setDataBizDomain(localDataBizDomains);
        }
    }
    
    /**
     * 检查用户域是否合法
     * @param bizDomains 用户域
     * @return boolean
     */
    public static boolean checkBizDomain(String[] bizDomains)
    {
        // A null or empty array is invalid; otherwise every element must appear in the domain
        // array, and one unknown value rejects the whole array.
        if (ArrayUtils.isEmpty(bizDomains))
        {
            return false;
        }
        
        for (String bizDomain : bizDomains)
        {
            if (!StringUtil.isContain(EPGConstants.getDomainArray(), bizDomain))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 按优先级排序用户域
     * 
     * @param userBizDomains 用户域
     * @return String[]
     */
    private static String[] sortUserBizDoaminByPriority(String[] userBizDomains)
    {
        // The priority domain is read from the data source's EPG parameters on each call.
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String priorityUserDomain = epgParam.getPriorityDomain();
        List<String> commonUserDomains = new ArrayList<String>(3);
        for (String userBizDomain : userBizDomains)
        {
            commonUserDomains.add(userBizDomain);
        }
        List<String> sortedList = new ArrayList<String>(3);
        
        // 先加优先级最高的用户域
        if (commonUserDomains.remove(priorityUserDomain))
        {
            // List.remove drops only the first match, so a duplicate of the priority domain stays
            // among the remaining ones.
            sortedList.add(priorityUserDomain);
        }
        
        // 用户域"1"存在时放到最后，其余用户域按原顺序加入List
        if (commonUserDomains.remove("1"))
        {
            // Example: priority "2" and input {"1","0","2"} give {"2","0","1"}; if the priority is
            // "1", it is already first and this branch runs only for a duplicate "1".
            sortedList.addAll(commonUserDomains);
            sortedList.add("1");
        }
        else
        {
            sortedList.addAll(commonUserDomains);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Sort UserBizDomains:" + sortedList.toString());
        }
        return sortedList.toArray(new String[sortedList.size()]);
    }
    
    /**
     * 获取频道片源的业务域，如果在用户所在域中存在该片源则返回，如果都不存在，则返回优先级最高的用户所在域
     * @param channel 频道对象
     * @param userBizDomains 用户所在域
     * @return String
     */
    public static String getChannelMediaBizDomain(Channel channel, String[] userBizDomains)
    {
        // userBizDomains must be non-empty, because its first element is the fallback result in
        // both branches below.
        ChannelMediaFile mediaFile = channel.getMediaFile(userBizDomains);
        if (null == mediaFile)
        {
            return userBizDomains[0];
        }
        String[] mediaFileBizDomains = mediaFile.getBizDomains();
        if (ArrayUtils.isEmpty(mediaFileBizDomains))
        {
            return userBizDomains[0];
        }
        // Only the media file's first domain is returned, even when it lists several.
        return mediaFileBizDomains[0];
    }
}
