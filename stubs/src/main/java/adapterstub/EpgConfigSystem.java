/*
 * Stand-in for the EPG-config system (ECS) behind AdapterManager's ECS adapter: the areas and user
 * types the BOSS sends (AdapterEcs4BossSoapService, EcsUsertypeSoapService), the EPG templates the
 * CMS sends (Adapter4CMSSoapService) and the IP pools the NMS and the BOSS send (IppoolSoapImpl,
 * IppoolService). It keeps them in memory; the subscriber and content stand-ins answer their area
 * queries from its areas. Registered with the EPG's start in WEB-INF/spring/standins.xml.
 */
package adapterstub;

import com.huawei.iptvmw.adapter.common.ECSAdapterInterface;
import com.huawei.iptvmw.adapter.service.bean.EpgTemplateConfigCheckRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.SyncEPGTemplateConfigRequest;
import com.huawei.iptvmw.adapter.utility.ErrorType;
import com.huawei.iptvmw.util.SingleReturn;
import com.talvelia.iptv.nm.webservice.ippool.IppoolOperateReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncReqVO;
import com.talvelia.iptv.nm.webservice.ippool.IppoolSyncRespVO;

import iptv.IPResult;
import iptv.IPaddr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EpgConfigSystem implements ECSAdapterInterface {

    private final Map<Integer, String> areas = new TreeMap<Integer, String>();

    private final Map<String, String> userTypes = new HashMap<String, String>();

    /** Requests whose beans carry no field: EPG templates, IP addresses and IP pools. */
    private final List<Object> kept = new ArrayList<Object>();

    public synchronized OperateResultResponse syncEPGTemplateConfig(SyncEPGTemplateConfigRequest request) {
        kept.add(request);
        return Results.response(Results.ok());
    }

    public synchronized OperateResultsResponse epgTemplateConfigCheck(EpgTemplateConfigCheckRequest request) {
        kept.add(request);
        return Results.responses(Results.ok());
    }

    public IPResult ipSynchronize(IPaddr[] ips, String timeStamp) {
        return ip(ips, timeStamp);
    }

    public IPResult ipAdd(IPaddr[] ips, String timeStamp) {
        return ip(ips, timeStamp);
    }

    public IPResult ipDelete(IPaddr[] ips, String timeStamp) {
        return ip(ips, timeStamp);
    }

    private synchronized IPResult ip(IPaddr[] ips, String timeStamp) {
        kept.add(ips);
        IPResult result = new IPResult();
        result.setResult(String.valueOf(ErrorType.SUCCESS_RESULT));
        result.setTimestamp(timeStamp);
        return result;
    }

    public synchronized IppoolSyncRespVO ippoolSynchronize(IppoolSyncReqVO request) {
        kept.add(request);
        return new IppoolSyncRespVO();
    }

    public synchronized IppoolSyncRespVO ippoolOperate(IppoolOperateReqVO request) {
        kept.add(request);
        return new IppoolSyncRespVO();
    }

    public synchronized SingleReturn addUserType(String id, String name, String detailParams) {
        if (userTypes.containsKey(id)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "user type " + id + " exists"));
        }
        userTypes.put(id, name);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn modUserType(String id, String name, String detailParams) {
        if (!userTypes.containsKey(id)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "no user type " + id));
        }
        userTypes.put(id, name);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn delUserType(String id, String detailParams) {
        if (null == userTypes.remove(id)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "no user type " + id));
        }
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn addArea(int areaID, String areaName, String detailParams) {
        if (areas.containsKey(areaID)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "area " + areaID + " exists"));
        }
        areas.put(areaID, areaName);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn delArea(int areaID, String detailParams) {
        if (null == areas.remove(areaID)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "no area " + areaID));
        }
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn modArea(int areaID, String areaName, String detailParams) {
        if (!areas.containsKey(areaID)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "no area " + areaID));
        }
        areas.put(areaID, areaName);
        return Results.single(Results.ok());
    }

    boolean holdsArea(String areaID) {
        return Arrays.asList(areaIds()).contains(areaID);
    }

    synchronized String[] areaIds() {
        List<String> ids = new ArrayList<String>();
        for (Integer id : areas.keySet()) {
            ids.add(id.toString());
        }
        return ids.toArray(new String[ids.size()]);
    }

    /** The areas as the CMS's queryArea reads them: one HashMap (areaID, areaName) an area. */
    synchronized List<Map<String, String>> areaList() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map.Entry<Integer, String> area : areas.entrySet()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("areaID", area.getKey().toString());
            map.put("areaName", area.getValue());
            list.add(map);
        }
        return list;
    }
}
