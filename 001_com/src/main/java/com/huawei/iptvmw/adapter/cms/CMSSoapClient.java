/*
 * Keeps one SOAP client for the CMS SMGForMEM service and uses it to report the outcome of an EPG
 * template configuration task back to CMS. getInstance creates the instance on first use, and its
 * constructor builds the endpoint URL from the Adapter configuration and binds the service locator
 * to it. epgTemplateConfigResultNotify calls that stub and converts the CMS result into a
 * SingleReturn, turning any exception into a failed return instead of throwing.
 */
package com.huawei.iptvmw.adapter.cms;

import com.huawei.iptv.cms.smg.domain.OperateResult;
import com.huawei.iptv.cms.smg.soap.server.SMGForMEM;
import com.huawei.iptv.cms.smg.soap.server.SMGForMEMServiceLocator;
import com.huawei.iptvmw.adapter.utility.AdapterConstants;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.ECSSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

import java.net.URL;

/**
 * About CMS soap client.
 *
 */
public class CMSSoapClient
{
    
    /**
     * Self instance.
     */
    private static CMSSoapClient instance = null;
    
    /**
     * SMG for MEM.
     */
    private SMGForMEM smgClient = null;
    
    /**
     * SMG fot MEM soap address.
     */
    private final String cmsSoapAddr = "/cms/services/SMGForMEM";
    
    /**
     * Get CMSSoapClient.
     * @return self instance.
     */
    public static synchronized CMSSoapClient getInstance()
    {
        // Synchronized so that concurrent first calls create only one client; the instance is
        // never rebuilt, so a failed setup lasts for the life of the process.
        if (null == CMSSoapClient.instance)
        {
            CMSSoapClient.instance = new CMSSoapClient();
        }
        return instance;
    }
    
    /**
     * Private constructor.
     */
    private CMSSoapClient()
    {
        initSmgClient();
    }
    
    /**
     * Initial SMGForMEM client.
     */
    private void initSmgClient()
    {
        try
        {
            // Host and port are checked separately, so a configured host can still use the default
            // port from AdapterConstants.
            String tmpAddress = ResMgr.getCfgString("Adapter", "CMS_SOAP_ADDRESS");
            String tmpPort = ResMgr.getCfgString("Adapter", "CMS_SOAP_PORT");
            
            if (StringUtil.isNullString(tmpAddress))
            {
                tmpAddress = AdapterConstants.CMS_ADDRESS;
            }
            
            if (StringUtil.isNullString(tmpPort))
            {
                tmpPort = AdapterConstants.CMS_PORT;
            }
            
            StringBuffer urlBuf = new StringBuffer();
            urlBuf.append("http://");
            urlBuf.append(tmpAddress);
            urlBuf.append(":");
            urlBuf.append(tmpPort);
            urlBuf.append(cmsSoapAddr);
            
            smgClient = new SMGForMEMServiceLocator().getSMGForMEM(new URL(urlBuf.toString()));
        } catch (Exception e)
        {
            // The error is only logged, so smgClient stays null.
            ECSSysLogger.error(-1, "Initial CMSSoapClient error!\n" + e.getMessage());
        }
    }
    
    /**
     * Notify CMS deal result.
     * @param taskId task id.
     * @param operateResult result.
     * @return deal result.
     */
    public SingleReturn epgTemplateConfigResultNotify(String taskId, int operateResult)
    {
        SingleReturn ret = new SingleReturn(false, -1);
        OperateResult cmsOperateRs = new OperateResult();
        cmsOperateRs.setResult(-1);
        try
        {
            // If setup failed, smgClient is null and this throws NullPointerException, which the
            // catch turns into a failure with code -1.
            cmsOperateRs = smgClient.epgTemplateConfigResultNotify(taskId, operateResult);
            
            //这个地方有点恶心，为了能够使用同一个工具类，只能创建一个来回倒腾
            com.huawei.iptvmw.adapter.service.bean.OperateResult memOperateRs = new com.huawei.iptvmw.adapter.service.bean.OperateResult();
            // The CMS result is copied into the adapter's own OperateResult bean so the shared
            // AdapterTool conversion can build the SingleReturn.
            memOperateRs.setMessage(cmsOperateRs.getDescription());
            memOperateRs.setReturnCode(cmsOperateRs.getResult());
            
            ret = AdapterTool.operateResult2SingleReturn(memOperateRs);
        } catch (Exception e)
        {
            ret.setSuccessOrFail(false);
            ret.setMessage("send cms template task notify message failed. [" + e.getMessage() + "]");
            ret.setRetCode(-1);
        }
        
        return ret;
    }
}
