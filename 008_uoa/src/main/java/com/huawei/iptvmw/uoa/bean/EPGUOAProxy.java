package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;
import com.huawei.iptvmw.uoa.alarm.AlarmKinds;
import com.huawei.iptvmw.uoa.bufferalarm.AlarmTaskHandle;
import com.huawei.iptvmw.uoa.bufferalarm.AlarmThreadPoolManager;
import com.huawei.iptvmw.uoa.bufferalarm.EPGAlarmTaskHandle;
import com.huawei.iptvmw.uoa.util.UOAUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * EPGUOAProxy<br>
 */
public final class EPGUOAProxy extends DevUOAProxy
{
	/** The alarmTaskHandle map*/
    private static HashMap alarmTaskHandleMap = null;
	
    /** Module info */
    private static final String MODULE_NAME = "EPG";
    
    private static final EPGUOAProxy INSTANCE = new EPGUOAProxy();
    
    static{
    	// Static initializers run in text order. alarmTaskHandleMap is declared above, so its '=
    	// null' runs before the map is filled below; moving that declaration after this block
    	// would erase the map.
    	setDevUoaProxy(INSTANCE);
   
        	/** 
        	 * EPG cache alarms
        	 * Data format:
        	 * 
        	 * 	waitTime	Is an integer type that indicates the time interval for sending alarm. The value is expressed in seconds.
        	 * 	upperValue	Is an integer type that indicates the maximum number of alarms that are cached.
        	 * 	numOfThread	Indicates the number of threads used for triggering the alarm. Check the processing performance of the alarm tools to determine the value.
        	 *	alarmMode	The value can be one of the following:
        	 *				"FAULTAlarm": Fault generation alarm. 
        	 *				"REPAIRAlarm": Fault clearing alarm. 
        	 *				"EVENTAlarm": Event alarm. 
        	 *	alarmType	Alarm type. When there are multiple alarm types, separate them by comma (,).
        	 *
        	 *	 The complete expression is as follows:
        	 * 	waitTime|upperValue|numOfThread|alarmMode|alarmType1,alarmType2,alarmTypeN
        	 *  example: "5|9|1|FAULTAlarm|602010201,602010409;30|3|1|REPAIRAlarm|602010201;1|100|1|EVENTAlarm|100000000,602010409"
        	 */        	
        	
        	String tmpValue = null;
        	String[] EPGAlarmCfgs = null; 
        	ArrayList list = null;
        	HashMap temp = null; 
        	AlarmTaskHandle alarmTaskHandle = null;
        	String[] cfgItems = null;
        	int waitTime = 0;
        	int upperValue = 0;
        	int numOfThread = 0;
        	String alarmMode = null;
        	String alarmType = null;
        	String[] alarmTypes = null;
    		BufferedReader reader = null;
        	    	
    		try 
    		{ 
    			// A missing or unreadable file is logged and leaves tmpValue null, so no EPG alarm
    			// is cached.
    			reader = new BufferedReader(new FileReader(UOAUtils.getCfgFilePath("alarms.properties")));
    			String line = "";

    			String key = null;
    			
    			while ((line = reader.readLine()) != null) {
    				// Trimmed first so that an indented # or [ still marks a skipped line.
    				line = line.trim();
    				
    				// 跳过空行、以#和[开头的行，#注释
    				if ((line.length() == 0) || (line.charAt(0) == '#') || (line.charAt(0) == '[')) {
    					// 为空行或者注释行，继续处理下一行
    					continue;
    				}
    				
    				int splitPos = line.indexOf('=');
    				
    				if (splitPos != -1){
    					
    					key = line.substring(0, splitPos).trim();
    					
    					if (MODULE_NAME.equals(key)){
    						
    						tmpValue = line.substring(splitPos + 1, line.length()).trim();
    						
                            // Only the first EPG entry counts; later ones are never read.
                            break;
    					}
    				}
    			}	

    		} catch (IOException e) { 
    			UOASysLogger.error("Catch exception while processing alarms.properties, error msg: " + e.toString());
    		} finally { 
    			try {
					if (null != reader) {
						reader.close();
					}
    			} catch (IOException e) {
        			UOASysLogger.error("Catch exception while closing alarms.properties, error msg: " + e.toString());
    			}
    		}

           if (null != tmpValue)
           {
               EPGAlarmCfgs = tmpValue.split(";");
               alarmTaskHandleMap = new HashMap();
               for (int i = 0; ((null != EPGAlarmCfgs) && (i < EPGAlarmCfgs.length)); i++)
               {
                   try 
                   {
                       if (null != EPGAlarmCfgs[i])
                       {
                           // The pipe is escaped because split takes a regex. For example,
                           // '5|9|1|FAULTAlarm|602010201,602010409' gives waitTime 5, upperValue 9
                           // and one thread, and maps both IDs to one handle under FAULTAlarm.
                           cfgItems = EPGAlarmCfgs[i].trim().split("\\|");
                           // Segments without exactly five fields are skipped without a log. split
                           // drops trailing empty fields, so a trailing '|' leaves only four.
                           if ((null != cfgItems) && (5 == cfgItems.length))
                           {
                               // A non-numeric field throws and is caught below, which logs the
                               // segment with a 1-based index.
                               waitTime = Integer.parseInt(cfgItems[0]);
                               upperValue = Integer.parseInt(cfgItems[1]);
                               numOfThread = Integer.parseInt(cfgItems[2]);
                               alarmMode = cfgItems[3];
                               alarmType = cfgItems[4];

                               // Zero or negative numbers, or an unknown mode, also skip the
                               // segment silently.
                               if ((waitTime > 0) && (upperValue > 0) && (numOfThread > 0)
                               && (("FAULTAlarm".equals(alarmMode)) 
                               || ("REPAIRAlarm".equals(alarmMode))
                               || ("EVENTAlarm".equals(alarmMode))) && (null != alarmType))
                               {
                                   alarmTypes = alarmType.split(",");
                                   if ((null != alarmTypes) && (0 != alarmTypes.length))
                                   {
                                	   // Segments with the same mode add to one list, which is
                                	   // scanned in config order, so the first segment listing an
                                	   // ID wins.
                                	   list = (alarmTaskHandleMap.containsKey(alarmMode))?(ArrayList)alarmTaskHandleMap.get(alarmMode):new ArrayList();
                                	   temp = new HashMap();                                       
                                       for (int j = 0; j < alarmTypes.length; j++)
                                       {
                                           // Each ID must parse as a long. A bad one throws before
                                           // any handle is created, and the segment is then not added.
                                           temp.put(new Long(alarmTypes[j] ), null);
                                       }
                                	   // Each segment gets its own started handle and a pool sized
                                	   // by numOfThread.
                                	   alarmTaskHandle = new EPGAlarmTaskHandle(waitTime, upperValue, new AlarmThreadPoolManager(numOfThread), alarmHandler);
                                	   alarmTaskHandle.start();
                                       for (int j = 0; j < alarmTypes.length; j++)
                                       {
                                           temp.put(new Long(alarmTypes[j] ), alarmTaskHandle);
                                       }
                                       list.add(temp);
                                       alarmTaskHandleMap.put(alarmMode, list);
                                   }
                               }
                           }
                       }
                   }
                   catch (Exception e)
                   {
                       UOASysLogger.error("Parser EPGAlarmCfg"+ (i + 1) + "[" + EPGAlarmCfgs[i] + "] failure!");
                   }
               }
           }
    }
    
    
    /**
     * Wrap for get AlarmTaskHandle by specified alarmID.
     * 
     * @param alarmMode - The alarm mode
     * @param alarmID - The ID of alarm
     * @return The AlarmTaskHandle.
     */
    public static AlarmTaskHandle getAlarmTaskHandle (String alarmMode, long alarmID)
    {
        ArrayList list = null;
        
        try 
        {
            if (null != alarmMode)
            {
                // With no EPG entry the map is null. The resulting NullPointerException is logged
                // and null is returned, so the alarm is sent directly.
                if (null != (list = (ArrayList) alarmTaskHandleMap.get(alarmMode)))
                {
                    HashMap temp = null; 
                    // Keys were stored as Long, so the lookup key must be a Long too in order to
                    // match.
                    Long alarm_long = new Long(alarmID);
                    for (int i = 0; i < list.size(); i++)
                    {
                        temp = (HashMap)list.get(i);
                        if ((null != temp) && temp.containsKey(alarm_long))
                        {
                            return (AlarmTaskHandle) temp.get(alarm_long);
                        }
                    }
                }
                    
            }
        }
        catch (Exception e)
        {
            UOASysLogger.error("Catch exception while getting alarmTaskHandle, error msg: " + e.toString());
        }
        return null;
    }
    
    
    @Override
    public int faultAlarm(long alarmID)
    {
        AlarmTaskHandle temp = getAlarmTaskHandle("FAULTAlarm", alarmID);
        if (null != temp)
        {
            UOASysLogger.debug("faultAlarm by cache Mode.");
            // 655362 matches the device type set in the constructor. A false from alarm() becomes
            // -1.
            return temp.alarm(655362,MODULE_NAME,alarmID,AlarmKinds.FAULT)?0:-1;
        }
        
        // IDs with no cache entry for this mode are sent directly.
        return super.faultAlarm(alarmID);
    }


    @Override
    public int repairAlarm(long alarmID)
    {
        AlarmTaskHandle temp = getAlarmTaskHandle("REPAIRAlarm", alarmID);
        if (null != temp)
        {
            UOASysLogger.debug("repairAlarm by cache Mode.");
            return temp.alarm(655362,MODULE_NAME,alarmID,AlarmKinds.REPAIR)?0:-1;
        }
        
        return super.repairAlarm(alarmID);
    }

    @Override
    public int eventAlarm(long alarmID)
    {
        AlarmTaskHandle temp = getAlarmTaskHandle("EVENTAlarm", alarmID);
        if (null != temp)
        {
            UOASysLogger.debug("eventAlarm by cache Mode.");
            return temp.alarm(655362,MODULE_NAME,alarmID,AlarmKinds.EVENT)?0:-1;
        }
        
        return super.eventAlarm(alarmID);
    }


	/**
	 * Private constructor.
	 * 
	 */
	private EPGUOAProxy()
	{		
    	setDeviceType(655362);

        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
	}    
    
    
    /**
     * Wrap for register this EPG.
     * 
     * @return int The result of register.
     */
    public static int registerModule()
    {
    	// Uses this class's own instance, which keeps the EPG device type.
    	return INSTANCE.register();
    }

    
    /**
     * Wrap for unregister this EPG.
     * 
     * @return int The result of unregister.
     */
    public static int unRegisterModule()
    {
    	return INSTANCE.unRegister();    	
    }

}
