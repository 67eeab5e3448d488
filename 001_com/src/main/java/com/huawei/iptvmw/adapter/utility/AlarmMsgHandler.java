/*
 * Raises and clears alarms through ADAPTERUOAProxy for four links: VOD, CA, Boss and DSLAM. Each
 * link has its own static alive flag and a lock object guarding writes to that flag. A fault
 * method sends its fault alarm on every call and marks the link down. The matching repair method
 * sends the repair alarm only while the link is marked down, then marks it up. The VOD and Boss
 * pairs report under a temporarily switched DevUOAProxy device type.
 */
package com.huawei.iptvmw.adapter.utility;

import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;
import com.huawei.iptvmw.uoa.bean.ADAPTERUOAProxy;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * 告警处理类
 * 
 */
public class AlarmMsgHandler {
	
	/**
	 * Each flag starts true, so a repair call made before any fault sends nothing.
	 */
	private static boolean isVodServerLinkAlive = true;
	
	private static boolean isCALinkAlive = true;
	
	private static boolean isBossLinkAlive = true;
	
	private static boolean isDslamLinkAlive = true;
	
	private static Object obj = new Object();
	
	private static Object caObj = new Object();
	
	private static Object bossObj = new Object();
	
	private static Object dslamObj = new Object();
		
	/**
	 * 发送故障告警到UOA
	 */
	public static synchronized void sendFaultAlarm2UOA() {
		// The current device type is saved, switched to 655366 for the alarm and restored at the
		// end. The VOD and Boss methods are static synchronized, so they hold the class lock and
		// never switch the shared type at the same time as each other.
		int devType = DevUOAProxy.getDevUoaProxy().getDeviceType();
		DevUOAProxy.getDevUoaProxy().setDeviceType(655366);
		if (AdpSysLogger.isDebug()) {
			AdpSysLogger.debug("Here is Adapter, send Alarms.ADAPTER_CAN_NOT_COMMUNICATE_WITH_VOD, the dev is CIS.");	
		}
		int faultCode = ADAPTERUOAProxy.faultAlarm(602010802L);
		if(faultCode != 0){
			AdpSysLogger.warn("FaultAlarm sended to UOA failed!!");	
		}
		synchronized(obj) {
			isVodServerLinkAlive = false;	
		}
		DevUOAProxy.getDevUoaProxy().setDeviceType(devType);
	}
	/**
	 * 发送恢复告警到UOA
	 */
	public static synchronized void sendRepairAlarm2UOA() {
		// A repair is sent only while the flag shows the link down, so repeated calls produce one
		// repair alarm after each fault.
		if(!isVodServerLinkAlive){
			int devType = DevUOAProxy.getDevUoaProxy().getDeviceType();
			DevUOAProxy.getDevUoaProxy().setDeviceType(655366);
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Here is Adapter, repair Alarms.ADAPTER_CAN_NOT_COMMUNICATE_WITH_VOD, the dev is CIS.");
            }
            int faultCode = ADAPTERUOAProxy.repairAlarm(602010802L);
            if ( faultCode != 0) {
                AdpSysLogger.warn("RepairAlarm sended to UOA failed!!");
            }
            synchronized ( obj) {
                isVodServerLinkAlive = true;
            }
            DevUOAProxy.getDevUoaProxy().setDeviceType(devType);
		}
	}
	
	/**
	 * 发送故障告警到UOA
	 */
	public static void sendCAFaultAlarm2UOA() {
		//每次都发故障告警
		int faultCode = ADAPTERUOAProxy.faultAlarm(602010803L);
		// A failed send is only logged; the flag is still cleared, so the next repair call will
		// send a repair alarm.
		if ( faultCode != 0 ){
			AdpSysLogger.warn("FaultAlarm sended to UOA failed!!");	
		}
		synchronized ( caObj ) {
			isCALinkAlive = false;	
		}
	}
	
	/**
	 * 发送恢复告警到UOA
	 */
	public static void sendCARepairAlarm2UOA() {
		if (!isCALinkAlive) {
			int faultCode = ADAPTERUOAProxy.repairAlarm(602010803L);
			if (faultCode != 0) {
				AdpSysLogger.warn("RepairAlarm sended to UOA failed!!");
			}
			synchronized (caObj) {
				isCALinkAlive = true;
			}
		}
	}
	
	/**
	 * 发送故障告警到UOA
	 */
	public static synchronized void sendBossFaultAlarm2UOA() {
		int devType = DevUOAProxy.getDevUoaProxy().getDeviceType();
		// Same save, switch and restore as the VOD methods, here with device type 655368 and alarm
		// 602010801L.
		DevUOAProxy.getDevUoaProxy().setDeviceType(655368);
		if (AdpSysLogger.isDebug()) {
			AdpSysLogger.debug("Here is Adapter, send Alarms.ADAPTER_CAN_NOT_COMMUNICATE_WITH_BSS, the dev is SMS.");
		}
		int faultCode = ADAPTERUOAProxy.faultAlarm(602010801L);
		if ( faultCode != 0 ) {
			AdpSysLogger.warn("FaultAlarm sended to UOA failed!!");	
		}
		synchronized (bossObj) {
			isBossLinkAlive = false;	
		}
		DevUOAProxy.getDevUoaProxy().setDeviceType(devType);
	}
	
	/**
	 * 发送恢复告警到UOA
	 */
	public static synchronized void sendBossRepairAlarm2UOA() {
		if(!isBossLinkAlive){
			int devType = DevUOAProxy.getDevUoaProxy().getDeviceType();
			DevUOAProxy.getDevUoaProxy().setDeviceType(655368);
			if (AdpSysLogger.isDebug()) {
				AdpSysLogger.debug("Here is Adapter, repair Alarms.ADAPTER_CAN_NOT_COMMUNICATE_WITH_BSS, the dev is SMS.");	
			}
			int faultCode = ADAPTERUOAProxy.repairAlarm(602010801L);
			
			if ( faultCode != 0){
				AdpSysLogger.warn("RepairAlarm sended to UOA failed!!");	
			}
			synchronized (bossObj) {
				isBossLinkAlive = true;
			}
			DevUOAProxy.getDevUoaProxy().setDeviceType(devType);
		}
	}
	
	/**
	 * 发送故障告警到UOA
	 */
	public static void sendDslamFaultAlarm2UOA() {
		int faultCode = ADAPTERUOAProxy.faultAlarm(602010804L);
		if ( faultCode != 0 ){
			AdpSysLogger.warn("FaultAlarm sended to UOA failed!!");	
		}
		synchronized (dslamObj) {
			isDslamLinkAlive = false;	
		}
	}
	
	/**
	 * 发送恢复告警到UOA
	 */
	public static void sendDslamRepairAlarm2UOA() {
		if(!isDslamLinkAlive){
			int faultCode = ADAPTERUOAProxy.repairAlarm(602010804L);
			if ( faultCode != 0){
				AdpSysLogger.warn("RepairAlarm sended to UOA failed!!");	
			}
			synchronized (dslamObj) {
				isDslamLinkAlive = true;
			}
		}
	}
	
	/**
	 * 根据返回结果判断是发送告警还是恢复
	 */
	public static void sendVodAlarm2UOA(SingleReturn ret) {
		// Code 26279968 raises the VOD fault alarm. Every other code, success included, goes to
		// the repair path, which sends nothing unless the link was marked down. ret must not be
		// null.
		if (ret.getRetCode() == 26279968) {
			AlarmMsgHandler.sendFaultAlarm2UOA();
		} else {
			AlarmMsgHandler.sendRepairAlarm2UOA();
		}
	}
}
