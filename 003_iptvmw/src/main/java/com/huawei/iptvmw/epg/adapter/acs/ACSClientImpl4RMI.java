/*
 * RMI client whose constructors create the remote stub at once through ClientUtils.getClient,
 * passing the ACSSoapTimeout value divided by 1000. Normally the stub uses the address mapped
 * through EPGConstants.getAcsAddr. When the system property DEBUG equals "1", it uses the raw
 * configured address instead.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoap;
import com.huawei.xtvmw.commons.rmi.ClientUtils;

public class ACSClientImpl4RMI extends ACSClientImplBase
{
    public ACSClientImpl4RMI()
    {
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        mem4epgServerAddr = EPGConstants.getAcsAddr(address);
        
        // This is integer division, so 30000 becomes 30 and any value below 1000 becomes 0. A
        // missing or non-numeric setting throws NumberFormatException out of the constructor.
        int timeout = Integer.parseInt(EPGConfig.getInstance().getConfig("ACSSoapTimeout"));
        
        // mem4epgServerAddr still holds the mapped address here, even though the debug stub
        // connects to the raw one.
        if ("1".equals(System.getProperty("DEBUG")))
        {
            client = (MEM4EPGSoap)ClientUtils.getClient(address, MEM4EPGSoap.class, timeout / 1000);
        }
        else
        {
            client = (MEM4EPGSoap)ClientUtils.getClient(mem4epgServerAddr, MEM4EPGSoap.class, timeout / 1000);
        }
    }

    public ACSClientImpl4RMI(boolean isMasterAcs)
    {
        String address;
        // true selects MEM4EPGSoapAddr1 and false selects MEM4EPGSoapAddr2.
        if (isMasterAcs)
        {
            address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        }
        else
        {
            address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr2");
        }
        
        int timeout = Integer.parseInt(EPGConfig.getInstance().getConfig("ACSSoapTimeout"));
        
        mem4epgServerAddr = EPGConstants.getAcsAddr(address);
        
        if ("1".equals(System.getProperty("DEBUG")))
        {
            client = (MEM4EPGSoap)ClientUtils.getClient(address, MEM4EPGSoap.class, timeout / 1000);
        }
        else
        {
            client = (MEM4EPGSoap)ClientUtils.getClient(mem4epgServerAddr, MEM4EPGSoap.class, timeout / 1000);
        }
    }
    
    public ACSClientImpl4RMI(String acsIP, String acsPort)
    {
        // In debug mode acsIP and acsPort are ignored and mem4epgServerAddr is left unset. The
        // stub connects directly to MEM4EPGSoapAddr1.
        if ("1".equals(System.getProperty("DEBUG")))
        {
            String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
            
            int timeout = Integer.parseInt(EPGConfig.getInstance().getConfig("ACSSoapTimeout"));
            
            client = (MEM4EPGSoap)ClientUtils.getClient(address, MEM4EPGSoap.class, timeout / 1000);
            return;
        }
        
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        String defaultMem4epgRMIAddr = EPGConstants.getAcsAddr(address);
        // spellAddr gets the mapped default as its fallback, and its result becomes both the
        // stored address and the stub's target.
        mem4epgServerAddr = spellAddr(acsIP, acsPort, defaultMem4epgRMIAddr);
        
        int timeout = Integer.parseInt(EPGConfig.getInstance().getConfig("ACSSoapTimeout"));
        
        client = (MEM4EPGSoap)ClientUtils.getClient(mem4epgServerAddr, MEM4EPGSoap.class, timeout / 1000);
    }
}
