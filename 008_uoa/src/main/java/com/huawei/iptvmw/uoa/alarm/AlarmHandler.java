package com.huawei.iptvmw.uoa.alarm;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.util.UOAConfig;
import com.huawei.iptvmw.uoa.util.UOAConstants;
import com.huawei.iptvmw.uoa.util.UOAUtils;

/**
 * AlarmHandler<br>
 */
public final class AlarmHandler
{
    /** Handler */
    private static AlarmHandler handler = new AlarmHandler();
    /**
     * Fetched once while the static singleton is built; every send method consults it before doing
     * anything else.
     */
    private UOAConfig uoaConfig = UOAConfig.getInstance();


    
    /** Private Constructor */
    private AlarmHandler()
    {

    }    
    
    
    /**
     * getInstance: get AlarmHandler instance
     * 
     * @return AlarmHandler   
     */
    public static AlarmHandler getInstance()
    {
        // Created eagerly in the static field initializer, so all callers share one instance.
        return handler;
    }
    
    
    
    /**
     * sendAlarm: Send alarm.
     * 
     * @param moduleCode Source module code
     * @param alarmID    Alarm ID
     * @param alarmKind  Alarm Kind
     * 
     * @return int operation result
     */
    public int sendAlarm(int moduleCode, long alarmID, long alarmKind)
    {
    	// With UOA off the alarm is dropped, yet 0 is returned, which is the same code as a
    	// successful send.
    	if(!uoaConfig.isUOASupported()){
    		UOASysLogger.info("  UOA is not supported");
                UOASysLogger.debug("Exit Func : sendAlarm()");
                return 0;
    	}
    	
        // This check runs after the support test, so a -1 code still returns 0 while UOA is off.
        if (moduleCode == UOAConstants.INCORRECT_DEVICETYPE)
        {
            UOASysLogger.error(" INCORRECT_DEVICETYPE sendAlarm  failed.");
            return -1;
        }
        
        
        try
        {
        	UOASysLogger.debug("sendAlarm[moduleCode:"+moduleCode+",alarmID:"+alarmID+",alarmKind:"+alarmKind);
        	// IDs and kinds are narrowed to int, so values above Integer.MAX_VALUE would wrap. The
        	// empty strings mean no message text.
        	IPTVAAP.sendAlarm(moduleCode,(int)alarmID,(int)alarmKind,"","");
        }
        catch (Exception e)
        {
            // Any exception from AAP is logged and reported as -1; none reaches the caller.
            UOASysLogger.error(" Error in sending alarm by AAP. Exception is " +
            e.getMessage());
            return -1;
        }
        
        UOASysLogger.debug(" sendAlarm is OK.");
        return 0;
    } 
    
    
    /**
     * sendAlarmByte: Send byte alarm.
     * 
     * @param devType     Source device type
     * @param alarmId     Alarm ID
     * @param alarmType   Alarm Kind
     * @param alarmMsg    Alarm message in bytes
     * @param alarmMsgLen Alarm message length
     * @return int operation result
     */
    public int sendAlarmByte(int devType, long alarmId, long alarmType, byte[] alarmMsg, int alarmMsgLen)
    {
    	if(!uoaConfig.isUOASupported()){
    		UOASysLogger.info("  UOA is not supported");
                UOASysLogger.debug("Exit Func : sendAlarm()");
                return 0;
    	}
    	
        if (devType == UOAConstants.INCORRECT_DEVICETYPE)
        {
            UOASysLogger.error(" INCORRECT_DEVICETYPE sendAlarm  failed.");
            return -1;
        }
        
        
        try
        {
        	UOASysLogger.debug("sendAlarm[devType:"+devType+",alarmId:"+alarmId+",alarmType:"+alarmType);
        	// Any exception raised here, e.g. for a null alarmMsg, is reported as -1, like any AAP failure.
        	IPTVAAP.sendAlarmByte(devType,(int)alarmId,(int)alarmType,alarmMsg, alarmMsgLen,null,0);

        }
        catch (Exception e)
        {
            UOASysLogger.error(" Error in sending alarm by AAP. Exception is " +
            e.getMessage());
            return -1;
        }
        
        UOASysLogger.debug(" sendAlarm is OK.");
        return 0;
    }     


    /**
     * Send restart alarm.
     * 
     * @param module Source module name
     * @return int operation result
     */
    public int sendRestartAlarm(String module)
    {
        UOASysLogger.debug("Enter Func : sendRestartAlarm()");
    	if(!uoaConfig.isUOASupported()){
    		UOASysLogger.info("  UOA is not supported");
                UOASysLogger.debug("  Exit Func : sendRestartAlarm()");
                return 0;
    	}
        
        UOASysLogger.debug("  Restart module : "+module);
        
        // Goes through the String overload, which maps the name to a device code. Restart alarms
        // are always sent as the EVENT kind.
        int sended = sendAlarm(module, Alarms.MODULE_RESTART, AlarmKinds.EVENT);
        
        if(sended == 0)
            UOASysLogger.debug("  " + module+" Send restart alarm successful");
        else
            UOASysLogger.warn("  " + module +" Fail to send restart alarm : "+sended);
        
        UOASysLogger.debug("Exit Func : sendRestartAlarm()");
        return sended;
    } 
    
    
    public int sendAlarm(String moduleName, long alarmID, long alarmKind)
    {
        // If the lookup yields -1, the int overload rejects it and returns -1.
        return sendAlarm(UOAUtils.getDevTypebyDevName(moduleName), alarmID, alarmKind);
    } 
    
    
    
    /**
     * sendAlarm: Send alarm.
     * 
     * @param   moduleCode  Source module code
     * @param   alarmID     Alarm ID
     * @param   alarmKind   Alarm Kind
     * @param   alarmMsg     Alarm Msg
     * 
     * @return    0 if success, else -1
     */
    public int sendAlarm(int moduleCode, long alarmID, long alarmKind, String alarmMsg)
    {
        if(!uoaConfig.isUOASupported()){
            UOASysLogger.info("  UOA is not supported");
                UOASysLogger.debug("Exit Func : sendAlarm()");
                return 0;
        }
        if (moduleCode == UOAConstants.INCORRECT_DEVICETYPE)
        {
            UOASysLogger.error(" INCORRECT_DEVICETYPE sendAlarm  failed.");
            return -1;
        }
        try
        {
            UOASysLogger.debug("sendAlarm[moduleCode:"+moduleCode+",alarmID:"+alarmID+",alarmKind:"+alarmKind +",alarmMsg:"+alarmMsg);
            // Same path as the three-argument form, with alarmMsg in the first text slot.
            IPTVAAP.sendAlarm(moduleCode,(int)alarmID,(int)alarmKind,alarmMsg,"");
        }
        catch (Exception e)
        {
            UOASysLogger.error(" Error in sending alarm by AAP. Exception is " +
            e.getMessage());
            return -1;
        }
        UOASysLogger.debug(" sendAlarm is OK.");
        return 0;
    }
}
