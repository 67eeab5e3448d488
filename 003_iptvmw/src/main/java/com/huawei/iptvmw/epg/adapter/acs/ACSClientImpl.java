/*
 * SOAP client for the MEM4EPG service. The constructors pick the endpoint address, either from
 * config or from an IP and port, and install a callback. When the base class runs that callback,
 * it points the locator at that address, obtains the stub into client and applies the
 * ACSSoapTimeout value. No constructor creates the stub itself.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoap;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoapServiceLocator;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoapSoapBindingStub;

public class ACSClientImpl extends ACSClientImplBase
{
    
    /**
     * Uses the master address MEM4EPGSoapAddr1 and logs it when debug is on.
     */
    public ACSClientImpl()
    {
        mem4epgSoapServiceLocator = new MEM4EPGSoapServiceLocator();
        
        mem4epgServerAddr = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ACSClientImpl]mem4epgServerAddr = " + mem4epgServerAddr);
        }
        serviceLocatorCallback = getServiceCallBack();
    }
    
    /**
     * true selects MEM4EPGSoapAddr1 and false selects MEM4EPGSoapAddr2. Unlike the no-argument
     * constructor, this one logs nothing.
     */
    public ACSClientImpl(boolean isMasterAcs)
    {
        String configProperty;
        if (isMasterAcs)
        {
            configProperty = "MEM4EPGSoapAddr1";
        }
        else
        {
            configProperty = "MEM4EPGSoapAddr2";
        }
        mem4epgSoapServiceLocator = new MEM4EPGSoapServiceLocator();
        
        mem4epgServerAddr = EPGConfig.getInstance().getConfig(configProperty);
        
        serviceLocatorCallback = getServiceCallBack();
    }

    public ACSClientImpl(String acsIP, String acsPort)
    {
        mem4epgSoapServiceLocator = new MEM4EPGSoapServiceLocator();
        // MEM4EPGSoapAddr1 is handed to spellAddr as the fallback; the three-argument constructor
        // below takes that fallback from the caller instead.
        String defaultMem4epgSoapAddr = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        spellAddr(acsIP, acsPort, defaultMem4epgSoapAddr);
        serviceLocatorCallback = getServiceCallBack();
    }
    
    public ACSClientImpl(String acsIP, String acsPort, String defaultMem4epgSoapAddr)
    {
        mem4epgSoapServiceLocator = new MEM4EPGSoapServiceLocator();
        spellAddr(acsIP, acsPort, defaultMem4epgSoapAddr);
        serviceLocatorCallback = getServiceCallBack();
    }
    
    public MEM4EPGSoapServiceLocator getMem4epgSoapServiceLocator()
    {
        return mem4epgSoapServiceLocator;
    }
    
    /**
     * Returns whatever client holds at the time; this class sets it only inside the callback.
     */
    public MEM4EPGSoap getMEM4EPGSoapSoapBindingStub()
    {
        return client;
    }
    
    public String getMem4epgSoapAddr()
    {
        return mem4epgServerAddr;
    }
    
    private ACSClientImplBase.ServiceLocatorCallBack getServiceCallBack()
    {
        return new ACSClientImplBase.ServiceLocatorCallBack()
        {
            @Override
            public void doWithServiceLocator(MEM4EPGSoapServiceLocator mem4epgSoapServiceLocator) throws Exception
            {
                // The address is read when the callback runs, so it uses mem4epgServerAddr as it
                // stands at that moment.
                mem4epgSoapServiceLocator.setMEM4EPGSoapEndpointAddress(mem4epgServerAddr);
                client = mem4epgSoapServiceLocator.getMEM4EPGSoap();
                
                // Integer.parseInt throws NumberFormatException when ACSSoapTimeout is missing or
                // not numeric, and the callback's throws clause lets it escape. The cast on the
                // next line assumes the locator returned a MEM4EPGSoapSoapBindingStub.
                soapTimeOut = Integer.parseInt(EPGConfig.getInstance().getConfig("ACSSoapTimeout"));
                ((MEM4EPGSoapSoapBindingStub)client).setTimeout(soapTimeOut);
            }
        };
    }
}
