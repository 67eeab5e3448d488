/*
 * Static accessors that read adapter fields directly from the AdapterManager singleton, so callers
 * never keep a reference to the manager. Each call reads the field when it runs, so a replacement
 * installed later through a setter is returned by later calls.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;

/**
 * 通过这个类型来获取相关的适配层对象，这个逻辑的好处是：将对象的声明和实例化进行了一定隔离，相关的适配器 对象仅在这一个地方初始化（init
 * AdapterManager)，以便于后续做其它变化。
 * 
 */
public class AdapterManagerHelper
{
    /**
     * 获取SMS（EPG）的适配器实例
     * 
     * @return SMS实例
     */
    public static SMSAdapterInterface getSMSAdapter()
    {
        return AdapterManager.getInstance().smsAdapter;
    }

    /**
     * 获取CIS（调度盒子）的适配器实例
     * 
     * @return CISAdapterInterface实例
     */
    public static CISAdapterInterface getCISAdapter()
    {
        return AdapterManager.getInstance().cisAdapter;
    }

    /**
     * 获取PMS的适配器实例
     * 
     * @return PMSAdapterInterface实例
     */
    public static PMSAdapterInterface getPMSAdapter()
    {
        return AdapterManager.getInstance().pmsAdapter;
    }

    /**
     * 获取ACS的适配器实例
     * 
     * @return ACSAdapterInterface实例
     */
    public static ACSAdapterInterface getACSAdapter()
    {
        return AdapterManager.getInstance().acsAdapter;
    }

    /**
     * 获取ECS的适配器实例
     * 
     * @return ECSAdapterInterface实例
     */
    public static ECSAdapterInterface getECSAdapter()
    {
        return AdapterManager.getInstance().ecsAdapter;
    }

    /**
     * 返回适配器的数据管理器.
     * 
     * @return CommonServiceDataManager 共享数据处理类
     */
    public static CommonServiceDataManager getCommonServiceDataManager()
    {
        // Null when CommonServiceDataManager.getInstance returned null while the manager was being
        // initialized.
        return AdapterManager.getInstance().dataManager;
    }
    
    public static DTVACSAdapterInterface getDTVACSAdapter()
    {
    	// Null until an adapter is installed through setDTVACSAdapter or getInstance(inf), because
    	// this field has no default.
    	return AdapterManager.getInstance().dtvAcsAdapter;
    }
    
    public static SRMAdapterInterface getSRMAdapter()
    {
    	// Also null until setSRMAdapter or getInstance(inf) supplies an adapter.
    	return AdapterManager.getInstance().srmAdapter;
    }
    
    public static VodSmsAdapterInterface getVodSMSAdapter()
    {
    	// Defaults to a VodSmsAdapter, and only setVodSMSAdapter replaces it, because
    	// getInstance(inf) does not check for this interface.
    	return AdapterManager.getInstance().vodSmsAdapter;
    }
    
    /**
     * 获取PMSBOSS的适配器实例
     * 
     * @return PMSBOSSAdapterInterface
     */
    public static PMSBOSSAdapterInterface getPMSBOSSAdapter()
    {
        return AdapterManager.getInstance().pmsBOSSAdapter;
    }
}
