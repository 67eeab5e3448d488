/*
 * Derives remote service URLs from the configured ACS addresses and builds clients for them. It
 * also finds the products that sell a VOD content and delivers social friend messages.
 * sendMsgToSocial is the entry point for messaging. When this EPG is itself the center, it calls
 * sendMsg directly. Otherwise it forwards the message to a central EPG over a remote client,
 * trying the main center first and the backup only when no response comes back. Both routes end in
 * judgeResponse, which counts result code "0" as success.
 */
package com.huawei.iptvmw.epg.itv.util;

import com.huawei.iptvmw.adapter.service.ShortMessageService;
import com.huawei.iptvmw.adapter.service.TvmsService;
import com.huawei.iptvmw.adapter.social.SocialClient;
import com.huawei.iptvmw.adapter.social.bean.Person;
import com.huawei.iptvmw.adapter.social.bean.SocialResult;
import com.huawei.iptvmw.epg.adapter.centerepg.CenterEpgService;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.rmi.ClientUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.springframework.remoting.RemoteConnectFailureException;
import org.springframework.util.StringUtils;

/**
 * ITV Service工具类，可以提供ITV工程中使用到的一些工具方法
 */
public class ItvServiceUtil {

    /**
     * 获取短信发送Service代理实例
     * @return ShortMessageService
     */
    public static ShortMessageService getShortMessageService() {

        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        int indexOf = address.indexOf("/", 8);
        String substring = address.substring(0, indexOf);
        substring = substring + "/ACS/ShortMessageService";
        // The same 10 is passed to ClientUtils.getClient by every client built in this class.
        ShortMessageService sms = (ShortMessageService) ClientUtils.getClient(
                substring, ShortMessageService.class, 10);
        return sms;
    }

    /**
     * 获取鉴权计费系统代理
     * @return TvmsService
     */
    public static TvmsService getTvmsService() {

        // The base is derived the same way as in getShortMessageService; only the appended service
        // path differs.
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        int indexOf = address.indexOf("/", 8);
        String substring = address.substring(0, indexOf);
        substring = substring + "/ACS/TvmsService";
        TvmsService tvms = (TvmsService) ClientUtils.getClient(substring,
                TvmsService.class, 10);
        return tvms;
    }

    /**
     * 获取ITV Service资源URL
     * @return ITV Service资源URL
     */
    public static String[] getJdbcAgentURL() {

        // Collects at most two agent URLs, the first configured address first, and the list keeps
        // that order in the returned array.
        List<String> urlList = new ArrayList<String>();
        String acsAddr1 = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        // An unset or blank address is skipped, so the array is empty when neither address is
        // configured.
        if (StringUtils.hasText(acsAddr1)) {
            int indexOf = acsAddr1.indexOf("/", 8);
            String agentAddr = acsAddr1.substring(0, indexOf);
            agentAddr = agentAddr + "/ACS/ItvService";
            if (!urlList.contains(agentAddr)) {
                urlList.add(agentAddr);
            }
        }

        String acsAddr2 = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr2");
        if (StringUtils.hasText(acsAddr2)) {
            int indexOf = acsAddr2.indexOf("/", 8);
            String agentAddr = acsAddr2.substring(0, indexOf);
            agentAddr = agentAddr + "/ACS/ItvService";
            // The contains check drops the second URL when both addresses share the same scheme,
            // host and port, leaving a single entry.
            if (!urlList.contains(agentAddr)) {
                urlList.add(agentAddr);
            }
        }
        return urlList.toArray(new String[urlList.size()]);
    }

    /**
     * 根据ContentId返回产品信息
     * @param contentId contentId
     * @param userProfile userProfile
     * @return 产品信息
     */
    public static List<Product> queryProductByContentId(String contentId,
            UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter getProductsByContent");
            EPGSysLogger.debug("contentId : " + contentId);
        }

        // Each failed step below logs an error and returns null, so callers get null rather than
        // an empty list when the content, its services or its products are missing.
        VOD vod = (VOD) EPGUtil.getContentById(contentId, 10);
        if (null == vod || !StringUtil.isNumber(vod.getContentId())) {
            EPGSysLogger.error("content not exist!! contentId is " + contentId);
            return null;

        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("vod : " + StringUtil.toString(vod));
        }

        // 通过ContentId和业务类型获取业务列表
        HashSet<String> serviceIdSet = EPGUtil.getServiceByContentId(10,
                Integer.parseInt(contentId), 1, -3);
        if (null == serviceIdSet || serviceIdSet.isEmpty()) {

            EPGSysLogger.error("service not exist!! contentId is " + contentId);
            return null;
        }
        // The set is copied to an array for getProductsByServices; HashSet order is not defined,
        // so the order of service IDs passed on is arbitrary.
        String[] services = serviceIdSet.toArray(new String[serviceIdSet
                .size()]);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("serviceIdSet : " + serviceIdSet);
        }

        // 获取ServiceId对应产品
        List<Product> pList = EPGUtil.getProductsByServices(services);
        if ((null == pList) || pList.isEmpty()) {
            EPGSysLogger.error("product not exist!! contentId is " + contentId);
            return null;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("pList : " + pList);
        }
        return pList;
    }

    /**
     *通过EPG向Social发送好友消息
     * @param person      用户信息
     * @param sendMsgOper  操作类型addott-新增 updateott-修改 delott-删除
     * @param userId     用户userID
     * @return true->发送成功 false->发送失败
     */
    public static boolean sendMsgToSocial(Person person, String sendMsgOper,
            String userId) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func: sendMsgToSocial,userId:" + userId
                    + ",sendMsgOper:" + sendMsgOper);
        }

        boolean isSupportSocial = EPGUtil.isSupportSocial();

        // 检查是否支持社交
        if (!isSupportSocial) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit func: sendMsgToSocial,this system does not support social,return true.");
            }
            // Returns true, the same value as a successful send, so a system without social
            // support does not report a failure.
            return true;
        }

        boolean result = true;
        // The current EPG record is read from the data source by its own ID; its main center ID
        // decides which route is taken below.
        String thisEpgId = ServiceHelp.getEpgId();
        Epg thisEpg = (Epg) CommonUtil.getDataSource().getItem(thisEpgId,
                Epg.class);

        if (!isCenterEpg(thisEpg)) {
            result = sendSocialMsgToCenter(thisEpg, person, sendMsgOper, userId);
        } else {
            result = sendSocialMsgFromCenter(person, sendMsgOper, userId);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func: sendMsgToSocial, result is "
                    + result);
        }

        return result;
    }

    /**
     * 向Social发送好友消息
     * @param person 用户信息
     * @param sendMsgOper 操作类型addott、updateott或delott
     * @param userId 用户userID
     * @return SocialResult
     */
    public static SocialResult sendMsg(Person person, String sendMsgOper,
            String userId) {

        // The path depends on the operation: addott targets "<base>/person/@self", while any other
        // value targets "<base>/person/<userId>/@self".
        String sendMsgToSocialUrl = EPGUtil.getSendMsgToSocialUrl();
        StringBuffer sb = new StringBuffer();
        sb.append(sendMsgToSocialUrl);
        if ("addott".equals(sendMsgOper)) {
            sb.append("/person");
            sb.append("/@self");
        } else {
            sb.append("/person");
            sb.append("/");
            sb.append(userId);
            sb.append("/@self");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("sendMsgToSocial, url = " + sb.toString());
        }

        // Starts from an empty result, which is returned as is when sendMsgOper matches none of
        // addott, updateott or delott.
        SocialResult socialResponse = new SocialResult();
        if ("addott".equals(sendMsgOper)) {
            // addott uses sendPostMsg and updateott uses sendPutMsg, both with the person; delott
            // uses sendDelMsg without it. Each passes the EPGSocialAlarm singleton to the client.
            socialResponse = SocialClient.sendPostMsg(sb.toString(), person,
                    EPGSocialAlarm.getInstance());
        }
        if ("updateott".equals(sendMsgOper)) {
            socialResponse = SocialClient.sendPutMsg(sb.toString(), person,
                    EPGSocialAlarm.getInstance());
        }

        if ("delott".equals(sendMsgOper)) {
            socialResponse = SocialClient.sendDelMsg(sb.toString(),
                    EPGSocialAlarm.getInstance());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("SendMsgToSocial's socialResponse = "
                    + socialResponse);
        }

        return socialResponse;
    }

    private static boolean sendSocialMsgFromCenter(Person person,
            String sendMsgOper, String userId) {

        // Used only when this EPG is the center, so it calls the social service itself instead of
        // forwarding.
        SocialResult socialResponse = sendMsg(person, sendMsgOper, userId);

        return judgeResponse(socialResponse);
    }

    // 判断自己是不是中心EPG
    private static boolean isCenterEpg(Epg thisEpg) {

        // A main center ID of -1 marks this EPG as the center; any other value is the ID of the
        // center that messages are forwarded to.
        int mainCenterEpgId = thisEpg.getMainCenterEpgId();
        return (-1 == mainCenterEpgId);
    }

    private static boolean sendSocialMsgToCenter(Epg thisEpg, Person person,
            String sendMsgOper, String userId) {

        int mainCenterEpgId = thisEpg.getMainCenterEpgId();
        int backUpCenterEpgId = thisEpg.getBackUpCenterEpgId();

        CenterEpgService client = createCenterEpgClient(mainCenterEpgId);
        SocialResult resp = getRespFromCenter(client, person, sendMsgOper,
                userId);

        // A null response means the main center call either threw, since getRespFromCenter turns
        // every exception into null, or returned null; only then is a client for the backup center
        // created and tried.
        if (null == resp) {
            client = createCenterEpgClient(backUpCenterEpgId);
            resp = getRespFromCenter(client, person, sendMsgOper, userId);
        }

        if (null != resp) {
            EPGSysLogger.info("Send SocialMsg To CenterEpg, Response = " + resp);
            return judgeResponse(resp);
        }

        // Reaching this point means neither center answered, which is reported as a failed send.
        if (EPGSysLogger.isError()) {
            EPGSysLogger.error("Send SocialMsg To CenterEpg Failed, No Response.");
        }

        return false;
    }

    // 从Center获取反馈值
    private static SocialResult getRespFromCenter(CenterEpgService client,
            Person person, String sendMsgOper, String userId) {

        // Every exception is caught and logged here, so a failing center yields null and
        // sendSocialMsgToCenter can fall back to the backup.
        SocialResult resp = null;
        try {

            resp = client.distributeSocialMsg(person, sendMsgOper, userId);

        } catch (RemoteConnectFailureException remoteException) {

            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Send Social Msg To Center EPG Error,"
                        + remoteException.toString());
            }
        } catch (Exception ex) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Send Social Msg To Center EPG Error,"
                        + ex.toString());
            }
        }

        return resp;
    }

    // 创建一个中心EPG的客户端
    private static CenterEpgService createCenterEpgClient(int centerEpgId) {

        // The center is looked up by turning its numeric ID into the string key used by the data
        // source.
        Epg centerEpg = (Epg) CommonUtil.getDataSource().getItem(
                String.valueOf(centerEpgId), Epg.class);
        String sendUrl = getCenterEpgProxyUrl(centerEpg.getManageAddr(),
                centerEpg.getManagePort());

        if (EPGSysLogger.isInfo()) {
            EPGSysLogger.info("Send SocialMsg To Center Epg,Porxy Url is:"
                    + sendUrl);
        }

        CenterEpgService client = (CenterEpgService) ClientUtils.getClient(
                sendUrl, CenterEpgService.class, 10);

        return client;
    }

    // 获取中心Epg代理url
    private static String getCenterEpgProxyUrl(String ip, int prot) {

        StringBuffer centerEpgProxyUrl = new StringBuffer();

        centerEpgProxyUrl.append("http://");
        centerEpgProxyUrl.append(ip);
        centerEpgProxyUrl.append(":");
        centerEpgProxyUrl.append(prot);
        centerEpgProxyUrl.append("/EPG/CenterService");

        return centerEpgProxyUrl.toString();
    }

    // 判断请求结果
    // true->返回成功 false->发送失败
    private static boolean judgeResponse(SocialResult resp) {
        // Only a result code equal to the string "0" counts as success; any other code is a failed
        // send.
        boolean result = "0".equals(resp
                .getResultCode());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("SendMsgToSocial Result is " + result);
        }

        return result;
    }
}
