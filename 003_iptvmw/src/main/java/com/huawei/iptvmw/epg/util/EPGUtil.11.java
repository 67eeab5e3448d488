package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.StreamModeAddress;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import sun.net.util.IPAddressUtil;

public final class EPGUtil
{
    /**
     * 日志工具
     */
    private static final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * 通过频道模板名称查询频道模板信息
     * 
     * @param templateName 频道模板名称
     * @return 频道模板对象(查询无结果或查询出错均为返回空列表)
     */
    public static List<EpgTemplate> getEpgTemplateInfoByName(String templateName)
    {
        // The list is created before the try so the catch can return it. Callers never get null,
        // and any lookup failure yields an empty list.
        List<EpgTemplate> resultList = new ArrayList<EpgTemplate>();
        try
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            // An exact-match condition on the template name; a null name is passed through
            // unchanged.
            Condition condition = Conditions.eqCondition("templateName", templateName);
            resultList.addAll(common.getDefaultEpgTemplateList(condition));
            return resultList;
        }
        catch (Exception e)
        {
            return resultList;
        }
    }

    /**
     * 合并列表中索引相同的记录，只保留先出现的那条
     * 
     * @param sorceList 源列表
     * @param indexFlag 索引字段名
     * @return 合并后的列表
     */
    public static List mergeSameChanIndex(List sorceList, String indexFlag)
    {
        // Keeps the first row for each index value and drops later rows with the same value. Rows
        // must be HashMap instances holding Integer index values; anything else throws
        // ClassCastException out of this method. An empty or null list is returned as is.
        if (CollectionUtils.isEmpty(sorceList))
        {
            return sorceList;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Before merge,the List is " + sorceList);
        }
        boolean isReturnCount = false;
        if ("channelIndex".equals(indexFlag))
        {
            // The row maps key this column in upper case, so "channelIndex" is looked up as
            // "CHANNELINDEX".
            indexFlag = "channelIndex".toUpperCase(Locale.getDefault());
            // 为true时，源列表带分页结果，需要额外处理
            isReturnCount = true;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The retunCount flag is: " + isReturnCount);
        }
        List<Map> endResultList = new ArrayList<Map>();
        List<Map> returnCountList = null;
        if (isReturnCount)
        {
            // In paged mode the list must hold exactly two elements, the second being the row
            // list. Any other size returns the input untouched.
            if (null == sorceList || sorceList.size() != 2)
            {
                return sorceList;
            }
            returnCountList = (List) sorceList.get(1);
        }
        else
        {
            returnCountList = sorceList;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The returnCountList is: " + StringUtil.toString(returnCountList));
        }
        List<Integer> merageList = new ArrayList();
        for (int i = 0; i < returnCountList.size(); i++)
        {
            Map sourceInfo = (HashMap) returnCountList.get(i);
            Integer sourceChannelIndex = (Integer) sourceInfo.get(indexFlag);
            if (null != sourceChannelIndex)
            {
                boolean isMerge = false;
                // This is a linear scan over the rows kept so far, so merging is quadratic in the
                // row count.
                for (int j = 0; j < endResultList.size(); j++)
                {
                    Map resultInfo = (HashMap) endResultList.get(j);
                    Integer resultChannelIndex = (Integer) resultInfo.get(indexFlag);
                    if (null != resultChannelIndex)
                    {
                        if (resultChannelIndex.equals(sourceChannelIndex))
                        {
                            // 保留先出现的那条，记录相同的频道
                            merageList.add(sourceChannelIndex);
                            isMerge = true;
                            break;
                        }
                    }
                }
                if (!isMerge)
                {
                    endResultList.add(sourceInfo);
                }
            }
            else
            {
                // Rows without an index value are never merged; each one is kept.
                endResultList.add(sourceInfo);
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The  merged List is " + merageList);
        }
        if (isReturnCount)
        {
            // The source list is modified here: the merged rows become its third element and the
            // same list is returned. Example: [count, rows] becomes [count, rows, mergedRows].
            sorceList.add(endResultList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("After merge,the  List is " + sorceList);
            }
            return sorceList;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("After merge,the  List is: " + endResultList);
            }
            // Non-paged mode returns a new list and leaves the input unchanged.
            return endResultList;
        }
    }

    /**
     * 检测 IPv4地址
     * 
     * @param address
     * @return true ：合格的 IPv4地址。
     */
    public static boolean isIPv4(String address)
    {
        if (StringUtils.isEmpty(address))
        {
            if (EPGSysLogger.isWarn())
            {
                EPGSysLogger.warn("Parameter is null !!!");
            }
            return false;
        }

        // Surrounding whitespace is ignored.
        return IPAddressUtil.isIPv4LiteralAddress(address.trim());
    }

    /**
     * 检测 IPv6地址
     * 
     * @param address
     * @return true ：合格的 IPv6地址。
     */
    public static boolean isIPv6(String address)
    {
        if (StringUtils.isEmpty(address))
        {
            EPGSysLogger.warn("Parameter is null !!!");
            return false;
        }

        // 判断Portal是否支持IPV6
        EPGParam epgparm = (EPGParam) CommonUtil.getDataSource().getItem("epgparam", EPGParam.class);
        if (!epgparm.isSupportV6())
        {
            return false;
        }

        return IPAddressUtil.isIPv6LiteralAddress(address.trim());
    }

    /**
     * 把 IPv6地址转成 标准字符串格式
     * 
     * @param address
     * @return 格式化后的地址，参数非法时返回null
     */
    public static String addressIPv6Format(String address)
    {
        if (StringUtils.isEmpty(address))
        {
            EPGSysLogger.error("Parameter is null !!!");
            return null;
        }

        // isIPv6 also checks the IPv6 switch, so this returns null when support is off, even for a
        // well-formed address.
        if (!isIPv6(address.trim()))
        {
            EPGSysLogger.error("Input address is not a IPv6 address");
            return null;
        }

        byte[] ipByte = IPAddressUtil.textToNumericFormatV6(address.trim());

        // This writes all eight groups as four lower-case hex digits, with no "::" shortening.
        // %02x on a Byte prints the unsigned value. Example: "::1" becomes
        // "0000:0000:0000:0000:0000:0000:0000:0001".
        String hexAddress = String.format("%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:"
            + "%02x%02x:%02x%02x:%02x%02x", ipByte[0],
            ipByte[1],
            ipByte[2],
            ipByte[3],
            ipByte[4],
            ipByte[5],
            ipByte[6],
            ipByte[7],
            ipByte[8],
            ipByte[9],
            ipByte[10],
            ipByte[11],
            ipByte[12],
            ipByte[13],
            ipByte[14],
            ipByte[15]);

        return hexAddress;
    }

    /**
     * 把播放地址中的主机替换为给定的IP地址
     * 
     * @param url
     *            不为空
     * @param address
     *            IPv4或IPv6地址
     * @return 替换后的地址，失败时返回null
     */
    public static String repairRTSPPlayUrl(String url, String address)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call repairRTSPPlayUrl, check input:"
                + EPGConstants.LINE_SEPARATOR + "url:     " + url + EPGConstants.LINE_SEPARATOR
                + "address: " + address + EPGConstants.LINE_DELIMITER);
        }

        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(address))
        {
            EPGSysLogger.error("Parameter is null !!!");
            return null;
        }

        try
        {
            URI playUrl = new URI(url.trim());
            String host = playUrl.getHost();

            // IPv6 is tried first and wrapped in brackets, as URI host syntax requires for IPv6
            // literals.
            if (isIPv6(address.trim()))
            {
                url = url.trim();
                address = "[" + address.trim() + "]";
            }
            else if (isIPv4(address.trim()))
            {
                url = url.trim();
                address = address.trim();
            }
            else
            {
                // An address that is neither IPv6 nor IPv4 is reported as null.
                return null;
            }

            int hostIndexStart = url.indexOf(host);
            return url.substring(0, hostIndexStart) + address
                + url.substring(hostIndexStart + host.length(), url.length());
        }
        catch (Exception e)
        {
            EPGSysLogger.error("repairRTSPPlayUrl failed !!!");
            e.printStackTrace();
            EPGSysLogger.error(e.toString());
            return null;
        }
    }

    /**
     * 获取用户对应的传输协议
     * 逻辑分析：
     * 1、IP类型为IPv6 直接返回 transportProtocol = 3
     * 2、取EPGPARM配置的默认传输协议字段 transportProtocol，为 -1 时走老流程（getTransportProtocol）
     * 3、否则IPv4地址与streamModeAddress表的IP段进行匹配，匹配成功则返回该IP段的transportProtocol
     * 
     * @param ip 输入IP
     * @return integer 返回 传输协议配置信息
     */
    public static int getTransportProtocol(String ip)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func getTransportProtocol.");
        }
        // An invalid IP is only logged. The method still returns the configured default or the
        // old-flow value.
        if (!isIPv4(ip) && !isIPv6(ip))
        {
            EPGSysLogger.error("Type of userIp = " + ip + " is illegal!");
        }

        List<StreamModeAddress> chanListFilterAddrList = CommonImplHelp.getInstance()
            .getChanListFilterAddr();
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int transportProtocol = epgParam.getTransportProtocol();

        // IPv6 clients get 3 regardless of configuration or address ranges.
        if (isIPv6(ip))
        { // 如果IP为IPv6类型 固定返回 3
            transportProtocol = 3;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The IP type is IPv6. Only return UDP/RTP.");
            }
            return transportProtocol;
        }
        if (transportProtocol == -1)
        {
            // 如果EPGPARM配置的默认传输协议字段为 -1 。那么走老流程
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The transportProtocol of EPGPARM is "
                    + transportProtocol + ".Keep the old flow.");
            }
            // -1 in the parameter table disables range matching, and the overload without
            // arguments decides instead.
            return getTransportProtocol();
        }
        if (transportProtocol != -1)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The transportProtocol of EPGPARM is "
                    + transportProtocol + ".Take the new flow.");
            }
            if (isIPv4(ip)
                && (null != chanListFilterAddrList && !chanListFilterAddrList.isEmpty()))
            {
                // 如果EPGPARM配置的默认传输协议字段不为空,那么去对应StreamModeAddress表进行进行IP段匹配
                long tempIP = IPUtil.textToNumericFormatV4(ip);
                // Ranges are inclusive at both ends and compared as numbers. The loop does not
                // stop on a match, so with overlapping ranges the last matching entry wins. With
                // no match the configured default is kept.
                for (int i = 0; i < chanListFilterAddrList.size(); i++)
                {
                    StreamModeAddress chanListFilterAddr = chanListFilterAddrList
                        .get(i);
                    if (tempIP >= IPUtil.textToNumericFormatV4(chanListFilterAddr
                        .getBeginIp())
                        && tempIP <= IPUtil.textToNumericFormatV4(chanListFilterAddr
                            .getEndIp()))
                    { // 匹配意味着 填入的IP落在数据库存在的IP段内
                        transportProtocol = chanListFilterAddr.getTransportProtocol();
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                .debug("Match transportProtocol in streamModeAddress successfully! The transportProtocol is "
                                    + transportProtocol);
                        }
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getTransportProtocol.The transportProtocol is "
                + transportProtocol);
        }
        return transportProtocol;
    }

    /**
     * 获取频道点播地址信息，固定返回null
     * 
     * @param channel
     * @param bizDomain
     * @param userIp
     * @return null
     */
    public static Map getChannelUrl(Channel channel, String bizDomain, String userIp)
    {
        // This always returns null, whatever the arguments.
        return null;
    }

    /**
     * 获取频道播放模式
     * 
     * @param stbIp 机顶盒地址
     * @return 频道播放模式
     */
    public static int getDecisionBroadCastType(String stbIp)
    {
        // -1 means the parameter is switched off, and the multicast type decides.
        int channelCastFlag = ParamProxy.getChannelCastFlag();
        if (channelCastFlag == -1)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The channelCastFlag of EPGPARM is disabled.");
            }
            return getMulticastType();
        }

        // Only IPv4 addresses are checked against address ranges. IPv6 or invalid addresses get
        // the global flag.
        if (EPGUtil.isIPv4(stbIp))
        {
            return getSectChannelCastFlag(stbIp, channelCastFlag);
        }

        return channelCastFlag;

    }

    /**
     * 获取广播类型标识
     * 
     * @param channel 当前频道
     * @param userProfile 用户信息
     * @return 播放类型，0 单播，1 组播，2 混合
     * @see
     */
    public static int getFinalBroadCastType(Channel channel, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [EPGUtil.getFinalBroadCastType()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String stbIp = userProfile.getStbIp();
        // The IPv6 check depends on the portal IPv6 switch. With support off, an IPv6 client goes
        // down the IPv4 path and is logged as illegal.
        boolean isIpV6 = EPGUtil.isIPv6(stbIp);
        boolean isIpV4 = isIPv4(stbIp);
        if (!isIpV4 && !isIpV6)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Type of userIp = " + stbIp + " is illegal!");
            }
        }

        // For IPv6 the cast flags are not consulted. The result is multicast only if the channel
        // has an IPv6 multicast address, otherwise unicast; mixed (2) is never returned here.
        if (isIpV6)
        {
            String multiCastUrl = retMultiCastAddr(channel, userProfile.getUserBizDomains());
            if (StringUtils.isNotEmpty(multiCastUrl))
            {
                return 1;
            }
            else
            {
                if (EPGSysLogger.isInfo())
                {
                    EPGSysLogger.info("multiCastUrl is null, return unicast.");
                }
                return 0;
            }
        }

        int channelCastFlag = getDecisionBroadCastType(stbIp);
        int broadCastType = getChannelBroadCastType(channel,
            userProfile.getUserBizDomains(),
            channelCastFlag);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [EPGUtil.getFinalBroadCastType()],Result:");
            sb.append("broadCastType=").append(broadCastType);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return broadCastType;
    }

    /**
     * 根据频道业务域与播放模式获取频道的广播类型
     * 
     * @return 播放类型，0 单播，1 组播，2 混合
     */
    public static int getChannelBroadCastType(Channel channel, String[] userBizDomains,
        int channelCastFlag)
    {
        int broadCastType = 0;
        String channelBizDomain = BizDomain.getChannelMediaBizDomain(channel,
            userBizDomains);

        // Only business domains "0" and "2" may use the cast flag; any other domain is unicast.
        if ("0".equalsIgnoreCase(channelBizDomain)
            || "2".equalsIgnoreCase(channelBizDomain))
        {
            broadCastType = channelCastFlag;
        }

        switch (broadCastType)
        {
            // Flags 1 and 3 both mean multicast. Either is downgraded to unicast when the channel
            // itself has broadcast type 0.
            case 1:
            case 3:
                if (channel.getBroadcastType(userBizDomains) == 0)
                {
                    broadCastType = 0;
                }
                else
                {
                    broadCastType = 1;
                }
                break;
            case 2: // 混合
                // Mixed mode needs a usable IGMP URL. An empty one, or one containing the text
                // "null", falls back to unicast.
                if (StringUtils.isEmpty(channel.getIgmpUrl())
                    || channel.getIgmpUrl().contains("null"))
                {
                    broadCastType = 0;
                }
                else
                {
                    broadCastType = 2;
                }
                break;
            case 0: // 单播
            // Unknown flags map to unicast, so the result is always 0, 1 or 2.
            default:
                broadCastType = 0;
                break;
        }

        return broadCastType;
    }

    /**
     * 按前端地址所在IP段对频道播放模式进行二次判断
     * @param userIp 用户ip
     * @param channelCastFlag 默认播放模式
     * @return 播放模式
     */
    public static int getSectChannelCastFlag(String userIp, int channelCastFlag)
    {
        List<StreamModeAddress> chanListFilterAddrList = CommonImplHelp.getInstance()
            .getChanListFilterAddr();
        if (null != chanListFilterAddrList && !chanListFilterAddrList.isEmpty())
        {
            long tempIP = IPUtil.textToNumericFormatV4(userIp);
            for (int i = 0; i < chanListFilterAddrList.size(); i++)
            {
                StreamModeAddress chanListFilterAddr = chanListFilterAddrList.get(i);
                // This is an inclusive numeric range match. Unlike getTransportProtocol, the first
                // matching range wins. With no match the passed-in flag is returned.
                if (tempIP >= IPUtil.textToNumericFormatV4(chanListFilterAddr.getBeginIp())
                    && tempIP <= IPUtil.textToNumericFormatV4(chanListFilterAddr.getEndIp()))
                { // 匹配意味着 填入的IP落在数据库存在的IP段内
                    channelCastFlag = chanListFilterAddr.getChannelCastFlag();
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                            .debug("Match channelCastFlag in streamModeAddress successfully! The channelCastFlag is : "
                                + channelCastFlag);
                    }
                    break;
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getSectChannelCastFlag After filter, the channelCastFlag is "
                + channelCastFlag);
        }
        return channelCastFlag;
    }

    /**
     * 获取IPv6组播地址
     * 
     * @param channel
     * @param userBizDomains
     * @return 组播地址，没有时返回null
     * @see
     */
    public static String retMultiCastAddr(Channel channel, String[] userBizDomains)
    {
        // A channel with no media file for these domains, or with broadcast type 0, yields no IPv6
        // multicast address.
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userBizDomains);
        String multiV6IP = null;
        int multiV6Port = 0;
        if (null != channelMediaFile)
        {
            if (channel.getBroadcastType(userBizDomains) != 0)
            {
                multiV6IP = channelMediaFile.getIpv6MulticastIP();
                multiV6Port = channelMediaFile.getIpv6MulticastPort();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("channel : " + channel.getContentId()
                        + " multiV6IP is: " + multiV6IP + ", multiV6Port is: "
                        + multiV6Port);
                }

                if (!StringUtil.isNullString(multiV6IP)
                    && -2 != multiV6Port)
                {
                    StringBuffer igmpUrl = new StringBuffer();
                    igmpUrl.append("igmp://").append("[")
                        .append(multiV6IP).append("]").append(":")
                        .append(multiV6Port);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("channel : " + channel.getContentId()
                            + " get multiCastUrl is " + igmpUrl.toString());
                    }
                    return igmpUrl.toString();
                }
            }
        }
        return null;
    }

    /**
     * 根据用户信息获取频道播放地址
     * 
     * @param channel 频道信息
     * @param userProfile 用户基本信息
     * @return 接入的频道播放地址
     * @see
     */
    public static String getChannelUrlByCfg(Channel channel, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [EPGUtil.getChannelUrlByCfg()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
            sb.append(",stbId=").append(userProfile.getStbId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter func getChannelUrlByCfg. Call getChannelUrl4EPG");
        }

        Channel ch = channel;
        String[] userBizDomains = userProfile.getUserBizDomains();
        String userIp = userProfile.getStbIp();
        int broadCastType = getFinalBroadCastType(ch, userProfile);
        String url = null;
        StringBuffer mixUrl = null;

        switch (broadCastType)
        {
            case 0: // 通过单播设备获取单播地址
                url = getRRSUrl(ch.getChannelUrl(), userProfile.getStbIp());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get broadCastType: broadCastType is unicast. url is "
                        + url);
                }
                break;
            case 1: // 通过组播设备获取组播地址
                url = getMultiCastPlayUrl(ch, userBizDomains, userProfile.getStbIp());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get broadCastType: broadCastType is multicast. url is "
                        + url);
                }
                break;
            case 2: // 混合地址方式 组播地址与单播地址以"|"分隔
                mixUrl = new StringBuffer();
                // The mixed form puts an IGMP address built from the channel's server IP and port
                // before "|", and the unicast URL after it.
                mixUrl.append("igmp://")
                    .append(ch.getServerIP())
                    .append(":")
                    .append(ch.getServerPort())
                    .append("|")
                    .append(getRRSUrl(ch.getChannelUrl(), userIp));
                url = mixUrl.toString();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get broadCastType: broadCastType is mixcast. url is "
                        + url);
                }
                break;
            // Any other broadcast type leaves url null.
            default:
                break;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit func getChannelUrlByCfg");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [EPGUtil.getChannelUrlByCfg()],Result:");
            sb.append("url=").append(url);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return url;
    }

    /**
     * 获取频道的播放地址
     * 
     * @param channel
     *            频道
     * @param playType
     *            播放类型
     * @param userProfile
     *            用户信息
     * @return 频道播放地址
     */
    public static String getChannelPlayUrl(Channel channel, int playType,
        UserProfile userProfile)
    {
        String playUrl = null;

        // Content type "5" takes the web channel path before any cast-type decision is made.
        if (channel.getContentType().equals(
            String.valueOf(5)))
        {
            return EPGUtil.getWebChannelPlayUrl(userProfile, String.valueOf(channel.getContentId()));
        }

        int broadCastType = EPGUtil.getFinalBroadCastType(channel, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("finalBroadCastType=" + broadCastType);
        }

        // Types other than 0, 1 and 2 leave playUrl null. For mixed mode the multicast URL comes
        // before "|" and the unicast URL after it.
        if (0 == broadCastType)
        {
            // 单播
            playUrl = getUnitCastPlayUrl(channel, userProfile, playType);
        }
        else if (1 == broadCastType)
        {
            // 组播
            playUrl = getMultiCastPlayUrl(channel,
                userProfile.getUserBizDomains(),
                userProfile.getStbIp());
        }
        else if (2 == broadCastType)
        {
            // 混合播
            playUrl = getMultiCastPlayUrl(channel,
                userProfile.getUserBizDomains(),
                userProfile.getStbIp())
                + "|"
                + getUnitCastPlayUrl(channel, userProfile, playType);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ChannelPlayUrl=" + playUrl);
        }

        return playUrl;
    }

    /**
     * 通过单播设备获取单播地址
     * 
     * @param channel
     * @param userProfile
     * @param playType
     * @return url
     */
    public static String getUnitCastPlayUrl(Channel channel, UserProfile userProfile,
        int playType)
    {
        String playUrl = null;

        if (ParamProxy.isCTCVersion3Portal())
        { // 如果V3版本 走新流程
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getting Version3ChannelPlayUrl");
            }
            playUrl = getVersion3ChannelUrl(channel, userProfile, playType);
        }
        else
        { // 否则走原始流程
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getting OriginalChannelPlayUrl");
            }
            playUrl = getOriginalChannelUrl(channel, userProfile, playType);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("UnitCastPlayUrl=" + playUrl);
        }

        return playUrl;
    }

    /**
     * 按原始流程拼装频道的单播播放地址
     * 
     * @param channel 频道
     * @param userProfile 用户归属信息
     * @param playType
     * @return 用户地址
     */
    public static String getOriginalChannelUrl(Channel channel, UserProfile userProfile,
        int playType)
    {
        // 首先获取归属，根据归属确定MediaID

        String[] userBizDomains = userProfile.getUserBizDomains();
        // The channel must have a media file for the user's domains; a null one throws
        // NullPointerException on the next line.
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userBizDomains);
        String physicalContentID = channelMediaFile.getMediaID();
        String rrsUrl = EPGUtil.getRRSUrl(channel.getChannelUrl(), userProfile.getStbIp());
        String extraInfo = EPGUtil.getLcpidAndExtraUrlInfo(userProfile);
        // One timestamp is shared by the guard info and the extra URL info, so both carry the same
        // value.
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String guardInfo = PlayUrlAppendHelp.getGuardInfo(userProfile,
            playType,
            physicalContentID,
            rrsUrl,
            authTime);

        String urlExtraInfo = PlayUrlAppendHelp.getUrlExtraInfo4Channel(userProfile,
            channel.getCode(),
            authTime,
            playType);

        String accoutInfo = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);

        StringBuffer playUrl = new StringBuffer(rrsUrl);
        if (rrsUrl.indexOf('?') > 0)
        {
            playUrl.append('&');
        }
        else
        {
            playUrl.append('?');
        }

        playUrl.append(extraInfo);
        playUrl.append("&accountinfo=").append(accoutInfo);

        // The guard info always goes into accountinfo, and is added again as AuthInfo only when
        // the switch is on.
        if (ParamProxy.guardSwitchDX())
        {
            playUrl.append("&AuthInfo=");
            playUrl.append(guardInfo);
        }

        EPGUtil.tryAppendVIP(playUrl, userProfile);
        
        // 加入时移标志位的标识
		EPGUtil.tryAppendServiceType(channel.getMediaFile(userBizDomains),
				playUrl, getServiceTypeByPlayType(playType));

        return playUrl.toString();
    }

    /**
     * 通过播放类型，获取码流类型
     * @param playType
     * @return 码流类型
     */
	public static String getServiceTypeByPlayType(int playType) {
		// Maps play type to stream service type: 2 gives "1", 4 gives "3", 7 gives "2". Every
		// other play type, including negatives, gives "0".
		switch (playType) {
		case 2: {
			return "1";
		}
		case 4: {
			return "3";
		}
		case 7: {
			return "2";
		}
		default: {
			// 正常态
			return "0";
		}
		}
	}

}
