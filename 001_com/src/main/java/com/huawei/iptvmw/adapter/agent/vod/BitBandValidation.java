/*
 * Validates the parameters of asset distribution, asset status and deletion, NVOD channel, TVOD
 * recording and playlist requests, returning an OperateResult with code 0 and message "SUCCESS"
 * when every check passes. Each composite check calls checkStringInput, plus where needed
 * checkDistributionPolicyType, checkEncrypt or a 0/1 flag test, in a fixed order, and returns the
 * first failing result unchanged, so only the first bad parameter is reported. Failures carry
 * return code 25165824 and are logged as warnings through AdpSysLogger. The class holds no mutable
 * state; its constants only fix the allowed flag values.
 */
package com.huawei.iptvmw.adapter.agent.vod;

import com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicyType;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.SchedledEvent;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;

/**
 * BitBand validation class.
 * This class is used to validate input parameters for BitBand requests.
 * If a parameter is not valid according to definition, an error result is returned.
 *
 */
public class BitBandValidation
{
	// "0" means to do encrypt
	private static final int ENCRYPT = 0;

	// "1" means not to do encrypt
	private static final int NO_ENCRYPT = 1;

	// "0" means to interrupt the current event
	private static final int INTERRUPTECURRENTEVENT = 0;

	// "1" means not to interrupt the current event
	private static final int NOT_INTERRUPTECURRENTEVENT = 1;

	// "0" means to do client skip
	private static final int CLIENTSKIP = 0;

	// "1" means not to do client skip
	private static final int NOT_CLIENTSKIP = 1;

	/**
	 * Accepts only a string that, after trimming, equals the value of
	 * DistributionPolicyType.ABSOLUTE or PERCENTAGE; String.equals makes the match case-sensitive,
	 * and the caller's string itself is not trimmed.
	 */
	public OperateResult checkDistributionPolicyType(String distributionPolicyType)
	{
		// The null test comes first so that the short-circuit keeps trim from being called on
		// null, which would throw NullPointerException.
		if ((null == distributionPolicyType)
						|| (!DistributionPolicyType.ABSOLUTE.getValue().equals(distributionPolicyType.trim())
						&& !DistributionPolicyType.PERCENTAGE.getValue().equals(
										distributionPolicyType.trim())))
		{
			int returnCode = 25165824;
			// The message comes from ResMgr.getErrorMessage with the return code and the parameter
			// name, and is logged before the failing result is returned.
			String message = ResMgr.getErrorMessage(returnCode, "distributionPolicyType");
			OperateResult ret = new OperateResult(returnCode, message);
			AdpSysLogger.warn(message);
			return ret;
		}

		OperateResult ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * Only 0 (ENCRYPT) and 1 (NO_ENCRYPT) pass; for example 2 or -1 fails with the message built
	 * for "encrypt".
	 */
	public OperateResult checkEncrypt(int encrypt)
	{
		if ((encrypt != ENCRYPT) && (encrypt != NO_ENCRYPT))
		{
			int returnCode = 25165824;
			String message = ResMgr.getErrorMessage(returnCode, "encrypt");
			OperateResult ret = new OperateResult(returnCode, message);
			AdpSysLogger.warn(message);
			return ret;
		}

		OperateResult ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * Fails on null, empty or whitespace-only input because the value is trimmed before comparing,
	 * so "   " fails while " a " passes. The failure text is built here rather than through
	 * ResMgr; for name "areaID" it reads "NULL or empty input [areaID]".
	 */
	public OperateResult checkStringInput(String name, String input)
	{
		if ((null == input) || ("".equals(input.trim())))
		{
			int returnCode = 25165824;
			String message = "NULL or empty input [" + name + "]";
			OperateResult ret = new OperateResult(returnCode, message);
			AdpSysLogger.warn(message);
			return ret;
		}

		OperateResult ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * Order matters for the reported error: the four strings are checked first, then the policy
	 * type, then the encrypt flag, and the first failure is returned.
	 */
	public OperateResult checkDistributeAssetInput(String assetName, String sourceURL,
					String fileFormat, String areaID, String distributionPolicyType, int encrypt)
	{
		OperateResult ret = checkStringInput("assetName", assetName);
		// A nonzero returnCode on the result means that check failed; the same test follows each
		// step below.
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("sourceURL", sourceURL);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("fileFormat", fileFormat);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkDistributionPolicyType(distributionPolicyType);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkEncrypt(encrypt);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * Both parameters only need to be non-blank; assetName is checked before areaID.
	 */
	public OperateResult checkGetAssetStatusInput(String assetName, String areaID)
	{
		OperateResult ret = checkStringInput("assetName", assetName);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check defineNVODChannel parameters.
	 * 
	 * @param channelID String
	 * @param defaultAsset String
	 * @param multicastIP String
	 * @param multicastPort String
	 * @return OperateResult
	 */
	public OperateResult checkDefineNVODChannelInput(String channelID, String defaultAsset,
					String multicastIP, String multicastPort)
	{
		// This initial null is always replaced by the first check below.
		OperateResult ret = null;

		// defaultAsset is checked before channelID, so when both are blank the reported name is
		// defaultAsset, not the first parameter.
		ret = checkStringInput("defaultAsset", defaultAsset);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("multicastIP", multicastIP);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("multicastPort", multicastPort);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check delteNVODChannel parameters.
	 * 
	 * @param channelID String
	 * @return OperateResult
	 */
	public OperateResult checkDeleteNVODChannelInput(String channelID)
	{
		// A single non-blank check; the result is rebuilt as a fresh success object rather than
		// returning the one from checkStringInput.
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * Same checks and order as checkGetAssetStatusInput: assetName, then areaID.
	 */
	public OperateResult checkDeleteAssetInput(String assetName, String areaID)
	{
		OperateResult ret = checkStringInput("assetName", assetName);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check startNVODChannel parameter.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @param defaultAsset String
	 * @return OperateResult
	 */
	public OperateResult checkStartNVODChannelInput(String channelID, String areaID,
					String defaultAsset)
	{
		// Checks run in reverse of the parameter order: defaultAsset, then areaID, then channelID.
		OperateResult ret = checkStringInput("defaultAsset", defaultAsset);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check stopNVODChannel parameter.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @return OperateResult
	 */
	public OperateResult checkStopNVODChannelInput(String channelID, String areaID)
	{
		// areaID is checked before channelID here, unlike the TVOD start and stop checks.
		OperateResult ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check updateNVODChannel parameters.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @param multicastRecordingIP String
	 * @param multicastRecoredingPort String
	 * @param newDefaultAsset String
	 * @return OperateResult
	 */
	public OperateResult checkUpdateNVODChannelInput(String channelID, String areaID,
					String multicastRecordingIP, String multicastRecoredingPort,
					String newDefaultAsset)
	{
		OperateResult ret = null;

		// channelID, areaID and newDefaultAsset are checked before the multicast address and port,
		// which come last.
		ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("newDefaultAsset", newDefaultAsset);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("multicastRecordingIP", multicastRecordingIP);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("multicastRecoredingPort", multicastRecoredingPort);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check setNVODChannelProg parameters.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @param eventRec SchedledEvent[]
	 * @param interrupteCurrentEvent int
	 * @return OperateResult
	 */
	public OperateResult checkSetNVODChannelProgInput(String channelID, String areaID,
					SchedledEvent[] eventRec, int interrupteCurrentEvent)
	{
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		// A null array fails with "Program list null!" without going through ResMgr.
		if (null == eventRec)
		{
			ret =
							new OperateResult(25165824, "Program list null!");
			AdpSysLogger.warn("Program list null!");
			return ret;
		}

		// An empty array passes since the loop has nothing to test; a null element fails with the
		// same message as a null array, and the elements' contents are not examined.
		for (int i = 0; i < eventRec.length; i++)
		{
			if (null == eventRec[i])
			{
				ret =
								new OperateResult(25165824,
												"Program list null!");
				AdpSysLogger.warn("Program list null!");
				return ret;
			}
		}

		// The interrupt flag must be 0 or 1; it is checked only after the IDs and the program list
		// have passed.
		if ((interrupteCurrentEvent != INTERRUPTECURRENTEVENT)
						&& (interrupteCurrentEvent != NOT_INTERRUPTECURRENTEVENT))
		{
			int returnCode = 25165824;
			String message = ResMgr.getErrorMessage(returnCode, "interrupteCurrentEvent");
			AdpSysLogger.warn(message);
			// The literal code equals returnCode above, so callers see the same 25165824 as for
			// the other failures.
			ret = new OperateResult(25165824, message);
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check defineTVODRecording parameters.
	 * 
	 * @param channelID String
	 * @param recordingAssetSize String
	 * @param recordingExpiryPeriod String
	 * @param multicastIP String
	 * @param multicastPort String
	 * @return OperateResult
	 */
	public OperateResult checkDefineTVODRecordingInput(String channelID,
					String recordingAssetSize, String recordingExpiryPeriod, String multicastIP,
					String multicastPort)
	{
		// Every parameter must be non-blank; the size and expiry period are checked only as
		// strings, not parsed as numbers.
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("recordingAssetSize", recordingAssetSize);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("recordingExpiryPeriod", recordingExpiryPeriod);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("multicastIP", multicastIP);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("multicastPort", multicastPort);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check delTVODRecording parameters.
	 * 
	 * @param channelID String
	 * @return OperateResult
	 */
	public OperateResult checkDelTVODRecordingInput(String channelID)
	{
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check startTVODRecording parameters.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @return OperateResult
	 */
	public OperateResult checkStartTVODRecordingInput(String channelID, String areaID)
	{
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check stopTVODRecording parameters.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @return OperateResult
	 */
	public OperateResult checkStopTVODRecordingInput(String channelID, String areaID)
	{
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check updateTVODRecording parameters.
	 * 
	 * @param channelID String
	 * @param areaID String
	 * @param newMulticastRecordingIP String
	 * @param newMulticastRecoredingPort String
	 * @param recordingAssetSize String
	 * @param recordingExpiryPeriod String
	 * @return OperateResult
	 */
	public OperateResult checkUpdateTVODRecordingInput(String channelID, String areaID,
					String newMulticastRecordingIP, String newMulticastRecoredingPort,
					String recordingAssetSize, String recordingExpiryPeriod)
	{
		// The four general fields go through checkStringInput, so their failures read "NULL or
		// empty input [...]".
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("recordingAssetSize", recordingAssetSize);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("recordingExpiryPeriod", recordingExpiryPeriod);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		// The new multicast address and port are tested inline instead, so a blank value here gets
		// a ResMgr message keyed by "multicastRecordingIP" or "multicastRecoredingPort" rather
		// than the inline text.
		if ((null == newMulticastRecordingIP) || ("".equals(newMulticastRecordingIP.trim())))
		{
			int returnCode = 25165824;
			String message = ResMgr.getErrorMessage(returnCode, "multicastRecordingIP");
			AdpSysLogger.warn(message);
			ret = new OperateResult(returnCode, message);
			return ret;
		}
		else if ((null == newMulticastRecoredingPort)
						|| ("".equals(newMulticastRecoredingPort.trim())))
		{
			int returnCode = 25165824;
			String message = ResMgr.getErrorMessage(returnCode, "multicastRecoredingPort");
			AdpSysLogger.warn(message);
			ret = new OperateResult(returnCode, message);
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check getPlayList parameters.
	 * 
	 * @param startTime String
	 * @param duration String
	 * @param assetName String
	 * @param areaID String
	 * @param responseFormat String
	 * @param clientSkip int
	 * @return OperateResult
	 */
	public OperateResult checkGetPlayListInput(String startTime, String duration,
					String assetName, String areaID, String responseFormat, int clientSkip)
	{
		// Five strings are checked in order startTime, duration, assetName, areaID,
		// responseFormat, then the clientSkip flag.
		OperateResult ret = checkStringInput("startTime", startTime);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("duration", duration);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("assetName", assetName);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("responseFormat", responseFormat);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		// clientSkip must be 0 (CLIENTSKIP) or 1 (NOT_CLIENTSKIP); for example 2 fails with the
		// ResMgr message for "clientSkip".
		if ((clientSkip != CLIENTSKIP) && (clientSkip != NOT_CLIENTSKIP))
		{
			int returnCode = 25165824;
			String message = ResMgr.getErrorMessage(returnCode, "clientSkip");
			ret = new OperateResult(returnCode, message);
			AdpSysLogger.warn(message);
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * check getTVODPlayList parameters.
	 * 
	 * @param channelID String
	 * @param startTime String
	 * @param endTime String
	 * @param curPos String
	 * @param clientSkip int
	 * @param areaID String
	 * @param stbId String
	 * @param expirationTime String
	 * @return OperateResult
	 */
	public OperateResult checkGetTVODPlayListInput(String channelID, String startTime,
					String endTime, String curPos, int clientSkip, String areaID, String stbId,
					String expirationTime)
	{
		OperateResult ret = checkStringInput("channelID", channelID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("startTime", startTime);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("endTime", endTime);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = checkStringInput("curPos", curPos);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		// Here the clientSkip test sits between curPos and areaID, so a bad flag is reported even
		// when areaID is also blank.
		if ((clientSkip != CLIENTSKIP) && (clientSkip != NOT_CLIENTSKIP))
		{
			int returnCode = 25165824;
			String message = ResMgr.getErrorMessage(returnCode, "clientSkip");
			ret = new OperateResult(returnCode, message);
			AdpSysLogger.warn(message);
			return ret;
		}

		ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}

	/**
	 * Only areaID is required to be non-blank.
	 */
	public OperateResult checkGetPLTVServerListInput(String areaID)
	{
		OperateResult ret = checkStringInput("areaID", areaID);
		if (0 != ret.returnCode)
		{
			return ret;
		}

		ret = new OperateResult(0, "SUCCESS");
		return ret;
	}
}
