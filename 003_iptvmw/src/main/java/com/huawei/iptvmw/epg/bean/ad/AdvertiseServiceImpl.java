/*
 * Fetches the ads for a placement opportunity on behalf of one user profile. getADByPoId() builds
 * a PlacementRequest carrying the set-top box IP, area id and user id, then sends it through a new
 * ADMClient. Every placement decision in a successful reply is flattened into AdInfo entries. The
 * method returns null for a blank opportunity id, a failed exchange or a non-zero status class. An
 * empty list means the call succeeded but no placement had a usable location.
 */
package com.huawei.iptvmw.epg.bean.ad;

import com.huawei.iptvmw.adc.bean.adm.Client;
import com.huawei.iptvmw.adc.bean.adm.CommonPlacementDecisionMessageElements;
import com.huawei.iptvmw.adc.bean.adm.Content;
import com.huawei.iptvmw.adc.bean.adm.ContentLocation;
import com.huawei.iptvmw.adc.bean.adm.Placement;
import com.huawei.iptvmw.adc.bean.adm.PlacementDecision;
import com.huawei.iptvmw.adc.bean.adm.PlacementOpportunity;
import com.huawei.iptvmw.adc.bean.adm.PlacementRequest;
import com.huawei.iptvmw.adc.bean.adm.PlacementResponse;
import com.huawei.iptvmw.adc.bean.adm.PlacementTypeChoice;
import com.huawei.iptvmw.adc.bean.adm.TargetCode;
import com.huawei.iptvmw.adc.bean.adm.TerminalAddress;
import com.huawei.iptvmw.adc.util.UUID;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseServiceImpl implements AdvertiseService
{
    
    /**
     * Read on each request for the set-top box IP, area id and user id; it also tags trace log
     * lines.
     */
    private UserProfile userProfile;
    
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    public AdvertiseServiceImpl(UserProfile profile)
    {
        this.userProfile = profile;
    }
    
    @Override
    public List<AdInfo> getADByPoId(String poId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func:[getADByPoId] , poId = " + poId);
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter func [AdvertiseServiceImpl.getADByPoId],parameters: poId= "
                    + poId);
        }
        
        PlacementRequest request = prepareRequest(poId);
        // A null request comes only from a blank poId, and no server call is made in that case.
        if (request == null)
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Excute [AdvertiseServiceImpl.getADByPoId] error, because of getReuest by poId is null.");
            }
            return null;
        }
        
        // A new client is created per call; it reports any failure as null.
        ADMClient client = new ADMClient();
        PlacementResponse response = client.getPlacementResponse(request);
        
        if (response == null)
        {
            return null;
        }
        
        List<AdInfo> adInfoList = extractInfo(response);
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [AdvertiseServiceImpl.getADByPoId],return:" + EPGUtil.toString(adInfoList));
        }
        return adInfoList;
    }
    
    private PlacementRequest prepareRequest(String poId)
    {
        if (StringUtil.isNullEmpty(poId))
        {
            // ADM中定义若Opportunity Id为空，则返回可认为错误。
            return null;
        }
        String stbIp = userProfile.getStbIp();
        // 用户的areaId
        int areaId = userProfile.getAreaId();
        // 用户的userId
        String userId = userProfile.getUserId();
        
        Client client = new Client();
        
        TerminalAddress terminalAddress = new TerminalAddress();
        terminalAddress.setType("ip");
        terminalAddress.setContent(stbIp);
        client.setTerminalAddress(terminalAddress);
        
        TargetCode targetCode = new TargetCode();
        targetCode.setKey("AreaID");
        // The int area id is sent as text, so 12 becomes "12".
        targetCode.setContent("" + areaId);
        
        client.addTargetCode(targetCode);
        
        targetCode = new TargetCode();
        targetCode.setKey("UserID");
        targetCode.setContent(userId);
        client.addTargetCode(targetCode);
        
        // Each request gets a fresh random message id.
        String msgId = getUUID();
        
        PlacementRequest request = new PlacementRequest();
        
        request.setClient(client);
        request.setMessageId(msgId);
        request.setIdentity("EPG");
        request.setVersion("1.0");
        // 广告投放决策是否允许动态生成广告
        request.setUpdatesAllowed(true);
        
        // Each request carries one opportunity, with the fixed service registration reference
        // "ServiceRef1".
        PlacementOpportunity oppt = new PlacementOpportunity();
        oppt.setId(poId);
        oppt.setServiceRegistrationRef("ServiceRef1");
        
        request.addPlacementOpportunity(oppt);
        return request;
    }
    
    private String getUUID()
    {
        return UUID.randomUUID().toString();
    }
    
    private List<AdInfo> extractInfo(PlacementResponse response)
    {
        
        // Status class "0" means success. Anything else, including a missing status code, is
        // logged and gives null.
        if (null != response.getStatusCode() && "0".equals(response.getStatusCode().getClazz()))
        {
            CommonPlacementDecisionMessageElements decisions = response.getCommonPlacementDecisionMessageElements();
            PlacementDecision[] decisionArr = decisions.getPlacementDecision();
            // Sized for one entry per decision, though a decision can add zero or more ads.
            List<AdInfo> all = new ArrayList<AdInfo>(decisionArr.length);
            for (PlacementDecision p : decisionArr)
            {
                List<AdInfo> advertisementList = getAdvertisementList(p);
                all.addAll(advertisementList);
            }
            return all;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("[ 0:success, 1:false...] StatusCode is:"
                        + (null == response.getStatusCode() ? null : response.getStatusCode().getClazz()));
            }
            if (traceLogger.isTraceEnable())
            {
                StringBuffer traceLog = new StringBuffer();
                traceLog.append("Excute [AdvertiseServiceImpl.extractInfo] error");
                traceLog.append(",[ 0:success, 1:false...] StatusCode is:");
                traceLog.append(null == response.getStatusCode() ? null : response.getStatusCode().getClazz());
                traceLogger.trace(userProfile.getUserId(), traceLog.toString());
            }
        }
        return null;
        
    }
    
    private List<AdInfo> getAdvertisementList(PlacementDecision decision)
    {
        
        // A null decision, or one without placements, adds nothing.
        if (null != decision && null != decision.getPlacement())
        {
            Placement[] placementArr = decision.getPlacement();
            
            List<AdInfo> list = new ArrayList<AdInfo>(placementArr.length);
            for (Placement placement : placementArr)
            {
                PlacementTypeChoice typeChoice = placement.getPlacementTypeChoice();
                // Placements without a type choice are skipped.
                if (null != typeChoice)
                {
                    Content content = typeChoice.getContent();
                    ContentLocation[] locations = content.getContentType4Sequence2().getContentLocation();
                    // Only the first content location is used, and placements without any location
                    // are skipped; the ad type comes from the content's type element.
                    if (locations != null && locations.length > 0)
                    {
                        list.add(new AdInfo(content.getId(), content.getContentType4Sequence3().getAdType()
                                .getContent(), locations[0].getContent()));
                    }
                }
            }
            return list;
        }
        return new ArrayList<AdInfo>(0);
    }
    
}
