/*
 * Sends menu, toolbar and application-launch requests to the shared ApplicationManager only when
 * FrameworkCommandProcessor reports the user's load style as application. Otherwise the menu and
 * toolbar getters fall back to methods that return null, and launches are skipped. The lazily
 * created singleton keeps no state besides itself, so each check reads the load style again. Both
 * launch overloads are gated by isNeedtoLaunchAPP, and an InvalidApplicationException is traced
 * rather than thrown.
 */
package com.huawei.dc.adapter.swimap.iview.framework.util;

import com.swimap.external.sf.clientutil.ClientUtil;
import com.swimap.iview.framework.applicationmanagement.ApplicationManager;
import com.swimap.iview.framework.applicationmanagement.InvalidApplicationException;
import com.swimap.iview.framework.menumanagement.MenuManager;
import com.swimap.iview.framework.toolbarmanagement.ToolbarManager;
import com.swimap.iview.framework.util.FrameworkCommandProcessor;
import com.swimap.iview.util.DebugTracer;

public class DataCenterModuleForAppModule {
    private static final long serialVersionUID = 1L;
    
    private static DataCenterModuleForAppModule m_oDataCenterModuleForAppModule;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DataCenterModuleForAppModule getInstance() {
        if (null == m_oDataCenterModuleForAppModule) {
        	m_oDataCenterModuleForAppModule = new DataCenterModuleForAppModule();
        }
        return m_oDataCenterModuleForAppModule;
    }
	
	
    /**
     * In application style, returns the toolbar manager that ApplicationManager holds for AppID;
     * otherwise returns getToolbarManager(), which yields null.
     */
    public ToolbarManager getAppToolbarManager(String AppID) {
        if (isAppStyle()) {
            return ApplicationManager.getInstance().getAppToolbarManager(AppID);
        } else {
            return getToolbarManager();
        }
    }
    
    /**
     * Same routing as getAppToolbarManager; only the application-style branch traces the requested
     * AppID.
     */
    public MenuManager getAppMenuManager(String AppID) {
        if (isAppStyle()) {
        	DebugTracer.trace("DC::DataCenterModuleForAppModule#getAppMenuManager#AppID->"+AppID);
            return ApplicationManager.getInstance().getAppMenuManager(AppID);
        } else {
            return getMenuManager();
        }
    }

    /**
     * This and getMenuManager are the fallbacks outside application style and both return null, so
     * callers of the App getters must handle null there.
     */
    public ToolbarManager getToolbarManager() {
        return null;
    }

    public MenuManager getMenuManager() {
        return null;
    }
    
    /**
     * Compares against the LoadStyle.application constant on every call, so a change in the user's
     * load style is seen by the next check.
     */
    public boolean isAppStyle() {
        if (FrameworkCommandProcessor.LoadStyle.application == FrameworkCommandProcessor.getInstance().getUserLoadStyle()) {
            return true;
        }
        return false;
    }
    
    

    
    /**
     * Launches only when isNeedtoLaunchAPP allows it, so a null ID, a non-application style or an
     * already launched application makes the call a no-op.
     */
    public void launchApplication(String strApplicationID)
    {
        try
        {
            if (isNeedtoLaunchAPP(strApplicationID))
            {
                ApplicationManager.getInstance().launchApplication(strApplicationID);
            }
        }
        catch (InvalidApplicationException e)
        {
            DebugTracer.trace("DC::DataCenterModuleForAppModule#launchApplication Exception! AppID->"+strApplicationID+"->Exception Msg:"+e);
        }
    }
    /**
     * Gated the same way as the one-argument overload; bIsCmd is passed through to
     * ApplicationManager and included in the failure trace.
     */
    public void launchApplication(String strApplicationID,boolean bIsCmd)
    {
        try
        {

            if (isNeedtoLaunchAPP(strApplicationID))
            {
                ApplicationManager.getInstance().launchApplication(strApplicationID,bIsCmd);
            }

        }
        catch (InvalidApplicationException e)
        {
            DebugTracer.trace("DC::DataCenterModuleForAppModule#launchApplication Exception! AppID->"+strApplicationID+"->isCommand->"+bIsCmd+"->Exception Msg:"+e);
        }
    }
    

    /**
     * Returns true only when the ID is non-null, the style is application and ApplicationManager
     * reports the application as not yet launched; the null test runs first, so a null ID never
     * reaches the manager.
     */
    public boolean isNeedtoLaunchAPP(String strApplicationID)
    {
        if (null != strApplicationID && isAppStyle() && !ApplicationManager.getInstance()
                .isApplcationLaunched(strApplicationID))
        {
            return true;
        }
        return false;
    }
    
     /**
      * Returns true only in application style when ClientUtil reports the component as not enabled
      * for the host type. If that check throws, the exception is traced and the method returns
      * false, treating the component as enabled.
      */
     public boolean isComponentDisable(String componentName, int nHostType)
     {
         try
         {
             return (isAppStyle() && (!ClientUtil.isComponentEnable(componentName, nHostType)));
         }
         catch (Exception oException)
         {
             DebugTracer.trace(oException);
         }
         return false;
     }
    
    
    
}
