/*
 * Adapts caller requests to a remote BOSS SOAP service. Each public operation checks its required
 * arguments and builds a fresh stub through getBossService from the address held by the common
 * service data manager. It then calls the matching remote method and copies the remote return code
 * and message into a local OperateResult. Validation failures return early with a ResMgr message
 * and a warning log, before any stub is built. An exception from the remote call sets a shared
 * failure code and sends a fault alarm; every other completed call sends a repair alarm.
 */
package com.huawei.iptvmw.adapter.agent;

import boss.soapservice.BossSoapService;
import boss.soapservice.BossSoapServiceServiceLocator;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.BossAgentInterface;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.AlarmMsgHandler;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Reports outcomes only through the returnCode and message of the OperateResult it returns;
 * exceptions from the remote call are caught and turned into the shared failure code.
 */
public class BossAgent
	implements BossAgentInterface
{
	/**
	 * SINGLE_ORDER and CONTINUE_ORDER are the only continueType values orderProduct accepts and
	 * forwards.
	 */
	public static final int SINGLE_ORDER = 0;
	public static final int CONTINUE_ORDER = 1;
	/**
	 * Passed as the third argument of the remote cancleOrderProduct: cancleContinueOrderProduct
	 * sends 1 and cancleOrderProduct sends 0.
	 */
	public static final int CANCEL_CONTINUE_FLAG = 1;
	public static final int CANCEL_ORDER_FLAG = 0;	

	public BossAgent()
  {
  }

	/**
	 * Requires a non-blank userID and a non-null oldPassword. The two new password values are
	 * forwarded as given, with no checks or comparison here.
	 */
	public OperateResult changePassword(String userID, String oldPassword, String newPassword1, String newPassword2)
	{
		OperateResult ret = new OperateResult();
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("Enter Func: [BossAgent.changePassword()]");
    }
		
		// Blank means null or whitespace only, because trim() of such text equals the empty
		// string; for example "  " is rejected.
		if (null == userID || "".equals(userID.trim()))
    {
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		// Only null is rejected here, so an empty oldPassword is still sent to the remote side.
		if ( null == oldPassword )
		{
			ret.returnCode = 18874370;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "oldPassword");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		// If the stub cannot be built, getBossService returns null and the call below throws; the
		// generic Exception catch then handles it like any other call failure.
		BossSoapService bossService = getBossService();
		
		boss.soapservice.bean.OperateResult bossRet = null;
		
		try
		{
			bossRet = bossService.changePassword(userID, oldPassword, newPassword1, newPassword2);
		}
		catch (RemoteException e)
		{
			AdpSysLogger.fatal(e.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.changePassword");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		catch (Exception ex)
		{
			AdpSysLogger.fatal(ex.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.changePassword");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		
		// A null remote result still gets the failure code, but no fault alarm is sent on this
		// path.
		if ( null != bossRet )
		{
		    ret.setReturnCode(bossRet.getReturnCode());
		    ret.setMessage(bossRet.getMessage());
		}
		else
		{
			ret.setReturnCode(25165825);
			ret.setMessage(ResMgr.getErrorMessage(ret.returnCode, "boss.changePassword"));
		}
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("User " + userID + " change password! Return code: "
					+ ret.returnCode);
    }
		
		// Reached whenever the remote call returned without throwing, even when its result was
		// null and the failure code was set.
		AlarmMsgHandler.sendBossRepairAlarm2UOA();
		
		return ret;
	}


	/**
	 * Checks userID, productID, continueType, serStartTime and serEndTime in that order and stops
	 * at the first failure, each with its own code. otherInfos is not checked and may be null.
	 */
	public OperateResult orderProduct(String userID, String productID, int continueType,
			String otherInfos, String serStartTime, String serEndTime)
	{
		OperateResult ret = new OperateResult();
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("Enter Func: [BossAgent.orderProduct()].");
    }
		
		if (null == userID || "".equals(userID.trim()))
    {
			ret.returnCode = 18874369;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		if (null == productID || "".equals(productID.trim()))
    {
			ret.returnCode = 18874371;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "productID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		// For example, continueType 2 fails with the message detail "continueType:2", while 0 and
		// 1 pass.
		if (CONTINUE_ORDER != continueType && SINGLE_ORDER != continueType)
		{
			ret.returnCode = 18874372;			
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "continueType:"+continueType);
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		// The start and end times are only checked for being non-blank; their format and order are
		// not checked before they are forwarded.
		if (null == serStartTime || "".equals(serStartTime.trim()))
    {
			ret.returnCode = 18874373;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "serStartTime");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		if (null == serEndTime || "".equals(serEndTime.trim()))
    {
			ret.returnCode = 18874374;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "serEndTime");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		
		BossSoapService bossService = getBossService();
		
		boss.soapservice.bean.OperateResult bossRet = null;
		
		try
		{
			// continueType is forwarded unchanged, so the remote side receives 0 or 1.
			bossRet = bossService.orderProduct(userID, productID, continueType, otherInfos, serStartTime, serEndTime);
		}
		catch (RemoteException e)
		{
			AdpSysLogger.fatal(e.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.orderProduct");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		catch (Exception ex)
		{
			AdpSysLogger.fatal(ex.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.orderProduct");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		
		// The remote code and message replace the local ones as they are, without any mapping.
		if ( null != bossRet )
		{
		    ret.setReturnCode(bossRet.getReturnCode());
		    ret.setMessage(bossRet.getMessage());
		}
		else
		{
			ret.setReturnCode(25165825);
			ret.setMessage(ResMgr.getErrorMessage(ret.returnCode, "boss.orderProduct"));
		}
		
		if (AdpSysLogger.isDebug())
    {
			// The debug line records the continue flag, so single and continuing orders can be
			// told apart in the logs.
			AdpSysLogger.debug("User " + userID + " order product " + productID
					+ " Continue flag: " + continueType + "! Return code: "
					+ ret.returnCode);}
		
		AlarmMsgHandler.sendBossRepairAlarm2UOA();
		
		return ret;
	}

	/**
	 * Cancels a one-off order by sending CANCEL_ORDER_FLAG to the remote cancel method; apart from
	 * that flag it follows the same steps as cancleContinueOrderProduct.
	 */
	public OperateResult cancleOrderProduct(String userID, String productID, String otherInfos)
	{
		OperateResult ret = new OperateResult();
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("Enter Func: [BossAgent.cancleOrderProduct()]");
    }
		
		if (null == userID || "".equals(userID.trim()))
    {
			ret.returnCode = 18874369;			
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		if (null == productID || "".equals(productID.trim()))
    {
			ret.returnCode = 18874371;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "productID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		
		BossSoapService bossService = getBossService();
		
		boss.soapservice.bean.OperateResult bossRet = null;
		
		try
		{
			// This remote method is shared with cancleContinueOrderProduct; only the flag argument
			// tells the two kinds of cancellation apart.
			bossRet = bossService.cancleOrderProduct(userID, productID, CANCEL_ORDER_FLAG, otherInfos);
		}
		catch (RemoteException e)
		{
			AdpSysLogger.fatal(e.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.cancleOrderProduct");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		catch (Exception ex)
		{
			AdpSysLogger.fatal(ex.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.cancleOrderProduct");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}

		if ( null != bossRet )
		{
		    ret.setReturnCode(bossRet.getReturnCode());
		    ret.setMessage(bossRet.getMessage());
		}
		else
		{
			ret.setReturnCode(25165825);
			ret.setMessage(ResMgr.getErrorMessage(ret.returnCode, "cancleOrderProduct"));
		}
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("User " + userID + " cancel order product " + productID
					+ "! Return code: " + ret.returnCode);
    }
		
		AlarmMsgHandler.sendBossRepairAlarm2UOA();
		
		return ret;
	}

	/**
	 * Cancels a continuing order through the same remote method as cancleOrderProduct, passing
	 * CANCEL_CONTINUE_FLAG instead, and uses the same boss.cancleOrderProduct message label.
	 */
	public OperateResult cancleContinueOrderProduct(String userID, String productID,
			String otherInfos)
	{
		OperateResult ret = new OperateResult();
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("Enter Func: [BossAgent.cancleContinueOrderProduct()].");
    }
		
		if (null == userID || "".equals(userID.trim()))
    {
			ret.returnCode = 18874369;			
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		if (null == productID || "".equals(productID.trim()))
    {
			ret.returnCode = 18874371;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "productID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		BossSoapService bossService = getBossService();
		
		boss.soapservice.bean.OperateResult bossRet = null;
		
		try
		{
			// The flag value 1 is the only thing that separates this request from a one-off
			// cancellation.
			bossRet = bossService.cancleOrderProduct(userID, productID, CANCEL_CONTINUE_FLAG, otherInfos);
		}
		catch (RemoteException e)
		{
			AdpSysLogger.fatal(e.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.cancleOrderProduct");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		catch (Exception ex)
		{
			AdpSysLogger.fatal(ex.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.cancleOrderProduct");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		
		if ( null != bossRet )
		{
		    ret.setReturnCode(bossRet.getReturnCode());
		    ret.setMessage(bossRet.getMessage());
		}
		else
		{
			ret.setReturnCode(25165825);
			ret.setMessage(ResMgr.getErrorMessage(ret.returnCode, "boss.cancleOrderProduct"));
		}
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("User " + userID + " cancel continue order product "
					+ productID + "! Return code: " + ret.returnCode);
    }
		
		AlarmMsgHandler.sendBossRepairAlarm2UOA();
				
		return ret;
	}

	/**
	 * Only userID is validated; stbID, stbIP and otherInfos are forwarded as given, even when they
	 * are null or empty.
	 */
	public OperateResult activateUser(String userID, String stbID, String stbIP,
			String otherInfos)
	{
		OperateResult ret = new OperateResult();
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("Enter Func: [BossAgent.activateUser()].");
    }
		
		if (null == userID || "".equals(userID.trim()))
    {
			ret.returnCode = 18874369;			
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "userID");
			AdpSysLogger.warn(ret.message);
			return ret;
		}
		
		
		BossSoapService bossService = getBossService();
		
		boss.soapservice.bean.OperateResult bossRet = null;
		try
		{
			// The STB values go out unchanged, so whatever the caller passes is what the remote
			// side receives.
			bossRet = bossService.activateUser(userID, stbID, stbIP, otherInfos);
		}
		catch (RemoteException e)
		{
			AdpSysLogger.fatal(e.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.activateUser");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		catch (Exception ex)
		{
			AdpSysLogger.fatal(ex.getMessage());
			ret.returnCode = 25165825;
			ret.message = ResMgr.getErrorMessage(ret.returnCode, "boss.activateUser");
			AlarmMsgHandler.sendBossFaultAlarm2UOA();
			return ret;
		}
		
		if ( null != bossRet )
		{
		    ret.setReturnCode(bossRet.getReturnCode());
		    ret.setMessage(bossRet.getMessage());
		}
		else
		{
			ret.setReturnCode(25165825);
			ret.setMessage(ResMgr.getErrorMessage(ret.returnCode, "boss.activateUser"));
		}
		
		if (AdpSysLogger.isDebug())
    {
			AdpSysLogger.debug("User " + userID + " boss register ! Return code: " + ret.returnCode);
    }
		
		AlarmMsgHandler.sendBossRepairAlarm2UOA();
		
		return ret;
	}

	/**
	 * Reads the address and builds a new locator and stub on every call, so no stub is shared
	 * between operations. On ServiceException it logs the error and returns null instead of
	 * throwing.
	 */
	private BossSoapService getBossService()
  {
		String strAddr = null;
		
		// The address is read afresh here each time, so each operation uses the value the data
		// manager holds at that moment.
		strAddr = AdapterManagerHelper.getCommonServiceDataManager()
				.getBossSoapAddr();
		BossSoapServiceServiceLocator locator = new BossSoapServiceServiceLocator();
		
		BossSoapService boss = null;
		
		try
		{
			boss = locator.getBossSoapService(strAddr);
		}
		catch (ServiceException e)
		{
			AdpSysLogger.fatal(e.getMessage());
		}
		
		return boss;
	}
	
	/**
	 * Manual driver that runs against the configured remote address: it changes a password,
	 * cancels an order, places a continuing order (continueType 1), cancels again and prints each
	 * result.
	 */
	public static void main(String[] args)
  {
		BossAgent b = new BossAgent();
		
		OperateResult ret ;
		
		ret = b.changePassword("zxr", "password", "old1", "old2");
		System.out.println("changePasswod = " + ret);
		
		ret = b.cancleOrderProduct("userID", "productID", "otherParameter");
		System.out.println("cancleOrderProduct = " + ret);
		
		// The dates are passed in the compact year-month-day form, for example "20060912"; this
		// method only checks that they are non-blank.
		ret = b.orderProduct("userID", "productID", 1, "otherParameter", "20060912", "20060913");
		System.out.println("orderProduct = " + ret);
		
		ret = b.cancleOrderProduct("userID", "productID", "otherParameter");
		System.out.println("cancelOrderProduct = " + ret);
  }
}
