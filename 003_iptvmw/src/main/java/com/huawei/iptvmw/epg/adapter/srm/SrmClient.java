/*
 * Calls the SRM pre-play service over SOAP before a play starts. prePlay copies a PrePlayInfo
 * field by field into a PrePlayRequest, prePlay4NGOD does the same from a PurchaseInfo, and
 * hsPrePlay takes a ready request. All three pass the request to invoke together with the name of
 * the operation to call. invoke reads the endpoint from EPGConfig on every call, builds a new Axis
 * Call and returns the PrePlayResponse.
 */
package com.huawei.iptvmw.epg.adapter.srm;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

import com.huawei.dtvmw.soap.bean.PrePlayRequest;
import com.huawei.dtvmw.soap.bean.PrePlayResponse;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfo;
import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

/**
 * SOAP client of the SRM's PrePlayIF service (address: config key PrePlayAddr): resource
 * allocation before a DTV/NGOD play. A call that fails or times out gives null.
 */
public class SrmClient
{
    private static final String NAMESPACE = "http://soap.dtvmw.huawei.com";

    private static final QName REQUEST_QNAME = new QName("http://bean.soap.dtvmw.huawei.com", "PrePlayRequest");

    private static final QName RESPONSE_QNAME = new QName("http://bean.soap.dtvmw.huawei.com", "PrePlayResponse");

    /**
     * Call timeout in milliseconds, so a silent SRM holds the calling thread for at most about ten
     * seconds per call.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Marker written into the request's disasterPlay field when the PrePlayInfo disaster flag is
     * 1.
     */
    private static final String PLAY_DISASTER = "PLAY_DISASTER";

    /**
     * Pre-play of a DTV VOD/channel/TVOD play.
     */
    public PrePlayResponse prePlay(PrePlayInfo info)
    {
        PrePlayRequest req = new PrePlayRequest();
        req.setUserID(info.getUserID());
        req.setAreaId(info.getAreaID());
        req.setStbId(info.getStbID());
        req.setHsFilmId(String.valueOf(info.getProgID()));
        req.setProgramName(info.getProgName());
        req.setServiceGroupId(info.getServiceGroupId());
        req.setRecordFormat(info.getRecordFormat());
        req.setNetType(info.getNetType());
        req.setUserNetType(info.getUserNetType());
        req.setAssetName(info.getAssetName());
        req.setIcID(info.getIcID());
        req.setRtspUrlList(info.getRtspUrlList());
        req.setPlayTimeList(info.getPlayTimeList());
        req.setCodeStreamList(info.getCodeStreamList());
        req.setClientVersion(info.getClientVersion());
        req.setCpID(info.getCpID());
        req.setSpId(info.getCpID());
        req.setUserToken(info.getUserToken());
        req.setSessionID(info.getSessionID());
        req.setStbIp(info.getStbIp());
        req.setStbMac(info.getStbMac());
        // A flag of 1 switches to the getDisasterPrePlayResponse operation and marks the request.
        // Any other value, including 0, uses the prePlay operation and leaves disasterPlay unset.
        if (1 == info.getDisasterFlag())
        {
            req.setDisasterPlay(PLAY_DISASTER);
            return invoke("getDisasterPrePlayResponse", req);
        }
        return invoke("prePlay", req);
    }

    /**
     * Pre-play of an NGOD (IP QAM) play in the service groups the box gave (NGODPREPLAY's ServiceGroupIDS).
     */
    public PrePlayResponse prePlay4NGOD(PurchaseInfo info)
    {
        PrePlayRequest req = new PrePlayRequest();
        req.setUserID(info.getUserID());
        req.setAreaId(info.getAreaID());
        req.setStbId(info.getStbID());
        req.setHsFilmId(String.valueOf(info.getProgID()));
        req.setProgramName(info.getProgName());
        req.setSgidList(info.getSgidList());
        req.setRecordFormat(info.getRecordFormat());
        req.setNetType(info.getNetType());
        req.setUserNetType(info.getUserNetType());
        req.setIcID(info.getIcID());
        // The purchase carries a single URL, play time and code stream, so each is wrapped in a
        // one-element array; a play time of 7200, for example, is sent as {7200}.
        req.setRtspUrlList(new String[] {info.getRtspUrl()});
        req.setPlayTimeList(new int[] {info.getPlayTime()});
        req.setCodeStreamList(new int[] {info.getCodeStream()});
        req.setSpId(info.getSpID());
        req.setCpID(info.getSpID());
        // The disaster flag is copied as it is, and the operation stays prePlay4IPTV whatever its
        // value, unlike prePlay, which picks the operation from the flag.
        req.setDisasterPlay(info.getDisasterFlag());
        return invoke("prePlay4IPTV", req);
    }

    /**
     * Pre-play of a high-speed (HS) film.
     */
    public PrePlayResponse hsPrePlay(PrePlayRequest req)
    {
        return invoke("getHSPrePlayResponse", req);
    }

    /**
     * Returns null both when PrePlayAddr is empty and when the call fails for any reason, after
     * logging. Callers cannot tell the two cases apart from the result.
     */
    private PrePlayResponse invoke(String operation, PrePlayRequest req)
    {
        String address = EPGConfig.getInstance().getConfig("PrePlayAddr");
        if (StringUtil.isNullString(address))
        {
            EPGSysLogger.error("PrePlayAddr is not configured.");
            return null;
        }
        try
        {
            Call call = (Call) new Service().createCall();
            call.setTargetEndpointAddress(new URL(address));
            call.setOperationName(new QName(NAMESPACE, operation));
            // Both beans are mapped under the bean namespace, so the request serializes as
            // PrePlayRequest and the reply is read back into PrePlayResponse. That matching return
            // type is what lets the cast below succeed.
            call.registerTypeMapping(PrePlayRequest.class, REQUEST_QNAME, BeanSerializerFactory.class,
                BeanDeserializerFactory.class);
            call.registerTypeMapping(PrePlayResponse.class, RESPONSE_QNAME, BeanSerializerFactory.class,
                BeanDeserializerFactory.class);
            call.addParameter("request", REQUEST_QNAME, ParameterMode.IN);
            call.setReturnType(RESPONSE_QNAME, PrePlayResponse.class);
            call.setTimeout(Integer.valueOf(TIMEOUT));
            return (PrePlayResponse) call.invoke(new Object[] {req});
        }
        catch (Exception e)
        {
            EPGSysLogger.error("SRM " + operation + " failed: " + e.getMessage());
            return null;
        }
    }
}
