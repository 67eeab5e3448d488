/*
 * Registers a VOD as a new Irdeto asset, running the same checks in the same order as
 * IrdetoCAAgent4CMS. It is built on IrdetoCAAgentNew, so initIPAndPorts, dataHandle and
 * newIrdetoAsset are inherited from that class, and it adds entry and exit debug lines.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.service.info.VODContentInfo;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

public class IrdetoCAAgentNew4CMS extends IrdetoCAAgentNew {
	@Override
	public SingleReturn addVOD(String vodID) {
		// The checks run in a fixed order: vodID, record lookup, ForeignSN, caType, caStatus, then
		// file path. The first failure decides the returned code and message.
		SingleReturn ret = new SingleReturn(true, 0);

		if (AdpSysLogger.isDebug()) {
			AdpSysLogger.debug("Enter Func IrdetoCAAgentNew4CMS.addVod(String vodID).");
			AdpSysLogger.debug("Begin to add VOD. vodID:" + vodID);
		}
		initIPAndPorts();
		try{
			if(StringUtil.isNullString(vodID)){
				if (AdpSysLogger.isError()) {
					AdpSysLogger.error("vodID is null.");
				}
				ret.setSuccessOrFail(false);
				ret.setRetCode(25165824);
				ret.setMessage("vodID is null");
				return ret;
			}	
			VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
			if (null==vodInfo){
				if(AdpSysLogger.isError()){
					AdpSysLogger.error("vodInfo is null.");
				}
				ret.setSuccessOrFail(false);
				ret.setRetCode(33488898);
				ret.setMessage(ResMgr.getErrorMessage(33488898));
				return ret;
			}
			if(StringUtil.isNullString(vodInfo.getForeignSN())){
				if(AdpSysLogger.isError()){
					AdpSysLogger.error("ForeignSN is null or empty.");
				}
				ret.setSuccessOrFail(false);
				ret.setRetCode(25165824);
				ret.setMessage("ForeignSN is null or empty");
				return ret;				
			}
			// A null or non-numeric caType or caStatus makes parseInt throw, and the catch turns
			// that into code 25165824 with no message set.
			int caType = Integer.parseInt(vodInfo.getCaType());
			if(caType==0){	
				if(AdpSysLogger.isError()){
					AdpSysLogger.error("VOD does not need to upload.");
				}
				ret.setSuccessOrFail(false);
				ret.setRetCode(25165824);
				ret.setMessage("VOD does not need to upload");	
				return ret;	
			}
			
			// only uploaded when the CA status is 0 or 2
			int caStatus = Integer.parseInt(vodInfo.getCaStatus());
			// Only statuses 0 and 2 pass; a status of 1, for instance, fails before the file path
			// is read.
			if((caStatus != 0)&&(caStatus != 2)){	
				if(AdpSysLogger.isError()){
					AdpSysLogger.error("VOD does not need to upload.");
				}
				ret.setSuccessOrFail(false);
				ret.setRetCode(25165824);
				ret.setMessage("VOD does not need to upload");		
				return ret;		
			}	
			
			String vodPath = vodInfo.getFilePath();
			if(StringUtil.isNullString(vodPath)){
				if(AdpSysLogger.isError()){
					AdpSysLogger.error("vodPath is null.");
				}
				ret.setSuccessOrFail(false);
				ret.setRetCode(25165824);
				ret.setMessage("vodPath is null");
				return ret;
			}
			
			// The format passed to newIrdetoAsset is always "DVB/TS", whatever the record holds.
			String fileFormatType="DVB/TS";
			//newIrdetoAsset
			ret = newIrdetoAsset(vodPath,vodInfo.getForeignSN(),fileFormatType);

			// On failure, the asset call's own SingleReturn is passed back untouched.
			if(!ret.isSuccessOrFail()){
				if(AdpSysLogger.isError()){
					AdpSysLogger.error("Errors occurs while newIrdetoAsset."+ret.toString());
				}
				return ret;
			}
		}catch(Exception ex){	
			if(AdpSysLogger.isError()){
				AdpSysLogger.error("Errors occurs while addVOD."+ex.toString());
			}	
			ret.setSuccessOrFail(false);
			ret.setRetCode(25165824);
			return ret;
		}
		if(AdpSysLogger.isDebug()){
			AdpSysLogger.debug("End to addVOD. "+ret);
			AdpSysLogger.debug("Exit Func IrdetoCAAgentNew4CMS.addVod(String vodID).");	
		}
		
		// On success this is the object returned by newIrdetoAsset, not the one created at entry.
		return ret;
	}

}
