/*
 * Turns NTV user and blocked-channel profile requests into DslamMessage exchanges and reports each
 * outcome as a SingleReturn. Every public operation follows the same steps. checkDSLAMConfig
 * decides whether the feature is on, using a result cached in the static DslamEnableFlag that all
 * instances share. checkUserInfo and the per-argument checks then validate the input, and a new
 * DslamMessage is filled with a numeric message type and the user's device, frame, slot and port.
 * sendMessage is called and then getResultCode. Failures become an OperateResult with an error
 * code and text, which AdapterTool converts, and AlarmMsgHandler receives fault or repair alarms
 * depending on how the device exchange went.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.agent.dslam.DslamMessage;
import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.DSLAMAgentInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.NTVUser;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * @see DSLAMAgentInterface 
 */

public class DSLAMAgent implements DSLAMAgentInterface{

	/** Success. */
	static final int SUCCESS = 0;
	
	/** Maximum frame number. */
	static final int MAX_FRAME_NUM = 0xFF;

	/** Minimum frame number. */
	static final int MIN_FRAME_NUM = 0;

	/** Maximum slot number. */
	static final int MAX_SLOT_NUM = 0x23;
	
	/** Minimum slot number. */
	 static final int MIN_SLOT_NUM = 0;

	
	/** Maximum port number. */
	static final int MAX_PORT_NUM = 0x3F;

	
	/** Minimum port number. */
	static final int MIN_PORT_NUM = 0;

	
	/** Authentication enable. */
	static final int AUTH_FLAG_ON = 1;

	
	/** Authentication disable. */
	static final int AUTH_FLAG_OFF = 2;

	
	/** Default No input. */
	static final int DEFAULT_NUM_INPUT = -1;

	
	/** The maximum number of RP. */
	static final int MAX_RP_NUM = 128;
	

	/** Default authentication flag. */
	private static final int DEFAULT_AUTH_FLAG = AUTH_FLAG_ON;

	
	/** Default multicast group. */
	private static final int DEFAULT_MULT_GRP_NUM = 1;

	
	/** Default quick leave flag. */
	private static final int DEFAULT_QUICK_LEAVE = 1;

	
	/** Multicast service flag. */
	private static int DslamEnableFlag = -1;

	
	/** Multicast service enable. */
	private static final int DSLAM_ENABLE = 1;

	
	/** Multicast service disable. */
	private static final int DSLAM_DISABLE = 2;
	

	/**
	 * Deal DSLAM message's facility.
	 * 
	 * @return ErrorCode: 0; Otherwise, error.
	 */
	private int checkDSLAMConfig() {
   // Returns SUCCESS only when the cached flag equals DSLAM_ENABLE. Every public operation calls
   // this before any input check, so while the feature is off even an invalid user is never
   // examined.
   if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func:[DSLAMAgent.checkDSLAMConfig()].");
  }
		
		/** The multicast service. */
		boolean dslamFlag = false;

		
		// The enable state is read from the data manager only on the first call that gets a handle and cached in the
		// static DslamEnableFlag. After that, every call returns the cached answer, so a change to
		// the stored setting has no effect until the class is reloaded.
		if (-1 == DslamEnableFlag) {
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug("DSLAM Flag not set! ");
    }

    // On an uncached call the handle is fetched again and isDSLAMEnable is asked once. The boolean
    // becomes DSLAM_ENABLE (1) or DSLAM_DISABLE (2), so the -1 sentinel never survives a
    // successful read.
    CommonServiceDataManager dataHandle = AdapterManagerHelper.getCommonServiceDataManager();
    if (null == dataHandle) {
    AdpSysLogger.error("Can not get database handle! ");
  
    // A missing data manager is not cached. Later calls will try to fetch the
    // handle again.
    DslamEnableFlag = -1;
    // This is the same code the disabled case returns. Callers only test for non-SUCCESS, so a
    // missing data manager and a disabled feature lead to the same "Multicast disable!" answer.
    return 26218508;
    }
    
    dslamFlag = dataHandle.isDSLAMEnable();
    if (true == dslamFlag) {
    DslamEnableFlag = DSLAM_ENABLE;
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug("DSLAM enable!");
    }
    }
    else {
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug("DSLAM disable!");
    }

    DslamEnableFlag = DSLAM_DISABLE;
    }
  }

		// Only DSLAM_ENABLE yields SUCCESS. A cached DSLAM_DISABLE yields 26218508 on this and
		// every later call without touching the data manager again.
		if (DSLAM_ENABLE == DslamEnableFlag) {
			return SUCCESS;
		}
		else {
			return 26218508;
		}
	}
	
	
	/**
	 * Increase NTV user.
	 * 
	 * @param user NTV user information.
	 * @param needAuthFlag Authentication. 1:auth, 2:noauth
	 * @param multicastNumber Maximum multicast group quantity.
	 * @param profileNameList List of blocked multicast channel. Maximum is 128.
	 * @return SingleReturn
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#addNTVUser(NTVUser, int, int, String[])
	 */
	@Override
	public SingleReturn addNTVUser(NTVUser user, int needAuthFlag, int multicastNumber, String [] profileNameList)
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func:[DSLAMAgent.addNTVUser()].");
  }

    // Any non-zero value from checkDSLAMConfig ends the call here before validation or any device
    // message.
    returnCode = checkDSLAMConfig();
    if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug(result.message);
    }

    // The SingleReturn carries returnCode 0 on this path. A caller sees the same code as a real
    // add and can tell the two apart only by the message text.
    return AdapterTool.operateResult2SingleReturn(result);
    }

    // check user info
		result = checkUserInfo(user);
		// The OperateResult from checkUserInfo replaces the one created at the top. On success it
		// holds returnCode 0 and message "Success", and the later checks overwrite those fields
		// when they fail.
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}

	  // -1 means the caller supplied no value, and it becomes AUTH_FLAG_ON. Otherwise only 1 or 2
	  // are accepted; for example 0 or 3 returns 26218501 without building a message.
	  if (DEFAULT_NUM_INPUT == needAuthFlag) {
	  	// need to set the default value.
	  	needAuthFlag = DEFAULT_AUTH_FLAG;
	  }
	  else if ((AUTH_FLAG_ON != needAuthFlag) && (AUTH_FLAG_OFF != needAuthFlag)) {
	  	
	  	result.returnCode = 26218501;
	  	result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

	  	return AdapterTool.operateResult2SingleReturn(result);
	  }

		
	  // check multicastNumber
		if (DEFAULT_NUM_INPUT == multicastNumber) {
			// need to set the default value.
			multicastNumber = DEFAULT_MULT_GRP_NUM;
		}
		else if (multicastNumber <= 0) { 
   			
   			// -1 was already turned into 1 above, so this branch catches 0 and every other
   			// negative value, such as -5, and returns 26218502. Any positive count is accepted
   			// with no upper limit.
   			result.returnCode = 26218502;
  			result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

  			return AdapterTool.operateResult2SingleReturn(result);
		}


    // check profileNameList
		if (null != profileNameList) { 
			/** Profile list number. */
			int rpNum = profileNameList.length;
		
			// A null list skips these checks and reaches setProfile as null, and an empty array
			// also passes. Exactly 128 entries (MAX_RP_NUM) is allowed, while 129 returns
			// 26218509.
			if (rpNum > MAX_RP_NUM) {
      result.returnCode = 26218509;
		  result.message = ResMgr.getErrorMessage(result.returnCode, "length = 128");
    AdpSysLogger.warn(result.message);

      return AdapterTool.operateResult2SingleReturn(result);
			}

			for (int i = 0; i < rpNum; i++) {
			
				// Entries are checked in order. The first null element stops the call with
				// 26218503 before any DslamMessage is created, so no partial list is ever sent.
				if (null == profileNameList[i]) {
          result.returnCode = 26218503;
	      result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

	      return AdapterTool.operateResult2SingleReturn(result);
				}
			}
		}  		
  		
						
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  // This logging runs after the defaults are applied, so it shows the values actually sent. For
  // example, an auth flag passed as -1 appears here as 1.
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber() + " AuthFlag " + needAuthFlag + " MulticastGrp " + multicastNumber);
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// Building the message can throw UnknownHostException or IOException. The former is a
			// subclass of the latter, so it must be caught first or the Java compiler rejects the
			// second catch as unreachable.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      // Only this broader I/O failure sends the DSLAM fault alarm before returning 26218507. A
      // host lookup failure returns 26218506 without any alarm.
      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: add user
		msg.setMessageType(1);							
		
  		// Message type 1 marks an add. The location fields copied here are the ones checkUserInfo
  		// has just checked against the frame, slot and port ranges.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		msg.setAuth(needAuthFlag);
		msg.setMultGrp(multicastNumber);
		msg.setProfile(profileNameList);
		// The quick-leave value is always DEFAULT_QUICK_LEAVE (1), because neither add nor modify
		// takes a parameter for it.
		msg.setLeaveFlag(DEFAULT_QUICK_LEAVE);  		
      
		// The return of sendMessage is checked first, and getResultCode is read only when that
		// return was SUCCESS. Each gets its own error code for the caller.
		returnCode = msg.sendMessage();

		// This runs before the return code is tested, so every send raises an alarm: a fault alarm
		// for 26222603 and a repair alarm for any other value, including other non-zero failures.
		isOccurIOException(returnCode);

		// A failed send is reported as 26218504 and a non-zero result code as 26218505. Both take
		// their text from msg.getErrMsg() instead of ResMgr.
		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		// After a successful add no further alarm is sent here; the only alarm is the one
		// isOccurIOException already raised.
		result.returnCode = SUCCESS;
		result.message = "Sucessed to add NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		return AdapterTool.operateResult2SingleReturn(result);
	}

	
	/**
	 * Modify NTV user authentication flag.
	 * 
	 * @param user NTV user information.
	 * @param needAuthFlag authentication flag. 1:auth, 2:noauth
	 * @param multicastNumber maximum multicast group quantity.
	 * @param profileNameList list of blocked multicast channel. Maximum is 128.
	 * @return SingleReturn
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#modifyNTVUserAuth(NTVUser, int, int, String[])
	 */
	@Override
	public SingleReturn modifyNTVUserAuth(NTVUser user, int needAuthFlag, int multicastNumber, String [] profileNameList)
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func: [DSLAMAgent.modifyNTVUserAuth()].");
  }
		
    // This is the same gate as in addNTVUser. While the feature is off the caller gets code 0 with
    // "Multicast disable!" and the device is not contacted.
    returnCode = checkDSLAMConfig();
		if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug(result.message);
    }

		    return AdapterTool.operateResult2SingleReturn(result);
		}
		
		
    // check user info
		result = checkUserInfo(user);
		// Location checks run before the flag and count checks, so a bad slot is reported even
		// when the auth flag is also out of range.
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}
		
	  // The defaulting and range rule match addNTVUser. Here, though, the rejection text is built
	  // with the extra argument "1 or 2!".
	  if (DEFAULT_NUM_INPUT == needAuthFlag) {
	  	// need to set the default value.
	  	needAuthFlag = DEFAULT_AUTH_FLAG;
	  }
	  else if ((AUTH_FLAG_ON != needAuthFlag) && (AUTH_FLAG_OFF != needAuthFlag)) {
  			
	  	result.returnCode = 26218501;
	  	result.message = ResMgr.getErrorMessage(result.returnCode, "1 or 2!");
      AdpSysLogger.warn(result.message);

	  	return AdapterTool.operateResult2SingleReturn(result);
	  }



	  // check multicastNumber
		if (DEFAULT_NUM_INPUT == multicastNumber) {
			// need to set the default value.
			multicastNumber = DEFAULT_MULT_GRP_NUM;
		}
		else if (multicastNumber <= 0) { 
  			
  			// Zero and negative counts other than -1 are rejected with 26218502; for example, 0
  			// fails here, while -1 has already become 1.
  			result.returnCode = 26218502;
  			result.message = ResMgr.getErrorMessage(result.returnCode);
    AdpSysLogger.warn(result.message);

  			return AdapterTool.operateResult2SingleReturn(result);
		}


    // check profileNameList
		if (null != profileNameList) { 
			/** Profile list number. */
			int rpNum = profileNameList.length;
		
			// The limit is the same 128-entry one as for an add: 128 passes and 129 returns
			// 26218509. A null list still passes unchecked.
			if (rpNum > MAX_RP_NUM) {
      result.returnCode = 26218509;
		  result.message = ResMgr.getErrorMessage(result.returnCode, "length = 128");
    AdpSysLogger.warn(result.message);

      return AdapterTool.operateResult2SingleReturn(result);
			}

			for (int i = 0; i < rpNum; i++) {
			
				// A single null entry anywhere in the list rejects the whole modify with 26218503.
				if (null == profileNameList[i]) {
          result.returnCode = 26218503;
	      result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

	      return AdapterTool.operateResult2SingleReturn(result);
				}
			}
		}  				  		
  		
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber() + " AuthFlag " + needAuthFlag + " MulticastGrp " + multicastNumber);
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// The exception handling matches addNTVUser: the lookup failure returns 26218506 with
			// no alarm, and other I/O failures return 26218507 with a fault alarm.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: modify user
		msg.setMessageType(2);												
  		
  		// Message type 2 marks a modify. It carries the same fields as an add: location, auth
  		// flag, group count, profile list and quick-leave flag.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		msg.setAuth(needAuthFlag);
		msg.setMultGrp(multicastNumber);
		msg.setProfile(profileNameList);
		msg.setLeaveFlag(DEFAULT_QUICK_LEAVE);  		
      
		returnCode = msg.sendMessage();
		
		// Raises the fault or repair alarm for this send before the result is inspected.
		isOccurIOException(returnCode);

		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		// Read only after sendMessage returned SUCCESS. A non-zero value here gives 26218505 with
		// the message's own error text.
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		result.returnCode = SUCCESS;
		result.message = "Sucessed to modify NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		// On success a repair alarm is sent here as well as the one isOccurIOException sent after
		// the exchange, so this path raises two repair alarms.
		AlarmMsgHandler.sendDslamRepairAlarm2UOA();
		
		return AdapterTool.operateResult2SingleReturn(result);
	}

	
	/**
	 * Delete NTV user service.
	 * 
	 * @param user NTV user information.
	 * @return SingleReturn
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#delNTVUserService(NTVUser)
	 */
	@Override
	public SingleReturn delNTVUserService(NTVUser user) 
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func: [DSLAMAgent.delNTVUserService()].");
  }
		
    // Delete takes only the user, so after this gate and the location check there is nothing else
    // to validate.
    returnCode = checkDSLAMConfig();
		if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    AdpSysLogger.debug(result.message);

	    return AdapterTool.operateResult2SingleReturn(result);
		}
		

    // check user info
		result = checkUserInfo(user);
		// checkUserInfo is the only input check for delete. Out-of-range frame, slot or port
		// values return its error code unchanged.
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}
		
				  		
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  // Only the location is logged, because delete, suspend and resume have no auth, group or profile
  // arguments.
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber());
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// Creation failures are handled as in the other operations: 26218506 for a lookup
			// failure, and 26218507 plus a fault alarm for other I/O errors.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: delete user
		msg.setMessageType(3);												
  		
  		// Message type 3 marks a delete. Unlike add and modify, no auth, group, profile or
  		// quick-leave values are set on the message.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		
		returnCode = msg.sendMessage();
		
		// The alarm choice depends only on whether sendMessage returned 26222603; the device
		// result code read below does not affect it.
		isOccurIOException(returnCode);

		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		// A successful delete sends no extra alarm beyond the one from isOccurIOException.
		result.returnCode = SUCCESS;
		result.message = "Sucessed to delete NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		return AdapterTool.operateResult2SingleReturn(result);
	}

	
	/**
	 * Suspend NTV user service.
	 * 
	 * @param user NTV user information.
	 * @return SingleReturn
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#suspendNTVUserService(NTVUser)
	 */
	@Override
	public SingleReturn suspendNTVUserService(NTVUser user) 
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func: [DSLAMAgent.suspendNTVUserService()].");
  }
		
    // Suspend follows the same gate, location check and send sequence as delete and differs only
    // in its message type and the extra alarm on success.
    returnCode = checkDSLAMConfig();
		if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug(result.message);
    }

		    return AdapterTool.operateResult2SingleReturn(result);
		}
		
		
    // check user info
		result = checkUserInfo(user);
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}
		
				  		
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber());
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// Same creation error handling as the other operations, with the fault alarm only on
			// the IOException branch.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: suspend user
		msg.setMessageType(4);												
  		
  		// Message type 4 marks a suspend. Only the device name, frame, slot and port are sent.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		
		returnCode = msg.sendMessage();
		
		// This alarm is sent whatever the later result code turns out to be.
		isOccurIOException(returnCode);

		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		result.returnCode = SUCCESS;
		result.message = "Sucessed to suspend NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		// As in modifyNTVUserAuth, success sends a second repair alarm after the one
		// isOccurIOException raised.
		AlarmMsgHandler.sendDslamRepairAlarm2UOA();
		
		return AdapterTool.operateResult2SingleReturn(result);
	}


	/**
	 * Resume NTV user service.
	 * 
	 * @param user NTV user information.
	 * @return SingleReturn
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#resumeNTVUserService(NTVUser)
	 */
	@Override
	public SingleReturn resumeNTVUserService(NTVUser user) 
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func: [DSLAMAgent.resumeNTVUserService()].");
  }
		
    // Resume repeats the delete sequence, with message type 5.
    returnCode = checkDSLAMConfig();
		if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug(result.message);
    }

		    return AdapterTool.operateResult2SingleReturn(result);
		}
		
    // check user info
		result = checkUserInfo(user);
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}
		
				  		
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber());
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// Same creation error handling as the other operations: lookup failure without an
			// alarm, and other I/O failures with a fault alarm.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: resume user
		msg.setMessageType(5);												
  		
  		// Message type 5 marks a resume, carrying only the validated location fields.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		
		returnCode = msg.sendMessage();
		
		// Raises the fault or repair alarm for this send before the return code is tested.
		isOccurIOException(returnCode);

		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		// A successful resume sends no extra repair alarm, unlike modify and suspend.
		result.returnCode = SUCCESS;
		result.message = "Sucessed to resume NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		return AdapterTool.operateResult2SingleReturn(result);
	}


	
	/**
	 * Add profile list of blocked multicast channel for NTV user.
	 * 
	 * @param user NTV user information.
	 * @param profileNameList List of blocked multicast channel. Maximum is 128.
	 * @return SingleReturn 
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#addNTVUserProfile(NTVUser, String[])
	 */
	@Override
	public SingleReturn addNTVUserProfile(NTVUser user, String [] profileNameList) 
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func : [DSLAMAgent.addNTVUserProfile()].");
  }
		
    // The profile operations go through the same enable gate before the list is inspected. A null
    // list is therefore accepted with code 0 while the feature is off.
    returnCode = checkDSLAMConfig();
		if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug(result.message);
    }

		    return AdapterTool.operateResult2SingleReturn(result);
		}
		

    // check user info
		result = checkUserInfo(user);
		// The location is validated before the profile list, so a bad port is reported even when
		// the list is also null.
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}
		
    // check profileNameList
		if (null != profileNameList) { 
			/** Profile list number. */
			int rpNum = profileNameList.length;
		
			// The length and null-element rules match addNTVUser: 128 entries pass, 129 fail with
			// 26218509, and an empty array passes.
			if (rpNum > MAX_RP_NUM) {
			  result.returnCode = 26218509;
		    result.message = ResMgr.getErrorMessage(result.returnCode, "length = 128");
      AdpSysLogger.warn(result.message);

			  return AdapterTool.operateResult2SingleReturn(result);
			}

			for (int i = 0; i < rpNum; i++) {
			
				// The first null entry stops the call with 26218503 and nothing is sent.
				if (null == profileNameList[i]) {
	      result.returnCode = 26218503;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
				}
			}
		}  		
  		
		else {
	  // Unlike addNTVUser and modifyNTVUserAuth, a null list is rejected here with 26218510 before
	  // any message is built.
	  result.returnCode = 26218510;
		result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		return AdapterTool.operateResult2SingleReturn(result);
		}  		
  		
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber());
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// Same creation error handling as the other operations.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: add profile
		msg.setMessageType(6);												
  		
  		// Message type 6 marks an add-profile. Only the location and the validated list are set;
  		// no auth, group or quick-leave values are sent.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		msg.setProfile(profileNameList);		
		
		returnCode = msg.sendMessage();
		
		// Raises the fault alarm for 26222603 and otherwise a repair alarm, before the return code
		// is checked.
		isOccurIOException(returnCode);

		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		// Success sends no alarm beyond the one from isOccurIOException.
		result.returnCode = SUCCESS;
		result.message = "Sucessed to add profile to NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		return AdapterTool.operateResult2SingleReturn(result);
	}

	
	/**
	 * Delete profile list of blocked multicast channel from NTV user.
	 * 
	 * @param user NTV user information.
	 * @param profileNameList List of blocked multicast channel. Maximum is 128.
	 * @return SingleReturn 
	 * @see com.huawei.iptvmw.adapter.common.DSLAMAgentInterface#delNTVUserProfile(NTVUser, String[])
	 */
	@Override
	public SingleReturn delNTVUserProfile(NTVUser user, String [] profileNameList) 
	{
		// -----------------------------------
		// Initialize.
		// -----------------------------------
		/** OperateResult */
		OperateResult result = new OperateResult();			
		
		/** the error code. */
		int returnCode = SUCCESS;					
		
		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func: [DSLAMAgent.delNTVUserProfile()].");
  }
		
    // Same gate as addNTVUserProfile: while the feature is off the removal is skipped and code 0
    // is returned.
    returnCode = checkDSLAMConfig();
		if (SUCCESS != returnCode) {
    result.returnCode = SUCCESS;
    result.message = "Multicast disable!";
    if (AdpSysLogger.isDebug()) {
    AdpSysLogger.debug(result.message);
    }

		    return AdapterTool.operateResult2SingleReturn(result);
		}
		

    // check user info
		result = checkUserInfo(user);
		if (SUCCESS != result.returnCode) {
    AdpSysLogger.warn(result.message);
		return AdapterTool.operateResult2SingleReturn(result);
		}
		
    // check profileNameList
		if (null != profileNameList) { 
			/** Profile list number. */
			int rpNum = profileNameList.length;
		
			// The list rules match addNTVUserProfile: at most 128 entries, no null elements, and
			// an empty array accepted.
			if (rpNum > MAX_RP_NUM) {
			  result.returnCode = 26218509;
		    result.message = ResMgr.getErrorMessage(result.returnCode, "length = 128");
      AdpSysLogger.warn(result.message);

			  return AdapterTool.operateResult2SingleReturn(result);
			}

			for (int i = 0; i < rpNum; i++) {
			
				if (null == profileNameList[i]) {
	      result.returnCode = 26218503;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
				}
			}
		}  		
  		
		else {
	  // A null list is rejected with 26218510, as for adding profiles.
	  result.returnCode = 26218510;
		result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		return AdapterTool.operateResult2SingleReturn(result);
		}  		
  		
		// -----------------------------------
		// Main
		// -----------------------------------
  		if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Input patameter: Device Name " + user.getDeviceName() + " Frame " + user.getFrameNumber() +
  				" Slot " + user.getSlotNumber() + " Port "+ user.getPortNumber());
  }

		/** The dslam message. */
		DslamMessage msg = null;
		try {
			// Same creation error handling as the other operations.
			msg = new DslamMessage();
		}
		catch (UnknownHostException e) {
			result.returnCode = 26218506;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

		  return AdapterTool.operateResult2SingleReturn(result);
		}
		catch (IOException e) {
			result.returnCode = 26218507;
		  result.message = ResMgr.getErrorMessage(result.returnCode);
      AdpSysLogger.warn(result.message);

      AlarmMsgHandler.sendDslamFaultAlarm2UOA();
			
			return AdapterTool.operateResult2SingleReturn(result);
		}

		// message type: delete profile
		msg.setMessageType(7);												
  		
  		// Message type 7 marks a delete-profile. It carries the same fields as type 6, so only the
  		// type tells the two operations apart.
  		msg.setDevName(user.getDeviceName());
  		msg.setFrame(user.getFrameNumber());
  		msg.setSlot(user.getSlotNumber());
  		msg.setPort(user.getPortNumber());
		msg.setProfile(profileNameList);		
		
		
		returnCode = msg.sendMessage();
		
		// The alarm depends only on the sendMessage return value.
		isOccurIOException(returnCode);

		if (SUCCESS != returnCode) {
			result.returnCode = 26218504;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}
    		 		
		// The device result is checked only after a successful send; a non-zero value gives
		// 26218505.
		returnCode = msg.getResultCode();
		if (SUCCESS != returnCode) {
			result.returnCode = 26218505;
		    result.message = msg.getErrMsg();
      AdpSysLogger.warn(result.message);

		    return AdapterTool.operateResult2SingleReturn(result);
		}

		result.returnCode = SUCCESS;
		result.message = "Sucessed to delete profile from NTV user!";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug(result.message);
  }

		return AdapterTool.operateResult2SingleReturn(result);
	}

	
	/**
	 * Check user information.
	 * 
	 * @param user user information.
	 * @return operateResult
	 */
	private OperateResult checkUserInfo(NTVUser user)	
	{
	// The checks run in a fixed order and stop at the first failure. For example, a user with a
	// null device name and frame 300 reports only 26218497.
	OperateResult result = new OperateResult();
		
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("Enter Func: [DSLAMAgent.checkUserInfo()].");
  }
		// Check device name.
		if (null == user.getDeviceName()) {
		result.returnCode = 26218497;
		result.message = ResMgr.getErrorMessage(result.returnCode);
    AdpSysLogger.warn(result.message);

		return result;
		}
		
		// Check frame number.
		if ((user.getFrameNumber() < MIN_FRAME_NUM) ||  (user.getFrameNumber() > MAX_FRAME_NUM)) {
		// Frame must lie in 0..255 (MIN_FRAME_NUM..MAX_FRAME_NUM). For example, 256 or -1 returns
		// 26218498, with the input value appended to the message text.
		result.returnCode = 26218498;
		result.message = ResMgr.getErrorMessage(result.returnCode, "0 and 255! Input: " + user.getFrameNumber());
    AdpSysLogger.warn(result.message);

		return result;
		}

		// Check slot number.
		if ((user.getSlotNumber() < MIN_SLOT_NUM) ||  (user.getSlotNumber() > MAX_SLOT_NUM)) {
		// Slot must lie in 0..35, since MAX_SLOT_NUM is 0x23. For example, 36 returns 26218499.
		result.returnCode = 26218499;
		result.message = ResMgr.getErrorMessage(result.returnCode, "0 and 35! Input:" + user.getSlotNumber());
    AdpSysLogger.warn(result.message);

		return result;
		}
  		
		// Check port number.
		if ((user.getPortNumber() < MIN_PORT_NUM) ||  (user.getPortNumber() > MAX_PORT_NUM)) {
		// Port must lie in 0..63, since MAX_PORT_NUM is 0x3F. For example, 64 returns 26218500.
		result.returnCode = 26218500;
		result.message = ResMgr.getErrorMessage(result.returnCode, "0 and 63! Input:" + user.getPortNumber());
    AdpSysLogger.warn(result.message);

		return result;
		}


	  // The caller reuses this object and overwrites its code and message when a later check
	  // fails, so these success values stay only on paths that pass.
	  result.returnCode = SUCCESS;
	  result.message = "Success";
  if (AdpSysLogger.isDebug()) {
  AdpSysLogger.debug("checkUserInfo OK");
  }
	  return result;
	}


	/**
	 * Check whether occurs IOException. 
	 * 
	 * @param returnCode error code.
	 */
	private void isOccurIOException(int returnCode)
	{
	// Only the exact code 26222603 triggers the fault alarm. Every other value, whether 0 or some
	// other failure, triggers the repair alarm, so each completed send raises exactly one of the
	// two.
	if (returnCode == 26222603)
	{
    AlarmMsgHandler.sendDslamFaultAlarm2UOA();
	}
	else 
	{
    AlarmMsgHandler.sendDslamRepairAlarm2UOA();
	}  		
  		
	}

}
