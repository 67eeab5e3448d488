package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.IPQAMFreq;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.LocaPoint;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.StbParm;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.inf.RepositoryInf;
import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * EPG tool class<br>
 *
 */
public final class EPGUtil
{
    /**
     * Starts empty and is written by other code; volatile so readers see the latest string.
     */
    private static volatile String v4rrsStr = "";

    private static volatile String v6rrsStr = "";

    
    /**
     * Stays null until setLocalEpgIp finds a local address matching an EPG entry.
     */
    private static String localEpgIP = null;

    /**
     * install path of getPath jsp
     */
    private static String jspPath = System.getProperty("appserver.home") + System.getProperty("file.separator") + ".." + System.getProperty("file.separator") + "webapps"
        + System.getProperty("file.separator") + "EPG" + System.getProperty("file.separator") + "jsp" + System.getProperty("file.separator");
        
    /**
     * data repository
     */
    private static Repository repository = RepositoryFactory.factory();    
    
    /**
     * Packing of the channel play address
     * 
     * @return String v3 play URL
     */
    public static String getVersion3ChannelUrl(Channel channel, UserProfile userProfile, int playType)
    {
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userProfile.getUserBizDomains());

        String physicalContentID = channelMediaFile.getMediaID();
        String rrsUrl = getRRSUrl(channel.getChannelUrl(), userProfile.getStbIp());
        // One timestamp is shared by the guard info and the extra info, so both parts of the URL
        // carry the same time.
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String authInfo = PlayUrlAppendHelp.getGuardInfo(userProfile, playType, physicalContentID, rrsUrl, authTime);

        String urlExtraInfo = PlayUrlAppendHelp.getUrlExtraInfo4Channel(userProfile, channel.getCode(), authTime,
            playType);
        String cmsId = channelMediaFile.getCmsId();
        // build play url
        String playUrl = buildIPTV3PlayUrl(physicalContentID, cmsId, authInfo, urlExtraInfo, null);

        // CDN correlation processing
        playUrl = wrapCDNPlayURL(playUrl, userProfile);

        return playUrl;
    }

    /**
     * Get authentication information
     * 
     * @param physicalContentID fileId(or contentID)
     * @param playType play type
     * @param userProfile userinfo
     * @return String auth info
     */
    public static String getAuthInfo(String physicalContentID, int playType, UserProfile userProfile)
    {
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        return PlayUrlAppendHelp.getGuardInfo(userProfile, playType, physicalContentID, "", authTime);
    }
    
    
    public static String getMultiCastPlayUrl(Channel channel, String[] bizDomains, String userIp)
    {
        // ipv6用户
        if (!StringUtils.isBlank(userIp) && !isIPv4(userIp))
        {
            return retMultiCastAddr(channel, bizDomains);
        }
        else
        {
            return new StringBuffer("igmp://").append(channel.getServerIP()).append(":").append(
                channel.getServerPort()).toString();
        }
    }
    
    /**
     * Build the extra information of URL
     * 
     * <P>
     * notes <BR>
     * Introduction The information holds the icpid of the user's template and fixed account and limit values, in the
     * form of "key=value" separated by "&".
     * 
     * @return LcpidAndExtraUrlInfo lcpid and extra info url.
     */
    public static String getLcpidAndExtraUrlInfo(UserProfile userProfile)
    {
        String sspId = getSSPIdbyTemplateName(userProfile.getTemplate());
        StringBuffer strBuff = new StringBuffer(128);
        strBuff.append("icpid=").append(sspId);
        // The account type and the -1 flux and duration limits are fixed; only icpid depends on
        // the user's template.
        strBuff.append("&accounttype=1&limitflux=-1&limitdur=-1");
        return strBuff.toString();
    }
    
    public static String tryAppendServiceType(ChannelMediaFile channelMediaFile, String mdnChanUrl, String servcietype)
    {
        if(StringUtils.isNotEmpty(mdnChanUrl) && null != channelMediaFile)
        {
            StringBuffer playUrl = new StringBuffer(mdnChanUrl);
            tryAppendServiceType(channelMediaFile, playUrl, servcietype);
            return playUrl.toString();
        }
        
        return mdnChanUrl;
    }
    
    public static void tryAppendServiceType(ChannelMediaFile channelMediaFile, StringBuffer mdnChanUrl, String servcietype)
    {
        // Only channel media of BTV type 2 gets a servicetype. '?' starts the query unless one is
        // already present, in which case '&' is used.
        if(null != channelMediaFile && 2 == channelMediaFile.getBtvType() && null != mdnChanUrl)
        {
            if (mdnChanUrl.toString().indexOf('?') >= 0)
            {
                mdnChanUrl.append("&servicetype=").append(servcietype);
            }
            else
            {
                mdnChanUrl.append("?servicetype=").append(servcietype);
            }
        }
    }
    
    public static void tryAppendServiceType(VODMediaFile vodMediaFile, StringBuffer playUrlBuffer)
    {
        // Only VOD media with HTTP streaming type 1 is tagged, always with servicetype=0. A null
        // or empty buffer is left alone.
        if(null != vodMediaFile && 1 == vodMediaFile.getHttpStreamingType()
            && null != playUrlBuffer && StringUtils.isNotEmpty(playUrlBuffer.toString()))
        {
            if(playUrlBuffer.toString().indexOf('?')>=0) playUrlBuffer.append("&servicetype=0");
            else playUrlBuffer.append("?servicetype=0");
        }
    }
    
    public static void tryAppendVIP(StringBuffer playUrl,UserProfile userProfile)
    {
        // userProfile is read before any check, so it must not be null. No VIP value means the URL
        // is not changed.
        String vipPopn = userProfile.getVipPopn();
        if (StringUtils.isNotEmpty(vipPopn) && null != playUrl && StringUtils.isNotEmpty(playUrl.toString()))
        {
            if (playUrl.toString().indexOf('?') >= 0)
            {
                playUrl.append('&');
            }
            else
            {
                playUrl.append('?');
            }
            playUrl.append("VIP=" + vipPopn);
        }
    }
    
    public static String tryAppendVIP(String playUrl,UserProfile userProfile)
    {
        // A null or empty URL is returned as is, without touching the profile.
        if (StringUtils.isNotEmpty(playUrl))
        {
            StringBuffer result = new StringBuffer(playUrl);
            tryAppendVIP(result, userProfile);
            return result.toString();
        }
        return playUrl;
    }
    
    public static String tryAppendForeign(String contentUrl, Playbill playbillrecord)
    {
        // The foreign serial is appended after '?' or '&', depending on whether a query already
        // exists.
        if (StringUtils.isNotEmpty(contentUrl) && null != playbillrecord)
        {
            StringBuffer contentUrlBuffer = new StringBuffer(contentUrl);

            if (contentUrl.indexOf('?') >= 0)
            {
                contentUrlBuffer.append("&").append("foreign").append("=").append(
                    playbillrecord.getForeignSn());
            }
            else
            {
                contentUrlBuffer.append("?").append("foreign").append("=").append(
                    playbillrecord.getForeignSn());
            }
            return contentUrlBuffer.toString();
        }
        return contentUrl;
    }
    
    public static void tryAppendBackupCdnHost(StringBuffer version3PlayUrl)
    {
        String cdnBackupHost = ParamProxy.getCdnBackupHost();
        if(StringUtils.isNotEmpty(cdnBackupHost))
        {
            // '&' is appended unconditionally, so the buffer is expected to already hold a query
            // string.
            version3PlayUrl.append("&rrsip=").append(cdnBackupHost);
        }
    }
    
    /**
     * get web channel url
     * 
     * @param userProfile userinfo
     * @param channelId channel id
     * @return channel URL
     */
    public static String getWebChannelPlayUrl(UserProfile userProfile, String channelId)
    {
        String channelURL = CommonUtil.getDataSource().getEpgParam().getWebChannelDispatch();

        if (!StringUtils.isEmpty(channelURL) && !channelURL.startsWith("http://"))
        {
            String serverIp = ServiceHelp.getIpAddress();
            // The server IP is cached in ServiceHelp; when it is still empty, it is filled from
            // the current request first.
            if (StringUtils.isEmpty(serverIp))
            {
                new ServiceHelp(userProfile.getRequest()).setIpAddress();
                serverIp = ServiceHelp.getIpAddress();
            }

            if (IPUtil.isV6Ip(serverIp))
            {
                // An IPv6 literal must be bracketed in a URL so its colons are not read as the
                // port separator.
                serverIp = "[" + serverIp + "]";
            }

            StringBuffer urlBuf = new StringBuffer();
            urlBuf.append("http://");
            urlBuf.append(serverIp).append(":");
            urlBuf.append(getEpgPort());
            urlBuf.append("/").append("EPG/jsp/");
            urlBuf.append(userProfile.getTemplate()).append("/");
            // Language 2 selects "cn"; every other value falls back to "en".
            if (userProfile.getLang() == 2)
            {
                urlBuf.append("cn");
            }
            else
            {
                urlBuf.append("en");
            }

            // Ensures exactly one '/' between the language folder and the dispatch path.
            if (!channelURL.startsWith("/"))
            {
                urlBuf.append("/");
            }
            urlBuf.append(channelURL);
            urlBuf.append("?channelID=" + channelId);
            channelURL = urlBuf.toString();
        }

        return channelURL;
    }
    

    
    /**
     * get epg port
     * 
     * @return port
     */
    public static int getEpgPort()
    {
        // The result stays 0 when no EPG info is available, so callers building URLs get port 0.
        int serverPort = 0;
        Epg epginfo = ServiceHelp.getEpgInfo();
        if (null != epginfo)
        {
            serverPort = epginfo.getServicePort();
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Can not get EpgInfo.");
            }
        }
        return serverPort;
    }
    
    /**
     * encapsulate epg ip
     * 
     * @return String epg ip
     */
    public static String getEpgServiceIp()
    {
        String epgServiceIp = "";
        Epg epginfo = ServiceHelp.getEpgInfo();
        if (null != epginfo)
        {
            epgServiceIp = epginfo.getServiceAddr();
            // The IPv4 service address is preferred, and the IPv6 one is used only when it is
            // blank. The result is "" when no EPG info exists.
            epgServiceIp = StringUtils.isBlank(epgServiceIp) ? epginfo.getServiceAddrIPv6() : epgServiceIp;
        }
        if (StringUtils.isBlank(epgServiceIp) && EPGSysLogger.isError())
        {
            EPGSysLogger.error("Can not get EpgServiceIp from EpgInfo.");
        }
        return epgServiceIp;
    }
    
    /**
     * This function proceed to obtain user define stb parms.<BR>
     * 
     * @return Map map stores the user define stb parms.<BR>
     */
    public static Map<String, String> getUserDefineParmMap()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getUserDefineParmList].");
        }
        Map<String, String> map = new HashMap<String, String>();
        List<StbParm> rrsList = CommonImplHelp.getInstance().getStbParm();
        // the list may hold null entries, which are skipped
        if (null != rrsList && !rrsList.isEmpty())
        {
            for (StbParm sp : rrsList)
            {
                if (null != sp)
                {
                    // Names and values are trimmed. A duplicate name after trimming keeps the last
                    // value, and a null name or value throws.
                    map.put(sp.getStbParmName().trim(), sp.getStbParmValue().trim());
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getUserDefineParmList].The map of stbparm is: "
                + EPGConstants.LINE_SEPARATOR + map2String(map));
        }
        return map;
    }
    
    /**
     * Whether multicast is enabled.
     * 
     * @return false when the multicast status is 1, otherwise true.
     */
    public static boolean isMultiEnable()
    {
        boolean result = true;

        // Status 1 means multicast is disabled; any other value counts as enabled.
        if (EPGControlParam.getMultiStatus() == 1)
        {
            result = false;
        }
        
        return result;
    }

    /**
     * Resume the multicast status.
     */
    public static void setMultiEnable()
    {
        EPGControlParam.resumeMultiStatus();
    }
    
    /**
     * Judge whether the first page of the UI template exists.
     * 
     * @param template template.
     * @param lang language.
     * @param firstPageName firstPageName.
     * @return Judge whether the first page
     */
    public static boolean isPageExists(String template, String lang, String firstPageName)
    {
        // Path is the jsp root, then template, language and page, joined by the platform
        // separator.
        File file = new File(jspPath + template + EPGConstants.FILE_SEPARATOR + lang + EPGConstants.FILE_SEPARATOR
            + firstPageName);
        return file.exists();
    }
    
    public static String getDateTimeString()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String code = format.format(new Date());
        // The pattern formats to exactly 23 characters. Any other length, such as a year past
        // 9999, returns null instead of a malformed stamp.
        if (null != code && code.length() == 23)
        {
            return code;
        }

        return null;
    }
    
    public static void setLocalEpgIp()
    {
        setLocalEpgInfo("EPGIP");
    }
    
    public static void setLocalEpgInfo(String action)
    {
        List<Epg> allEPgInfo = null;
        Set<String> ip4Set = null;
        Set<String> ip6Set = null;
        String ip = null;
        try
        {
            RepositoryInf repository = RepositoryInf.Entry.getRepository();
            Set<String> snapShot = repository.getSnapShot(Epg.class);
            allEPgInfo = repository.load(snapShot.toArray(new String[snapShot.size()]), Epg.class);
            ip4Set = new HashSet<String>();
            ip6Set = new HashSet<String>();

            // Every interface is read, loopback included; addresses that are neither IPv4 nor IPv6
            // are ignored.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements())
            {
                NetworkInterface nextElement = nis.nextElement();
                Enumeration<InetAddress> e = nextElement.getInetAddresses();
                while (e.hasMoreElements())
                {
                    InetAddress addr = e.nextElement();
                    ip = addr.getHostAddress();
                    if (null != ip)
                    {
                        if (isIPv4(ip))
                        {
                            ip4Set.add(ip);
                        }
                        else if (isIPv6(ip))
                        {
                            ip6Set.add(addressIPv6Format(ip));
                        }
                    }
                }
            }

            String localDataBizDomain = "";
            if (null != allEPgInfo)
            {
                boolean isFindOk = false;
                // The IPv6 set is only searched when no IPv4 address was found at all. IPv4
                // addresses are matched against the management address, and IPv6 addresses against
                // the IPv6 service address.
                if (!CollectionUtils.isEmpty(ip4Set))
                {
                    // The first match ends the method, so later EPG entries are never looked at.
                    // HashSet order is unspecified, so if several local addresses match, which one
                    // wins is not fixed.
                    for (String ipv4 : ip4Set)
                    {
                        for (Epg epginfo : allEPgInfo)
                        {
                            if (ipv4.equals(epginfo.getManageAddr()))
                            {
                                // An action other than "EPGIP" or "BIZDOMAIN" still counts as
                                // found and returns, but sets nothing.
                                if (action.equalsIgnoreCase("EPGIP"))
                                {
                                    localEpgIP = ipv4;
                                }
                                else if (action.equalsIgnoreCase("BIZDOMAIN"))
                                {
                                    setLocalBizDomain(epginfo);
                                }
                                isFindOk = true;
                                break;
                            }
                        }
                        if (isFindOk)
                        {
                            return;
                        }
                    }
                }
                else if (!CollectionUtils.isEmpty(ip6Set))
                {
                    String v6 = null;
                    for (String ipv6 : ip6Set)
                    {
                        v6 = addressIPv6Format(ipv6);
                        for (Epg epginfo : allEPgInfo)
                        {
                            if (v6.equals(epginfo.getServiceAddrIPv6()))
                            {
                                if (action.equalsIgnoreCase("EPGIP"))
                                {
                                    localEpgIP = v6;
                                }
                                else if (action.equalsIgnoreCase("BIZDOMAIN"))
                                {
                                    setLocalBizDomain(epginfo);
                                }
                                isFindOk = true;
                                break;
                            }
                        }
                        if (isFindOk)
                        {
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is only printed; localEpgIP keeps whatever value it had before.
            e.printStackTrace();
        }
    }
    
    private static void setLocalBizDomain(Epg epginfo)
    {
        BizDomain.setLocalEpgBizDomain(epginfo);
    }
    
    public static String getLocalEpgIp()
    {
        return localEpgIP;
    }

    
    public static String getSTBIP(HttpServletRequest request)
    {
        String ip = request.getHeader("x-real-ip");
        // The x-real-ip header wins. An absent, empty or "unknown" value falls back to the
        // socket's remote address.
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
        {
            ip = request.getRemoteAddr();
        }

        return ip;
    }

    
    /**
     * epggroupId
     */
    private static volatile int epgGroupId = 0;
    /**
     * chanUrls
     */
    private static volatile ConcurrentHashMap<String, String> chanUrls = new ConcurrentHashMap<String, String>();

    /**
     * getEpgGroupId
     * 
     * @return epgGroupId
     */
    public static int getEpgGroupId()
    {
        return epgGroupId;
    }


    /**
     * clearUrlMap
     */
    public static void clearUrlMap()
    {
        // Clears the shared map in place, so holders of getChanUrls see it empty too.
        chanUrls.clear();
    }

    /**
     * getV4rrsStr
     * 
     * @return v4rrsStr
     */
    public static String getV4rrsStr()
    {
        return v4rrsStr;
    }

    /**
     * getV6rrsStr
     * 
     * @return v6rrsStr
     */
    public static String getV6rrsStr()
    {
        return v6rrsStr;
    }

    /**
     * getChanUrls
     * 
     * @return chanUrls
     */
    public static ConcurrentHashMap<String, String> getChanUrls()
    {
        // Returns the shared map itself, so changes by callers are visible to everyone.
        return chanUrls;
    }
        
    /**
     * Keep the priority entries that also appear in the policy, in priority order, joined by ";".
     */
    public static String getDecision(String policy, String priority)
    {
        // Example: policy "A;B;C", priority "C;A;D" gives "C;A". The order comes from priority,
        // and only entries also in policy are kept. Both arguments must be non-null.
        String[] priorityArray = priority.split(";");
        String[] policyArray = policy.split(";");
        StringBuffer buf = new StringBuffer(128);

        for (int i = 0; i < priorityArray.length; i++)
        {
            for (int j = 0; j < policyArray.length; j++)
            {
                if (policyArray[j].equals(priorityArray[i]))
                {
                    buf.append(priorityArray[i]);
                    buf.append(';');
                    break;
                }
            }
        }
        String newPolicy = buf.toString();
        // Strips the trailing ';'. When nothing matched, the empty string is returned as is.
        if (!StringUtil.isNullString(newPolicy))
        {
            newPolicy = newPolicy.substring(0, newPolicy.length() - 1);
        }
        return newPolicy;
    }
    
    /**
     * Get the VOD with the given id as a list.
     * 
     * @return List List of VOD.
     */

    public static List getVODInfoList(String vodId)
    {
        List<VOD> vodList = new ArrayList<VOD>();
        // The result is empty for a null or empty id or an unknown VOD, and holds at most one
        // item.
        if (!StringUtil.isNullString(vodId))
        {
            VOD item = null;
            item = (VOD) CommonUtil.getDataSource().getItem(vodId, VOD.class);
            if (null == item)
            {
                return vodList;
            }
            vodList.add(item);
        }
        return vodList;
    }
    
    /**
     * Trace message
     * 
     * <P>
     * notes <BR>
     * Introduction EPG trace UOA interface. <BR>
     * 
     * @param msg, TraceMessage is a javabean.
     * @param tracename, the name of message.
     * 
     */
    public static void trace(TraceMessage msg, String tracename)
    {
        String icId = msg.getIcCard();
        String stbIp = msg.getStbIp();
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Check if EPG need trace by icCard: " + icId + " stbIp: " + stbIp);
        // A message is only sent when the UOA proxy asks for tracing of this card, STB IP and
        // trace type.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icId, stbIp, msg.getTraceType());
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Need to trace " + tracename);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" icCard = " + msg.getIcCard());
                sb.append(" stbIp = " + msg.getStbIp());
                sb.append(" msgDirection = " + msg.getMsgDirection());
                sb.append(" oppositeEnd = " + msg.getOppositeEnd());
                sb.append(" traceMsg = " + msg.getTraceMsg());
                sb.append(" traceAddtionalMsg = " + msg.getAddMsg());
                sb.append(" level = " + msg.getLevel());
                EPGSysLogger.debug("Send tracemsg over: " + sb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("No need to trace " + tracename);
        }
    }
    
    public static IPQAMFreq[] getNGODLocalPoint()
    {
        List<LocaPoint> lst = getLocaPointUseRepository();
        int arrauNum = 0;
        
        if(NullUtil.isNull(lst))
        {
            return null;
        }

        // The array has one slot per list entry, in ascending sn order.
        IPQAMFreq[] freqArray = new IPQAMFreq[lst.size()];
        for (LocaPoint lp : lst)
        {
            freqArray[arrauNum] = new IPQAMFreq();
            freqArray[arrauNum].setFrequence(lp.getFrequence());
            freqArray[arrauNum].setQamMode(lp.getQamMode());
            freqArray[arrauNum].setServiceID(lp.getServiceId());
            freqArray[arrauNum].setSymbolRate(lp.getSymbolRate());

            arrauNum++;
        }

        return freqArray;
    }

    /**
     * Get local point list use repository.
     * 
     * @return List List of Local point.
     */
    
    private static List<LocaPoint> getLocaPointUseRepository()
    {
        Repository repository = CommonUtil.getDataSource();

        Criteria cri = new Criteria(LocaPoint.class, true);
        // The always-true condition selects every local point.
        cri.setCondition(Conditions.trueCondition());

        // Sorting is by sn as an integer, so "10" comes after "9".
        CriteriaOrderImpl order = OrderBy.LocaPoint.sn().ascending().typeInt();
        cri.addCriteriaOrder(order);

        return (List<LocaPoint>) repository.getList(cri);
    }
    
    /**
     * judge whether the user have bought product or not 
     * @return boolean isSubscribFlag
     */
    public static boolean isUserSubscribeProd(UserSubscribe userSubscribe, String prodId)
    {
        boolean isSubscribFlag = false;
        if(null != userSubscribe)
        {
            List<MonthInfoItem> monthInfoItemList = userSubscribe.getMonthInfoList();
            List<PPVInfoItem> ppvInfoItemList = userSubscribe.getPPVInfoList();
            // Monthly subscriptions are checked before pay-per-view. A null subscription yields
            // false, but both lists must be non-null.
            for(MonthInfoItem monthInfoItem:monthInfoItemList)
            {
                if(monthInfoItem.getProductId().equals(prodId))
                {
                    isSubscribFlag = true;
                    return isSubscribFlag;
                }
            }
            for(PPVInfoItem ppvInfoItem:ppvInfoItemList)
            {
                if(ppvInfoItem.getProductId().equals(prodId))
                {
                    isSubscribFlag = true;
                    return isSubscribFlag;
                }
            }
        }
        return isSubscribFlag;
    }
    
    /**
     * Get the EPG address,include IP:Port.
     * <p>
     * Notes<br>
     * Introduction
     * This method is used to get the value of the EPG address
     * <br>
     */
    public static String getEPGAddress(HttpServletRequest request)
    {
        String epgAddress = EPGConfig.getInstance().getConfig("EPGADDRESS");
        if (StringUtil.isNullString(epgAddress))
        {
            return EPGUtil.getRequestUrl(request);
        }
        
        String[] strs = epgAddress.split("\\:");
        if (strs.length != 2)
        {
            return EPGUtil.getRequestUrl(request);
        }
        
        String ip = strs[0];
        if (!StringUtil.isIPAddressCorrect(ip))
        {
            return EPGUtil.getRequestUrl(request);
        }
        
        String port = strs[1];
        try
        {
            int iTemp = 0;
            iTemp = Integer.parseInt(port);
            if (iTemp >= 0 && iTemp <= 65535)
            {
                return epgAddress;
            }
            else
            {
                return EPGUtil.getRequestUrl(request);
            }
        }
        catch (Exception ex)
        {
            return EPGUtil.getRequestUrl(request);
        }
    }
    
    /**
     * Get the EPG host by req,include IP:Port.
     * <p>
     * Notes<br>
     * Introduction
     * This method is used to get the host request
     * <br>
     * @param request from page
     * @return String host
     */
    public static String getEpgHostByReq(HttpServletRequest request)
    {
        String host = EPGUtil.getRequestUrl(request);
        return host;
    }
    
    /**
     * Get the EPG ip by req.
     * <p>
     * Notes<br>
     * Introduction
     * This method is used to get the ip request
     * <br>
     * @param request from page
     * @return String ip
     */
    public static String getEpgIpByReq(HttpServletRequest request)
    {
        String epgIp = "";
        
        String host = EPGUtil.getEpgHostByReq(request);
        try
        {
            // The host part before the first ':' is used. An empty host gives "".
            String[] tmpArr = host.split(":");
            epgIp = tmpArr[0];
        }
        catch (Exception e)
        {
            EPGSysLogger.error(-1, "getEpgIpByReq error for host is not ip:port");
        }
        return epgIp;
    }
    
    public static String getRequestUrl(HttpServletRequest request)
    {
        
        StringBuffer requestUrl = request.getRequestURL();
        String epgUrl = requestUrl.toString();
        try
        {
            int index = epgUrl.startsWith("http://") ? 7 : 8;
            epgUrl = epgUrl.substring(index);
            epgUrl = epgUrl.substring(0, epgUrl.indexOf('/'));
        }
        catch (Exception e)
        {
            epgUrl = "";
            EPGSysLogger.error(-1, "getEpgIpByReq error for request url error.");
        }
        return epgUrl;
    }
    
}
