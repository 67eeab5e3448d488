/*
 * Adapts the adapter's DTV BOSS agent interface onto a SOAP BMSInterface client. orderProduct and
 * preDeductFee log their arguments, validate them, obtain a client through getBossService from the
 * SOAP address held by the common service data manager, and translate the remote reply into the
 * adapter's own result beans. A validation failure returns early with a fixed code and a ResMgr
 * message, with no remote call. A RemoteException returns a code with the configured SOAP address
 * as the message. Any other exception becomes a synthetic reply with code -1 that goes through the
 * same return-code mapping as a real one.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.DTVBossAgentInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.DeductFeeOperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.isimanager.bms.soap.BMSInterface;
import com.huawei.isimanager.bms.soap.BMSInterfaceServiceLocator;
import com.huawei.isimanager.bms.soap.DeductOperateResult;
import com.huawei.isimanager.bms.soap.VodInfo;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class BossDTVAgent implements DTVBossAgentInterface
{

    /**
     * SINGLE_ORDER and CONTINUE_ORDER are the only continueType values orderProduct accepts, and
     * the value is passed to the remote orderProduct unchanged.
     */
    public static final int SINGLE_ORDER = 0;
    public static final int CONTINUE_ORDER = 1;

    public static final int CANCEL_CONTINUE_FLAG = 0;
    public static final int CANCEL_ORDER_FLAG = 1;

	/**
	 * get CommonServiceDataManager
	 * @return CommonServiceDataManager
	 */
	CommonServiceDataManager getDataManager()
	{
        return AdapterManagerHelper.getCommonServiceDataManager();
	}

	/* (non-Javadoc)
	 * @see com.huawei.iptvmw.adapter.common.DTVBossAgentInterface#cancleContinueOrderProduct(java.lang.String, java.lang.String, java.lang.String)
	 */
	public OperateResult cancleContinueOrderProduct(String userID, String productID, String otherInfos)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.huawei.iptvmw.adapter.common.DTVBossAgentInterface#cancleOrderProduct(java.lang.String, java.lang.String, java.lang.String)
	 */
	public OperateResult cancleOrderProduct(String userID, String productID, String otherInfos)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.huawei.iptvmw.adapter.common.DTVBossAgentInterface#changePassword(java.lang.String, java.lang.String, java.lang.String)
	 */
	public OperateResult changePassword(String userID, String oldPassword, String newPassword)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.huawei.iptvmw.adapter.common.DTVBossAgentInterface#notifyInceptCDR(java.lang.String, java.lang.String, java.lang.String[], java.lang.String, java.lang.String)
	 */
	public OperateResult notifyInceptCDR(String startTime, String endTime,
			String[] cdrNames, String sn, String detailParams)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.huawei.iptvmw.adapter.common.DTVBossAgentInterface#orderProduct(java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public OperateResult orderProduct(String userID, String productID, int continueType,
			String otherInfos)
	{
		OperateResult ret = new OperateResult();
		// The log line is built before validation, so rejected calls are also recorded with all
		// their parameters.
		StringBuffer strBuf = new StringBuffer(128);
		com.huawei.isimanager.bms.soap.OperateResult bossRet = null;

		strBuf.append("API Call,BossDTVAgent::orderProduct.");
		strBuf.append("Parameters:userID=").append(userID);
		strBuf.append(",productID=").append(productID);
		strBuf.append(",continueType=").append(continueType);
		strBuf.append(",otherInfos=").append(otherInfos);

		AdpSysLogger.info(-1, strBuf.toString());
		// Checks run in the order userID, productID, continueType, and the first failure decides
		// the code; a string that is blank after trim counts as missing, so userID "  " gets the
		// userID error.
		if (null == userID || "".equals(userID.trim()))
		{
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		if (null == productID || "".equals(productID.trim()))
		{
			ret.returnCode = 18874371;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"productID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		// Any value other than 0 or 1, for example 2, is rejected here before the server is
		// contacted.
		if (CONTINUE_ORDER != continueType && SINGLE_ORDER != continueType)
		{
			ret.returnCode = 18874372;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"continueType:"+continueType);
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		// getBossService returns null when the locator fails; the call below then throws, and the
		// generic catch handles it.
		BMSInterface boss = getBossService();
		try
		{
			bossRet = boss.orderProduct(userID, productID, continueType, otherInfos);
		} catch (RemoteException e)
		{
			// A network-level failure returns at once, with the configured SOAP address as the
			// message instead of a remote one.
			ret.returnCode = 25165825;
			ret.setMessage(getDataManager().getDTVBossSoapAddr());
			AdpSysLogger.error(e.toString());
			return ret;
		}
		catch(Exception ex)
		{
			// Any non-remote failure is turned into a remote-style result with code -1, so it goes
			// through the same logging and code mapping below as a real reply.
			bossRet = new com.huawei.isimanager.bms.soap.OperateResult();
			bossRet.setReturnCode(-1);
			bossRet.setMessage(ResMgr.getErrorMessage(bossRet.getReturnCode()));			
		}

		if (null != bossRet)
		{
			AdpSysLogger.info("Result:BossDTVAgent::orderProduct, retCode = "
					+ Integer.toHexString(bossRet.getReturnCode()) + ",message = "
					+ bossRet.getMessage());
			// The raw remote code is logged in hex, then mapped into the adapter's code space by
			// getBOSSReturnCode; the remote message is kept unchanged.
			ret.setReturnCode(getDataManager().getBOSSReturnCode(bossRet.getReturnCode()));
			ret.setMessage(bossRet.getMessage());
		} else
		{
			AdpSysLogger.info("Result:BossDTVAgent::orderProduct, operateResult is null");
			// A null reply is reported with the same code and SOAP-address message as a
			// RemoteException.
			ret.setReturnCode(25165825);
			ret.setMessage(AdapterManagerHelper.getCommonServiceDataManager().getDTVBossSoapAddr());
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.huawei.iptvmw.adapter.common.DTVBossAgentInterface#preDeductFee(java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public DeductFeeOperateResult preDeductFee(String userID, int fee, 
			String feeTime,
			String productCode,
			String areaID,
			String progName,
			String transID,
			int dealType,
			String detailParams)
	{
		DeductFeeOperateResult ret = new DeductFeeOperateResult();
		StringBuffer strBuf = new StringBuffer(256);
		DeductOperateResult bossRet;
		VodInfo info = new VodInfo();
	
		strBuf.append("API Call,BossAgent::preDeductFee");
		strBuf.append("Paramters:userID=").append(userID);
		strBuf.append(",fee=").append(fee);
		strBuf.append(",feeTime=").append(feeTime);
		strBuf.append(",productCode=").append(productCode);
		strBuf.append(",areaID=").append(areaID);
		strBuf.append(",progName=").append(progName);
		strBuf.append(",transID=").append(transID);
		strBuf.append(",dealType=").append(dealType);
		strBuf.append(",detailParams=").append(detailParams);

		AdpSysLogger.info(-1, strBuf.toString());
		// userID, feeTime, productCode and progName share one error code and differ only in the
		// field name in the message; areaID is checked last with its own code; transID and
		// detailParams are not checked.
		boolean flag = (null == userID || "".equals(userID.trim()));
		if (flag)
		{
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		flag = (null == feeTime || "".equals(feeTime.trim()));
		if (flag)
		{
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"feeTime");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		if (null == productCode || "".equals(productCode.trim()))
		{
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"productCode");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		if (null == progName || "".equals(progName.trim()))
		{
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"progName");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		if (null == areaID || "".equals(areaID.trim()))
		{
			ret.returnCode = 18874370;
			ret.message = ResMgr.getErrorMessage(ret.returnCode,"areaID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}

		// All arguments are packed into one VodInfo, with fee and dealType boxed as Integer,
		// because the remote call takes a single object.
		info.setAreaID(areaID);
		info.setDetailParams(detailParams);
		info.setFee(new Integer(fee));
		info.setFeeTime(feeTime);
		info.setProductCode(productCode);
		info.setProgName(progName);
		info.setTransID(transID);
		info.setDealType(new Integer(dealType));
		info.setUserID(userID);

		BMSInterface boss = getBossService();
		try
		{
			bossRet = boss.preDeductFee(info);
		} catch (RemoteException e)
		{
			AdpSysLogger.error(e.toString());
			// As in orderProduct, a remote failure returns the connection code with the configured
			// SOAP address as the message.
			ret.returnCode = 25165825;
			ret.setMessage(getDataManager().getDTVBossSoapAddr());
			return ret;
		} 
		catch(Exception ex)
		{
			// A non-remote failure becomes a DeductOperateResult with code -1 and is mapped like a
			// real reply.
			bossRet = new DeductOperateResult();
			bossRet.setReturnCode(-1);
			bossRet.setMessage(ResMgr.getErrorMessage(bossRet.getReturnCode()));			
		}

		if (null != bossRet)
		{
			AdpSysLogger.info("Result:BossAgent::preDeductFee, retCode="
					+ Integer.toHexString(bossRet.getReturnCode()) + ",message="
					+ bossRet.getMessage());
			ret.setReturnCode(getDataManager().getBOSSReturnCode(bossRet.getReturnCode()));
			ret.setMessage(bossRet.getMessage());
			// Besides the mapped code and message, the charged fee, fee type and remaining account
			// balance are copied from the reply.
			ret.setFee(bossRet.getFee());
			ret.setFeeType(bossRet.getFeeType());
			ret.setAccountLeft(bossRet.getAccountLeft());
		} else
		{
			AdpSysLogger.info("Result:BossAgent::orderProduct, preDeductFee is null");
			// The null-reply code matches the network-failure code, but here the message comes
			// from ResMgr and names boss.preDeductFee, not the SOAP address.
			ret.setReturnCode(25165825);
			ret.setMessage(ResMgr.getErrorMessage(ret.returnCode,"boss.preDeductFee"));
		}
		return ret;
	}

	/**
	 * Builds a new client on each call from the address configured at that moment. A
	 * ServiceException is logged as fatal and null is returned, so callers must handle a null
	 * client.
	 */
	BMSInterface getBossService()
	{
		String strAddr = null;

        strAddr = AdapterManagerHelper.getCommonServiceDataManager().getDTVBossSoapAddr();

		BMSInterfaceServiceLocator locator = new BMSInterfaceServiceLocator();
		BMSInterface boss = null;
		try
		{
			boss = locator.getBMSInterface(strAddr);
		} catch(ServiceException e)
		{
			AdpSysLogger.fatal(e.toString());
		}
		return boss;
	}
}
