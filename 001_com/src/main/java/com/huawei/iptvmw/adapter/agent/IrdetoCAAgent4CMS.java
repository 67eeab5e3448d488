/*
 * Registers a VOD with the Irdeto CA system as a new asset. It reads the VOD record through the
 * inherited dataHandle, checks the record, then passes its file path and ForeignSN to the
 * inherited newIrdetoAsset. initIPAndPorts runs first on every call, before any validation. Each
 * failed check returns a failed SingleReturn at once, so later checks only ever see a record that
 * passed the earlier ones.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.service.info.VODContentInfo;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

/**
 * Only addVOD is overridden; every other operation keeps its IrdetoCAAgent behaviour.
 */
public class IrdetoCAAgent4CMS extends IrdetoCAAgent {

    public IrdetoCAAgent4CMS() {
        super();
    }

    /**
     * Apply the VOD to Irdeto as a new asset.
     * 
     * @param vodID
     *            the content ID of VOD.
     * @return the result of the operations
     */
    @Override
    public SingleReturn addVOD(String vodID) {
        // Starts as success with code 0. Each early return flips it to failure, and on the normal
        // path it is replaced by the result of newIrdetoAsset.
        SingleReturn ret = new SingleReturn(true, 0);

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Begin to add VOD. vodID:" + vodID);
        }

        initIPAndPorts();

        try {
            if (StringUtil.isNullString(vodID)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodID is null.");
                }
                ret.setSuccessOrFail(false);
                ret
                        .setRetCode(25165824);
                ret.setMessage("vodID is null");
                return ret;
            }

            // A missing record is reported with code 33488898 and a message from ResMgr; every
            // other validation failure uses 25165824 with a literal message.
            VODContentInfo vodInfo = dataHandle.getVODInfo(vodID);
            if (null == vodInfo) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodInfo is null.");
                }
                ret.setSuccessOrFail(false);
                ret
                        .setRetCode(33488898);
                ret.setMessage(ResMgr
                        .getErrorMessage(33488898));
                return ret;
            }
            if (StringUtil.isNullString(vodInfo.getForeignSN())) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("ForeignSN is null or empty.");
                }
                ret.setSuccessOrFail(false);
                ret
                        .setRetCode(25165824);
                ret.setMessage("ForeignSN is null or empty");
                return ret;
            }
            // Integer.parseInt throws on a null or non-numeric caType, and the catch below turns
            // that into code 25165824 without setting a message. A caType of 0 stops the upload
            // here.
            int caType = Integer.parseInt(vodInfo.getCaType());
            if (caType == 0) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD does not need to upload.");
                }
                ret.setSuccessOrFail(false);
                ret
                        .setRetCode(25165824);
                ret.setMessage("VOD does not need to upload");
                return ret;
            }

            // only uploaded when the CA status is 0 or 2
            int caStatus = Integer.parseInt(vodInfo.getCaStatus());
            // For example, caStatus 1 or 3 is rejected here, while 0 and 2 go on to the file path
            // check.
            if ((caStatus != 0) && (caStatus != 2)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("VOD does not need to upload.");
                }
                ret.setSuccessOrFail(false);
                ret
                        .setRetCode(25165824);
                ret.setMessage("VOD does not need to upload");
                return ret;
            }

            String vodPath = vodInfo.getFilePath();
            if (StringUtil.isNullString(vodPath)) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("vodPath is null.");
                }
                ret.setSuccessOrFail(false);
                ret
                        .setRetCode(25165824);
                ret.setMessage("vodPath is null");
                return ret;
            }

            // Every asset is sent with the fixed format "DVB/TS"; no format value is read from the
            // record.
            String fileFormatType = "DVB/TS";
            // newIrdetoAsset
            ret = newIrdetoAsset(vodPath, vodInfo.getForeignSN(),
                    fileFormatType);

            // A failed result from newIrdetoAsset is returned as it stands, with its own code and
            // message.
            if (!ret.isSuccessOrFail()) {
                if (AdpSysLogger.isError()) {
                    AdpSysLogger.error("Errors occurs while newIrdetoAsset."
                            + ret.toString());
                }

                return ret;
            }
        } catch (Exception ex) {
            if (AdpSysLogger.isError()) {
                AdpSysLogger.error("Errors occurs while addVOD." + ex.toString());
            }
            // If newIrdetoAsset itself throws, the assignment never completes, so the object
            // created at entry is the one marked failed here.
            ret.setSuccessOrFail(false);
            ret.setRetCode(25165824);
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("End to addVOD. " + ret);
        }

        return ret;
    }

}
