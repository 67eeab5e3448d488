/*
 * Passes fault, repair and event alarms through to the shared proxy from
 * DevUOAProxy.getDevUoaProxy(). This class sets no device type of its own.
 */
package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * APPBASEUOAProxy<br>
 */
public class APPBASEUOAProxy
{


    public static int faultAlarm(long alarmID)
    {
    	return DevUOAProxy.getDevUoaProxy().faultAlarm(alarmID);
    }

    /**
     * Like the one-argument form, but also forwards alarmMessage with the fault alarm.
     */
    public static int faultAlarm(long alarmID, String alarmMessage)
    {
    	return DevUOAProxy.getDevUoaProxy().faultAlarm(alarmID,alarmMessage);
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
     * Always returns 0 without registering anything. The same holds for unRegisterModule.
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
