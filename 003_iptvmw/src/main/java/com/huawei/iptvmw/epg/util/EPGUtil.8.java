package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessPostionUtil;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.PositionInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.AcsClusterInfo;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.EpgGroup;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.DateHelper;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * 通用util类
 * 
 */
public final class EPGUtil
{

    /**
     * 
     * Description: 频道是否已经订购
     * 
     * @param content JAXB 实体
     * @param ppvList 已经订购
     * @param set 包月产品
     * @param loginOccasion 卡状态
     * @param categoryId 栏目ID
     * @param businessId 业务类型
     * @return boolean
     */
    public static boolean isChannelOrdered(Content content, List<PPVInfoItem> ppvList, Set set, String loginOccasion, String categoryId, int businessId)
    {

        if (!isRefuseState(loginOccasion))
        {
            return true;
        }

        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");

        if (ppvList != null)
        {

            List<PPVInfoItem> newPPVList = new ArrayList<PPVInfoItem>();
            newPPVList.addAll(ppvList);

            for (int i = 0; i < newPPVList.size(); i++)
            {
                PPVInfoItem ppvItem = newPPVList.get(i);

                // 小于当前时间的移除
                if (currTime.compareTo(ppvItem.getEndTime()) > 0)
                {
                    ppvList.remove(ppvItem);
                }
                else
                {
                    com.huawei.iptvmw.facade.bean.info.SystemParam system = CommonUtil.getDataSource().getSystemParam();
                    //如果是上海联网模式
                    if (system.getBossEnable() == 2)
                    {
                        if (ppvItem.getContentId().equals(content.getCode()) && currTime.compareTo(ppvItem.getStartTime()) >= 0)
                        {
                            newPPVList.clear();
                            return true;
                        }
                    }
                    else //默认模式
                    {
                        if (ppvItem.getContentId().equals(content.getCode()) && ppvItem.getContentType().equals(content.getContentType()) && ppvItem.getBusinessType() == businessId && currTime.compareTo(ppvItem.getStartTime()) >= 0)
                        {
                            newPPVList.clear();
                            return true;
                        }
                    }
                }
            }
            newPPVList.clear();
        }

        HashSet subjectService = null;
        if (String.valueOf(100).equals(content.getContentType()))
        {
            subjectService = getAllSubjectServiceByTypeId(categoryId, Integer.parseInt(content.getContentId()), 100);
        }
        else
        {
            subjectService = getAllSubjectServiceByTypeId(categoryId, Integer.parseInt(content.getContentId()), 3);
        }

        HashSet contentService = getServiceByContentId(3, Integer.parseInt(content.getContentId()), businessId, -2);
        if (!contentService.isEmpty())
        {
            if (null != subjectService)
            {
                contentService.addAll(subjectService);
            }
        }
        else
        {
            contentService = subjectService;
        }

        if (null != contentService)
        {
            String[] serviceIdArr = new String[contentService.size()];
            contentService.toArray(serviceIdArr);
            if (set == null)
            {
                return false;
            }

            if (serviceIdArr != null)
            {

                for (String serviceId : serviceIdArr)
                {
                    if (set.contains(serviceId))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是服务期
     * 
     * @param loginOccasion 登陆类型
     * @return boolean
     */
    public static boolean isRefuseState(String loginOccasion)
    {
        boolean authorization4normal = true;

        if (loginOccasion == null)
        {
            return authorization4normal;
        }

        if ("1".equals(CommonUtil.getDataSource().getSystemParam().getIsBussinessPass()))
        {
            if ("1".equals(loginOccasion))
            {
                authorization4normal = false;
            }
        }
        else
        {
            authorization4normal = true;
        }
        return authorization4normal;
    }

    /**
     * 
     * Description: 是否已经订购
     * 
     * @param content JAXB 实体
     * @param ppvList 已经订购
     * @param set 包月产品
     * @param loginOccasion 卡状态
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public static boolean isOrdered(Content content, List<PPVInfoItem> ppvList, Set set, String loginOccasion)
    {

        if (!isRefuseState(loginOccasion))
        {
            return true;
        }

        if (ppvList != null)
        {

            for (int i = 0; i < ppvList.size(); i++)
            {
                PPVInfoItem ppvItem = ppvList.get(i);

                if (ppvItem.getContentId().equals(content.getContentId()) && ppvItem.getContentType().equals(content.getContentType()))
                {
                    return true;
                }
            }
        }

        if (set != null)
        {
            String[] serviceIds = content.getServiceIds();
            if (serviceIds != null)
            {

                for (String serviceId : serviceIds)
                {
                    if (set.contains(serviceId))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 
     * Description: 是否已经订购
     * 
     * @param content JAXB 实体
     * @param loginOccasion 卡状态
     * @param categoryId 栏目id
     * @param subscribe 用户订购信息
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public static boolean isTVODOrdered(Content content, String loginOccasion, String categoryId, UserSubscribe subscribe)
    {
        if (!isRefuseState(loginOccasion))
        {
            return true;
        }
        List<PPVInfoItem> ppvList = subscribe.getPPVInfoList();
        Set set = CommonUtil.getMonthServices(subscribe.getMonthInfoList());
        if (ppvList != null)
        {
            for (int i = 0; i < ppvList.size(); i++)
            {
                PPVInfoItem ppvItem = ppvList.get(i);

                if (ppvItem.getContentId().equals(content.getContentId()) && ppvItem.getContentType().equals(content.getContentType()))
                {
                    return true;
                }
            }
        }

        HashSet subjectService = getAllSubjectServiceByTypeId(categoryId, Integer.parseInt(content.getContentId()), 300);

        HashSet contentService = getServiceByContentId(300, Integer.parseInt(content.getContentId()), 5, -2);

        if (!contentService.isEmpty()) //节目直接关联的VAS不为空时，合并栏目关联的VAS
        {
            contentService.addAll(subjectService);
        }
        else
        {
            contentService = subjectService;
        }

        if (null != contentService && contentService.size() > 0)
        {
            String[] services = new String[contentService.size()];
            contentService.toArray(services);
            if (set == null)
            {
                return false;
            }

            if (services != null)
            {
                for (String service : services)
                {
                    if (set.contains(service))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 
     * Description: 构建推荐列表
     * 
     * @param searchList 搜索列表
     * @param subscribeList 订购列表
     * @param loginOccasion 卡状态
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static List buildList(List searchList, UserSubscribe subscribeList, String loginOccasion)
    {
        List resultList = new ArrayList();
        if ((null == searchList) || (0 == searchList.size()))
        {
            return resultList;
        }
        if (null == subscribeList)
        {
            return searchList;
        }
        List<PPVInfoItem> ppvList = subscribeList.getPPVInfoList();
        Set set = CommonUtil.getMonthServices(subscribeList.getMonthInfoList());
        Content content;
        for (int i = 0; i < searchList.size(); i++)
        {
            content = (Content) searchList.get(i);
            content.setOrdered(isOrdered(content, ppvList, set, loginOccasion));
            resultList.add(content);
        }
        return resultList;
    }

    /**
     * Description: 构建列表
     * 
     * @param searchList 搜索列表
     * @param subscribeList 已经订购
     * @param loginOccasion 卡状态
     * @param categoryId 栏目id
     * @param businessId 业务类型
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static List buildChannelList(List searchList, UserSubscribe subscribeList, String loginOccasion, String categoryId, int businessId)
    {
        if ((null == searchList) || (0 == searchList.size()))
        {
            return new ArrayList();
        }
        if (null == subscribeList)
        {
            return searchList;
        }

        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            List list = new ArrayList(searchList);
            Map<String, ChannelBitRelation> relation = getHighChanId_BitRelationMapSH();
            for (Iterator iter = list.iterator(); iter.hasNext();)
            {
                Content content = (Content) iter.next();
                if (relation.containsKey(content.getContentId()))
                {
                    iter.remove();
                }
            }

            searchList = list;
        }

        if (Channel.isOrderSet())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("using cached order result with current userid:" + subscribeList.getUserId());
            }
            return searchList;
        }

        List<PPVInfoItem> ppvList = subscribeList.getPPVInfoList();
        Set set = CommonUtil.getMonthServices(subscribeList.getMonthInfoList());

        Content content;
        Iterator itr = searchList.iterator();
        while (itr.hasNext())
        {
            content = (Content) itr.next();
            if (isChannelOrdered(content, ppvList, set, loginOccasion, categoryId, businessId))
            {
                content.setOrdered(true);
            }
        }

        Channel.setOrderSet(true);
        return searchList;
    }

    /**
     * 
     * 构建推荐列表
     * @param content content信息
     * @param subscribeList 订购列表
     * @param loginOccasion 卡状态
     * @return Entity
     */
    @SuppressWarnings("unchecked")
    public static Entity buildReusltItem(Entity content, UserSubscribe subscribeList, String loginOccasion)
    {
        List loadList = new ArrayList();
        loadList.add(content);
        loadList = buildList(loadList, subscribeList, loginOccasion);

        if (loadList == null || loadList.isEmpty())
        {
            return null;
        }
        else
        {
            return (Entity) loadList.get(0);
        }
    }

    /**
     * 
     * 构建推荐列表
     * @param searchList 搜索列表
     * @param subscribeList 订购列表
     * @param loginOccasion 卡状态
     * @param station 仅记录在调试日志中
     * @param length 列表长度
     * @param subscribeType 订购过滤 1-只显示已订购 0-只显示未订购 2-显示全部
     * @param categoryId 栏目id
     * @param businessId 业务类型
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static List buildResultList(List searchList, UserSubscribe subscribeList, String loginOccasion, int station, int length, int subscribeType, String categoryId, int businessId)
    {

        // 调试信息
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter buildResultList()");
            StringBuffer buffer = new StringBuffer();
            buffer.append("subscribeList =").append(subscribeList).append(';');
            buffer.append("station =").append(station).append(';');
            buffer.append("length =").append(length).append(';');
            buffer.append("subscribeType =").append(subscribeType);
            EPGSysLogger.debug(buffer.toString());

        }

        if (null == searchList)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("List from repository is invalid");
                EPGSysLogger.error("Exit buildResultList()");
            }
            return new ArrayList();
        }

        List<Content> contentList = (List) searchList.remove(1);
        List<Content> temp = new ArrayList<Content>();
        Map sizeMap = (Map) searchList.get(0);
        if (null == categoryId || "".equals(categoryId))
        {
            categoryId = "-1";
        }
        contentList = buildChannelList(contentList, subscribeList, loginOccasion, categoryId, businessId);
        if (subscribeType != 2)
        {
            for (int i = 0; i < contentList.size(); i++)
            {

                // 按订购状态过滤
                if (((subscribeType == 1) && contentList.get(i).isOrdered()) || ((subscribeType == 0) && !contentList.get(i).isOrdered()))
                {
                    temp.add(contentList.get(i));

                }
            }
        }
        else
        {
            temp = contentList;
        }

        searchList.add(temp);
        if (null != sizeMap)
        {
            sizeMap.put("COUNTTOTAL", temp.size());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit buildResultList()");
        }
        return searchList;

    }

    /**
     * 时间数据转换成long型
     * 
     * @param time 转换成long 时间
     * @return long
     */
    public static long getLongValueOfTime(String time)
    {
        if (StringUtils.isEmpty(time))
        {
            return 0;
        }
        if (String.valueOf(-1).equals(time))
        {
            return 0;
        }
        return Long.parseLong(time);
    }

    /**
     * 
     * Description: 根据vasid转换成第三方需要的mediacode
     * 
     * @param mediaCode 节目ID
     * @param codeType 节目类型
     * @return String
     */
    public static String transMediaCode4Vas(String mediaCode, int codeType)
    {
        return CodeTransformUtil.transMediaCode4Vas(mediaCode, codeType);
    }

    /**
     * 获取TVOD节目信息，并返回所属频道的code
     * 
     * @param playbillId 节目信息
     * @param bizDomain 用户域
     * @return String
     */
    public static String getCode4TVODbill(String playbillId, String[] bizDomain)
    {
        List<String> contentIdList = Arrays.asList(playbillId);
        List<Playbill> playbillList = getPlaybillById(contentIdList);
        if (playbillList != null && !playbillList.isEmpty())
        {
            Playbill playbill = (Playbill) playbillList.get(0);
            if (playbill != null)
            {
                return contentID2Code(playbill.getChannelID(), 3, bizDomain);
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("this content is not exist. ");
        }
        return "-2";

    }

    /**
     * ACS删除用户位置信息
     * 
     * @param userProfile 用户信息
     */
    public static void noticeDelPosition(UserProfile userProfile)
    {
        if (!userProfile.isSetTopBox() && ("15500000000".equals(userProfile.getUserId())))
        {
            EPGSysLogger.warn("the user id is:" + userProfile.getUserId() + "user domain is:" + StringUtil.arraysToString(userProfile.getUserBizDomains()));
            return;
        }
        String userPositionId = userProfile.getUserId() + "|" + userProfile.getSession().getId();
        StringBuffer info = new StringBuffer(40);

        info.append("checkout").append("|").append(ServiceHelp.getEpgId());
        info.append("|").append(userProfile.getSession().getId());

        List<AcsClusterInfo> acsClusters = getAllCluster();
        if (CollectionUtils.isEmpty(acsClusters))
        {
            ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString());
        }
        else
        {
            for (AcsClusterInfo acs : acsClusters)
            {
                ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString(), "http://" + acs.getMainIp() + ":" + getLVSPort());
            }
        }

    }

    /**
     * 向ACS上报用户位置信息
     * 
     * @param userProfile 用户信息
     * @param positionInfo PO
     * @param request 请求
     */
    private static void noticePosition(UserProfile userProfile, PositionInfo positionInfo, HttpServletRequest request)
    {
        if (!userProfile.isSetTopBox() && ("15500000000".equals(userProfile.getUserId())))
        {
            EPGSysLogger.warn("the user id is:" + userProfile.getUserId() + "user domain is:" + StringUtil.arraysToString(userProfile.getUserBizDomains()));
            return;
        }

        // 设置EPG地址
        ServiceHelp serviceHelp = new ServiceHelp(request);
        serviceHelp.setEPGAddress();

        StringBuffer info = new StringBuffer(40);

        info.append("checkin").append("|").append(ServiceHelp.getEpgId());
        info.append("|").append(ServiceHelp.getIpAddress()).append("|");

        info.append(queryCurrentEPG() == null ? "" : queryCurrentEPG().getServicePort()).append("|");
        info.append(positionInfo.getExpireTime());

        String mac = positionInfo.getMac();
        if (StringUtils.isEmpty(mac))
        {
            mac = positionInfo.getStbId();
        }

        info.append("|").append(positionInfo.getUserToken());
        info.append("|").append(mac);

        // 用户类型：0-机顶盒用户，1-非机顶盒用户
        String stbtype = userProfile.isSetTopBox() ? "0" : "1";
        info.append("|").append(stbtype);
        info.append("|").append(userProfile.getStbIp());
        info.append("|").append(userProfile.getSession().getId());

        List<AcsClusterInfo> acsClusters = getAllCluster();
        String userPositionId = userProfile.getUserId() + "|" + userProfile.getSession().getId();
        if (CollectionUtils.isEmpty(acsClusters))
        {
            ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString());
        }
        else
        {
            for (AcsClusterInfo acs : acsClusters)
            {

                ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString(), "http://" + acs.getMainIp() + ":" + getLVSPort());
            }
        }
    }

    /**
     * acs上报接口
     * 
     * @param userProfile 用户信息
     */
    public static void noticePosition(UserProfile userProfile)
    {
        if (null == userProfile)
        {
            EPGSysLogger.error("Exit func noticePosition,userProfile is null.");
            return;
        }
        PositionInfo poInfo = new PositionInfo();
        poInfo.setStbId(userProfile.getStbIp());
        poInfo.setMac(userProfile.getSTBMAC());
        poInfo.setUserToken(userProfile.getUserToken());
        poInfo.setExpireTime(userProfile.getExpireTime());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [noticePosition],PositionInfo = " + poInfo.toString());
        }
        noticePosition(userProfile, poInfo, userProfile.getRequest());
    }

    /**
     * acs上报接口
     * @param userId 用户ID
     * @param uiuid 新的Uiuid
     */
    public static void noticeUiuid(String userId, String uiuid)
    {
        ProcessPostionUtil.getInstance().refreshUiuid(userId, uiuid);
    }

    /**
     * 构造统一日志对象
     * @param userIp 用户IP
     * @param userName 用户ID
     * @return UniformLog
     */
    public static UniformLog getUniformLog(String userIp, String userName)
    {
        UniformLog uniformLog = new UniformLog();
        uniformLog.setLogLevel((short) 6);
        uniformLog.setLogLine(0);
        uniformLog.setLogTag("EPG");
        uniformLog.setLogType((short) 19);
        uniformLog.setFileName("");
        uniformLog.setUserip(userIp);
        uniformLog.setUserName(userName);
        uniformLog.setSenderflag(1);
        uniformLog.setDeviceType("STB");
        uniformLog.setStaticInfoID(601010001);
        return uniformLog;
    }

    /**
     * 获取当前EPG所属EPG组的传输协议
     * @return int
     */
    public static int getTransportProtocol()
    {
        int transportProtocol = 0;
        String epgId = ServiceHelp.getEpgId();
        int epgGpId = 0;
        if (null != epgId)
        {
            //query epg info
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            if (null != epg)
            {
                epgGpId = epg.getGroupid();
            }

            //query epgGroup info by epgGpId
            EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource().getItem(String.valueOf(epgGpId), EpgGroup.class);
            if (epgGroup != null)
            {
                transportProtocol = epgGroup.getTransportprotocol();
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("epgGroupId = " + epgGpId + "transportProtocol = " + transportProtocol);
            }
        }
        else
        {
            EPGSysLogger.error("epgId is null ,please check the epginfo in ecs.");
            return transportProtocol;
        }

        return transportProtocol;

    }

    /**
     * 通过字符串判断是否支持CPVR功能
     * isCpvr=0;
     */
    public static int isSupportCPVR(String desc)
    {
        String result = "0";
        if (null != desc)
        {

            String[] tempArray = desc.split(";");
            String isCpvr = null;
            for (int i = 0; i < tempArray.length; i++)
            {
                isCpvr = tempArray[i];
                if (null != isCpvr && isCpvr.trim().startsWith("isCpvr="))
                {
                    String[] pair = isCpvr.split("=");
                    result = pair.length > 1 ? pair[1] : "0";
                    break;
                }
            }
        }
        int cpvr = 0;
        try
        {
            cpvr = Integer.parseInt(result);
        }
        catch (Exception ex)
        {
            cpvr = 0;
        }

        return cpvr;
    }

    /**
     * Description: 获取上海省份的Boss IP
     * 
     * @return String
     */
    public static String getSHBossIP()
    {
        String shPath = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("authentication");
        String bossIp = "";
        if (null != shPath)
        {
            int begin = shPath.indexOf("http://");
            int end = shPath.indexOf(":", begin + 7);
            if ((-1 != begin) && (-1 != end))
            {
                bossIp = shPath.substring(begin + 7, end);
            }
        }
        return bossIp;

    }

    /**
     * Description: <br>
     * 构造Authenticator
     * <br>
     * 
     * @param pwd
     * @param mac
     * @param ip
     * @param userid
     * @param stbid
     * @param encryptionMode
     * @return
     */
    public static String getAuthenticator(String pwd, String mac, String ip, String userid, String stbid, int encryptionMode)
    {
        String authenticator = "";
        Random r = new SecureRandom();
        long tmp = r.nextLong();
        long tmp2 = r.nextLong();
        Random r2 = new SecureRandom();
        int tmp7 = r2.nextInt(99999999);

        String tempValue = Long.toHexString(tmp).toUpperCase(Locale.getDefault()) + Long.toHexString(tmp2).toUpperCase(Locale.getDefault());
        String src = String.valueOf(tmp7) + "$" + tempValue + "$" + userid + "$" + stbid + "$" + ip + "$" + mac
            + "$" + "Reserved" + "$" + "CTC";

        byte[] bytesrc = src.getBytes();
        String passwd = pwd;
        if (null != pwd && !"".equals(pwd.trim()))
        {
            if (1 == encryptionMode)
            {
                passwd = EncryptUtil.md5Coding(pwd);
            }
            else if (0 == encryptionMode)
            {
                passwd = EncryptUtil.md5CodingBy163(pwd);
            }
            else if (2 == encryptionMode)
            {
                passwd = pwd;
            }
        }

        if (null == passwd)
        {
            return authenticator;
        }

        byte[] tempBytes = null;
        try
        {
            tempBytes = passwd.getBytes("UTF-8");

        }
        catch (UnsupportedEncodingException e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }

        byte[] keyBytes = new byte[24];
        // 如果密钥的长度小于24，那么需要在此将密钥Bytes补齐到24个BYTES
        for (int i = 0; i < keyBytes.length; i++)
        {
            keyBytes[i] = 0;
        }
        // 将原来密钥对应的BYTES赋给指定长度的BYTES
        if (tempBytes.length <= 24)
        {
            System.arraycopy(tempBytes, 0, keyBytes, 0, tempBytes.length);
        }
        else
        {
            System.arraycopy(tempBytes, 0, keyBytes, 0, 24);
        }

        // 根据密钥的字节生成专用密钥
        SecretKey deskey = new SecretKeySpec(keyBytes, "DESede");
        Cipher c1 = null;
        try
        {
            c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        }
        catch (Exception e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }
        // 根据专用密钥实例化，并设置为加密模式
        try
        {
            c1.init(Cipher.ENCRYPT_MODE, deskey);
        }
        catch (Exception e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }
        try
        {
            byte[] temp = c1.doFinal(bytesrc);

            StringBuffer hs = new StringBuffer();
            String stmp = "";
            for (int n = 0; n < temp.length; n++)
            {
                stmp = Integer.toHexString(temp[n] & 0XFF);
                if (stmp.length() == 1)
                {
                    hs = hs.append("0").append(stmp);
                }
                else
                {
                    hs = hs.append(stmp);
                }
            }

            authenticator = hs.toString().toUpperCase(Locale.getDefault());
        }
        catch (Exception e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("EPGUtil.getAuthenticator(),authenticator of user[");
            sb.append(userid);
            sb.append("] is created");
            EPGSysLogger.debug(sb.toString());
        }
        return authenticator;

    }
}
