/*
 * Answers per-user playback and recording questions for one servlet request. It computes remaining
 * rent time for a piece of content or for a list of products, sets up pre-play sessions through an
 * SrmClient, and adds, deletes or queries network recordings through an ACS client. The
 * constructor wraps the request in a UserProfile, and the methods read subscriptions, tokens,
 * set-top box data and the cached recorded-program set from that profile. Product details come
 * from CommonImpl.getProductList, whose result is read as a two-element list with the product rows
 * at index 1. recordMaintenance sends the remote call through recordMaintenancefortype and, for
 * queries, passes the response to queryRecord, which rewrites the profile's recorded-program set;
 * adds and deletes patch that set in place.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.dtvmw.soap.bean.PrePlayRequest;
import com.huawei.dtvmw.soap.bean.PrePlayResponse;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.srm.SrmClient;
import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImpl;
import com.huawei.iptvmw.epg.facade.service.AuthorizationHelp;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds one servlet request and the UserProfile built from it; every method reads that shared
 * state, so an instance answers only for the user behind the request it was created with.
 */
public class UserService {
    /**
     * Per-user trace logger; each trace message below is built only inside an isTraceEnable guard,
     * so the string building costs nothing when tracing is off.
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    /**
     * Kept so that CommonImpl and MetaData helpers can be built from it on demand and so the
     * pre-play methods can read the HTTP session id.
     */
    private HttpServletRequest request;
    // 用户所有信息的对象
    private UserProfile userProfile;
    
    /**
     * The profile is created once here, so changes made through it later, such as setProgIds in
     * queryRecord, stay visible to every later call on this instance.
     */
    public UserService(HttpServletRequest request) {
        this.request = request;
        userProfile = new UserProfile(request);
    }

    /**
     * 获得用户观看VOD内容时的剩余时间
     * @param userId String
     * @param contentId int
     * @param businessType int
     * @param contentType int：contentId的类别
     * @param playType int：播放方式（5:试看）
     * @param typeId String：请求播放的内容所属的栏目ID
     * @param superVodId int
     * @param productType int：所需要判断的产品类型，-1表示任意类型
     * @param userBizDomains String[]：  运营商信息
     * @return long 播放剩余时间
     */
    public long getRentPeriod(String userId, int contentId, int businessType, int contentType, int playType,
            String typeId, int superVodId, int productType, String[] userBizDomains) {
        // The trace line also records the user's subscription list, which helps when matching a
        // rent-time result against the records that produced it.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [UserService.getRentPeriod()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",contentId=").append(contentId);
            sb.append(",businessType=").append(businessType);
            sb.append(",contentType=").append(contentType);
            sb.append(",playType=").append(playType);
            sb.append(",typeId=").append(typeId);
            sb.append(",superVodId=").append(superVodId);
            sb.append(",productType=").append(productType);
            sb.append(",bizDomain=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",userSubscribe=").append(EPGUtil.toString(userProfile.getSubscribeList()));
            traceLogger.trace(userId, sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func [getRentPeriod] ");
            sb.append("\nuserId = ");
            sb.append(userId);
            sb.append("\ncontentId = ");
            sb.append(contentId);
            sb.append("\nbusinessType = ");
            sb.append(businessType);
            sb.append("\ncontentType = ");
            sb.append(contentType);
            sb.append("\nplayType = ");
            sb.append(playType);
            sb.append("\ntypeId = ");
            sb.append(typeId);
            sb.append("\nsuperVodId = ");
            sb.append(superVodId);
            sb.append("\nproductType = ");
            sb.append(productType);
            EPGSysLogger.debug(sb.toString());
        }

        // disdate starts at 0 and every early exit returns it untouched, so a result of 0 means no
        // usable rent time was found.
        long disdate = 0;
        String endTime = "";
        // The current time is compared as a string with record times below, which orders them in
        // time only when both sides use the same fixed-width digit layout.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        // Play type 5 returns 0 before any subscription or product lookup is made.
        if (playType == 5) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Assess's rent period is 0!");
                EPGSysLogger.debug("Exit Func [getRentPeriod] ");
            }
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [UserService.getRentPeriod()],Assess's rent period is 0. Result:");
                sb.append("disdate=").append(disdate);
                traceLogger.trace(userId, sb.toString());
            }
            return disdate;
        }

        // 获取用户的订购信息
        UserSubscribe userSubscribe = userProfile.getSubscribeList();
        // 点播按次产品列表
        List ppvList = userSubscribe.getPPVInfoList();

        // 获取用于鉴权的内容编码
        String[] codes = EPGUtil.getCodeSN(String.valueOf(contentId),
                contentType, String.valueOf(superVodId), userBizDomains);
        HashSet authContentIds = new HashSet(codes.length);
        for (int i = 0; i < codes.length; i++) {
            authContentIds.add(codes[i]);
        }

        // First pass over pay-per-view records, in list order; the first matching record whose
        // product resolves and whose end time is still ahead produces the result.
        if (null != ppvList && !ppvList.isEmpty()) {
            int recordSize = ppvList.size();
            String productId = "";
            CommonImpl commonImpl = new CommonImpl(request);
            List resultList = null;
            List productList = null;
            Condition condition = null;
            for (int i = 0; i < recordSize; i++) {
                PPVInfoItem record = (PPVInfoItem) ppvList.get(i);
                // Records that do not cover this content, content type and business type are
                // skipped without a product lookup.
                if (EPGUtil.isUserRendRecord(record, authContentIds,
                        contentType, businessType)) {
                    productId = record.getProductId();
                    condition = Conditions.eqCondition("productId", productId);
                    // 调用获取产品信息的接口
                    productList = commonImpl.getProductList(condition, -1, -1);
                    // The product query result is only used when it has exactly two elements and
                    // the rows at index 1 are non-empty; any other shape skips the record.
                    if (null != productList && productList.size() == 2) {
                        resultList = (List) productList.get(1);
                        if (null != resultList && !resultList.isEmpty()) {
                            Product product = (Product) resultList.get(0);
                            int pType = product.getProductType();
                            // A product type mismatch returns 0 at once and ends the whole search,
                            // so neither later PPV records nor the monthly pass are tried;
                            // productType -1 turns the check off.
                            if (pType != productType && productType != -1) {
                                if (EPGSysLogger.isDebug()) {
                                    EPGSysLogger.debug("Authorize product type is not the type of designating, return rent period is 0!");
                                    EPGSysLogger.debug("Exit Func [getRentPeriod] ");
                                }
                                if (traceLogger.isTraceEnable()) {
                                    StringBuffer sb = new StringBuffer();
                                    sb.append("Exit Func [UserService.getRentPeriod()]. Result:");
                                    sb.append("disdate=").append(disdate);
                                    traceLogger.trace(userId, sb.toString());
                                }
                                return disdate;
                            }

                            endTime = record.getEndTime();
                            // An expired record does not return; the loop moves on to the next PPV
                            // record and, after the last one, to the monthly pass.
                            if (endTime.compareTo(currentTime) > 0) {
                                if (EPGSysLogger.isDebug()) {
                                    EPGSysLogger.debug("RentInfo is authorized successfully，return rent period!");
                                }
                                // The distance is divided by 1000 before returning, so a distance
                                // of 5400000 gives 5400; the trace line logs the same divided
                                // value.
                                disdate = StringDateUtil
                                        .distanceBetweenTowTimeStr(currentTime,
                                                endTime);
                                if (EPGSysLogger.isDebug()) {
                                    EPGSysLogger.debug("Exit Func [getRentPeriod] ");
                                }
                                if (traceLogger.isTraceEnable()) {
                                    StringBuffer sb = new StringBuffer();
                                    sb.append("Exit Func [UserService.getRentPeriod()]. Result:");
                                    sb.append("disdate=").append(disdate
                                            / (1000));
                                    traceLogger.trace(userId, sb.toString());
                                }
                                return (disdate / (1000));
                            }
                        }
                    }
                }
            }
        }

        // 如果按次找不到，就到包月里找
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Begin authorization by monthly product.");
        }

        // Second pass: if no PPV record gave time, the content's required service ids are matched
        // against the user's monthly subscriptions.
        AuthorizationHelp authorizationHelp = AuthorizationHelp.getInstance();
        // 获取所有点播类型必须要包含的serviceid
        String[] allService = authorizationHelp.getServiceId(typeId,
                String.valueOf(superVodId), contentType,
                String.valueOf(contentId), businessType, userBizDomains);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("authServices:" + Arrays.toString(allService));
        }

        // 查找用户包月产品列表是否有点播所需要的服务
        List<MonthInfoItem> monthList = userSubscribe.getMonthInfoList();

        Product product = null;

        // The first monthly item whose service ids contain the required ones (per
        // isContainsService) and whose product resolves is chosen and the loop breaks, so later
        // items are never checked even if the chosen one is outside its service window.
        if (null != monthList && !monthList.isEmpty()) {
            String productId = "";

            CommonImpl commonImpl = new CommonImpl(request);
            List resultList = null;
            Condition condition = null;
            MonthInfoItem monthInfoItem = null;
            for (MonthInfoItem monthInfo : monthList) {
                String[] serviceIds = monthInfo.getServiceIds();
                
                // Items whose services do not cover the content are skipped without a product
                // lookup.
                if (!EPGUtil.isContainsService(serviceIds, allService)) {
                    continue;
                }
                productId = monthInfo.getProductId();
                condition = Conditions.eqCondition("productId", productId);
                
                // 调用获取产品信息的接口
                List productList = commonImpl.getProductList(condition, -1, -1);
                
                if (null == productList || productList.size() != 2) {
                    continue;
                }
                resultList = (List) productList.get(1);
                if (null != resultList && !resultList.isEmpty()) {
                    product = (Product) resultList.get(0);
                    monthInfoItem = monthInfo;
                    break;
                }
            }
            // product and monthInfoItem are set together just before the break, so a non-null
            // product means monthInfoItem is set too.
            if (null != product) {
                String pStartTime = monthInfoItem.getSerBeginTime();
                String pEndTime = monthInfoItem.getSerEndTime();
                int pType = product.getProductType();
                // The same product type rule as the PPV pass: a mismatch returns 0 unless
                // productType is -1.
                if (pType != productType && productType != -1) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("Authorize product type is not the type of designating, return rent period is 0!");
                        EPGSysLogger.debug("Exit Func [getRentPeriod] ");
                    }
                    if (traceLogger.isTraceEnable()) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [UserService.getRentPeriod()]. Result:");
                        sb.append("disdate=").append(disdate);
                        traceLogger.trace(userId, sb.toString());
                    }
                    return disdate;
                }
                // Both bounds are strict, so a current time equal to the service begin or end time
                // falls through and returns 0.
                if ((pEndTime.compareTo(currentTime) > 0)
                        && (pStartTime.compareTo(currentTime) < 0)) {
                    disdate = StringDateUtil.distanceBetweenTowTimeStr(
                            currentTime, pEndTime);
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("Exit Func [getRentPeriod] ");
                    }
                    if (traceLogger.isTraceEnable()) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [UserService.getRentPeriod()]. Result:");
                        sb.append("disdate=").append(disdate / (1000));
                        traceLogger.trace(userId, sb.toString());
                    }
                    return (disdate / (1000));
                }
            }
        }
        // Reached when neither pass produced time; disdate is still 0 here.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [UserService.getRentPeriod()],Result:");
            sb.append("disdate=").append(disdate);
            traceLogger.trace(userId, sb.toString());
        }
        return disdate;
    }

    /**
     * 根据产品列表和服务列表获取出每个产品授权剩余时间
     * @param productId String[]：产品列表
     * @param srcServiceId String[]：服务列表
     * @param productType int：所需要判断的产品类型，-1表示任意类型
     * @return HashMap
     */
    public HashMap getRentPeriod(String[] productId, String[] srcServiceId,
            int productType) {

        // Gives each requested product id its own entry in the returned map, whether or not the
        // product resolves, so callers can read every id they passed in.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [UserService.getRentPeriod()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",productId=").append(EPGUtil.toString(productId));

            sb.append(",srcServiceId=").append(EPGUtil.toString(srcServiceId));

            sb.append(",productType=").append(productType);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        // Keys are the product id strings and values are boxed long remaining times; a null
        // productId or srcServiceId array returns this map empty.
        HashMap retMap = new HashMap();

        if (productId == null || srcServiceId == null) {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("Enter Func [getRentPeriod] ");
                sb.append("The product or service list is null !");
                sb.append("Exit Func [getRentPeriod] ");
                EPGSysLogger.debug(sb.toString());
            }
            return retMap;
        }

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func [getRentPeriod] ");
            sb.append("\nproductId = ");
            sb.append(Arrays.toString(productId));
            sb.append("\nserviceId = ");
            sb.append(Arrays.toString(srcServiceId));
            sb.append("\nproductType = ");
            sb.append(productType);
            EPGSysLogger.debug(sb.toString());
        }

        long disdate = 0;
        String pEndTime = "";
        List resultList = null;
        Product product = null;
        List productList = null;
        Condition condition = null;
        CommonImpl commonImpl = new CommonImpl(request);
        // 循环产品列表
        for (int j = 0; j < productId.length; j++) {
            disdate = 0;
            int pType = -1;
            condition = Conditions.eqCondition("productId", productId[j]);
            productList = commonImpl.getProductList(condition, -1, -1);
            // An id whose query result does not have the two-element shape, or whose row list is
            // empty, is stored with 0 and skipped.
            if (null != productList && productList.size() == 2) {
                resultList = (List) productList.get(1);
                if (null != resultList && !resultList.isEmpty()) {
                    product = (Product) resultList.get(0);
                    pType = product.getProductType();
                } else {
                    retMap.put(productId[j], disdate);
                    continue;
                }
            } else {
                retMap.put(productId[j], disdate);
                continue;
            }

            // A type mismatch stores 0 for that id and continues with the next one, unlike the
            // content overload, which stops the whole search.
            if (productType != pType && productType != -1) {
                retMap.put(productId[j], disdate);
                continue;
            }
            // The current time is read per product, so products late in a long list measure from a
            // slightly later moment.
            String currentTime = StringDateUtil
                    .getTodaytimeString("yyyyMMddhhmmss");
            // 按租用时长计算剩余时间
            if (pType == 1) {
                int rentHours = product.getRentHours();
                disdate = rentHours * 3600L;
                retMap.put(productId[j], disdate);
            } else {
                // 其他产品的剩余时间计算到月底
                pEndTime = StringDateUtil.getMonthLastDate();
                disdate = StringDateUtil.distanceBetweenTowTimeStr(currentTime,
                        pEndTime) / (1000);
                retMap.put(productId[j], disdate);
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getRentPeriod] ");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [UserService.getRentPeriod()],Result:");
            sb.append("retMap=").append(EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retMap;
    }

    /**
     * Sends a pre-play request for a fixed film id and asset number, with a single code stream
     * taken from bandwidth and a literal RTSP url entry, and returns either the session connection
     * fields or the remote return code and message.
     */
    public HashMap vmsPreplay(String userID, String ip, String ntid,
            String cardid, String clientVersion, int serviceGroupId,
            String netType, String recordFormat, int bandwidth, String cdrinfo) {
        HashMap ret = new HashMap();
        // One play-time entry left at 0, matching the single code stream and RTSP url entries.
        int[] playTimes = new int[1];
        String[] rtspUrls = new String[] { "rtspurl" };
        int[] codeStreams = new int[] { bandwidth };

        String spID = "VMS";
        SrmClient srmClient = new SrmClient();
        PrePlayResponse pprsp = null;
        // A second UserProfile is built from the same request, and the token, MAC, area and STB
        // fields below are read from this local one.
        UserProfile userProfile = new UserProfile(request);
        try {
            PrePlayRequest req = new PrePlayRequest();
            req.setCodeStreamList(codeStreams);
            req.setHsFilmId("9092");
            req.setProgramName("VMS");
            req.setUserID(userID);
            req.setPlayTimeList(playTimes);
            req.setServiceGroupId(serviceGroupId);
            req.setRecordFormat(recordFormat);
            req.setNetType(netType);
            req.setRtspUrlList(rtspUrls);
            req.setAssetName(9092);
            req.setMessage(cdrinfo);
            req.setClientVersion(clientVersion);
            req.setSpId("VMS");
            req.setIcID(cardid);
            req.setUserToken(userProfile.getUserToken());
            // getSession() on a servlet request creates a session if none exists, so a session id
            // is always available for the request.
            req.setSessionID(request.getSession().getId());
            req.setStbIp(ip);
            req.setStbMac(userProfile.getSTBMAC());
            // A login occasion of "1" marks the play as a disaster-mode play for the SRM side.
            if ("1".equals(userProfile.getLoginOccasion())) {
                req.setDisasterPlay("PLAY_DISASTER");
            }
            req.setCpID(spID);
            // 设置新增加的字段
            req.setAreaId(userProfile.getAreaId());
            req.setStbId(userProfile.getStbId());
            req.setUserNetType(userProfile.getUserNetType());
            pprsp = srmClient.hsPrePlay(req);
        } catch (Exception e) {
            EPGSysLogger.error("Error occurred while soap with ACS in VMSPrePlay!");
        }
        if (pprsp == null) {
            ret.put("RETCODE", new Integer(118620162));
            ret.put("RETMSG", "Soap Time out while HSPREPLAY with ACS!");
            return ret;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(pprsp.toString());
        }
        // The remote code is mapped through EPGErrorCode; only a mapped 0 counts as success.
        int retCode = EPGErrorCode.getReturnCode(pprsp.getReturnCode());
        if (retCode == 0) {
            // The success keys here differ from hsPrePlay's (SRMSPort here, SRMSPORT there), so
            // callers must read the key names of the method they called.
            ret.put("ReasonCode", "200");
            ret.put("SRMSIP", pprsp.getSrmsIP());
            ret.put("SRMSPort", pprsp.getSrmsPort());
            ret.put("GEIP", pprsp.getGeIP());
            ret.put("GEPort", pprsp.getGePort());
            ret.put("Frequency", pprsp.getFrequency());
            ret.put("ServiceID", pprsp.getServiceID());
            ret.put("SymbolRate", pprsp.getSymbolRate());
            ret.put("ModulationFormat", pprsp.getModulationFormat());
            ret.put("SRMSessionID", pprsp.getSessID());

            if (EPGSysLogger.isDebug()) {
                StringBuffer sbr = new StringBuffer();
                sbr.append("The parame SRMSIP value is :" + pprsp.getSrmsIP());
                sbr.append(EPGConstants.LINE_SEPARATOR);
                sbr.append("The parame SRMSPORT value is:"
                        + pprsp.getSrmsPort());
                EPGSysLogger.debug(sbr.toString());
            }
        } else {
            // On failure the raw remote return code is passed back, not the mapped one.
            ret.put("RETCODE", pprsp.getReturnCode());
            ret.put("RETMSG", pprsp.getMessage());
        }
        return ret;
    }

    /**
     * 预播放
     * @param userID String
     * @param vodID String
     * @param serviceGroupId int
     * @param recordFormat String
     * @param netType String
     * @param cdrinfo String
     * @param clientVersion String
     * @param spId String
     * @return HashMap
     */
    public HashMap hsPrePlay(String userID, String vodID,
            int serviceGroupId, String recordFormat, String netType,
            String cdrinfo, String clientVersion, String spId) {
        // Prepares an SRM session for one VOD: resolves the film and its media file, sends the
        // pre-play request, and on success returns connection details, an RTSP url and, for non-IP
        // delivery, a purchase token.
        if (this.traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func [UserService.hsPrePlay],parameters:");
            sb.append("userID=" + userID);
            sb.append(",vodID=" + vodID);
            sb.append(",serviceGroupId=" + serviceGroupId);
            sb.append(",recordFormat=" + recordFormat);
            sb.append(",netType=" + netType);
            sb.append(",cdrinfo=" + cdrinfo);
            sb.append(",clientVersion=" + clientVersion);
            sb.append(",spId=" + spId);
            this.traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        HashMap ret = new HashMap();

        // The VOD is looked up by its foreign serial number; a missing record ends the call with a
        // fixed code before any remote request.
        MetaData meta = new MetaData(this.request);

        Map vodMap = meta.getContentDetailInfoByForeignSN(vodID, 0);
        if (NullUtil.isNull(vodMap)) {
            ret.put("RETCODE", new Integer(118886401));
            ret.put("RETMSG", "The film doesn't exist.");
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("The film doesn't exist.");
            }
            if (this.traceLogger.isTraceEnable()) {
                this.traceLogger.trace(this.userProfile.getUserId(),
                        "The film doesn't exist. vodID=" + vodID + ",return="
                                + EPGUtil.toString(ret));
            }
            return ret;
        }

        // Media files are read from the MEDIAFILELIST entry; none means no pre-play request is
        // sent.
        List vodMediaFileList = (List) vodMap.get("MEDIAFILELIST");
        if (NullUtil.isNull(vodMediaFileList)) {
            ret.put("RETCODE", new Integer(117571590));
            ret.put("RETMSG", "VOD MediaFile doesn't exist.");
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("The film doesn't exist.");
            }
            if (this.traceLogger.isTraceEnable()) {
                this.traceLogger.trace(this.userProfile.getUserId(),
                        "VOD MediaFile doesn't exist. vodID=" + vodID
                                + ",return=" + EPGUtil.toString(ret));
            }
            return ret;
        }

        VODMediaFile vodMediaFile = null;

        // The arrays are sized to the file count, but only index 0 is filled below; the remaining
        // entries keep 0 or null.
        int injectLength = vodMediaFileList.size();
        int[] playTimes = new int[injectLength];
        String[] rtspUrls = new String[injectLength];
        int[] codeStreams = new int[injectLength];
        // With more than one file, the first file of type 1 is chosen; if none has type 1, the
        // loop ends on the last file. Types [0,1,0] choose index 1, types [0,0] choose index 1,
        // and a single file is chosen whatever its type.
        for (int i = 0; i < injectLength; i++) {
            vodMediaFile = (VODMediaFile) vodMediaFileList.get(i);
            if ((injectLength > 1) && (vodMediaFile.getType() == 1)) {
                break;
            }
        }

        // The default SP id is used only if no media file was selected.
        String spID = "DTVBOSS";
        if (null != vodMediaFile) {
            playTimes[0] = vodMediaFile.getDtvElapseTime();
            rtspUrls[0] = vodMediaFile.getPlayUrl();
            codeStreams[0] = vodMediaFile.getBitRate();
            spID = vodMediaFile.getSpID();
        }

        SrmClient srmClient = new SrmClient();
        PrePlayResponse pprsp = null;
        try {
            PrePlayRequest req = new PrePlayRequest();
            req.setCodeStreamList(codeStreams);
            req.setHsFilmId(vodID);
            // The programme name sent and the VODNAME returned come from the same metadata map.
            req.setProgramName((String) vodMap.get("VODNAME"));
            req.setUserID(userID);
            req.setPlayTimeList(playTimes);
            req.setServiceGroupId(serviceGroupId);
            req.setRecordFormat(recordFormat);
            req.setNetType(netType);
            req.setRtspUrlList(rtspUrls);
            // A non-numeric vodID makes parseInt throw inside the try, which ends up in the
            // timeout-style response below.
            req.setAssetName(Integer.parseInt(vodID));
            req.setMessage(cdrinfo);
            req.setClientVersion(clientVersion);
            // 设置spid
            req.setSpId(spId);
            req.setIcID(this.userProfile.getIcId());
            req.setUserToken(this.userProfile.getUserToken());
            req.setSessionID(this.request.getSession().getId());
            // Without an STB IP in the profile, the first '|' separated field of cdrinfo is used:
            // "a|b|c" gives "a".
            req.setStbIp(NullUtil.isNotNull(this.userProfile.getStbIp()) ? this.userProfile
                    .getStbIp() : cdrinfo.split("\\|")[0]);
            req.setStbMac(this.userProfile.getSTBMAC());
            if ("1".equals(this.userProfile.getLoginOccasion())) {
                req.setDisasterPlay("PLAY_DISASTER");
            }
            req.setSpId(spID);
            req.setCpID(spID);
            // 设置新增加的字段
            req.setAreaId(this.userProfile.getAreaId());
            req.setStbId(this.userProfile.getStbId());
            req.setUserNetType(this.userProfile.getUserNetType());

            if (this.traceLogger.isTraceEnable()) {
                this.traceLogger.trace(this.userProfile.getUserId(),
                        "PrePlayRequest=" + EPGUtil.toString(req));
            }
            // Request and response are traced around the call so both appear in the user's trace
            // even when the response is a failure.
            pprsp = srmClient.hsPrePlay(req);
            if (this.traceLogger.isTraceEnable()) {
                this.traceLogger.trace(this.userProfile.getUserId(),
                        "PrePlayResponse=" + EPGUtil.toString(pprsp));
            }
        } catch (Exception e) {
            // As in vmsPreplay, an exception leaves pprsp null and is answered like a timeout.
            EPGSysLogger.error("Error occurred while soap with ACS in hsPrePlay!");
            if (this.traceLogger.isTraceEnable()) {
                this.traceLogger.trace(this.userProfile.getUserId(),
                        "Error occurred while soap with ACS in hsPrePlay!");
            }
        }
        if (pprsp == null) {
            ret.put("RETCODE", new Integer(118620162));
            ret.put("RETMSG", "Soap Time out while HSPREPLAY with ACS!");
            if (this.traceLogger.isTraceEnable()) {
                this.traceLogger.trace(this.userProfile.getUserId(),
                        "Exit func [UserService.hsPrePlay],return+"
                                + EPGUtil.toString(ret));
            }
            return ret;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(pprsp.toString());
        }

        int retCode = EPGErrorCode.getReturnCode(pprsp.getReturnCode());
        // The delivery channel decides below whether an IPQAM resource URL and purchase token are
        // produced.
        String chunnel = pprsp.getChunnel();
        if (retCode == 0) {
            // 心跳周期
            ret.put("HeartBeatPeriod", pprsp.getHeartBeatPeriod());

            // The session id returned as sessID joins the SRM session id, IC id and STB IP with
            // '!': "s1", "c9" and "x" give "s1!c9!x"; SESSID below still carries the bare SRM
            // session id.
            String srmSessionID = pprsp.getSessID();

            // 将SessionId、IcId与StbIp通过!拼接
    		StringBuffer srmSessionIDBuf = new StringBuffer(128);
	        srmSessionIDBuf.append(srmSessionID).append('!')
	        	.append(this.userProfile.getIcId()).append('!')
	        	.append(this.userProfile.getStbIp());
    		srmSessionID = srmSessionIDBuf.toString();
            
    		ret.put("sessID", srmSessionID);

            // The IPQAM resource URL has the form
            // geIP:gePort/serviceID/frequency/symbolRate/modulation, with dots removed from the
            // frequency, so "459.000" becomes "459000".
            StringBuffer sb = new StringBuffer(128);
            sb.append(pprsp.getGeIP());
            sb.append(':');
            sb.append(pprsp.getGePort());
            sb.append('/');
            sb.append(pprsp.getServiceID());
            sb.append('/');

            sb.append(pprsp.getFrequency().replaceAll("[.]", ""));
            sb.append('/');
            sb.append(pprsp.getSymbolRate());
            sb.append('/');
            sb.append(pprsp.getModulationFormat());

            String srmsIP = pprsp.getSrmsIP();
            String srmsPort = pprsp.getSrmsPort();
            String pT = null;

            // The channel value "IP", compared case-insensitively, gets an empty resource URL and
            // no PURCHASETOKEN entry, and pT stays null for the debug line below.
            if ("IP".equalsIgnoreCase(chunnel)) {
                ret.put("IPQAMResURL", "");
            } else {
                ret.put("IPQAMResURL", sb.toString());

                String ipqamResURL = sb.toString();
                // The purchase record keeps the time, resource URL, joined session id and SRMS
                // address, and is stored in PurchaseManager under a new stream number from
                // PurchaseToken; that token is returned to the caller as PURCHASETOKEN.
                PurchaseInfoExt pInfo = new PurchaseInfoExt();
                pInfo.setTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
                pInfo.setIpqamResURL(ipqamResURL);
                pInfo.setSrmSessionID(srmSessionID);
                pInfo.setSrmsIP(srmsIP);
                pInfo.setSrmsPort(srmsPort);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug(pInfo.toString());
                }
                pT = PurchaseToken.getInstance().getStreamNo();
                PurchaseManager.getInstance().addPurchase(pT,
                        pInfo.getInstance());
                ret.put("PURCHASETOKEN", pT);
            }

            ret.put("SRMSIP", srmsIP);
            ret.put("SRMSPORT", srmsPort);
            // RETCODE is the mapped code, which is 0 on this branch.
            ret.put("RETCODE", retCode);
            // The RTSP url starts from the selected media file's play url and may be extended with
            // the service type by tryAppendServiceType.
            StringBuffer rtspUrlBuffer = new StringBuffer(rtspUrls[0]);
            EPGUtil.tryAppendServiceType(vodMediaFile, rtspUrlBuffer);
            ret.put("RTSPURL", rtspUrlBuffer.toString());
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("rtspUrl is " + rtspUrlBuffer.toString());
            }
            ret.put("EMM", pprsp.getEmm());
            ret.put("VODNAME", (String) vodMap.get("VODNAME"));
            ret.put("SESSID", pprsp.getSessID());
            // ELAPSETIME is the selected media file's elapse time, the same value sent as the
            // first play-time entry.
            ret.put("ELAPSETIME", Integer.valueOf(playTimes[0]));
            ret.put("GEIP", pprsp.getGeIP());

            if (EPGSysLogger.isDebug()) {
                StringBuffer sbr = new StringBuffer();
                sbr.append("The parame SRMSIP value is :" + srmsIP);
                sbr.append(EPGConstants.LINE_SEPARATOR);
                sbr.append("The parame SRMSPORT value is:" + srmsPort);
                sbr.append(EPGConstants.LINE_SEPARATOR);
                sbr.append("The parame PURCHASETOKEN value is:" + pT);
                EPGSysLogger.debug(sbr.toString());
            }
        } else {
            // On failure the raw remote return code and message are returned and no purchase
            // record is created.
            ret.put("RETCODE", pprsp.getReturnCode());
            ret.put("RETMSG", pprsp.getMessage());
        }

        if (this.traceLogger.isTraceEnable()) {
            this.traceLogger.trace(this.userProfile.getUserId(),
                    "Exit func [UserService.hsPrePlay],return+"
                            + EPGUtil.toString(ret));
        }
        return ret;
    }

    /**
     * 录像维护 add 0 添加 ,edl 1 删除 ,que 2 查询
     * @param userID String
     * @param progID int
     * @param chanID int
     * @param codeStream int
     * @param type int
     * @param recordFormat String
     * @param acsIp  String
     * @param acsPort  String
     * @return Map
     */
    public Map recordMaintenance(String userID, int progID, int chanID,
            int codeStream, int type, String recordFormat, String acsIp,
            String acsPort) {
        // Runs one network-recording operation (0 add, 1 delete, 2 query) against the given ACS
        // and keeps the profile's cached recorded-program set in step with it.
        if (this.traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter func [UserService.recordMaintenance],Parameters:");
            sb.append("userID=" + userID);
            sb.append(",progID=" + progID);
            sb.append(",chanID=" + chanID);
            sb.append(",codeStream=" + codeStream);
            sb.append(",type=" + type);
            sb.append(",recordFormat=" + recordFormat);
            sb.append(",acsIp=" + acsIp);
            sb.append(",acsPort=" + acsPort);
            this.traceLogger.trace(userID, sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[recordMaintenance]");
        }
        // The reply map always carries RETCODE and RETMSG; query results add the recording arrays
        // through queryRecord.
        HashMap rep = new HashMap();
        NPVRMaintenanceResp nPVRResp = null;
        try {
            // 调用ACS的录像维护接口
            nPVRResp = this.recordMaintenancefortype(userID, progID, chanID,
                    codeStream, type, recordFormat, acsIp, acsPort);
        } catch (Exception e) {
            if (this.traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append( "Error occurred while soap with ACS in NPVRMaintenance!");
                this.traceLogger.trace(userID, sb.toString());
            }
            EPGSysLogger.error("Error occurred while soap with ACS in NPVRMaintenance!");
        }

        if (this.traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("nPVRResp=" + EPGUtil.toString(nPVRResp));
            this.traceLogger.trace(userID, sb.toString());
        }

        // A null response, a database-exception result or the result 10001 all produce the same
        // fixed timeout code; the ACS is marked abnormal for the first two but not for 10001.
        if (nPVRResp == null || EPGUtil.isDBException(nPVRResp.getResult().intValue())
                || 10001 == nPVRResp.getResult().intValue()) {
            rep.put("RETCODE", new Integer(118947842));
            rep.put("RETMSG", "Soap Time out while NPVRMaintenance with ACS!");
            if (nPVRResp == null || 10001 != nPVRResp.getResult().intValue()) {
                EPGControlParam.addAbnormalAcs(acsIp, acsPort);
            }
            if (this.traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit func [UserService.recordMaintenance],return:").append(EPGUtil.toString(rep));
                this.traceLogger.trace(userID, sb.toString());
            }
            return rep;
        }

        // Any other response clears the abnormal count for this ACS address and port, even when
        // the operation itself failed.
        EPGControlParam.clearAcsCount(acsIp, acsPort);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(nPVRResp.toString());
        }
        // The result is mapped through EPGErrorCode, while RETMSG and REPROGID are copied from the
        // response as they are.
        int retCode = EPGErrorCode
                .getReturnCode(nPVRResp.getResult());
        rep.put("RETCODE", Integer.valueOf(retCode));
        rep.put("RETMSG", nPVRResp.getDescription());
        rep.put("REPROGID", nPVRResp.getProgramID());

        // The cached program set is only touched after a successful operation.
        if (retCode == 0) {
            if (type == 2) {
                queryRecord(nPVRResp, rep);
            }
            // 刷新userprofile里缓存的录像节目列表
            if (type == 0 && userProfile.getProgIds() != null) {
                userProfile.addProdId(progID);

            }
            // The delete removes the boxed progID, which matches the Integer values queryRecord
            // stores.
            if (type == 1) {
                HashSet set = userProfile.getProgIds();
                if (set != null) {
                    set.remove(progID);
                }
            }
        }

        // A query that returns this code resets the cache to an empty, non-null set, so later adds
        // can patch it.
        if (type == 2 && retCode == 118947849) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("The subscriber does not ordered any nPVR product .");
            }
            userProfile.setProgIds(new HashSet());
        }

        if (type == 2) {
            if (this.traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append( "The subscriber does not ordered any nPVR product .");
                this.traceLogger.trace(userID, sb.toString());
            }
        }

        if (this.traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit func [UserService.recordMaintenance],return:").append(EPGUtil.toString(rep));
            this.traceLogger.trace(userID, sb.toString());
        }
        return rep;
    }

    /**
     * Builds the request for the operation type: add sends channel, code stream, programme, user
     * and record format; delete sends programme and user; query sends only the user. Any other
     * type skips the remote call and returns the empty response created below. A client exception
     * is logged, raises the fault alarm and returns null.
     */
    public NPVRMaintenanceResp recordMaintenancefortype(String userID,
            int progID, int chanID, int codeStream, int type,
            String recordFormat, String acsIp, String acsPort) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [NPVRMaintenance]");
        }
        // Starting from a new response object means an unknown type returns an empty response
        // rather than null.
        NPVRMaintenanceResp rsp = new NPVRMaintenanceResp();
        NPVRMaintenanceReq req = new NPVRMaintenanceReq();

        if (type == 0) {
            req.setChannelID(chanID);
            req.setCodeStream(codeStream);
            req.setProgramID(progID);
            req.setUserID(userID);
            req.setRecordFormat(recordFormat);
            req.setOpType(0);

            try {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ADD" + req.toString());
                }
                rsp = ACSClientFactory.getAcsClient(acsIp, acsPort).getNPVRMaintenance(req);
            } catch (Exception ex) {
                EPGSysLogger.error("error occurred while SOAP with ACS in NPVRMaintenance ADD!");
                EPGSysLogger.error(ex.toString());
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func [NPVRMaintenance]");
                }
                // 上报告警
                EPGUOAProxy.getDevUoaProxy().faultAlarm(602010201L);
                return null;
            }

            // Only the add path checks for a null client result explicitly; delete and query pass
            // a null result on, and recordMaintenance treats both cases alike.
            if (rsp == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func [NPVRMaintenance]");
                }
                return (null);
            }
        } else if (type == 1) {
            req.setProgramID(progID);
            req.setUserID(userID);
            req.setOpType(1);

            try {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("EDL" + req.toString());
                }
                rsp = ACSClientFactory.getAcsClient(acsIp, acsPort).getNPVRMaintenance(req);
            } catch (Exception ex) {
                EPGSysLogger.error("error occurred while SOAP with ACS in NPVRMaintenance DEL!");
                EPGSysLogger.error(ex.toString());
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func [NPVRMaintenance]");
                }
                // 上报告警
                EPGUOAProxy.getDevUoaProxy().faultAlarm(602010201L);
                return null;
            }
        } else if (type == 2) {
            try {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("QUENPVRMaintenance,userid = " + userID);
                }
                req.setUserID(userID);
                req.setOpType(2);
                rsp = ACSClientFactory.getAcsClient(acsIp, acsPort).getNPVRMaintenance(req);
            } catch (Exception ex) {
                EPGSysLogger.error("error occurred while SOAP with ACS in NPVRMaintenance QUE!");
                EPGSysLogger.error(ex.toString());
                EPGSysLogger.debug("Exit Func [NPVRMaintenance]");
                // 上报告警
                EPGUOAProxy.getDevUoaProxy().faultAlarm(602010201L);
                return null;
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [NPVRMaintenance]");
        }
        return rsp;
    }

    /**
     *  处理QUE的时候录像数据
     * @param nPVRResp NPVRMaintenanceResp
     * @param rep HashMap
     */
    private void queryRecord(NPVRMaintenanceResp nPVRResp, HashMap rep) {
        // 获得录像的频道名列表
        String[] tmpChannelName = nPVRResp.getChannelName();
        // The channel name array sets the record count; a null array gives 0, empty result arrays
        // and the "no record" reply below.
        int size = 0;
        if (null != tmpChannelName) {
            size = tmpChannelName.length;
        }
        String[] chanName = new String[size];
        String[] programID = new String[size];
        String[] channelID = new String[size];
        String[] recordTime = new String[size];
        String[] bandWidth = new String[size];
        String[] recFormat = new String[size];
        String[] tmpChanName;
        MetaData metaData = new MetaData(request);
        int num = 0;
        // These arrays are read at the same index as the channel names, so each must be at least
        // as long as the channel name array.
        String[] tmpProgID = nPVRResp.getProgramID();
        String[] tmpChannelID = nPVRResp.getChannelID();
        String[] tmpRecordTime = nPVRResp.getRecordTime();
        String[] tmpBandWidth = nPVRResp.getCodeStream();
        String[] tmpRecordFormat = nPVRResp.getRecordFormat();
        HashMap map;
        // This set replaces the profile's cached program ids after the loop.
        HashSet set = new HashSet();
        // Playbill details are fetched for all queried programme ids at once; the result is keyed
        // by the programme id as an Integer.
        HashMap result = metaData.getPlayBillInfo(tmpProgID);
        if (null != result && !result.isEmpty()) {
            int lang = userProfile.getLang();
            for (int i = 0; i < size; i++) {
                // A recording is kept only if its programme has non-empty playbill details; kept
                // entries are packed from index 0 using num, so skipped ones leave no gaps.
                map = (HashMap) result.get(new Integer(tmpProgID[i]));
                if (null != map && map.size() > 0) {
                    programID[num] = tmpProgID[i];
                    channelID[num] = tmpChannelID[i];
                    recordTime[num] = tmpRecordTime[i];
                    bandWidth[num] = tmpBandWidth[i];
                    recFormat[num] = tmpRecordFormat[i];
                    // Each channel name holds two language variants joined by the separator
                    // character in the literal; language 2 takes the second part and any other
                    // language the first, so "X<sep>Y" gives "Y" for language 2.
                    tmpChanName = tmpChannelName[i]
                            .split("\u00f0");
                    if (lang == 2) {
                        chanName[num] = tmpChanName[1];
                    } else {
                        chanName[num] = tmpChanName[0];
                    }
                    // 保存用户的録像节目
                    set.add(new Integer(tmpProgID[i]));
                    num++;
                }
            }
        }

        // The recording capacity is returned whether or not any recording was kept.
        rep.put("USERCAPCITY", nPVRResp.getNPVRCapcity());
        // The cached set is replaced even when empty, so a query that keeps nothing clears earlier
        // cached ids.
        userProfile.setProgIds(set);
        // The arrays are cut to the kept count: 5 recordings with 3 found in the playbill give
        // arrays of length 3.
        if (num > 0) {
            String[] newProgramID = new String[num];
            String[] newChanName = new String[num];
            String[] newChannelID = new String[num];
            String[] newRecordTime = new String[num];
            String[] newBandWidth = new String[num];
            String[] newRecordFormat = new String[num];
            // 去除因为有些节目在表中无对应的值，导致的返回数据多余的情况的
            System.arraycopy(programID, 0, newProgramID, 0, num); // 节目id
            System.arraycopy(chanName, 0, newChanName, 0, num); // 节目对应的频道名
            System.arraycopy(channelID, 0, newChannelID, 0, num); // 节目对应的频道id
            System.arraycopy(recordTime, 0, newRecordTime, 0, num); // 录像时间
            System.arraycopy(bandWidth, 0, newBandWidth, 0, num); // 码流率
            System.arraycopy(recFormat, 0, newRecordFormat, 0, num); // format
            rep.put("PROGRAMID", newProgramID); // 节目id
            rep.put("CHANNELID", newChannelID); // 频道id
            rep.put("RECORDTIME", newRecordTime); // 录像时间
            rep.put("CHANNELNAME", newChanName); // 频道名
            rep.put("BANDWIDTH", newBandWidth); // 码流率
            rep.put("RECORDFORMAT", newRecordFormat); // format
            // The full playbill map goes back with the arrays so callers can look up details by
            // programme id.
            rep.put("PROGBILLINFO", result);
        } else {
            // With no kept recording, RETCODE is overwritten with a fixed code, so a query that
            // succeeded remotely but matched no playbill reaches the caller as non-zero.
            rep.put("RETCODE", new Integer(118947857));
            rep.put("RETMSG", "NO Invalid Record");
        }
    }
}
