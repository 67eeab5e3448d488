/*
 * Decides, from a product ID or a program ID and a numeric play type, whether to send an
 * entitlement update to ACSClient or to report that none is needed. A non-null product ID takes
 * precedence. A program ID is used only when no product ID is given, and
 * ChanBrowseContent.isProgCAEnable first decides whether that program needs an update at all.
 * Every path ends by writing a success flag, a return code and a message into one SingleReturn.
 */
package com.huawei.iptvmw.epg.bean.func.ca;

import com.huawei.iptvmw.epg.adapter.acs.ACSClient;
import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementResponse;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

public class IrdetoCAProcess implements CAProcessInterface {

	/**
	 * Purpose: update CA entitlement information. <br>
	 * The products, <br>
	 * which connected with vod service need to update CA ,but others not.<br>
	 * 
	 * @param caID
	 * @param playType
	 * @param progId
	 * @param productId
	 * @return SingleReturn
	 */

	@Override
	public SingleReturn updateCAEntitlement(String caID, int playType, 
							String progId, String productId) {
		// init log
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("Enter Func [updateCAEntitlement], Input : ");
			sb.append("CAID = ").append(caID).append(EPGConstants.LINE_SEPARATOR);
			sb.append("playType = ").append(playType).append(EPGConstants.LINE_SEPARATOR);
			sb.append("progId = ").append(progId).append(EPGConstants.LINE_SEPARATOR);
			sb.append("productId = ").append(productId);

			EPGSysLogger.debug(sb.toString());
		}

		SingleReturn updateResult = new SingleReturn();// updateCaEntitlement
														// result
		updateResult.setSuccessOrFail(false);// failed until set otherwise

		// These defaults survive only when both productId and progId are null. In that case no
		// branch runs and the caller receives a failure with this code and message.
		int retCode = 118620161;// return
								// code
		String retMmsg = "Update Entitlement Failed.";// return message

		// ---------------------------------if a product is given
		// ---------------------------------------------------
		if (productId != null) {
			// Play types 1, 2, 3, 4, 6, 8 and 10 send the product to ACS. Any other type reports
			// success with code 0 and makes no call.
			switch (playType) {
				case 1:// vod player types don't need to distinguish
				case 2:
				case 3:
				case 4:
				case 6:
				case 8:
				case 10:
					if (EPGSysLogger.isDebug()) {
						StringBuffer strBuff = new StringBuffer(128);
						strBuff.append("Begin to update CA Entitlement(Package), ");
						strBuff.append(", the playtype is VOD,BOOKMARK LIVE, NVOD, TVOD,VAS,PROGRAM");
						EPGSysLogger.debug(strBuff.toString());
					}

					// soap with ACS
					ACSClient acsClient = new ACSClient();
					UpdateCAEntitlementResponse updateEntitlementRes = null;
					try {
						// The product goes to ACS as a one-element list, and the program argument
						// is null.
						String[] productList = { productId };
						updateEntitlementRes = acsClient.updateCAEntitlement(caID, null, productList);
					} catch (Exception e) {
						updateEntitlementRes = null;
						if (EPGSysLogger.isDebug()) {
							EPGSysLogger.debug("Error occurred while soap with ACS in UpdateCAEntitlement!");
						}
					}

					if (updateEntitlementRes != null) {
						if (EPGSysLogger.isDebug()) {
							StringBuffer strBuff = new StringBuffer(256);
							strBuff.append("Exit updateCAEntitlement; updateEntitlementRes=");
							strBuff.append(updateEntitlementRes.toString());
							EPGSysLogger.debug(strBuff.toString());
						}

						// The ACS code is mapped through EPGErrorCode. The success flag is true
						// whenever a response arrives, whatever code it carries, so callers must
						// also check retCode.
						retCode = EPGErrorCode.getReturnCode(updateEntitlementRes
							.getReturnCode());
						retMmsg = updateEntitlementRes.getMessage();
						updateResult.setSuccessOrFail(true);
					} else {
						// if updateEntitlementRes is null,UpdateEntitlement
						// SoapTimeOut
						retCode = 118620672;
						retMmsg = "UpdateEntitlement Soap TimeOut!";
						updateResult.setSuccessOrFail(false);
						EPGSysLogger.error(retMmsg);
					}
					break;

				default:
					retCode = 0;
					retMmsg = "Noneed to update CA Entitlement.";
					updateResult.setSuccessOrFail(true);
					break;
			}

			// -----------------------------if program is single
			// program---------------------------------------------------------------------
		} else if (progId != null) {
			// A non-numeric progId makes Integer.parseInt throw NumberFormatException, which is
			// not caught here and reaches the caller.
			ChanBrowseContent chanBrowseContent = new ChanBrowseContent();
			boolean progNeedUpdateEntitlement = chanBrowseContent.isProgCAEnable(Integer
				.parseInt(progId), playType);

			if (progNeedUpdateEntitlement) {
				// Only play types 1 and 6 call ACS with the program ID. All other types return
				// success with code 0 and differ only in the message.
				switch (playType) {
					case 1:// vod player types don't need to distinguish
					case 6:
						if (EPGSysLogger.isDebug()) {
							EPGSysLogger.debug("Begin to update CA Entitlement, the playtype is VOD, BOOKMARK.");
						}
						ACSClient acsClient = new ACSClient();
						// This placeholder is always replaced, either by the call's result or by
						// null in the catch block.
						UpdateCAEntitlementResponse updateEntitlementRes = new UpdateCAEntitlementResponse();

						try {
							// The program ID is sent, and the product list is null.
							updateEntitlementRes = acsClient.updateCAEntitlement(caID, progId, null);
						} catch (Exception e) {
							updateEntitlementRes = null;
							if (EPGSysLogger.isDebug()) {
								EPGSysLogger.debug("Error occurred while soap with ACS in UpdateCAEntitlement!");
							}
						}

						if (updateEntitlementRes != null) {
							if (EPGSysLogger.isDebug()) {
								StringBuffer strBuff = new StringBuffer(256);
								strBuff.append("Exit updateCAEntitlement; updateEntitlementRes=");
								strBuff.append(updateEntitlementRes.toString());
								EPGSysLogger.debug(strBuff.toString());
							}

							retCode = EPGErrorCode.getReturnCode(updateEntitlementRes
								.getReturnCode());
							retMmsg = updateEntitlementRes.getMessage();
							updateResult.setSuccessOrFail(true);
						} else {// if updateEntitlementRes is null,UpdateEntitlement
							// SoapTimeOut
							retCode = 118620672;
							retMmsg = "UpdateEntitlement Soap TimeOut!";
							updateResult.setSuccessOrFail(false);
							EPGSysLogger.error(retMmsg);
						}
						break;

					// Types 2, 3 and 4 fall through to the same no-update result as 5, 8 and 10.
					case 2:
					case 3:
					case 4: // these play types don't need to update CA
					// Entitlement

					case 5:
					case 8:
					case 10:
						retCode = 0;
						retMmsg = "The playtype is LIVE, NVOD, TVOD, ASSESS,VAS,PROGRAM no need to update CA Entitlement.";
						if (EPGSysLogger.isDebug()) {
							EPGSysLogger.debug(retMmsg);
						}
						updateResult.setSuccessOrFail(true);
						break;

					default:
						retCode = 0;
						retMmsg = "No need to update CA Entitlement.";
						updateResult.setSuccessOrFail(true);
						break;
				}

			} else {
				// A program that isCAEnable rejects counts as success with code 0, and no ACS call
				// is made.
				retCode = 0;
				retMmsg = "No need to update CA Entitlement.";
				updateResult.setSuccessOrFail(true);
			}
		}

		// -----------------------------deal result
		// ---------------------------------------------------------------------
		updateResult.setRetCode(retCode);
		updateResult.setMessage(retMmsg);

		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit Func [updateCAEntitlement]");// return
																// result
		return updateResult;
	}

}
