/*
 * Builds a user's personal weekly top channel list from the channel IDs stored in their
 * UserProfile. getPersonalWeekTopChannelList reads the IDs, channelDetailInfo keeps each ID that
 * passes isChannelValid and has non-empty metadata, actualReturnNumber caps the count, and
 * buildPersonalChannelResult wraps the kept entries as a header map followed by the channel maps.
 * The profile comes from either the request or the session constructor.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.repository.filter.ChannelFilter;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

public class PersonalWeekTopChannel
{
    private static final int STARTINDEX = 0;
    
    /**
     * Sentinel length meaning no cap; STARTINDEX above fixes the slice start at the first kept
     * channel.
     */
    private static final int ALL = -1;
    
    // 用户配置信息
    private UserProfile userProfile;
    
    /**
     * Set only by the request constructor and read only in its debug message; the session
     * constructor leaves it null.
     */
    private HttpServletRequest request;
    
    public PersonalWeekTopChannel(HttpServletRequest request)
    {
        userProfile = new UserProfile(request);
        this.request = request;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("New the PersonalWeekTopChannel by request " + this.request);
        }
    }
    
    public PersonalWeekTopChannel(HttpSession session)
    {
        userProfile = new UserProfile(session);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("New the PersonalWeekTopChannel by session " + session);
        }
    }
    
    /**
     * 个人周排行榜
     * 
     * @return 节目列表
     */
    public ArrayList getPersonalWeekTopChannelList(int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getPersonalWeekTopChannelList,length is " + length);
        }
        // Stays null when the profile has no IDs or none survive filtering, so a caller gets null
        // rather than an empty list.
        ArrayList result = null;
        List<String> personalChannelList = userProfile.getPersonalWeekTopChannel();
        if (CollectionUtils.isNotEmpty(personalChannelList))
        {
            List<HashMap> channelList = channelDetailInfo(personalChannelList);
            if (CollectionUtils.isNotEmpty(channelList))
            {
                // For example, 5 kept channels with length 3 give 3, with length 10 give 5, and
                // with length -1 give 5.
                int number = actualReturnNumber(length, channelList.size());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("actualReturnNumber is " + number);
                }
                result = buildPersonalChannelResult(channelList, number);
            }
        }
        return result;
    }
    
    private ArrayList buildPersonalChannelResult(List<HashMap> channelList, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter buildPersonalChannelResult channelList is " + channelList);
        }
        int endIndex = length;
        // A view of the first length entries, backed by the local list; length 0 yields an empty
        // view and COUNTTOTAL 0, while a negative length other than ALL arrives unchanged and
        // makes subList throw IndexOutOfBoundsException.
        List<HashMap> subList = channelList.subList(STARTINDEX, endIndex);
        ArrayList result = new ArrayList();
        HashMap firstMap = new HashMap();
        // COUNTTOTAL is the size of the returned slice, not of all kept channels.
        firstMap.put("COUNTTOTAL", subList.size());
        firstMap.put("RETCODE", "0");
        result.add(firstMap);
        result.add(subList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit buildPersonalChannelResult result is " + result);
        }
        return result;
    }
    
    // ALL returns the whole list, otherwise at most length entries
    private int actualReturnNumber(int length, int channelListSize)
    {
        int actualReturnNumber;
        if (ALL == length)
        {
            actualReturnNumber = channelListSize;
        }
        else
        {
            if (channelListSize > length)
            {
                actualReturnNumber = length;
            }
            else
            {
                actualReturnNumber = channelListSize;
            }
        }
        return actualReturnNumber;
    }
    
    private List<HashMap> channelDetailInfo(List<String> personalChannelList)
    {
        MetaData metaData = new MetaData(userProfile);
        List<HashMap> result = new ArrayList<HashMap>();
        // Profile order is kept, and IDs that fail the filter or return empty metadata are
        // dropped, so the result can be shorter than the ID list or empty.
        for (String channelId : personalChannelList)
        {
            if (isChannelValid(channelId))
            {
                HashMap mapInfo = metaData.getChannelInfo(channelId);
                if (MapUtils.isNotEmpty(mapInfo))
                {
                    result.add(mapInfo);
                }
            }
        }
        return result;
    }
    
    /**
     * 判断节目是否合法，如果合法返回true，否则false
     * 
     * @param channelId
     *            节目id
     * @return 是否合法
     */
    private boolean isChannelValid(String channelId)
    {
        // Looks the channel up in the data source on each call; a new ChannelFilter built from the
        // profile then decides acceptance.
        Channel chan = (Channel) CommonUtil.getDataSource().getItemActually(channelId,
                Channel.class);

        ChannelFilter channelFilter = new ChannelFilter(userProfile);
        if (channelFilter.accept(chan))
        {
            return true;
        }
        return false;
    }
}
