/*
 * For unicast URLs, takes the RRS list for the STB's IP, puts one chosen RRS address in place of
 * the URL's host, and appends the others as rrsip parameters. A non-default EPG group always takes
 * the first entry. The default group rotates through the list using a static AtomicInteger shared
 * by all instances and threads. doBuildPlayUrl gets the list and group, then
 * buildPlayUrlWithRrsList chooses the index, builds the other-RRS parameter and rewrites the host.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;

/**
 * RRS播放地址的Builder.
 */
public class RrsPlayUrlBuilder extends AbstractPlayUrlBuilder
{
    /**
     * RRS的IP分隔符.
     */
    public static final String RRS_IP_SPLITER = "#";

    /**
     * 默认的EPG分组ID.
     */
    public static final int DEFAULT_EPG_GROUP_ID = 0;
    
    /**
     *
     * 各自的rrslist
     * 1） HD1310PC： rrs1, rrs2
     * 2） HD1310PC-GroupID0::100：
     * 2.1）用户到达rrs1，播放地址：http://rrs1ip/xxx &rrsip=rrs2ip ； （组下第一个rrs1）
     * 2.2）用户不需要，播放地址：http://rrs2ip/xxx & rrsIp=rrs1ip ; （组下第二个rrs2）
     * 3） GroupID2:
     * 3.1）用户到达rrs2，播放地址：http://rrs2ip/xxx ; （本组下唯一的rrs2，只用到从组下）
     * 例子：
     *    比如rrsList=5,6  如果该用户组ID=0的话，按照如下方案发送rrs播放地址给用户：（目标是实现多个rrs分摊服务端压力）
     *    rrsIndexCount ：0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15
     *    userIndex=rrsIndexCount%2：0 1 0 1 0 1 0 1 0 1 0 1 0 1
     *'  rrsIndexArray==rrsArray：    5 6 5 6 5 6 5 6 5 6 5 6 5 6
     *    则播放地址的rrs应该轮循排在前端：
     *    第1个播放地址给rrs5，第2个播放地址给rrs6，第3个播放地址给rrs5
     *   。。。。。。。。。。。。。。。第13个播放地址给rrs5，第14个播放地址给rrs6
     *    第15个播放地址给rrs5。。。。。。
     */
    private static AtomicInteger rrsIndexCount = new AtomicInteger(-1);

    @Override
    protected boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        return isUnicast(playUrl);
    }

    @Override
    protected void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        String rrsListString = getRrsList(context);
        // An empty list leaves the URL exactly as the previous builders left it.
        if(StringUtils.isNotEmpty(rrsListString))
        {
            int epgGroupId = getEpgGroupId();
            buildPlayUrlWithRrsList(epgGroupId, rrsListString, playUrl);
        }
        if(EPGSysLogger.isDebug()) EPGSysLogger.debug("after build rrs, playUrl = " + playUrl);
    }
    
    /**
     * 取用户所属于的RRSList.
     * </br>一次只取一个Rrs,即rrs.format=0,播放地址格式如下：http://rrsip[#rrsip..]/在地化路径/注册码.m3u8</br>
     * 
     * @param context .
     * @return .
     */
    protected String getRrsList(PlayUrlContext context)
    {
        
        String stbIp = context.getUserProfile().getStbIp();
        return EPGUtil.getRRSListNoFormat(stbIp);
    }

    /**
     * 取epg的分组ID.
     * 
     * @return .
     */
    protected int getEpgGroupId()
    {
        return EPGUtil.getEpgGroupId();
    }
    
    /**
     * 根据RRSList生成播放地址.（组ID不为默认ID，则采用第一个RRS）
     * 
     * @param epgGroupId 组ID
     * @param rrsListString RRS列表
     * @param playUrl .
     */
    private void buildPlayUrlWithRrsList(int epgGroupId, String rrsListString, StringBuilder playUrl)
    {
        // StringUtils.split drops empty tokens, so "a##b" yields [a, b].
        String[] rrsArrays = StringUtils.split(rrsListString, RRS_IP_SPLITER);

        String originUrl = playUrl.toString();
        int preFerredIndex = getPreferrdRrsIndex(rrsArrays, epgGroupId);
        String preferredRrs = rrsArrays[preFerredIndex];
        String otherRrsParamString = getOtherRrsParamString(rrsArrays, preFerredIndex);

        String newUrl = getRrsIpReplacedUrl(originUrl, preferredRrs);
        // The caller's StringBuilder is cleared and refilled so the rewritten URL reaches later
        // builders.
        playUrl.delete(0, playUrl.length());
        playUrl.append(newUrl);

        // Null, returned for a single RRS, means no rrsip parameter is added.
        if(StringUtils.isNotBlank(otherRrsParamString))
        {
            playUrl.append(playUrl.indexOf("?") > 0 ? "&" : "?");
            playUrl.append(otherRrsParamString);
        }
    }
    
    /**
     * 获取首选rrs的IP地址索引.
     * 
     * @param rrsArrays RRS地址列表.
     * @param epgGroupId EPG组ID.
     * @return 首选rrs索引.
     */
    private int getPreferrdRrsIndex(String[] rrsArrays, int epgGroupId)
    {
        // Any group ID other than 0 always gets index 0, with no rotation.
        if(DEFAULT_EPG_GROUP_ID != epgGroupId)
        {
            return 0;
        }
        //此处用于计算RRS的IP，因此，对循环计数无需非常精确
        int nextIndexCount = rrsIndexCount.incrementAndGet();
        int rrsIndex = nextIndexCount % rrsArrays.length;
        // Setting the counter back to the computed index keeps it small; with two entries the
        // calls return 0, 1, 0, 1. If another thread moved it first, the compareAndSet fails and
        // the modulo still keeps the index in range.
        rrsIndexCount.compareAndSet(nextIndexCount, rrsIndex);
        return rrsIndex;
    }
    
    /**
     * 将源播放地址中的RRS的IP地址进行替换，替换为首选的RRS IP.
     * 
     * @param originUrl 源播放地址.
     * @param rrsIp 首选RRS的IP.
     * @return 替换后的URL.
     */
    private String getRrsIpReplacedUrl(String originUrl, String rrsIp)
    {

        int fromIndex = originUrl.indexOf("|");
        fromIndex = fromIndex == -1 ? 0 : fromIndex;

        int colenIndex = originUrl.indexOf("://", fromIndex);
        // Without "://" both indexes stay -1 and the original URL is returned after logging an
        // error.
        int ipStartIndex = colenIndex > 0 ? colenIndex + 3 : colenIndex;
        int ipEndIndex = ipStartIndex > 0 ? originUrl.indexOf('/', ipStartIndex) : -1;

        if(ipStartIndex > 0 && ipEndIndex > 0)
        {
            StringBuilder urlBuilder = new StringBuilder(1024);
            urlBuilder.append(originUrl.substring(0, ipStartIndex));

            urlBuilder.append(rrsIp);

            urlBuilder.append(originUrl.substring(ipEndIndex));
            
            return urlBuilder.toString();
        }

        EPGSysLogger.error("origin play url is invalid, orgin play url = " + originUrl);
        return originUrl;
    }
    
    /**
     * 获得rrsip参数.
     * 
     * @param rrsArrays RRS地址列表（含替换为首选地址后的列表）.
     * @param preFerredIndex 首选地址索引.
     * @return .
     */
    private String getOtherRrsParamString(String[] rrsArrays, int preFerredIndex)
    {
        int rrsArrayLength = rrsArrays.length;
        if(1 == rrsArrayLength) return null;

        StringBuilder rrsParamBuilder = new StringBuilder(64);
        boolean isFirst = true;
        // The loop wraps from just after the preferred index back round to it, so each other entry
        // appears once in rotation order: [a, b, c] with preferred 1 gives "rrsip=c,rrsip=a",
        // joined by commas rather than "&".
        for(int i = preFerredIndex + 1; i % rrsArrayLength != preFerredIndex; ++i)
        {
            if(isFirst)
            {
                isFirst = false;
                rrsParamBuilder.append("rrsip=");
            }
            else
            {
                rrsParamBuilder.append(",rrsip=");
            }
            
            rrsParamBuilder.append(rrsArrays[i % rrsArrayLength]);
        }

        return rrsParamBuilder.toString();
    }
}
