package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.agent.BitBandAgent;
import com.huawei.iptvmw.adapter.agent.BossAgent;
import com.huawei.iptvmw.adapter.agent.BossDTVAgent;
import com.huawei.iptvmw.adapter.agent.BossHuaWeiAgent;
import com.huawei.iptvmw.adapter.agent.BossSHAgent;
import com.huawei.iptvmw.adapter.agent.DSLAMAgent;
import com.huawei.iptvmw.adapter.agent.IrdetoCAAgent;
import com.huawei.iptvmw.adapter.agent.IrdetoCAAgent4CMS;
import com.huawei.iptvmw.adapter.agent.IrdetoCAAgentNew;
import com.huawei.iptvmw.adapter.agent.IrdetoCAAgentNew4CMS;
import com.huawei.iptvmw.adapter.agent.MDNC03Agent;
import com.huawei.iptvmw.adapter.agent.NoneCAAgent;
import com.huawei.iptvmw.adapter.agent.OldMDNAgent;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.logger.AdpSysLogger;

/**
 * This class is the manager class of the adapter. We can get adapter from this
 * class.
 *
 */
public final class AdapterManager
{
    // singleton instance
    /*
     * Singleton instance
     */
    private static AdapterManager _instance = new AdapterManager();

    /*
     * The global data manager
     */
    CommonServiceDataManager dataManager = null;

    // The actual SMS adapter class
    /*
     * SMS adapter
     */
    SMSAdapterInterface smsAdapter = new SMSAdapter();

    /*
     * CIS adapter
     */
    // The actual CIS adapter class
    CISAdapterInterface cisAdapter = new CISAdapter();

    /*
     * ACS adapter
     */
    // The actual ACS adapter class
    ACSAdapterInterface acsAdapter = new ACSAdapter();

    /*
     * PMS adapter
     */
    // The actual PMS adapter class
    PMSAdapterInterface pmsAdapter = new PMSAdapter();

    /*
     * ECS adapter
     */
    // The actual ECS adapter class
    ECSAdapterInterface ecsAdapter = new ECSAdapter();

    /*
     * BOSS adapter
     */
    // The actual BOSS agent
    private BossAgentInterface bossAgent = null;

    /*
     * The VOD server agent
     */
    private VODServerAgentInterface vodServerAgent = null;

    /*
     * DSLAM agent
     */
    private DSLAMAgentInterface dslamAgent = null;

    private BossSHAgent bossshAgent;
    /*
     * CA agent
     */
    private CAAgentInterface caAgent = null;

    /**
     * The CA agent for CMS. It is the same object as caAgent when the CA type is 0 or
     * unrecognised.
     */
    private CAAgentInterface caAgent4CMS = null;
    
    /**
     * Has no default; it stays null until set through setSRMAdapter or getInstance(inf).
     */
    SRMAdapterInterface srmAdapter = null;
    
    VodSrmAdapterInterface vodSrmAdapter = new VodSrmAdapter();
    
    /**
     * Has no default; it stays null until set through setDTVACSAdapter or getInstance(inf).
     */
    DTVACSAdapterInterface dtvAcsAdapter = null;
    
    VodSmsAdapterInterface vodSmsAdapter = new VodSmsAdapter();
    
    PMSBOSSAdapterInterface pmsBOSSAdapter = new PMSBOSSAdapter();
    
    /*
     * BOSS DTV adapter
     */
    // The actual BOSS agent
    private DTVBossAgentInterface dtvBossAgent = null;

	private BossHuaWeiAgent bossHuaWeiAgent;

    /**
     * Initialize the adapter manager
     */
    private void init()
    {
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Enter Func:[AdapterManager.init].");
        }

        dataManager = CommonServiceDataManager.getInstance();

        if (null == dataManager)
        {
            AdpSysLogger.error("Adapter database init failed!");
        }
        // BOSS agents are created regardless of configuration. Only the VOD and CA agents depend
        // on dataManager settings.
        bossAgent = new BossAgent();
        bossshAgent = new BossSHAgent();
        // Initialize the VOD server agent
        int vodServerType = (null == dataManager) ? 0 : dataManager.getVodServerType();
        dtvBossAgent = new BossDTVAgent();
        bossHuaWeiAgent = new BossHuaWeiAgent();
        // vodServerType is 1 for BitBand, 2 for old MDN and 3 for MDN C03. Any other value falls
        // back to BitBand.
        switch (vodServerType)
        {
            case 1:
                // BitBand agent
                vodServerAgent = new BitBandAgent();
                break;
            case 2:
                // The old MDN agent
                vodServerAgent = new OldMDNAgent();
                break;
            case 3:
                // MDN C03 agent
                vodServerAgent = new MDNC03Agent();
                break;
            default:
                vodServerAgent = new BitBandAgent();
                break;
        }

        dslamAgent = new DSLAMAgent();
        int CAType = (null == dataManager) ? 0 : dataManager.getCAType();
        
        // CAType is 0 for none, 1 for Irdeto and 2 for Irdeto new, and unknown values are treated
        // as none. Only the Irdeto types get a separate CMS agent.
        switch (CAType)
        {
            // When the CA Type setting is none
            case 0:
                // Assign a none paras CA agent
                caAgent = new NoneCAAgent();
                // One NoneCAAgent serves both caAgent and caAgent4CMS.
                caAgent4CMS = caAgent;
                break;
            // When the CA Type setting is irdeto
            case 1:
                caAgent = new IrdetoCAAgent();
                caAgent4CMS = new IrdetoCAAgent4CMS();
                break;
            // When the CA Type setting is irdeto new
            case 2:
                caAgent = new IrdetoCAAgentNew();
                caAgent4CMS = new IrdetoCAAgentNew4CMS();
                break;
            default:
                caAgent = new NoneCAAgent();
                caAgent4CMS = caAgent;
                break;
        }
    }

    /**
     * Constructor
     */
    private AdapterManager()
    {
        // init runs while the class is being initialised, because _instance is created eagerly.
        // Config and the data manager must therefore be ready at first use, and an exception here
        // fails class initialisation.
        init();
    }

    /**
     * Get the instance of the adapter manager
     * 
     * @return the current adapter manager
     */
    public static AdapterManager getInstance()
    {
    	// Always returns the eagerly created instance. Class initialisation publishes it, so no
    	// locking is needed.
    	return _instance;
    }

    /**
     * Get the instance of AdapterManager and initialize it at the same time
     * 
     * @param inf
     *            Any adapter interface which has got a implementation
     * @return the current adapter manager instance
     */
    public static AdapterManager getInstance(AdapterInterface inf)
    {
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Enter Func: [AdapterManager.getInstance].");
        }
        // Only the first matching interface in this order is replaced. An object that implements
        // several adapter interfaces replaces just the first one that matches. ECS and VOD SMS
        // adapters are not dispatched here and need their own setters.
        AdapterManager _isnt = getInstance();
        if (inf instanceof SMSAdapterInterface)
        {
            _isnt.setSMSAdapter((SMSAdapterInterface) inf);
        }
        else if (inf instanceof CISAdapterInterface)
        {
            _isnt.setCISAdapter((CISAdapterInterface) inf);
        }
        else if (inf instanceof ACSAdapterInterface)
        {
            _isnt.setACSAdapter((ACSAdapterInterface) inf);
        }
        else if (inf instanceof PMSAdapterInterface)
        {
            _isnt.setPMSAdapter((PMSAdapterInterface) inf);
        }
        else if (inf instanceof SRMAdapterInterface)
        {
        	_isnt.setSRMAdapter((SRMAdapterInterface) inf);
        }
        else if (inf instanceof VodSrmAdapterInterface)
        {
        	_isnt.setVodSRMAdapter((VodSrmAdapterInterface) inf);
        }
        else if (inf instanceof DTVACSAdapterInterface)
        {
        	_isnt.setDTVACSAdapter((DTVACSAdapterInterface) inf);
        }
        else if (inf instanceof PMSBOSSAdapterInterface)
        {
            _isnt.setPMSBOSSAdapter((PMSBOSSAdapterInterface) inf);
        }
        else
        {
            // A null or unrecognised inf changes nothing, and the instance is still returned.
            AdpSysLogger.debug("Unkown Interface!");
        }

        return _isnt;
    }
    
    /**
     * Null is ignored so the current adapter is kept. The other setters follow the same rule.
     */
    public void setPMSBOSSAdapter(PMSBOSSAdapterInterface inf)
    {
        if(null != inf)
        {
            pmsBOSSAdapter = inf;
        }
    }

    /**
     * Set the SMSAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            New SMS adapter
     */
    public void setSMSAdapter(SMSAdapterInterface inf)
    {
        if (null != inf)
        {
            smsAdapter = inf;
        }
    }
    
    public void setVodSMSAdapter(VodSmsAdapterInterface inf)
    {
        if (null != inf)
        {
            vodSmsAdapter = inf;
        }
    }

    /**
     * Set the ECSAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            New ECS adapter
     */
    public void setECSAdapter(ECSAdapterInterface inf)
    {
        if (null != inf)
        {
            ecsAdapter = inf;
        }
    }

    /**
     * Set the CISAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            New CIS adapter
     */
    public void setCISAdapter(CISAdapterInterface inf)
    {
        if (null != inf)
        {
            cisAdapter = inf;
        }
    }

    /**
     * Set the PMSAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            New PMS adapter
     */
    public void setPMSAdapter(PMSAdapterInterface inf)
    {
        if (null != inf)
        {
            pmsAdapter = inf;
        }
    }

    /**
     * Set the ACSAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            New ACS adapter
     */
    public void setACSAdapter(ACSAdapterInterface inf)
    {
        if (null != inf)
        {
            acsAdapter = inf;
        }
    }

    /**
     * Get the current used BOSS agent
     * 
     * @return The current BOSS agent
     */
    public BossAgentInterface getBossAgent()
    {
        return bossAgent;
    }

    /**
      *  Get DTV BOSS Agent
      */
    public DTVBossAgentInterface getDTVBossAgent()
    {
        return dtvBossAgent;
    }

    /**
     * Get the current used BOSS agent
     * 
     * @return The current BOSS agent
     */
    public BossSHAgent getBossSHAgent()
    {
        return bossshAgent;
    }

    /**
     * Get the current vod server agent
     * 
     * @return Vod server agent
     */
    public VODServerAgentInterface getVodServerAgent()
    {
        return vodServerAgent;
    }

    /**
     * Get the current DSLAM agent
     * 
     * @return The DSLAM agent
     */
    public DSLAMAgentInterface getDslamAgent()
    {
        return dslamAgent;
    }

    /**
     * Get the CA agent
     * 
     * @return The current CA agent
     */
    public CAAgentInterface getCAAgent()
    {
        return caAgent;
    }

    /**
     * The CA agent used for CMS. It is the same object as getCAAgent() when the CA type is 0 or
     * unrecognised.
     */
    public CAAgentInterface getCAAgent4CMS()
    {
        return caAgent4CMS;
    }

    /**
     * Set the VodSrmAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            VOD SRMAdapterInterface adapter
     */
    public void setVodSRMAdapter(VodSrmAdapterInterface inf)
    {
    	if (null != inf)
        {
    		vodSrmAdapter = inf;
        }
    }
    
    /**
     * Set the DTVACSAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            DTVACSAdapterInterface adapter
     */
    public void setDTVACSAdapter(DTVACSAdapterInterface inf)
    {
    	if (null != inf)
        {
    		dtvAcsAdapter = inf;
        }
    }
    
    /**
     * Set the SRMAdapterInterface of the Adapter manager
     * 
     * @param inf
     *            SRMAdapterInterface adapter
     */
    public void setSRMAdapter(SRMAdapterInterface inf)
    {
    	if (null != inf)
        {
    		srmAdapter = inf;
        }
    }

	public BossHuaWeiAgent getBossHuaWeiAgent() 
	{
		return bossHuaWeiAgent;
	}
}
