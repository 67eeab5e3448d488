/*
 * Handles adding, modifying and deleting user types for the billing side. Each method first checks
 * its arguments and, if one is invalid, returns a result carrying code 25165824 and a message
 * looked up for that code. Otherwise it calls the matching ECS adapter method and converts the
 * single return into a VodOperateResult through AdapterTool. A finally block writes an interaction
 * log line with the inputs and result whenever the writer is available, so rejected calls are
 * logged as well as completed ones. Debug entry and exit lines are written only when debug logging
 * is on.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.interlog.InteractionWriterFacade;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class EcsUsertypeSoapServiceSoapBindingImpl implements EcsUsertypeSoapService{
	/**
	 * Area code passed with every debug line in this class.
	 */
	private static final int AREA_ID = -1;

	public VodOperateResult addUserType(java.lang.String usertypeid,
			String usertypeName, java.lang.String detailParams)
			throws RemoteException {
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug(AREA_ID, "Enter Func addUserType,userTypeId= "
					+ usertypeid + ",userTypeName= " + usertypeName + ".");
		}
		VodOperateResult ret = new VodOperateResult();
		try{
			//参数检查
			if(usertypeid == null || StringUtil.isNullString(usertypeid.trim())){
				// The message is fetched from ResMgr by the same code that is then set as the
				// return code.
				ret.setMessage(ResMgr.getErrorMessage(25165824, 
						"Parameter userTypeId=" + usertypeid +" invalid"));
				if (AdpSysLogger.isDebug()) {
					AdpSysLogger.debug(AREA_ID, "Parameter userTypeId=" + usertypeid +
							" invalid");
				}
				ret.setReturnCode(25165824);
				// Returning inside try still runs the finally block, so the rejection is logged.
				// The exit debug line after the block is skipped on this path.
				return ret;
			}
			if(StringUtil.isNullString(usertypeName)){
				ret.setMessage(ResMgr.getErrorMessage(25165824, 
						"Parameter userTypeName=" + usertypeName + " invalid"));
				if (AdpSysLogger.isDebug()) {
					AdpSysLogger.debug(AREA_ID, "Parameter userTypeName=" + usertypeName +
							" invalid");
				}
				ret.setReturnCode(25165824);
				return ret;
			}
			
			//调用适配器方法
			ret = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper
	                    .getECSAdapter().addUserType(usertypeid, usertypeName, detailParams));
		}finally{
			if( InteractionWriterFacade.isAvailable()){
		        // 写交互日志
		        String strTemp = "Boss add userTypeId: usertypeid={0}; userTypeName: usertypeName={1} and retCode={2}, retMessage=\"{3}\"";
		        Object[] args = {
		                String.valueOf(usertypeid), String.valueOf(usertypeName),String.valueOf(ret.getReturnCode()), ret.getMessage()};
		        InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp,
		                args));
			}
		}
		
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug(AREA_ID, "Exit Func addUserType,return code: "
					+ ret.getReturnCode() + "Message " + ret.getMessage() + ".");
		}
		return ret;
		
	}

	public VodOperateResult modUserType(java.lang.String usertypeid,
			String usertypeName, String detailParams) throws RemoteException {
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug(AREA_ID, "Enter Func modUserType,userTypeId= "
					+ usertypeid + ",userTypeName= " + usertypeName + ".");
		}
		VodOperateResult ret = new VodOperateResult();
		
		try{
			//参数检查
			if(StringUtil.isNullString(usertypeid)){
				ret.setMessage(ResMgr.getErrorMessage(25165824, 
						"Parameter userTypeId=" + usertypeid +" invalid"));
				if (AdpSysLogger.isDebug()) {
					AdpSysLogger.debug(AREA_ID, "Parameter userTypeId=" + usertypeid +
							" invalid");
				}
				ret.setReturnCode(25165824);
				return ret;
			}
			if(StringUtil.isNullString(usertypeName)){
				ret.setMessage(ResMgr.getErrorMessage(25165824, 
						"Parameter userTypeName=" + usertypeName + " invalid"));
				if (AdpSysLogger.isDebug()) {
					AdpSysLogger.debug(AREA_ID, "Parameter userTypeName=" + usertypeName +
							" invalid");
				}
				ret.setReturnCode(25165824);
				return ret;
			}
			
			//调用适配器方法
			ret = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper
	                    .getECSAdapter().modUserType(usertypeid, usertypeName, detailParams));

		}finally{
			if( InteractionWriterFacade.isAvailable()){
		        // 写交互日志
		        String strTemp = "Boss modUserType: usertypeid={0}; userTypeName: usertypeName={1} and retCode={2}, retMessage=\"{3}\"";
		        Object[] args = {
		                String.valueOf(usertypeid), String.valueOf(usertypeName),String.valueOf(ret.getReturnCode()), ret.getMessage()};
		        InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp,
		                args));
			}
		}
		
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug(AREA_ID, "Exit Func modUserType,return code: "
					+ ret.getReturnCode() +"Message: " + ret.getMessage() + ".");
		}
		return ret;
	}

	public VodOperateResult delUserType(java.lang.String usertypeid,
			java.lang.String detailParams) throws RemoteException {
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug(AREA_ID, "Enter Func delUserType,userTypeId= "
					+ usertypeid + ".");
		}
		VodOperateResult ret = new VodOperateResult();
		try{
			//参数检查
			if(StringUtil.isNullString(usertypeid)){
				ret.setMessage(ResMgr.getErrorMessage(25165824, 
						"Parameter userTypeId is invalid"));
				if (AdpSysLogger.isDebug()) {
					AdpSysLogger.debug(AREA_ID, "Parameter userTypeId is invalid");
				}
				ret.setReturnCode(25165824);
				return ret;
			}
			
			//调用适配器方法
			ret = AdapterTool.singleReturn2VodOperateResult(AdapterManagerHelper
	                    .getECSAdapter().delUserType(usertypeid, detailParams));
		}finally{
			if( InteractionWriterFacade.isAvailable()){
				// 写交互日志
				String strTemp = "Boss delUserType: usertypeid={0};  and retCode={1}, retMessage=\"{2}\"";
				Object[] args = {
						String.valueOf(usertypeid), String.valueOf(ret.getReturnCode()), ret.getMessage()};
				InteractionWriterFacade.writeBossLog(MessageFormat.format(strTemp,
						args));
			}
		}
        
        if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug(AREA_ID, "Exit Func delUserType,return code: "
					+ ret.getReturnCode() + "Message " + ret.getMessage() + ".");
		}
		return ret;
	}
	
}
