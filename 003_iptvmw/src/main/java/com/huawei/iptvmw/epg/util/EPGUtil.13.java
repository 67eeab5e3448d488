package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.LocaPoint;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public final class EPGUtil
{
    private static String localEpgIP = null;

    private static String IS_RECODRON = "0";

    /**
     * 根据用户业务域返回支持时移的数字广播频道列表
     * @return 频道列表
     */
    public static List getChannelList()
    {
        List<Channel> rrsList = new ArrayList<Channel>();
        Repository repository = CommonUtil.getDataSource();
        
        // 广播频道
        Condition isPLTV = Conditions.eqCondition("live", "1");
        // All conditions are ANDed: live, isPLTV, isDVB and pltv must all be "1", and the channel
        // must be in the local user's biz domain.
        isPLTV = Conditions.andCondition(isPLTV, Conditions.eqCondition("isPLTV", "1"));
        // 是否数字频道
        isPLTV = Conditions.andCondition(isPLTV, Conditions.eqCondition("isDVB", "1"));
        // 支持时移
        isPLTV = Conditions.andCondition(isPLTV, Conditions.eqCondition("pltv", "1"));
        // 根据用户
        isPLTV = Conditions.andCondition(isPLTV,
                CommonUtil.getBizDomainChannelCondition(BizDomain.getLocalUserBizDomain(), false));
        
        Criteria cri = new Criteria(Channel.class, true);
        cri.setCondition(isPLTV);
        List<Channel> lst = (List<Channel>)repository.getList(cri);
        
        // Null entries are dropped. The result is always a new list, empty when nothing matches,
        // never null.
        if (null != lst && lst.size() > 0)
        {
            for (Channel chan : lst)
            {
                if (null != chan)
                {
                    rrsList.add(chan);
                }
            }
        }
        return rrsList;
    }

    public static Condition getDatabizComditon(String[] dataBizdomain)
    {
        // 业务域0、1、2任一匹配即可
        Condition iptvBizCondition = Conditions.inCondition("0", dataBizdomain);
        Condition mtvBizCondition = Conditions.inCondition("1", dataBizdomain);
        Condition webtvBizCondition = Conditions.inCondition("2", dataBizdomain);

        // The three conditions for domains "0", "1" and "2" are ORed, so matching any one is
        // enough.
        Condition resultCondition = Conditions.orCondition(iptvBizCondition, mtvBizCondition);
        resultCondition = Conditions.orCondition(resultCondition, webtvBizCondition);

        return resultCondition;
    }

    /**
     * 返回定位点列表，每项格式为"频率,serviceId"
     * @return 定位点列表
     */
    public static List getLocaPoint()
    {
        List<String> rrsList = new ArrayList<String>();
        List<LocaPoint> lst = getLocaPointUseRepository();
        if (null != lst && lst.size() > 0)
        {
            for (LocaPoint lp : lst)
            {
                if (null != lp)
                {
                    // Null points are skipped. Each entry is "frequence,serviceId".
                    rrsList.add(lp.getFrequence() + "," + lp.getServiceId());
                }
            }
        }
        return rrsList;
    }


    /**
     * Returns true when the two ";"-separated lists share at least one token; for example, "a;b"
     * and "c;b" give true. Either argument null gives false.
     */
    public static boolean checkConsistency(String src, String dest)
    {
        if (null != src && null != dest)
        {
            String[] srcArray = src.split(";");
            String[] destArray = dest.split(";");

            for (int i = 0; i < srcArray.length; i++)
            {
                for (int j = 0; j < destArray.length; j++)
                {
                    if (destArray[j].equals(srcArray[i]))
                    {
                        // 相等
                        return true;
                    }
                }
            }

            return false;
        }

        return false;
    }

    /**
     * 获取本机IP地址
     * 
     * @return 本机IP地址，获取失败返回空串
     */
    public static String getServerUrl()
    {
        String url = null;

        try
        {
            url = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e1)
        {
            EPGSysLogger.error(-1, "Get hostAddress error:" + e1.toString());
            // Failure yields an empty string, so callers never get null.
            url = "";
        }

        return url;
    }

    /**
     * 系统参数isRecordOnVestaccount是否等于IS_RECODRON
     * @return      比较结果，读取失败返回false
     */
    public static boolean isEnble()
    {
        boolean isEnble = false;
        
        try
        {
            // Any exception, including a missing data source or system parameter, leaves the
            // result false.
            isEnble = IS_RECODRON.equals(CommonUtil.getDataSource().getSystemParam().getIsRecordOnVestaccount());
        }
        catch (Exception e)
        {
            
        }
        
        return isEnble;
    }
    
    /**
     * 查询端口<br>
     * 
     * @param protocol 协议
     * @param scheme URL协议
     * @return port 返回HTTP端口，不存在则返回-1
     */
    public static int queryHttpPort(String protocol, String scheme)
    {
        // 自定义MBeanServer，通过JMX方式查询JVM里的MBean
        MBeanServer mBeanServer = null;
        
        // 调试环境下直接返回固定端口
        if ("1".equals(System.getProperty("DEBUG")))
        {
            // When the DEBUG system property is "1", this fixed port is returned before any JMX
            // lookup.
            return 33200;
        }
        
        // 取MBeanServerFactory找到的第一个MBeanServer
        if (MBeanServerFactory.findMBeanServer(null).size() > 0)
        {
            // Only the first registered MBeanServer is searched. With none, names stays null and
            // -1 is returned.
            mBeanServer = (MBeanServer)MBeanServerFactory.findMBeanServer(null).get(0);
        }
        
        // 构造查询语句，获取所有的Connector对象
        int port = -1;
        
        Set<?> names = null;
        
        try
        {
            if (null != mBeanServer)
            {
                names = mBeanServer.queryNames(new ObjectName("Catalina:type=Connector,*"), null);
            }
            
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(e));
            }
        }
        
        if (null != names)
        {
            for (Iterator<?> it = names.iterator(); it.hasNext();)
            {
                ObjectName oname = null;
                
                try
                {
                    // 每个Connector对象对应一个ObjectName，通过ObjectName获取对应Connector的属性
                    oname = (ObjectName)it.next();
                    
                    String pvalue = (String)mBeanServer.getAttribute(oname, "protocol");
                    String svalue = (String)mBeanServer.getAttribute(oname, "scheme");
                    
                    // Both protocol and scheme must match exactly, and the first matching
                    // connector wins. protocol and scheme must be non-null.
                    if (protocol.equals(pvalue) && scheme.equals(svalue))
                    {
                        // 请求端口
                        port = ((Integer)mBeanServer.getAttribute(oname, "port")).intValue();
                        break;
                    }
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(EPGUtil.getStackTrace(e));
                    }
                }
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Server Http port is=" + port);
        }
        
        return port;
        
    }

    /**
     * 根据当前HTTP端口获取epg配置
     * 
     * @return Epg对象
     */
    public static Epg queryCurrentEPG()
    {
        Epg epgInfo = null;
        // 获得当前服务的HTTP端口
        int serverPort = EPGUtil.queryHttpPort("HTTP/1.1", "http");
        
        // With no matching HTTP connector (-1), no EPG lookup is made and null is returned.
        if (-1 != serverPort)
        {
            try
            {
                // 获取所有EPG
                Criteria chnCriteria = new Criteria(Epg.class);
                List<?> epgInfoList = CommonUtil.getDataSource().getList(chnCriteria);
                
                if (null != epgInfoList)
                {
                    for (Iterator epgIterator = epgInfoList.iterator(); epgIterator.hasNext();)
                    {
                        Epg info = (Epg)epgIterator.next();
                        
                        // 匹配服务地址与HTTP端口
                        if (info.getServiceAddr().equals(localEpgIP) && info.getServicePort() == serverPort)
                        {
                            epgInfo = info;
                            
                            // 匹配成功，退出此循环
                            break;
                        }
                        
                        // 匹配管理地址与管理端口
                        if (info.getManageAddr().equals(localEpgIP) && info.getManagePort() == serverPort)
                        {
                            epgInfo = info;
                            
                            // 匹配成功，退出此循环
                            break;
                        }
                    }
                }
                
            }
            catch (Exception e)
            {
                
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("CurrentEPG Info" + epgInfo);
        }
        return epgInfo;
    }

    public static boolean checkBookMarkValid(UserProfile userInfo, VOD vodInfo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func checkBookMarkValid");
        }
        
        // ================check点播是否在用户权属内=============
        String userGroupId = userInfo.getUserGroupId();
        
        boolean isUserIdOk = false;
            
        String[] userGroupIds = vodInfo.getUserGroupIds();
        for (String groupId :userGroupIds)
        {
            // A VOD group id of "-1" matches every user group.
            if ("-1".equals(groupId) || groupId.equals(userGroupId))
            {
                isUserIdOk = true;
                break;
            }
        }
        
        if (!isUserIdOk)
        {
            if (EPGSysLogger.isWarn())
            {
                EPGSysLogger.warn("contentId=" + vodInfo.getContentId() + ",vodInfo's usergroupid is not ok");
            }
            return isUserIdOk;
        }
        // =============check点播是否在用户显示域内=============
        String[] dataBizDomain = userInfo.getDataBizDomain();
        String[] spIds = userInfo.getSPIDs();
        boolean isSpOK = false;
        List<SPCacheInfo> duserSpInfo = new ArrayList<SPCacheInfo>();
        SPCacheInfo dallSPInfo = null;
        List<SPCacheInfo> userSpInfo = new ArrayList<SPCacheInfo>();
        SPCacheInfo userSp = null;
        boolean isContainDefaultSp = false;
        // Builds every (spId, bizDomain) pair the user may see, plus the default "-1" SP pair for
        // each domain. The default pairs are re-added once per SP; duplicates do not affect the
        // contains checks below. If the user has no data biz domains, no pairs are built and
        // isContainDefaultSp stays false even when the user holds SP "-1".
        for (String spId : spIds)
        {
            for (String bizDomain : dataBizDomain)
            {
                if (spId.equals("-1"))
                {
                    isContainDefaultSp = true;
                }
                userSp = SPCacheInfo.factory(spId, bizDomain);
                dallSPInfo = SPCacheInfo.factory("-1", bizDomain);
                duserSpInfo.add(dallSPInfo);
                userSpInfo.add(userSp);
            }
        }
        
        // A user holding SP "-1" passes the SP check without looking at the media files.
        if (isContainDefaultSp)
        {
            isSpOK = true;
        }
        else
        {
            SPCacheInfo vodSpInfo = null;
            // One media file whose (spID, biz) pair matches a user pair or a default pair is
            // enough. The break only leaves the inner loop, but the flag stays true.
            for (VODMediaFile file : vodInfo.getVodMediaFiles())
            {
                for (String biz : file.getBizDomains())
                {               
                    vodSpInfo = SPCacheInfo.factory(file.getSpID(), biz);
                    if (userSpInfo.contains(vodSpInfo) || duserSpInfo.contains(vodSpInfo))
                    {
                        isSpOK = true;
                        break;
                    }
                }
            }
        }
        
        // The SP check alone does not pass the VOD. The VOD's own biz domains must also share at
        // least one entry with the user's data biz domains, so the flag is reset to false and set
        // back only on an overlap.
        if (null != dataBizDomain && true == isSpOK)
        {
            List listBz = new ArrayList<String>();
            listBz = Arrays.asList(dataBizDomain);
            isSpOK = false;
            for (String biz : vodInfo.getBizDomains())
            {
                if (listBz.contains(biz))
                {
                    isSpOK = true;
                    break;
                }
            }
        }      
        
        if (!isSpOK && EPGSysLogger.isWarn())
        {
            EPGSysLogger.warn("contentId=" + vodInfo.getContentId() + ",vodInfo's sp is not ok");
        }
        return isSpOK;
    }
    
    public static String getMsg(int type, UserProfile profile, String contentId)
    {
        String msg = null;
        // Type 1 selects the recommend template and type 2 the share template.
        if (1 == type)
        {
            msg = CommonUtil.getDataSource().getEpgParam().getAddFriendRecommendMessage();
        }
        if (2 == type)
        {
            msg = CommonUtil.getDataSource().getEpgParam().getAddFriendShareMessage();
        }
        ItvAccountInfo info = profile.getItvAccountInfo();
        if (!StringUtils.isEmpty(info.getMobileNumber()))
        {
            // replaceFirst replaces only the first occurrence of each placeholder.
            // quoteReplacement keeps "$" or "\" in user data from being read as group references.
            msg = msg.replaceFirst("%mobileno%", Matcher.quoteReplacement(info.getMobileNumber()));
        }
        else
        {
            msg = msg.replaceFirst("%mobileno%", "");
        }

        String nickName = info.getNickName();
        if (!StringUtils.isEmpty(nickName))
        {
            // The nickname and film name are cut by interceptMsg, so each adds at most 23
            // characters.
            msg = msg.replaceFirst("%nickname%", Matcher.quoteReplacement(interceptMsg(nickName)));
        }
        else
        {
            msg = msg.replaceFirst("%nickname%", "");
        }

        // The content is looked up with type 10.
        Content content = getContentById(contentId, 10);
        String contentName = content.getName(profile.getLang());
        if (!StringUtils.isEmpty(contentName))
        {
            msg = msg.replaceFirst("%filmname%", Matcher.quoteReplacement(interceptMsg(contentName)));
        }
        else
        {
            msg = msg.replaceFirst("%filmname%", "");
        }
        return msg;
    }

    public static String interceptMsg(String str)
    {
        // Strings over 20 characters become the first 20 plus "...". A 25-character name gives 23
        // characters; a name of exactly 20 is unchanged.
        if (20 < str.length())
        {
            str = str.substring(0, 20) + "...";
        }
        return str;
    }

    /**
     * 
     *主动调用此，先设置再获取。
     */
    public static void setBizDomain()
    {
        // The stored local EPG info is set here, and later reads depend on it being set first.
        setLocalEpgInfo("BIZDOMAIN");
    }

    public static boolean isItvContentByBiz(String contentId, String[] biz, int type)
    {     
        StringBuffer dataBizs = new StringBuffer();
        for (String dataBiz:biz)
        {
            dataBizs.append(dataBiz).append(",");
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter getItvContentByBiz(%s, %s, %s)", contentId,
                    dataBizs.toString(), type));
        }
        boolean ret = false;
        int contentType = Integer.valueOf(type);
        Content content = null;
        String[] contentBizDomains = null;
        // Types 0, 4 and 10 are looked up as VOD, 100 as VAS, 300 as Playbill and 200 as Category.
        // Every other type is looked up as Channel.
        if (contentType == 0 || contentType == 4 || contentType == 10)
        {
            content = (Content)CommonUtil.getDataSource()
                    .getItemActually(contentId, com.huawei.iptvmw.facade.bean.info.VOD.class);
            if (null != content)
            {
                com.huawei.iptvmw.facade.bean.info.VOD vod = (com.huawei.iptvmw.facade.bean.info.VOD)content;
                contentBizDomains = vod.getBizDomains();
                // A VOD passes only when its own biz domains match and at least one media file's
                // biz domains also match. A VOD with no media files fails.
                ret = StringUtil.isContain(contentBizDomains, biz);
                if (!ret)
                {
                    return false;
                }
                
                VODMediaFile[] mediaFiles = vod.getVodMediaFiles();
                if (null != mediaFiles)
                {
                    for (VODMediaFile mediaFile : mediaFiles)
                    {
                        if (StringUtil.isContain(mediaFile.getBizDomains(), biz))
                        {
                            return true;
                        }
                    }
                }
            }            
        }
        else if (100 == contentType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId,
                    com.huawei.iptvmw.facade.bean.info.VAS.class);
            if (null != content)
            {
                com.huawei.iptvmw.facade.bean.info.VAS vas = (com.huawei.iptvmw.facade.bean.info.VAS)content;
                contentBizDomains = vas.getBizDomains();
                return StringUtil.isContain(contentBizDomains, biz);
            }
        }
        else if (300 == contentType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Playbill.class);
            if (null != content)
            {
                return isItvChannelProgram(content, biz);
            }
        }
        else if (200 == contentType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Category.class);
            if (null != content)
            {
                Category category = (Category)content;
                contentBizDomains = category.getBizDomains();
                return StringUtil.isContain(contentBizDomains, biz);
            }
        }
        else
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
            if (null != content)
            {
                return isItvChannel(content, biz);
            }
        }
        // Reached when the content was not found, or when a VOD matched but none of its media
        // files did. Both return false.
        if (null == content)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [getItvContentByBiz],and get none Content.");
            }
            return false;
        }
        return false;
    }

    /**
     * 
     * <判断节目是否可用的扩展>
     * 
     * @param content Playbill
     * @param biz 业务域
     * @return 是否可用
     */
    public static boolean isItvChannelProgram(Content content, String[] biz)
    {
        Playbill playbill = (Playbill)content;
        String channelId = playbill.getChannelID();
        // A playbill fails when its channel cannot be found, even if the playbill's own biz
        // domains match.
        Channel channel = (Channel)CommonUtil.getDataSource().getItemActually(channelId, Channel.class);
        if (null == channel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channle is null.");
            }
            return false;
        }
        
        String[] contentBizDomains = playbill.getBizDomains();
        if (!StringUtil.isContain(contentBizDomains, biz))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channle's bizdomains " + ToStringUtil.toString(contentBizDomains)
                        + " not contain user's bizdmoain " + ToStringUtil.toString(biz));
            }
            return false;
        }
        else
        {
            // After the playbill's biz domains match, the channel must also pass every channel
            // rule.
            return isItvChannel(channel, biz);
        }
        
    }

    /**
     * 
     * <判断频道是否可用的扩展>
     * 
     * @param content Channel
     * @param biz 业务域
     * @return 是否可用
     */
    public static boolean isItvChannel(Content content, String[] biz)
    {
        Channel channel = (Channel)content;
        
        boolean ret = false;

        String[] contentBizDomains = channel.getBizDomains();
        ret = StringUtil.isContain(contentBizDomains, biz);
        if (!ret)
        {
            return false;
        }
        
        // A channel must match at three levels: its own biz domains, those of its mixed channel
        // relations, and those of at least one media file. Having no relations fails the channel.
        MixedChannelRelation[] mixChannelRelation = channel.getMixedChannelRelations();
        if (ArrayUtils.isEmpty(mixChannelRelation))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channel's mixedChannelRelation is null.");
            }
            return false;
        }
        
        String[] relationStr = new String[mixChannelRelation.length];
        for (int i = 0; i < mixChannelRelation.length; i++)
        {
            relationStr[i] = mixChannelRelation[i].getBizDomain();
        }
        
        if (!StringUtil.isContain(relationStr, biz))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("MixedChannelRelation's bizdomains " + ToStringUtil.toString(relationStr)
                        + " not contain user's bizdmoain " + ToStringUtil.toString(biz));
            }
            return false;
        }
        
        ChannelMediaFile[] mediaFiles = channel.getChannelMediaFiles();
        if (null != mediaFiles)
        {
            for (ChannelMediaFile mediaFile : mediaFiles)
            {
                String[] mediaFileBizdomain = mediaFile.getBizDomains();
                if (StringUtil.isContain(mediaFileBizdomain, biz))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("ChannleMediaFile's bizdomains " + ToStringUtil.toString(mediaFileBizdomain)
                                        + " contain user's bizdmoain " + ToStringUtil.toString(biz));
                    }
                    return true;
                }
            }
        }
                
        return false;
        
    }

    /**
     * 获取用户的多混合策略ID
     * 
     * @param userProfile 用户信息
     * @return 多混合策略ID，用户无SP时返回-99
     */
    public static int getUserMultiMixStrategyId(UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func[EPGUtil.getUserMultiMixStrategyId]");
        }
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        int areaid = userProfile.getAreaId();
        String userGroupId = userProfile.getUserGroupId();
        String[] mainSPIDs = userProfile.getSPIDs();
        String tmpSPID = "-1";
        StringBuffer strTmp = null;
        
        // The parameter dump is built only when debug logging is enabled.
        if (EPGSysLogger.isDebug())
        {
            strTmp = new StringBuffer(128);
            strTmp.append("getUserMultiMixStrategy parameter: ");
            strTmp.append("\nuserid:" + userProfile.getUserId());
            strTmp.append("\nareaid:" + areaid);
            strTmp.append("\nuserGroupId:" + userGroupId);
            strTmp.append("\nuserBizDomain:" + StringUtil.arraysToString(userBizDomains));
            if (null == mainSPIDs || 0 == mainSPIDs.length)
            {
                strTmp.append("\nSPIDs:" + "no sp");
            }
            else
            {
                StringBuffer strSP = new StringBuffer(128);
                for (String str : mainSPIDs)
                {
                    strSP.append(str + "|");
                }
                strTmp.append("\nSPIDs:" + strSP.toString());
                strSP.setLength(0);
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(strTmp.toString());
            }
            strTmp.setLength(0);
        }
        
        // A user with no SP ids gets -99 without any strategy lookup.
        if (null == mainSPIDs || 0 == mainSPIDs.length)
        {
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],userid:" + userProfile.getUserId()
                        + ",multimixstrategyid=" + -99);
            }
            return -99;
        }
        // A single SP id is used as is. Several SP ids collapse to "-1".
        if (1 == mainSPIDs.length)
        {
            tmpSPID = mainSPIDs[0];
        }
        else if (1 < mainSPIDs.length)
        {            
            tmpSPID = "-1";
        }
        int multiMixStrategyID = EPGUtil.getUserMultiMixStrategyId(userBizDomains, areaid, userGroupId, tmpSPID);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],userid:" + userProfile.getUserId()
                    + ",multimixstrategyid=" + multiMixStrategyID);
        }
        return multiMixStrategyID;
    }

    /**
     * 依次按各业务域查询多混合策略ID，取第一个有效值
     * @param userBizDomains 用户业务域
     * @param areaID 区域ID
     * @param userGroupID 用户组ID
     * @param spID SP ID
     * @return 多混合策略ID，均未找到时返回-99
     */
    public static int getUserMultiMixStrategyId(String[] userBizDomains, int areaID, String userGroupID, String spID)
    {
        int multiMixStrategyId = -99;
        // Biz domains are tried in array order, and the first result other than -99 wins. An empty
        // array returns -99.
        for (String userBizDomain :userBizDomains)
        {
            multiMixStrategyId = EPGUtil.getUserMultiMixStrategyId(userBizDomain, areaID, userGroupID, spID);   
            if (-99 != multiMixStrategyId)
            {
                break;
            }
        }
        return multiMixStrategyId;
        
    }
}
