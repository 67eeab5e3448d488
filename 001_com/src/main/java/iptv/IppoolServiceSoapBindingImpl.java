/*
 * Implements IppoolService by passing IP address arrays and the caller's timestamp to the ECS
 * adapter for synchronize, add and delete. Add and delete first build a result of "0" stamped with
 * the current time as yyyyMMddHHmmss. For a null or empty array they return it at once without
 * calling the adapter; otherwise the adapter's result replaces it. Synchronize always calls the
 * adapter, then overwrites the returned timestamp with the current time.
 */
package iptv;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IppoolServiceSoapBindingImpl implements iptv.IppoolService {
    public IPResult ipSynchronize(IPaddr[] ipsyn,String timeStamp) {
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Enter Shanghai BOSS ipSynchronize : [IPaddr[] =" + getListFromArray(ipsyn).toString() + "; timeStamp= " + timeStamp +"]");
        }
        IPResult ipResp=AdapterManagerHelper.getECSAdapter().ipSynchronize(ipsyn,timeStamp);
        // The reply carries the server's current time, not the timeStamp that came in with the
        // request.
        ipResp.setTimestamp(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Exit ipSynchronize the result is :" + ipResp.toString());
        }
        return ipResp;
    }
    public IPResult ipAdd(IPaddr[] ipadd, String timeStamp) {
        IPResult ipResp=new IPResult();
        ipResp.setResult("0");
        ipResp.setTimestamp(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        // A null or empty array counts as success, so the adapter is never called with nothing to
        // add.
        if(null == ipadd || ipadd.length==0){
        	if(AdpSysLogger.isDebug()){
        		AdpSysLogger.debug("The IPaddr[] is null, while ipAdd, return ok.");
        	}
        	return ipResp;
        }
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Enter Shanghai BOSS ipAdd : [IPaddr[]=" + getListFromArray(ipadd).toString() +  "; timeStamp= " + timeStamp + "]");
        }
        // Replaces the default result; here the adapter's own timestamp is kept, unlike in
        // ipSynchronize.
        ipResp=AdapterManagerHelper.getECSAdapter().ipAdd(ipadd,timeStamp);
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Exit ipAdd the result is :" + ipResp.toString());
        }
        return ipResp;
    }
    public IPResult ipDelete(IPaddr[] ipdel,String timeStamp) {
        IPResult ipResp=new IPResult();
        ipResp.setResult("0");
        ipResp.setTimestamp(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        // Same short cut as ipAdd: nothing to delete returns "0" without reaching the adapter.
        if(null == ipdel || ipdel.length==0){
        	if(AdpSysLogger.isDebug()){
        		AdpSysLogger.debug("The IPaddr[] is null, while ipDelete, return ok.");
        	}
        	return ipResp;
        }
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Enter Shanghai BOSS ipDelete : [IPaddr[] =" + getListFromArray(ipdel).toString() + "; timeStamp= " + timeStamp + "]");
        }
        ipResp=AdapterManagerHelper.getECSAdapter().ipDelete(ipdel,timeStamp);
        if(AdpSysLogger.isDebug()){
            AdpSysLogger.debug(-1,"Exit ipDelete the result is :" + ipResp.toString());
        }
        return ipResp;
    }

    /**
     * Wraps the array as a List so its toString prints each element in the debug logs;
     * Arrays.asList throws NullPointerException on a null array, which is caught here and gives an
     * empty list, so the log shows [] instead of failing.
     */
    private List getListFromArray(Object[] array){
        List list=null;
        try {
            list=Arrays.asList(array);
        } catch (Exception e) {
            list=new ArrayList();
        }

        return list;
    }

}
