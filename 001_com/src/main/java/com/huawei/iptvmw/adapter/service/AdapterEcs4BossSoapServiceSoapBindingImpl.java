/*
 * SOAP entry points for adding, deleting and modifying areas. Each method validates its inputs,
 * forwards them to the ECS adapter from AdapterManagerHelper and converts the adapter's return
 * value into an OperateResult with AdapterTool. All three require areaID to pass
 * StringUtil.isNumber and to parse to a non-negative int. Anything else is rejected with the same
 * return code and a ResMgr message naming the failing field. A finally block writes the
 * parameters, return code and message to the BOSS interaction log whenever InteractionWriterFacade
 * is available, so validation failures are recorded too.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.interlog.InteractionWriterFacade;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/**
 * AdapterEcs4BossSoapService implements.
 */
public class AdapterEcs4BossSoapServiceSoapBindingImpl implements
        AdapterEcs4BossSoapService {
    /**
     * Add area.
     * 
     * @param areaID
     *            area ID
     * @param areaName
     *            area Name
     * @param detailParams
     *            detail Params
     * @return the operate result
     * @throws RemoteException
     *             exception
     */
    @Override
    public OperateResult addArea(String areaID, String areaName,
            String detailParams) throws RemoteException {
        StringBuffer strBuffer = new StringBuffer(128);
        strBuffer.append("API Call,AdapterEcs4BossSoapService::addArea.");
        strBuffer.append("Parameters:areaID=").append(areaID);
        strBuffer.append(",areaName=").append(areaName);
        strBuffer.append(",detailParams=").append(detailParams);
        AdpSysLogger.info(-1,
                strBuffer.toString());

        // Created up front so the finally block always has a non-null result to log; if the
        // adapter call throws, this empty result's default code and message are logged and the
        // exception then propagates.
        OperateResult addResult = new OperateResult();
        try {
            // Placeholder only; parseInt or the catch overwrites it before it is checked.
            int errorAreaID = -2;
            if (!StringUtil.isNumber(areaID)) {
                addResult = new OperateResult();
                // The one return code used for every validation failure in this class; ResMgr
                // builds the message from it and the name of the offending parameter.
                addResult.setReturnCode(25165824);
                addResult.setMessage(ResMgr.getErrorMessage(addResult
                        .getReturnCode(), "areaID"));
                AdpSysLogger.warn(addResult + "");
                return addResult;
            }
            // Passing isNumber does not guarantee parseInt succeeds; any string parseInt rejects,
            // such as "9999999999", which exceeds int range, becomes -1 so the check below rejects
            // it.
            try {
                errorAreaID = Integer.parseInt(areaID);
            } catch (NumberFormatException e) {
                errorAreaID = -1;
            }
            // Zero is accepted; any negative value, including the -1 parse-failure marker, fails
            // with the same areaID error as a non-numeric string.
            if (errorAreaID < 0) {
                addResult = new OperateResult();
                addResult.setReturnCode(25165824);
                addResult.setMessage(ResMgr.getErrorMessage(addResult
                        .getReturnCode(), "areaID"));
                AdpSysLogger.warn(addResult + "");
                return addResult;
            }

            // Only addArea requires a name; modArea forwards areaName without checking it.
            if (StringUtil.isNullString(areaName)) {
                addResult = new OperateResult();
                addResult.setReturnCode(25165824);
                addResult.setMessage(ResMgr.getErrorMessage(addResult
                        .getReturnCode(), "areaName"));
                AdpSysLogger.warn(addResult + "");
                return addResult;
            }
            // Reached only after every check passes, so the adapter always gets a non-negative int
            // area ID; exceptions from the adapter are not caught and leave through the finally
            // block.
            addResult = AdapterTool
                    .singleReturn2OperateResult(AdapterManagerHelper
                            .getECSAdapter().addArea(errorAreaID, areaName,
                                    detailParams));
            // Logs the return code in hexadecimal, while the interaction log in the finally block
            // writes it in decimal.
            AdpSysLogger.info("Result:AdapterEcs4BossSoapService::addArea,"
                    + "returnCode=" + Integer.toHexString(addResult.getReturnCode())
                    + ",message="
                    + addResult.getMessage());
            return addResult;
        } finally {
            // Runs on every exit path, including the early validation returns, so each call writes
            // one interaction log line when the facade is available.
            if (InteractionWriterFacade.isAvailable()) {
                String strTemp =
                        "Boss add area: [areaid=\"{0}\", areaName=\"{1}\", detailParams=\"{2}\"];"
                                + " and retCode={3}, retMessage=\"{4}\"";
                // The array order must match placeholders {0} to {4} in the template above.
                String[] args = { areaID, areaName, detailParams,
                        String.valueOf(addResult.getReturnCode()),
                        addResult.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(
                        strTemp, args));
            }
        }

    }

    /**
     * Delete area.
     * 
     * @param areaID
     *            area ID
     * @param detailParams
     *            detail Params
     * @return the operate result
     * @throws RemoteException
     *             exception
     */
    @Override
    public OperateResult delArea(String areaID, String detailParams)
            throws RemoteException {
        AdpSysLogger.info("API Call,AdapterEcs4BossSoapService::delArea."
                + "Parameters:areaID=" + areaID + ",detailParams="
                + detailParams);

        // Same flow as addArea, with no name to check; the result is returned after the finally
        // block rather than from inside the try.
        OperateResult delResult = new OperateResult();
        try {
            int errorAreaID = -2;
            if (!StringUtil.isNumber(areaID)) {
                delResult = new OperateResult();
                delResult.setReturnCode(25165824);
                delResult.setMessage(ResMgr.getErrorMessage(delResult
                        .getReturnCode(), "areaID"));
                AdpSysLogger.warn(delResult + "");
                return delResult;
            }
            try {
                errorAreaID = Integer.parseInt(areaID);
            } catch (NumberFormatException e) {
                errorAreaID = -1;
            }
            if (errorAreaID < 0) {
                delResult = new OperateResult();
                delResult.setReturnCode(25165824);
                delResult.setMessage(ResMgr.getErrorMessage(delResult
                        .getReturnCode(), "areaID"));
                AdpSysLogger.warn(delResult + "");
                return delResult;
            }

            // Only the parsed area ID and detailParams reach the adapter.
            delResult = AdapterTool
                    .singleReturn2OperateResult(AdapterManagerHelper
                            .getECSAdapter().delArea(errorAreaID, detailParams));
            AdpSysLogger.info("Result:AdapterEcs4BossSoapService::delArea,"
                    + "returnCode=" + Integer.toHexString(delResult.getReturnCode())
                    + ",message="
                    + delResult.getMessage());
        } finally {
            if (InteractionWriterFacade.isAvailable()) {
                String strTemp =
                        "Boss delete area: [areaid=\"{0}\"detailParams=\"{1}\"];"
                                + " and retCode={2}, retMessage=\"{3}\"";
                String[] args = { areaID, detailParams,
                        String.valueOf(delResult.getReturnCode()),
                        delResult.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(
                        strTemp, args));
            }
        }
        // Reached only on the successful adapter path; validation failures have already returned
        // inside the try.
        return delResult;
    }

    /**
     * Modify area.
     * 
     * @param areaID
     *            area ID
     * @param areaName
     *            area Name
     * @param detailParams
     *            detail Params
     * @return the operate result
     * @throws RemoteException
     *             exception
     */
    @Override
    public OperateResult modArea(String areaID, String areaName,
            String detailParams) throws RemoteException {
        StringBuffer strBuf = new StringBuffer(128);
        strBuf.append("API Call,AdapterEcs4BossSoapService::modArea.");
        strBuf.append("Parameters:areaID=").append(areaID);
        strBuf.append(",areaName=").append(areaName);
        strBuf.append(",detailParams=").append(detailParams);
        AdpSysLogger.info(-1, strBuf
                .toString());

        // Initialized so the finally block can log it even when no later result is assigned.
        OperateResult ret = new OperateResult();
        try {
            int _areaID = -2;
            if (!StringUtil.isNumber(areaID)) {
                ret = new OperateResult();
                ret.setReturnCode(25165824);
                ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(),
                        "areaID"));
                AdpSysLogger.warn(ret + "");
                return ret;
            }
            try {
                // An unparseable string becomes -1 here and fails the negative check below, as in
                // addArea.
                _areaID = Integer.parseInt(areaID);
            } catch (NumberFormatException e) {
                _areaID = -1;
            }
            if (_areaID < 0) {
                ret = new OperateResult();
                ret.setReturnCode(25165824);
                ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(),
                        "areaID"));
                AdpSysLogger.warn(ret + "");
                return ret;
            }

            // areaName and detailParams go to the adapter unchecked; only areaID is validated in
            // this method.
            ret = AdapterTool
                    .singleReturn2OperateResult(AdapterManagerHelper
                            .getECSAdapter().modArea(_areaID, areaName,
                                    detailParams));
            AdpSysLogger.info("Result:AdapterEcs4BossSoapService::modArea,"
                    + "returnCode=" + Integer.toHexString(ret.getReturnCode())
                    + ",message=" + ret.getMessage());
        } finally {
            if (InteractionWriterFacade.isAvailable()) {
                String strTemp =
                        "Boss modify area: [areaid=\"{0}\", areaName=\"{1}\", detailParams=\"{2}\"];"
                                + " and retCode={3}, retMessage=\"{4}\"";
                // Order must match placeholders {0} to {4}; the return code is written in decimal.
                String[] args = { areaID, areaName, detailParams,
                        String.valueOf(ret.getReturnCode()), ret.getMessage() };
                InteractionWriterFacade.writeBossLog(MessageFormat.format(
                        strTemp, args));
            }
        }
        return ret;
    }
}
