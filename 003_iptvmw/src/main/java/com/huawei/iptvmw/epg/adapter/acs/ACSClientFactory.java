/*
 * Hands out ACS clients, choosing on each call between the SOAP implementation and the RMI one
 * from the data source's isSupportRMI flag. Master and backup clients of both kinds are built
 * once, when the class loads. Clients for an explicit IP and port are cached in EPGControlParam
 * under a key prefixed with the protocol. The no-argument method builds a fresh client every time.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

public final class ACSClientFactory
{
    /**
     * These four static clients are constructed when the class initializes, so their constructors
     * read configuration then. An exception there, such as one from parsing ACSSoapTimeout, makes
     * class initialization fail.
     */
    private static ACSClientIF acsClient = new ACSClientImpl();
    
    private static ACSClientIF backAcsClient = new ACSClientImpl(false);
    
    private static ACSClientIF acsClient4RMI = new ACSClientImpl4RMI();
    private static ACSClientIF backAcsClient4RMI = new ACSClientImpl4RMI(false);
    
    /**
     * These are only read and written through the accessors below; no factory method here uses
     * them.
     */
    private static String acsip = null;
    private static String acsport = null;
    
    private ACSClientFactory()
    {
        
    }
    
    public static ACSClientIF getAcsClient(int acsIndex)
    {
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        
        // Index 0 selects the master client; any other value, including a negative one, selects
        // the backup.
        if (0 == acsIndex)
        {
            if (!epgParam.isSupportRMI())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Return MasterACS client[soap client]");
                }
                return acsClient;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Return MasterACS client[RMI client]");
            }
            return acsClient4RMI;
        }
        else
        {
            if (!epgParam.isSupportRMI())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Return backupACS client[soap client]");
                }
                return backAcsClient;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Return backupACS client[RMI client]");
            }
            return backAcsClient4RMI;
        }
    }
    
    public static ACSClientIF getAcsClient(String acsIP, String acsPort)
    {
        // Null or empty values are only logged and execution continues. A null IP therefore still
        // yields a key such as "soap_null/9000".
        if (StringUtil.isNullString(acsIP) || StringUtil.isNullString(acsPort))
        {
            EPGSysLogger.error("acsIP or acsPort cann't be null .");
        }
        String key = acsIP + "/" + acsPort;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        
        boolean isSupportRMI = epgParam.isSupportRMI();
        
        // The prefix keeps SOAP and RMI clients for the same endpoint apart: host "h" with port
        // "9000" gives "soap_h/9000" or "rmi_h/9000".
        if (!isSupportRMI)
        {
            key = "soap_" + key;
        }
        else
        {
            key = "rmi_" + key;
        }
        
        ACSClientIF acsClientTmp;
        // Lookup and insert are separate steps. On a miss a new client is built and stored under
        // the key, so later calls with the same IP, port and protocol reuse it.
        if (null == (acsClientTmp = EPGControlParam.getAcsClientMap(key)))
        {
            if (!isSupportRMI)
            {
                acsClientTmp = new ACSClientImpl(acsIP, acsPort);
            }
            else
            {
                acsClientTmp = new ACSClientImpl4RMI(acsIP, acsPort);
            }
            EPGControlParam.setAcsClientMap(key, acsClientTmp);
        }
        return acsClientTmp;
    }
    
    /**
     * Replaces only the master SOAP client, the one getAcsClient(0) returns when RMI is off; the
     * other three static clients stay as they are.
     */
    public static void  setAcsClient(ACSClientIF acsClient)
    {
        ACSClientFactory.acsClient = acsClient;
    }

    public static String getAcsip()
    {
        return acsip;
    }

    public static void setAcsip(String acsip)
    {
        ACSClientFactory.acsip = acsip;
    }

    public static String getAcsport()
    {
        return acsport;
    }

    public static void setAcsport(String acsport)
    {
        ACSClientFactory.acsport = acsport;
    }
    
    /**
     * The result is not cached. Each call constructs a new client, which re-reads configuration
     * and, for RMI, calls ClientUtils.getClient again.
     */
    public static ACSClientIF getAcsClient()
    {
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        if (!epgParam.isSupportRMI())
        {
            return new ACSClientImpl();
        }
        
        return new ACSClientImpl4RMI();
    }
}
