/*
 * Receives content-management calls and hands each one to a backend adapter that
 * AdapterManagerHelper looks up anew on every call. Every operation goes to the CIS adapter except
 * syncEPGTemplateConfig and epgTemplateConfigCheck, which go to the ECS adapter. Methods that take
 * a request bean pass it on unchanged and return the adapter's response as it comes. Methods that
 * take plain ID arrays or subject beans first reject null or empty input with return code 25165824
 * and a ResMgr message, then call the adapter and turn its SingleReturn into an OperateResult
 * through addMessage2OperateResult. No method writes any field, so each call stands on its own.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.common.CISAdapterInterface;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.ActivateContentRequest;
import com.huawei.iptvmw.adapter.service.bean.AddCastInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.AddQuestionItems2PaperRequest;
import com.huawei.iptvmw.adapter.service.bean.AddSPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.AreaInfo;
import com.huawei.iptvmw.adapter.service.bean.CopyUserGroupRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateCategoryRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateItemCriterionRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateLiveChannelPlayBillRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateLiveChannelRequest;
import com.huawei.iptvmw.adapter.service.bean.CreatePapersRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateQuestionItemsRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateVASContentRequest;
import com.huawei.iptvmw.adapter.service.bean.CreateVODContentRequest;
import com.huawei.iptvmw.adapter.service.bean.DeactivateContentRequest;
import com.huawei.iptvmw.adapter.service.bean.DecryptLiveChannelRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteCastInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteCategoryRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteItemCriterionRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteLiveChannelPlayBillByPeriodRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteLiveChannelPlayBillRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteLiveChannelRequest;
import com.huawei.iptvmw.adapter.service.bean.DeletePapersRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteQuestionItems4PaperRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteQuestionItemsRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteSPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteVASContentRequest;
import com.huawei.iptvmw.adapter.service.bean.DeleteVODContentRequest;
import com.huawei.iptvmw.adapter.service.bean.EncryptLiveChannelCheckRequest;
import com.huawei.iptvmw.adapter.service.bean.EncryptLiveChannelRequest;
import com.huawei.iptvmw.adapter.service.bean.EncryptVODContentCheckRequest;
import com.huawei.iptvmw.adapter.service.bean.EncryptVODContentRequest;
import com.huawei.iptvmw.adapter.service.bean.EpgTemplateConfigCheckRequest;
import com.huawei.iptvmw.adapter.service.bean.GroupRelationRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyCastInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifySPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.PublishRelationRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryContentStatusRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryContentStatusResponse;
import com.huawei.iptvmw.adapter.service.bean.ServiceInfo;
import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;
import com.huawei.iptvmw.adapter.service.bean.SyncChannelListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncEPGTemplateConfigRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncSitcomRelationRequest;
import com.huawei.iptvmw.adapter.service.bean.UdpatePapersRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateCategoryRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateItemCriterionRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateLiveChannelPlayBillRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateLiveChannelRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateQuestionItemsRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateVASContentRequest;
import com.huawei.iptvmw.adapter.service.bean.UpdateVODContentRequest;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.basicdata.SubjectInfoI;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.ParamCheckUtil;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for CMS.<br>
 * <p>
 */
public class Adapter4CMSSoapService {

    private static CommonServiceDataManager datamanager = CommonServiceDataManager.getInstance();

    private static String ALL_AREA = "-1";

    private static int DEFAULT_AREA_LENGTH = 1;

    private static int DEFAULT_AREA_INDEX = 0;

    private static final String ATIVATE_STATUS = "1";

    public Adapter4CMSSoapService() {
    }

    /**
     * CMS invoke this function to add the content.<br>
     *
     * @param createVODContentRequest CreateVODContentRequest.
     * @return OperateResultResponse.
     */
    public OperateResultResponse createVODContent(CreateVODContentRequest createVODContentRequest) {

        // No validation happens here: the request, even a null one, goes straight to the CIS
        // adapter, so any checking of its fields is up to that adapter. The adapter is fetched
        // from AdapterManagerHelper inside the call rather than held in a field, and every other
        // method in this class does the same.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter [createVODContent]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createVODContent(createVODContentRequest);

        // The exit trace is skipped when the adapter returns null, but the null is still returned
        // to the caller. The same guard pattern appears in most of the pass-through methods below.
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit func [createVODContent]:" + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Converts an adapter SingleReturn into the OperateResult sent back to the caller. It saves
     * the adapter's own message, with null turned into the empty string, and blanks it on the
     * SingleReturn so AdapterTool builds its text from the code alone. On failure it then appends
     * the saved text in brackets: if AdapterTool gives "Operation failed" and the adapter said "id
     * 7 unknown", the result reads "Operation failed[ id 7 unknown ]". On success the adapter's
     * message is dropped. The argument must not be null because getMessage is called on it first,
     * and it keeps a null message afterwards.
     */
    private OperateResult addMessage2OperateResult(SingleReturn singleReturn) {
        String message = null;
        OperateResult ret = null;

        message = singleReturn.getMessage();
        // Turning null into the empty string keeps the failure suffix from reading "[ null ]" when
        // the adapter gave no detail, because string concatenation would print a null reference as
        // the word null.
        if (message == null) {
            message = "";
        }

        // clear the message, since AdapterTool will get the message through proper message
        // just pass the code to AdapterTool
        singleReturn.setMessage(null);
        // convert
        ret = AdapterTool.singleReturn2OperateResult(singleReturn);
        // Only failures carry the adapter's detail. When isSuccessOrFail() is true, the converted
        // result goes back with AdapterTool's message alone, so a success message from the adapter
        // never reaches the caller.
        if (!singleReturn.isSuccessOrFail()) {
            ret.setMessage(ret.getMessage() + "[ " + message + " ]");
        }

        return ret;
    }

    /**
     * CMS invoke this function to delete the VOD.<br>
     *
     * @param deleteVODContentRequest DeleteVODContentRequest.
     * @return OperateResultResponse.
     */
    public OperateResultResponse deleteVODContent(DeleteVODContentRequest deleteVODContentRequest) {
        // Pure pass-through: the delete request reaches the CIS adapter unchanged, and its
        // OperateResultResponse, null included, is returned as is. Any per-item outcome lives
        // inside that response and is not inspected here.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteVODContent]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteVODContent(deleteVODContentRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteVODContent]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the update request unchanged to the CIS adapter and returns its response. Nothing
     * here checks the request or reads the result beyond the optional debug trace.
     */
    public OperateResultResponse updateVODContent(UpdateVODContentRequest updateVODContentRequest) {

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [updateVODContent]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateVODContent(updateVODContentRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [updateVODContent]:" + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * Hands the encryption request to the CIS adapter untouched and returns its single-result
     * response. No argument checking or result mapping happens at this layer.
     */
    public OperateResultResponse encryptVODContent(EncryptVODContentRequest encryptVODContentRequest) {

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [encryptVODContent]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().encryptVODContent(encryptVODContentRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [encryptVODContent]:" + operateResultResponse);
        }


        return operateResultResponse;
    }

    /**
     * Unlike the single-result pass-throughs, this returns an OperateResultsResponse that holds
     * one OperateResult per checked item. The debug trace lists only each result's message, not
     * its code.
     */
    public OperateResultsResponse encryptVODContentCheck(EncryptVODContentCheckRequest encryptVODContentCheckRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [encryptVODContentCheck]");
        }
        OperateResultsResponse operateResultsResponse = AdapterManagerHelper.getCISAdapter().encryptVODContentCheck(encryptVODContentCheckRequest);

        // With debug on, a non-null response is expected to carry a non-null results array,
        // because its length is read directly. Two results with messages "ok" and "bad" are logged
        // as "ok, bad, ", with a trailing separator.
        if (AdpSysLogger.isDebug() && null != operateResultsResponse) {
            StringBuffer buf = new StringBuffer();
            int length = operateResultsResponse.getOperateResults().length;
            for (int j = 0; j < length; j++) {
                buf.append(operateResultsResponse.getOperateResults()[j].getMessage() + ", ");
            }
            AdpSysLogger.debug("Exit Func [encryptVODContentCheck]:" + buf.toString());
        }
        return operateResultsResponse;
    }


    /**
     * CMS invoke this function to create the relation between VOD and Subject.<br>
     *
     * @param vodID
     * @param subjectIDs
     * @return
     */
    public OperateResult publishVODSubject(String vodID, String[] subjectIDs) {
        // Links one VOD to several subjects in four steps: validate, trace the ID list, call the
        // CIS adapter's publishVODSubject, then convert the returned SingleReturn through
        // addMessage2OperateResult. Through that conversion, a failure message carries the
        // adapter's detail in brackets.
        AdpSysLogger.debug("Enter Func [publishVODSubject]");
        OperateResult ret = null;

        // A null or empty vodID, or a null or zero-length subjectIDs array, returns code 25165824
        // without calling the adapter. Individual array elements are not checked here, so an array
        // holding null or empty IDs still gets through.
        if (null == vodID || "".equals(vodID) || subjectIDs == null || subjectIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "vodID or subjectIDs"));
            return ret;
        }

        // The ID list is built only when debug logging is on. For vodID "v1" and subjects
        // {"s1","s2"}, the line reads "CMS publishVODSubject: vodID=v1, subjectIDs: s1, s2, ".
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            int length = subjectIDs.length;

            for (int i = 0; i < length; i++) {
                buf.append(subjectIDs[i] + ", ");
            }
            AdpSysLogger.debug(-1, "CMS publishVODSubject: vodID=" + vodID + ", subjectIDs: " + buf.toString());
        }

        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().publishVODSubject(vodID, subjectIDs);

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [publishVODSubject]:" + ret);

        return ret;

    }

    /**
     * Mirror of publishVODSubject that removes VOD-to-subject links. It uses the same guard and
     * return code 25165824 and the same trace layout, then converts the result of the adapter's
     * dispublishVODSubject with addMessage2OperateResult.
     */
    public OperateResult dispublishVODSubject(String vodID, String[] subjectIDs) {

        AdpSysLogger.debug("Enter Func [dispublishVODSubject]");

        OperateResult ret = null;
        if (null == vodID || "".equals(vodID) || subjectIDs == null || subjectIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "vodID or subjectIDs"));
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            int length = subjectIDs.length;

            for (int i = 0; i < length; i++) {
                buf.append(subjectIDs[i] + ", ");
            }
            AdpSysLogger.debug(-1, "CMS dispublishVODSubject: vodID=" + vodID + ", subjectIDs: " + buf.toString());
        }

        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().dispublishVODSubject(vodID, subjectIDs);

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [dispublishVODSubject]:" + ret);

        return ret;
    }

    /**
     * Same flow as publishVODSubject with the roles swapped: one subject, many VODs. The guard
     * rejects a null or empty subjectID, or a null or empty vodIDs array, before the CIS adapter
     * is reached. The adapter's SingleReturn is then converted by addMessage2OperateResult into
     * one result for the whole batch.
     */
    public OperateResult publishSubjectVOD(String subjectID, String[] vodIDs) {

        AdpSysLogger.debug("Enter Func [publishSubjectVOD]");

        OperateResult ret = null;
        if (null == subjectID || "".equals(subjectID) || vodIDs == null || vodIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, " subjectID or vodIDs"));
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            int length = vodIDs.length;

            for (int i = 0; i < length; i++) {
                buf.append(vodIDs[i] + ", ");
            }
            AdpSysLogger.debug(-1, "CMS publishSubjectVOD: subjectID=" + subjectID + ", vodID: " + buf.toString());
        }

        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().publishSubjectVOD(subjectID, vodIDs);

        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [publishSubjectVOD]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to delete the relation between Subject and VOD.<br>
     *
     * @param subjectID
     * @param vodIDs
     * @return
     */
    public OperateResult dispublishSubjectVOD(String subjectID, String[] vodIDs) {

        // Removes subject-to-VOD links through the CIS adapter's dispublishSubjectVOD, after the
        // same guard as publishSubjectVOD. Its debug line carries the "CMS publishSubjectVOD"
        // prefix, so a log search for this operation has to match that text.
        AdpSysLogger.debug("Enter Func [dispublishSubjectVOD]");
        OperateResult ret = null;
        if (null == subjectID || "".equals(subjectID) || vodIDs == null || vodIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, " subjectID or vodIDs"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            int length = vodIDs.length;

            for (int i = 0; i < length; i++) {
                buf.append(vodIDs[i] + ", ");
            }
            AdpSysLogger.debug(-1, "CMS publishSubjectVOD: subjectID=" + subjectID + ", vodID: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().dispublishSubjectVOD(subjectID, vodIDs);

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [dispublishSubjectVOD]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to activate VOD.<br>
     *
     * @param vodIDs
     * @return
     */
    public OperateResult activateVODContent(String[] vodIDs) {
        // Activates VODs in one batch call. A null or empty array returns 25165824 without
        // reaching the adapter. Otherwise each ID is traced in debug mode, and the whole array
        // goes to the CIS adapter's activateVODContent, whose SingleReturn becomes one
        // OperateResult for the batch.
        AdpSysLogger.debug("Enter Func [activateVODContent]");

        OperateResult ret = null;
        if (null == vodIDs || vodIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "vodIDs"));
            return ret;
        }

        // For {"v1","v2"}, the debug line is "CMS activateVODContent: v1, v2, ". Elements are
        // appended as they are, so a null element prints as null.
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS activateVODContent: ");
            for (int i = 0; i < vodIDs.length; i++) {
                buf.append(vodIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activateVODContent(vodIDs);

        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [activateVODContent]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to deactivate VOD.<br>
     *
     * @param vodIDs
     * @return
     */
    public OperateResult deactivateVODContent(String[] vodIDs) {
        // Batch counterpart of activateVODContent. It has the same empty-array guard and code and
        // the same trace layout, passes the array to the adapter's deactivateVODContent, and
        // returns a single OperateResult for all IDs.
        AdpSysLogger.debug("Enter Func [deactivateVODContent]");

        OperateResult ret = null;
        if (null == vodIDs || vodIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "vodIDs"));
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS deactivateVODContent: ");
            for (int i = 0; i < vodIDs.length; i++) {
                buf.append(vodIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivateVODContent(vodIDs);

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [deactivateVODContent]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to activate channel.<br>
     *
     * @param channelIDs
     * @return
     */
    public OperateResult activateLiveChannel(String[] channelIDs) {
        // Activates channels in one call. The rejection path differs from the VOD methods in two
        // ways: the OperateResult is filled through setters with the message built from the code
        // just set, and it is also written as a warning when warn logging is on. The label
        // "channelIDs(null)" is used for an empty array as well as for null.
        AdpSysLogger.debug("Enter Func [activateLiveChannel]");

        OperateResult ret = null;
        if (null == channelIDs || channelIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "channelIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS activateLiveChannel: ");
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        // The caller's array goes to the adapter as is. The adapter's single SingleReturn stands
        // for the whole batch, so this layer cannot report per-channel outcomes.
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activateLiveChannel(channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [activateLiveChannel]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to deactivate channel.<br>
     *
     * @param channelIDs
     * @return
     */
    public OperateResult deactivateLiveChannel(String[] channelIDs) {
        // Deactivates channels. The guard, warning, trace and conversion match activateLiveChannel
        // step for step; only the adapter call (deactivateLiveChannel) differs.
        AdpSysLogger.debug("Enter Func [deactivateLiveChannel]");

        OperateResult ret = null;
        if (null == channelIDs || channelIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "channelIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS deactivateLiveChannel: ");
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivateLiveChannel(channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [deactivateLiveChannel]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to activate backchannel.<br>
     *
     * @param channelIDs
     * @return
     */
    public OperateResult activateTVOD(String[] channelIDs) {
        // Activates TVOD for the given channel IDs using the activateLiveChannel pattern. It
        // returns 25165824 with a warning on null or empty input, and otherwise converts the
        // SingleReturn from the adapter's activateTVOD.
        AdpSysLogger.debug("Enter Func [activateTVOD]");

        OperateResult ret = null;
        if (null == channelIDs || channelIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "channelIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS activateTVOD: ");
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activateTVOD(channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [activateTVOD]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to deactivate backchannel.<br>
     *
     * @param channelIDs
     * @return
     */
    public OperateResult deactivateTVOD(String[] channelIDs) {
        // Deactivates TVOD for the given channels. It has the same guard, warning and label
        // "channelIDs(null)" as the other channel batch methods, and converts the adapter's
        // deactivateTVOD result through addMessage2OperateResult.
        AdpSysLogger.debug("Enter Func [deactivateTVOD]");

        OperateResult ret = null;
        if (null == channelIDs || channelIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "channelIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS deactivateTVOD: ");
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivateTVOD(channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [deactivateTVOD]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to activate pltv.<br>
     *
     * @param channelIDs
     * @return
     */
    public OperateResult activatePLTV(String[] channelIDs) {
        // Activates PLTV for the given channel IDs. A null or zero-length array returns 25165824
        // with a warning, and a valid array reaches the adapter's activatePLTV in one call, giving
        // one converted OperateResult.
        AdpSysLogger.debug("Enter Func [activatePLTV]");

        OperateResult ret = null;
        if (null == channelIDs || channelIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "channelIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS activatePLTV: ");
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activatePLTV(channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [activatePLTV]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to deactivate pltv.<br>
     *
     * @param channelIDs
     * @return
     */
    public OperateResult deactivatePLTV(String[] channelIDs) {
        // Deactivates PLTV for the given channels with the same validation and logging as
        // activatePLTV. Only the adapter method, deactivatePLTV, differs.
        AdpSysLogger.debug("Enter Func [deactivatePLTV]");

        OperateResult ret = null;
        if (null == channelIDs || channelIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "channelIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS deactivatePLTV: ");
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivatePLTV(channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [deactivatePLTV]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to create channel.<br>
     *
     * @param createLiveChannelRequest
     * @return
     */
    public OperateResultResponse createLiveChannel(CreateLiveChannelRequest createLiveChannelRequest) {

        // Channel creation is a pass-through to the CIS adapter. The request bean is neither
        // checked nor changed here, and the adapter's response, null included, is returned.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [createLiveChannel]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createLiveChannel(createLiveChannelRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit func [createLiveChannel]:" + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * CMS invoke this function to delete channel.<br>
     *
     * @param deleteLiveChannelRequest
     * @return
     */
    public OperateResultResponse deleteLiveChannel(DeleteLiveChannelRequest deleteLiveChannelRequest) {
        // Deletes channels through the CIS adapter. Unlike its siblings, the exit trace here has
        // no null check, so with debug on a null response is logged as "null" rather than skipped.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteLiveChannel]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteLiveChannel(deleteLiveChannelRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit Func [deleteLiveChannel]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * CMS invoke this function to update the channel.<br>
     *
     * @param updateLiveChannelRequest
     * @return
     */
    public OperateResultResponse updateLiveChannel(UpdateLiveChannelRequest updateLiveChannelRequest) {
        // Forwards the channel update request unchanged and returns whatever the CIS adapter
        // returns. Any validation of the channel fields happens inside the adapter.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [updateLiveChannel]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateLiveChannel(updateLiveChannelRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit func [updateLiveChannel]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Hands channel encryption to the CIS adapter untouched and returns its single-result
     * response.
     */
    public OperateResultResponse encryptLiveChannel(EncryptLiveChannelRequest encryptLiveChannelRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [encryptLiveChannel]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().encryptLiveChannel(encryptLiveChannelRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [encryptLiveChannel]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Check variant that returns one result per item. Its debug trace appends each OperateResult
     * object itself, relying on its toString, whereas encryptVODContentCheck logs only the
     * messages.
     */
    public OperateResultsResponse encryptLiveChannelCheck(EncryptLiveChannelCheckRequest encryptLiveChannelCheckRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [encryptLiveChannelCheck]");
        }
        OperateResultsResponse operateResultsResponse = AdapterManagerHelper.getCISAdapter().encryptLiveChannelCheck(encryptLiveChannelCheckRequest);

        // With debug on, the results array is read without a null check, so a non-null response is
        // expected to carry one. Three results give three entries, each followed by ", ".
        if (AdpSysLogger.isDebug() && null != operateResultsResponse) {
            StringBuffer buf = new StringBuffer();
            int length = operateResultsResponse.getOperateResults().length;
            for (int j = 0; j < length; j++) {
                buf.append(operateResultsResponse.getOperateResults()[j] + ", ");
            }
            AdpSysLogger.debug("Exit Func [encryptLiveChannelCheck]:" + buf.toString());
        }

        return operateResultsResponse;
    }

    /**
     * Relays channel decryption to the CIS adapter as is and returns its response unchanged.
     */
    public OperateResultResponse decryptLiveChannel(DecryptLiveChannelRequest decryptLiveChannelRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [decryptLiveChannel]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().decryptLiveChannel(decryptLiveChannelRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [decryptLiveChannel]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * CMS invoke this function to create playbill in channel.<br>
     *
     * @param createLiveChannelPlayBillRequest
     * @return
     */
    public OperateResultResponse createLiveChannelPlayBill(CreateLiveChannelPlayBillRequest createLiveChannelPlayBillRequest) {
        // Playbill creation is passed straight to the CIS adapter. The trace labels spell the
        // method as createLiveChannelPlaybill, with a lower-case b, which matters when searching
        // logs.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [createLiveChannelPlaybill]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createLiveChannelPlayBill(createLiveChannelPlayBillRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [createLiveChannelPlaybill]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * CMS invoke this function to update playbill in channel.<br>
     *
     * @param updateLiveChannelPlayBillRequest
     * @return
     */
    public OperateResultResponse updateLiveChannelPlayBill(UpdateLiveChannelPlayBillRequest updateLiveChannelPlayBillRequest) {
        // Forwards the playbill update request unchanged and returns the adapter's response,
        // logging it on exit only when it is non-null and debug is on.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [updateLiveChannelPlayBill]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateLiveChannelPlayBill(updateLiveChannelPlayBillRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [updateLiveChannelPlayBill]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * CMS invoke this function to delete playbill in channel.<br>
     *
     * @param deleteLiveChannelPlayBillRequest
     * @return
     */
    public OperateResultResponse deleteLiveChannelPlayBill(DeleteLiveChannelPlayBillRequest deleteLiveChannelPlayBillRequest) {
        // Forwards the playbill delete request to the CIS adapter without checks and returns its
        // response. deleteLiveChannelPlayBillByPeriod is the separate entry for time-range
        // deletions.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteLiveChannelPlayBill]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteLiveChannelPlayBill(deleteLiveChannelPlayBillRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteLiveChannelPlayBill]:" + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * CMS invoke this function to create the relation between channel and Subject.<br>
     *
     * @param channelID
     * @param subjectIDs
     * @return
     */
    public OperateResult publishChannelSubject(String channelID, String[] subjectIDs) {
        // Links a channel to several subjects. Rejection returns 25165824 with the label
        // "channelID(null) or subjectIDs(null)", whichever argument failed and whether it was
        // empty or null. Otherwise the result of the CIS adapter's publishChannelSubject is
        // converted by addMessage2OperateResult.
        AdpSysLogger.debug("Enter Func [publishChannelSubject]");
        OperateResult ret = null;
        if (null == channelID || "".equals(channelID) || subjectIDs == null || subjectIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "channelID(null) or subjectIDs(null)"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            int length = subjectIDs.length;

            for (int i = 0; i < length; i++) {
                buf.append(subjectIDs[i]);
                buf.append(", ");
            }
            // With channel "c1" and subjects {"s1"}, the line reads "CMS publishChannelSubject:
            // channelID=c1, subjectIDs: s1, ".
            AdpSysLogger.debug(-1, "CMS publishChannelSubject: channelID=" + channelID + ", subjectIDs: " + buf.toString());
        }

        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().publishChannelSubject(channelID, subjectIDs);

        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [publishChannelSubject]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to delete the relation bewteen channel and subject.<br>
     *
     * @param channelID
     * @param subjectIDs
     * @return
     */
    public OperateResult dispublishChannelSubject(String channelID, String[] subjectIDs) {
        // Removes channel-to-subject links. It has the same guard and label as
        // publishChannelSubject, and the SingleReturn from the adapter's dispublishChannelSubject
        // becomes the returned OperateResult.
        AdpSysLogger.debug("Enter Func [dispublishChannelSubject]");
        OperateResult ret = null;
        if (null == channelID || "".equals(channelID) || subjectIDs == null || subjectIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "channelID(null) or subjectIDs(null)"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < subjectIDs.length; i++) {
                buf.append(subjectIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS dispublishChannelSubject: channelID=" + channelID + ", subjectIDs: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().dispublishChannelSubject(channelID, subjectIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [dispublishChannelSubject]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to create the relation between Subject and channel.<br>
     *
     * @param subjectID
     * @param channelIDs
     * @return
     */
    public OperateResult publishSubjectChannel(String subjectID, String[] channelIDs) {
        // Links one subject to several channels, rejecting a null or empty subjectID or channel
        // array with 25165824. It then converts the SingleReturn from the adapter's
        // publishSubjectChannel.
        AdpSysLogger.debug("Enter Func [publishSubjectChannel]");
        OperateResult ret = null;
        if (null == subjectID || "".equals(subjectID) || channelIDs == null || channelIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "subjectID(null) or channelIDs(null)"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS publishSubjectChannel: subjectID=" + subjectID + ", channelIDs: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().publishSubjectChannel(subjectID, channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [publishSubjectChannel]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to delete the relation beween Subject and channel.<br>
     *
     * @param subjectID
     * @param channelIDs
     * @return
     */
    public OperateResult dispublishSubjectChannel(String subjectID, String[] channelIDs) {
        // Removes subject-to-channel links. Its rejection label is "subjectID or channelIDs",
        // without the "(null)" suffixes that publishSubjectChannel uses, so the two error texts
        // differ.
        AdpSysLogger.debug("Enter Func [dispublishSubjectChannel]");
        OperateResult ret = null;
        if (null == subjectID || "".equals(subjectID) || channelIDs == null || channelIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "subjectID or channelIDs"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < channelIDs.length; i++) {
                buf.append(channelIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS dispublishSubjectChannel: subjectID=" + subjectID + ", channelIDs: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().dispublishSubjectChannel(subjectID, channelIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [dispublishSubjectChannel]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to create Subject.<br>
     *
     * @param info
     * @return
     */
    public OperateResult createSubjectInfo(SubjectInfo info) {
        // Creates one subject. A null bean returns 25165824 with a warning. Otherwise the service
        // bean is wrapped in com.huawei.iptvmw.adapter.service.info.SubjectInfo with the flag
        // false, and the wrapper is passed to the CIS adapter's createSubjectInfo.
        AdpSysLogger.debug("Enter Func [createSubjectInfo]");
        OperateResult ret = null;
        if (null == info) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret + "");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS createSubjectInfo: SubjectInfo: " + info.toString());
        }
        // The wrapper flag is false on every create path and true on every modify or update path
        // in this class. Keep that pairing when adding subject operations.
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().createSubjectInfo(new com.huawei.iptvmw.adapter.service.info.SubjectInfo(info, false));

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [createSubjectInfo]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to delete Subject.<br>
     *
     * @param subjectID
     * @return
     */
    public OperateResult deleteSubjectInfo(String subjectID) {
        // Deletes one subject by ID. A null or empty ID is rejected with 25165824 before the
        // adapter is called, and the label passed to ResMgr is "info", the same as in the
        // bean-based subject methods.
        AdpSysLogger.debug("Enter Func [deleteSubjectInfo]");
        OperateResult ret = null;
        if (subjectID == null || "".equals(subjectID)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret + "");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS deleteSubject:" + subjectID);
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deleteSubjectInfo(subjectID);

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [deleteSubjectInfo]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to modify subject.<br>
     *
     * @param info
     * @return
     */
    public OperateResult modifySubjectInfo(SubjectInfo info) {
        // Updates one subject. It uses the same null guard as createSubjectInfo, but wraps the
        // bean with the flag true and sends it to the adapter's updateSubjectInfo; the adapter has
        // no method named modify for this.
        AdpSysLogger.debug("Enter Func [modifySubjectInfo]");
        OperateResult ret = null;
        if (null == info) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "info"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret + "");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS modifySubject:" + info.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().updateSubjectInfo(new com.huawei.iptvmw.adapter.service.info.SubjectInfo(info, true));

        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [modifySubjectInfo]:" + ret);

        return ret;
    }

    /**
     * CMS invoke this function to query ServiceInfo.<br>
     *
     * @return
     */
    public ServiceInfo[] queryService() {

        // Lists services from the CIS adapter, which returns a List of maps, and copies each row
        // into a ServiceInfo in list order. A null or empty list yields null, not an empty array,
        // so callers must handle null.
        AdpSysLogger.debug(-1, "Enter CMS ask Adapter to Query ServiceInfos.");

        CISAdapterInterface cisAdapter = AdapterManagerHelper.getCISAdapter();

        List arrList = cisAdapter.queryService();

        // Null and empty both lead to the same null return and warning. The caller cannot tell "no
        // services" from "adapter returned nothing".
        if (null == arrList || arrList.isEmpty()) {
            AdpSysLogger.warn(-1, "ServiceInfo returned by CISAdapter is empty!");
            return null;
        }

        ServiceInfo[] info = null;
        int size = arrList.size();
        info = new ServiceInfo[size];
        for (int i = 0; i < size; i++) {
            // Each row must be a HashMap whose values under "serviceID", "serviceName" and
            // "description" are Strings; any other type fails the cast with ClassCastException. An
            // absent key simply gives a null field.
            Map serviceMap = (HashMap) arrList.get(i);

            String serviceID = (String) serviceMap.get("serviceID");
            String serviceName = (String) serviceMap.get("serviceName");
            String resume = null;
            // A missing description stays null on the ServiceInfo rather than becoming an empty
            // string.
            Object resumeObj = serviceMap.get("description");

            if (null != resumeObj) {
                resume = (String) resumeObj;
            }

            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setServiceID(serviceID);
            serviceInfo.setServiceName(serviceName);
            serviceInfo.setDescription(resume);
            info[i] = serviceInfo;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "ServiceInfo returned to CMS is :" + Arrays.asList(info));
        }

        AdpSysLogger.debug(-1, "Exit CMS ask Adapter to Query ServiceInfos.");

        return info;
    }

    /**
     * CMS invoke this function to query area.
     * <p>
     *
     * @return The returned array of AreaInfo
     */
    public AreaInfo[] queryArea() {
        // Same shape as queryService, for areas. A null or empty list from the adapter returns
        // null with a warning. Otherwise each row's "areaID" and "areaName" are copied into a new
        // AreaInfo by writing its public fields directly, and the array keeps the list's order.
        AdpSysLogger.debug(-1, "Enter CMS ask Adapter to Query Areas.");

        CISAdapterInterface cisAdapter = AdapterManagerHelper.getCISAdapter();
        List arrList = cisAdapter.queryArea();

        if (null == arrList || arrList.isEmpty()) {
            AdpSysLogger.warn(-1, "Area returned by CISAdapter is empty!");
            return null;
        }

        AreaInfo[] info = null;
        int size = arrList.size();
        info = new AreaInfo[size];

        for (int i = 0; i < size; i++) {
            // Rows are cast to HashMap, so a row of another Map type fails with
            // ClassCastException, and a row without a key gives a null field. For a list of two
            // rows, info[0] and info[1] come from rows 0 and 1.
            Map areaMap = (HashMap) arrList.get(i);

            String areaID = (String) areaMap.get("areaID");
            String areaName = (String) areaMap.get("areaName");
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.areaID = areaID;
            areaInfo.areaName = areaName;

            info[i] = areaInfo;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "Area returned by CISAdapter:" + Arrays.asList(info));
        }
        AdpSysLogger.debug(-1, "Exit CMS ask Adapter to Query Areas.");
        return info;
    }

    /**
     * CMS invoke this function to create VASContent.<br>
     *
     * @param createVASContentRequest CreateVASContentRequest.
     * @return OperateResultResponse.
     */
    public OperateResultResponse createVASContent(CreateVASContentRequest createVASContentRequest) {

        // Creates VAS content by passing the request bean unchanged to the CIS adapter and
        // returning its response.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [createVASContent]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createVASContent(createVASContentRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit func [createVASContent]:" + operateResultResponse);
        }

        return operateResultResponse;
    }

    /**
     * CMS invoke this function to update VASContent.<br>
     *
     * @param updateVASContentRequest UpdateVASContent.
     * @return OperateResultResponse.
     */
    public OperateResultResponse updateVASContent(UpdateVASContentRequest updateVASContentRequest) {
        // Forwards the VAS update request as is and returns the adapter's OperateResultResponse,
        // null included.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [updateVASContent]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateVASContent(updateVASContentRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit func [updateVASContent]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * CMS invoke this function to delete the VASContent.<br>
     *
     * @param deleteVASContentRequest DeleteVASContentRequest.
     * @return OperateResultResponse.
     */
    public OperateResultResponse deleteVASContent(DeleteVASContentRequest deleteVASContentRequest) {
        // Deletes VAS content through the CIS adapter with no checks at this layer. The response
        // is returned as received.
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteVASContent]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteVASContent(deleteVASContentRequest);

        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteVASContent]:" + operateResultResponse);
        }
        return operateResultResponse;
    }


    /**
     * CMS invoke this function to create the relation between VASContent and Subject.<br>
     *
     * @param vasID
     * @param subjectIDs
     * @return
     */
    public OperateResult publishVASSubject(String vasID, String[] subjectIDs) {
        // Links one VAS content item to several subjects. The guard returns 25165824 when vasID or
        // the subject array is null or empty. The debug line labels the VAS ID as channelID, which
        // matters when reading logs.
        AdpSysLogger.debug("Enter Func [publishVASSubject]");
        OperateResult ret = null;

        if (null == vasID || "".equals(vasID) || subjectIDs == null || subjectIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "vasID(null) or subjectIDs(null)"));
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < subjectIDs.length; i++) {
                buf.append(subjectIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS publishVASSubject: channelID=" + vasID + ", subjectIDs: " + buf.toString());
        }

        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().publishVASSubject(vasID, subjectIDs);

        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [publishVASSubject]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to delete the relation between VASContent and Subject.<br>
     *
     * @param vasID
     * @param subjectIDs
     * @return
     */
    public OperateResult dispublishVASSubject(String vasID, String[] subjectIDs) {

        // Removes VAS-to-subject links. It has the same guard, code and trace layout as
        // publishVASSubject, including the channelID label on the VAS ID, and converts the result
        // of the adapter's dispublishVASSubject.
        AdpSysLogger.debug("Enter Func [dispublishVASSubject]");
        OperateResult ret = null;
        if (null == vasID || "".equals(vasID) || subjectIDs == null || subjectIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "vasID(null) or subjectIDs(null)"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < subjectIDs.length; i++) {
                buf.append(subjectIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS dispublishVASSubject: channelID=" + vasID + ", subjectIDs: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().dispublishVASSubject(vasID, subjectIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [dispublishVASSubject]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to create the relation between Subject and VASContent.<br>
     *
     * @param subjectID
     * @param vasIDs
     * @return
     */
    public OperateResult publishSubjectVAS(String subjectID, String[] vasIDs) {
        // Links one subject to several VAS items, rejecting a null or empty subjectID or vasIDs
        // with 25165824. The trace prints the VAS IDs under the channelIDs label.
        AdpSysLogger.debug("Enter Func [publishSubjectVAS]");
        OperateResult ret = null;
        if (null == subjectID || "".equals(subjectID) || vasIDs == null || vasIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "subjectID(null) or vasIDs(null)"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < vasIDs.length; i++) {
                buf.append(vasIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS publishSubjectVAS: subjectID=" + subjectID + ", channelIDs: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().publishSubjectVAS(subjectID, vasIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [publishSubjectVAS]:" + ret);

        return ret;

    }

    /**
     * CMS invoke this function to delete the relation between Subject and VASContent.<br>
     *
     * @param subjectID
     * @param vasIDs
     * @return
     */
    public OperateResult dispublishSubjectVAS(String subjectID, String[] vasIDs) {
        // Removes subject-to-VAS links. Validation matches publishSubjectVAS, and the SingleReturn
        // from the adapter's dispublishSubjectVAS is converted into the returned OperateResult.
        AdpSysLogger.debug("Enter Func [dispublishSubjectVAS]");
        OperateResult ret = null;
        if (null == subjectID || "".equals(subjectID) || vasIDs == null || vasIDs.length == 0) {
            ret = new OperateResult(25165824, ResMgr.getErrorMessage(25165824, "subjectID(null) or vasIDs(null)"));
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < vasIDs.length; i++) {
                buf.append(vasIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(-1, "CMS dispublishSubjectVAS: subjectID=" + subjectID + ", channelIDs: " + buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().dispublishSubjectVAS(subjectID, vasIDs);

        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [dispublishSubjectVAS]:" + ret);
        return ret;
    }


    /**
     * CMS invoke this function to activate VASContent.<br>
     *
     * @param vasIDs
     * @return
     */
    public OperateResult activateVASContent(String[] vasIDs) {
        // Activates VAS items in one batch. Like the channel batch methods, it fills the rejection
        // result through setters and writes a warning. A valid array reaches the adapter's
        // activateVASContent in a single call.
        AdpSysLogger.debug("Enter Func [activateVASContent]");

        OperateResult ret = null;
        if (null == vasIDs || vasIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "vasIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS activateVASContent: ");
            for (int i = 0; i < vasIDs.length; i++) {
                buf.append(vasIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activateVASContent(vasIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [activateVASContent]:" + ret);
        return ret;
    }

    /**
     * CMS invoke this function to deactivate VASContent.<br>
     *
     * @param vasIDs
     * @return
     */
    public OperateResult deactivateVASContent(String[] vasIDs) {
        // Deactivates VAS items using the same guard, warning and trace as activateVASContent,
        // with the adapter call replaced by deactivateVASContent.
        AdpSysLogger.debug("Enter Func [deactivateVASContent]");

        OperateResult ret = null;
        if (null == vasIDs || vasIDs.length == 0) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "vasIDs(null)"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(ret.toString());
            }
            return ret;
        }

        if (AdpSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("CMS deactivateVASContent: ");
            for (int i = 0; i < vasIDs.length; i++) {
                buf.append(vasIDs[i]);
                buf.append(", ");
            }
            AdpSysLogger.debug(buf.toString());
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivateVASContent(vasIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [deactivateVASContent]:" + ret);
        return ret;
    }

    /**
     * Single-subject form: wraps subjectID in a one-element array and delegates to the array
     * overload. A null subjectID becomes {null}, whose length of 1 passes that overload's check,
     * so the call still reaches the adapter.
     */
    public OperateResult publishVODSubject(String vodID, String subjectID)  {
        return this.publishVODSubject(vodID,new String[]{subjectID});
    }

    /**
     * Wraps one subject ID in an array and delegates to the array form of dispublishVODSubject,
     * which does the validation and conversion.
     */
    public OperateResult dispublishVODSubject(String vodID, String subjectID)    {
        return this.dispublishVODSubject(vodID,new String[]{subjectID});
    }

    /**
     * Single-subject form of publishChannelSubject. Validation happens only in the array overload,
     * which checks channelID and the wrapping array's length.
     */
    public OperateResult publishChannelSubject(String channelID, String subjectID)    {
        return this.publishChannelSubject(channelID,new String[]{subjectID});
    }

    /**
     * Wraps the subject ID and delegates to the array form of dispublishChannelSubject, so a null
     * ID gets through as a one-element array.
     */
    public OperateResult dispublishChannelSubject(String channelID, String subjectID)    {
        return this.dispublishChannelSubject(channelID,new String[]{subjectID});
    }

    /**
     * Forwards a time-range playbill deletion to the CIS adapter unchanged and returns its
     * response; the period itself is not checked here.
     */
    public OperateResultResponse deleteLiveChannelPlayBillByPeriod(DeleteLiveChannelPlayBillByPeriodRequest deleteLiveChannelPlayBillByPeriodRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteLiveChannelPlayBillByPeriod]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteLiveChannelPlayBillByPeriod(deleteLiveChannelPlayBillByPeriodRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteLiveChannelPlayBillByPeriod]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Batch form of subject creation. The whole array is rejected with 25165824 when
     * ParamCheckUtil.hasNull flags it. Otherwise each bean is traced and wrapped with the flag
     * false, and the wrapped array goes to the adapter in one call, giving one OperateResult for
     * the batch.
     */
    public OperateResult createSubjectInfo(SubjectInfo[] subjectInfos) {
        AdpSysLogger.debug("Enter Func [createSubjectInfo]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasNull(subjectInfos)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "subjectInfos" ));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret+"");
            }
            return ret;
        }
        // The target array is typed as the SubjectInfoI interface and sized to the input, so
        // element i passed to the adapter always comes from element i of the caller's array.
        SubjectInfoI[] infos = new SubjectInfoI[subjectInfos.length];
        for(int i = 0;i < subjectInfos.length;i ++){
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("CMS createSubjectInfo: SubjectInfos:" + subjectInfos[i].toString());
            }
            // Wrapping happens inside the loop, after the per-item trace, so with debug on each
            // bean is logged before it is wrapped.
            infos[i] = new com.huawei.iptvmw.adapter.service.info.SubjectInfo(subjectInfos[i], false);
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().createSubjectInfo(infos);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [createSubjectInfo]:" + ret);
        return ret;
    }

    /**
     * Batch subject update. It screens the array with ParamCheckUtil.hasNull like the batch
     * create, wraps each bean with the flag true, and sends the array to the adapter's
     * updateSubjectInfo in one call.
     */
    public OperateResult updateSubjectInfo(SubjectInfo[] subjectInfos) {
        AdpSysLogger.debug("Enter Func [updateSubjectInfo]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasNull(subjectInfos)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "subjectInfos" ));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret+"");
            }
            return ret;
        }
        SubjectInfoI[] infos = new SubjectInfoI[subjectInfos.length];
        for(int i = 0;i < subjectInfos.length;i ++){
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("CMS updateSubjectInfo: SubjectInfos:" + subjectInfos[i].toString());
            }
            infos[i] = new com.huawei.iptvmw.adapter.service.info.SubjectInfo(subjectInfos[i], true);
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().updateSubjectInfo(infos);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [updateSubjectInfo]:" + ret);
        return ret;
    }

    /**
     * Batch delete by ID. The array is screened with ParamCheckUtil.hasEmptyOrNull, and the trace
     * joins the IDs with StringUtil.merge and ", " instead of the loop used in the older methods.
     */
    public OperateResult deleteSubjectInfo(String[] subjectIDs) {
        AdpSysLogger.debug("Enter Func [deleteSubjectInfo]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasEmptyOrNull(subjectIDs)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "subjectIDs" ));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret+"");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS deleteSubject:"+ StringUtil.merge(subjectIDs,", "));
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deleteSubjectInfo(subjectIDs);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [deleteSubjectInfo]:" + ret);
        return ret;
    }

    /**
     * Passes category creation straight to the CIS adapter and returns its response unchanged.
     */
    public OperateResultResponse createCategory(CreateCategoryRequest createCategoryRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [createCategory]");
        }
        OperateResultResponse operateResultResponse =
                AdapterManagerHelper.getCISAdapter().createCategory(createCategoryRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [createCategory]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the category update request untouched. Any result details are inside the returned
     * OperateResultResponse.
     */
    public OperateResultResponse updateCategory(UpdateCategoryRequest updateCategoryRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [updateCategory]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateCategory(updateCategoryRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [updateCategory]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Deletes categories through the CIS adapter with no checks at this layer, returning the
     * adapter's response.
     */
    public OperateResultResponse deleteCategory(DeleteCategoryRequest deleteCategoryRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteCategory]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteCategory(deleteCategoryRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteCategory]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Relays a generic relation-publishing request to the CIS adapter as is. Unlike the ID-pair
     * publish methods, there is no guard here, and the result stays in bean form.
     */
    public OperateResultResponse publishRelation(PublishRelationRequest publishRelationRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [publishRelation]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().publishRelation(publishRelationRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [publishRelation]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the channel list sync request unchanged and returns the adapter's response.
     */
    public OperateResultResponse syncChannelList(SyncChannelListRequest syncChannelListRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [syncChannelList]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().syncChannelList(syncChannelListRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [syncChannelList]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Goes to the ECS adapter, unlike the other operations here apart from epgTemplateConfigCheck,
     * so any change to adapter wiring must cover both adapters.
     */
    public OperateResultResponse syncEPGTemplateConfig(SyncEPGTemplateConfigRequest syncEPGTemplateConfigRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [syncEPGTemplateConfig]");
        }
        OperateResultResponse operateResultResponse =
                AdapterManagerHelper.getECSAdapter().syncEPGTemplateConfig(syncEPGTemplateConfigRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Ext Func [syncEPGTemplateConfig]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Also sent to the ECS adapter. It returns one result per checked item and traces only their
     * messages, the same way encryptVODContentCheck does.
     */
    public OperateResultsResponse epgTemplateConfigCheck(EpgTemplateConfigCheckRequest epgTemplateConfigCheckRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [epgTemplateConfigCheck]");
        }
        OperateResultsResponse operateResultsResponse =
                AdapterManagerHelper.getECSAdapter().epgTemplateConfigCheck(epgTemplateConfigCheckRequest);

        if (AdpSysLogger.isDebug() && null != operateResultsResponse) {
            StringBuffer buf = new StringBuffer();
            int length = operateResultsResponse.getOperateResults().length;
            for (int j = 0; j < length; j++) {
                buf.append(operateResultsResponse.getOperateResults()[j].getMessage() + ", ");
            }
            AdpSysLogger.debug("Exit Func [epgTemplateConfigCheck]:" + buf.toString());
        }
        return operateResultsResponse;
    }

    /**
     * Adds cast records by forwarding the request bean unchanged to the CIS adapter and returning
     * its response.
     */
    public OperateResultResponse addCastInfo(AddCastInfoRequest addCastInfoRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [addCastInfo]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().addCastInfo(addCastInfoRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [addCastInfo]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the cast modification request as is; all checking is left to the adapter.
     */
    public OperateResultResponse modifyCastInfo(ModifyCastInfoRequest modifyCastInfoRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [modifyCastInfo]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().modifyCastInfo(modifyCastInfoRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [modifyCastInfo]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Deletes cast records through the CIS adapter and returns its response unchanged.
     */
    public OperateResultResponse deleteCastInfo(DeleteCastInfoRequest deleteCastInfoRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteCastInfo]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteCastInfo(deleteCastInfoRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteCastInfo]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Bean-based activation that takes a request object instead of an ID array. Unlike
     * activateVODContent and its siblings, it has no guard and returns the adapter's
     * OperateResultResponse rather than a converted OperateResult.
     */
    public OperateResultResponse activateContent(ActivateContentRequest activateContentRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [activateContent]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().activateContent(activateContentRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [activateContent]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Bean-based deactivation passed straight to the CIS adapter. The response comes back
     * unchanged, with no addMessage2OperateResult step.
     */
    public OperateResultResponse deactivateContent(DeactivateContentRequest deactivateContentRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [deactivateContent]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deactivateContent(deactivateContentRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deactivateContent]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the sitcom relation sync request unchanged and returns the adapter's response.
     */
    public OperateResultResponse syncSitcomRelation(SyncSitcomRelationRequest syncSitcomRelationRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [syncSitcomRelation]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().syncSitcomRelation(syncSitcomRelationRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [syncSitcomRelation]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Creates question items by passing the request to the CIS adapter and returning its response.
     */
    public OperateResultResponse createQuestionItems(CreateQuestionItemsRequest createQuestionItemsRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [createQuestionItems]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createQuestionItems(createQuestionItemsRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [createQuestionItems]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the question item update. The exit trace spells the name udpateQuestionItems, which
     * matters when searching logs.
     */
    public OperateResultResponse updateQuestionItems(UpdateQuestionItemsRequest updateQuestionItemsRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [updateQuestionItems]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateQuestionItems(updateQuestionItemsRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [udpateQuestionItems]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Deletes question items through the CIS adapter without local checks.
     */
    public OperateResultResponse deleteQuestionItems(DeleteQuestionItemsRequest deleteQuestionItemsRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteQuestionItems]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteQuestionItems(deleteQuestionItemsRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteQuestionItems]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Batch activation of question items. ParamCheckUtil.hasEmptyOrNull screens the IDs, and a
     * rejected array gets 25165824 and a warning. Otherwise the IDs are merged into one debug line
     * and the CIS adapter's SingleReturn is converted by addMessage2OperateResult.
     */
    public OperateResult activateQuestions(String[] questionIds) {
        AdpSysLogger.debug("Enter Func [activateQuestions]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasEmptyOrNull(questionIds)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "questionIds"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret.toString()+"");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS activateQuestions:"+ StringUtil.merge(questionIds, ", "));
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activateQuestions(questionIds);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [activateQuestions]:" + ret.toString());
        return ret;
    }

    /**
     * Batch deactivation of question items, following activateQuestions step for step with the
     * adapter's deactivateQuestions.
     */
    public OperateResult deactivateQuestions(String[] questionIds) {
        AdpSysLogger.debug("Enter Func [deactivateQuestions]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasEmptyOrNull(questionIds)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "questionIds"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret.toString()+"");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS deactivateQuestions:"+ StringUtil.merge(questionIds, ", "));
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivateQuestions(questionIds);
        ret = addMessage2OperateResult(singleReturn);
        AdpSysLogger.debug("Exit Func [deactivateQuestions]:" + ret.toString());
        return ret;
    }

    /**
     * Creates item criteria by forwarding the request bean unchanged and returning the adapter's
     * response.
     */
    public OperateResultResponse createItemCriterion(CreateItemCriterionRequest createItemCriterionRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [createItemCriterion]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createItemCriterion(createItemCriterionRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [createItemCriterion]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the item criterion update to the CIS adapter as is.
     */
    public OperateResultResponse updateItemCriterion(UpdateItemCriterionRequest updateItemCriterionRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [updateItemCriterion]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().updateItemCriterion(updateItemCriterionRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [updateItemCriterion]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Deletes item criteria through the CIS adapter with no checks here.
     */
    public OperateResultResponse deleteItemCriterion(DeleteItemCriterionRequest deleteItemCriterionRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteItemCriterion]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteItemCriterion(deleteItemCriterionRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteItemCriterion]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Creates papers by passing the request straight to the CIS adapter.
     */
    public OperateResultResponse createPapers(CreatePapersRequest createPapersRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [createPapers]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().createPapers(createPapersRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [createPapers]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the paper update, keeping the udpate spelling used by both the request type and the
     * adapter method, which must match for the call to compile.
     */
    public OperateResultResponse udpatePapers(UdpatePapersRequest udpatePapersRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [udpatePapers]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().udpatePapers(udpatePapersRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [udpatePapers]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Deletes papers through the CIS adapter and returns its response unchanged.
     */
    public OperateResultResponse deletePapers(DeletePapersRequest deletePapersRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deletePapers]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deletePapers(deletePapersRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deletePapers]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Batch paper activation. IDs flagged by ParamCheckUtil.hasEmptyOrNull are rejected with
     * 25165824 and a warning. A valid array is merged into one trace line, sent to the adapter's
     * activatePapers, and its SingleReturn is converted.
     */
    public OperateResult activatePapers(String[] paperIds) {
        AdpSysLogger.debug("Enter Func [activatePapers]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasEmptyOrNull(paperIds)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "paperIds"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret.toString()+"");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS activatePapers:"+ StringUtil.merge(paperIds, ", "));
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().activatePapers(paperIds);
        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [activatePapers]:" + ret.toString());
        return ret;
    }

    /**
     * Batch paper deactivation, mirroring activatePapers with the adapter's deactivatePapers.
     */
    public OperateResult deactivatePapers(String[] paperIds) {
        AdpSysLogger.debug("Enter Func [deactivatePapers]");
        OperateResult ret = null;
        if (ParamCheckUtil.hasEmptyOrNull(paperIds)) {
            ret = new OperateResult();
            ret.setReturnCode(25165824);
            ret.setMessage(ResMgr.getErrorMessage(ret.getReturnCode(), "paperIds"));
            if (AdpSysLogger.isWarn()) {
                AdpSysLogger.warn(-1, ret.toString()+"");
            }
            return ret;
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1, "CMS deactivatePapers:"+ StringUtil.merge(paperIds, ", "));
        }
        SingleReturn singleReturn = AdapterManagerHelper.getCISAdapter().deactivatePapers(paperIds);
        ret = addMessage2OperateResult(singleReturn);

        AdpSysLogger.debug("Exit Func [deactivatePapers]:" + ret.toString());
        return ret;
    }

    /**
     * Adds question items to a paper by forwarding the request unchanged and returning the
     * adapter's response.
     */
    public OperateResultResponse addQuestionItems2Paper(AddQuestionItems2PaperRequest addQuestionItems2PaperRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [addQuestionItems2Paper]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().addQuestionItems2Paper(addQuestionItems2PaperRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [addQuestionItems2Paper]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Removes question items from a paper through the CIS adapter with no local validation.
     */
    public OperateResultResponse deleteQuestionItems4Paper(DeleteQuestionItems4PaperRequest deleteQuestionItems4PaperRequest) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteQuestionItems4Paper]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteQuestionItems4Paper(deleteQuestionItems4PaperRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteQuestionItems4Paper]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Forwards the service-provider modification request as is and returns the adapter's response.
     */
    public OperateResultResponse modifySPInfo(ModifySPInfoRequest modifySPInfoRequest){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [modifySPInfo]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().modifySPInfo(modifySPInfoRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [modifySPInfo]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Deletes service-provider records through the CIS adapter without checks at this layer.
     */
    public OperateResultResponse deleteSPInfo(DeleteSPInfoRequest deleteSPInfoRequest){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [deleteSPInfo]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().deleteSPInfo(deleteSPInfoRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [deleteSPInfo]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Adds service-provider records by passing the request bean straight to the CIS adapter.
     */
    public OperateResultResponse addSPInfo(AddSPInfoRequest addSPInfoRequest){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [addSPInfo]");
        }
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getCISAdapter().addSPInfo(addSPInfoRequest);
        if (AdpSysLogger.isDebug() && null != operateResultResponse) {
            AdpSysLogger.debug("Exit Func [addSPInfo]:" + operateResultResponse);
        }
        return operateResultResponse;
    }

    /**
     * Relays the group relation request unchanged. Its exit trace uses the addSPInfo label, so in
     * logs this call shows up under that name.
     */
    public OperateResultResponse groupRelation(GroupRelationRequest groupRelationRequest){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [groupRelation]");
        }
        OperateResultResponse  response=AdapterManagerHelper.getCISAdapter().groupRelation(groupRelationRequest);
        if (AdpSysLogger.isDebug() && null!= response) {
            AdpSysLogger.debug("Exit Func [addSPInfo]:" + response);
        }
        return response;
    }

    /**
     * Pass-through for copying a user group. Its entry trace uses the groupRelation label and its
     * exit trace the addSPInfo label.
     */
    public OperateResultResponse copyUserGroup(CopyUserGroupRequest copyUserGroupRequest){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [groupRelation]");
        }
        OperateResultResponse response =AdapterManagerHelper.getCISAdapter().copyUserGroup(copyUserGroupRequest);
        if (AdpSysLogger.isDebug() && null!= response) {
            AdpSysLogger.debug("Exit Func [addSPInfo]:" + response);
        }
        return response;
    }

    /**
     * Returns the adapter's QueryContentStatusResponse untouched. The exit trace records only that
     * the method finished, not the response content.
     */
    public QueryContentStatusResponse queryContentStatus(QueryContentStatusRequest queryContentStatusRequest){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func [queryContentStatus].");
        }
        QueryContentStatusResponse response = AdapterManagerHelper.getCISAdapter().queryContentStatus(queryContentStatusRequest);
        if (AdpSysLogger.isDebug()&&null != response) {
            AdpSysLogger.debug("Exit Func [queryContentStatus].");
        }
        return response;
    }
}
