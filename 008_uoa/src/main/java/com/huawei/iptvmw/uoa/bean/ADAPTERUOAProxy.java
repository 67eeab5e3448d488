/*
 * Forwards fault, repair and event alarms to the shared proxy from DevUOAProxy.getDevUoaProxy().
 * This class sets no device type of its own.
 */
package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * ADAPTERUOAProxy<br>
 */
public class ADAPTERUOAProxy
{

    public static int faultAlarm(long alarmID)
    {
    	return DevUOAProxy.getDevUoaProxy().faultAlarm(alarmID);
    }

    public static int repairAlarm(long alarmID)
    {
    	return DevUOAProxy.getDevUoaProxy().repairAlarm(alarmID);
    }
    
    public static int eventAlarm(long alarmID)
    {
    	return DevUOAProxy.getDevUoaProxy().eventAlarm(alarmID);
    }
    
    /**
     * Registration does nothing and always reports success with 0. The same holds for
     * unRegisterModule.
     */
    public static int registerModule()
    {
        return 0;    	
    }
    
    public static int unRegisterModule()
    {
        return 0;    	
    }
    
}
