/*
 * Answers every CISAdapterInterface call without acting on its arguments, returning one of a few
 * results built once per instance. One failure OperateResult is made from error code 25165826 and
 * the message ResMgr looks up for that code with "CIS". AdapterTool converts that result into a
 * SingleReturn and an OperateResultResponse, and each method returns whichever one matches its
 * declared type. The methods declared to return List, QueryContentStatusResponse or
 * OperateResultsResponse return null, as do the service-provider and user-group operations. No
 * method changes any field, so the order of calls never affects what later calls return.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.ActivateContentRequest;
import com.huawei.iptvmw.adapter.service.bean.AddCastInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.AddQuestionItems2PaperRequest;
import com.huawei.iptvmw.adapter.service.bean.AddSPInfoRequest;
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
import com.huawei.iptvmw.adapter.service.bean.GroupRelationRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyCastInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifySPInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.PublishRelationRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryContentStatusRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryContentStatusResponse;
import com.huawei.iptvmw.adapter.service.bean.SubjectInfo;
import com.huawei.iptvmw.adapter.service.bean.SyncChannelListRequest;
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
import com.huawei.iptvmw.util.SingleReturn;

import java.util.List;

/**
 * Package-private and final, so only code in the same package can use it and no subclass can
 * change these answers.
 */
final class CISAdapter implements CISAdapterInterface {

    /**
     * The single failure result behind ret and operateResultResponse. It must stay declared above
     * them, because Java runs field initializers in source order; moving it below them would pass
     * this.result to AdapterTool while it is still null.
     */
    private final OperateResult result = new OperateResult(
            25165826,
            ResMgr.getErrorMessage(25165826, "CIS"));

    /**
     * Built once per instance from result, so every method declared to return SingleReturn hands
     * back this same object. Any change a caller makes to that object is seen by every later call
     * on this instance.
     */
    private final SingleReturn ret = AdapterTool
            .operateResult2SingleReturn(this.result);

    /**
     * Same conversion for the methods declared with OperateResultResponse. Like ret, it is shared
     * across calls rather than created per request.
     */
    private final OperateResultResponse operateResultResponse = AdapterTool
            .operateResult2OperateResultResponse(this.result);

    /**
     * Never assigned, so the two encryption check methods that return it always give callers null
     * rather than an error response. Callers must test for null before reading it.
     */
    private final OperateResultsResponse operateResultsResponse = null;

    /**
     * Ignores contentID and statusCode, so any status code, including zero or a negative value,
     * yields the same failure result.
     */
    public SingleReturn updateCAStatus(String contentID, int statusCode) {
        return this.ret;
    }

    /**
     * Returns null rather than an empty list, so a caller that iterates the result without a null
     * check throws NullPointerException.
     */
    public List queryService() {
        return null;
    }

    /**
     * Like queryService, returns null instead of an empty list.
     */
    public List queryArea() {
        return null;
    }

    /**
     * The service-provider operations return null instead of operateResultResponse. A caller that
     * reads a result code from them gets a NullPointerException rather than the failure message.
     */
    public OperateResultResponse addSPInfo(AddSPInfoRequest request) {
        return null;
    }

    public OperateResultResponse deleteSPInfo(DeleteSPInfoRequest request) {
        return null;
    }

    public OperateResultResponse modifySPInfo(ModifySPInfoRequest request) {
        return null;
    }

    /**
     * groupRelation and copyUserGroup also return null, not the shared failure response.
     */
    public OperateResultResponse groupRelation(GroupRelationRequest request) {
        return null;
    }
    
    public OperateResultResponse copyUserGroup(CopyUserGroupRequest request) {
        return null;
    }
    
    /**
     * Returns null whatever content the request names.
     */
    public QueryContentStatusResponse queryContentStatus(QueryContentStatusRequest request) {
        return null;
    }

    /**
     * Both publishing directions and their dispublish counterparts return ret. The arrays are
     * never read, so null arrays, empty arrays and duplicate IDs all produce the same result as a
     * full list.
     */
    public SingleReturn publishSubjectVOD(String subjectID, String[] vodIDs) {
        return this.ret;
    }

    public SingleReturn publishVODSubject(String vodID, String[] subjectIDs) {
        return this.ret;
    }

    public SingleReturn dispublishSubjectVOD(String subjectID, String[] vodIDs) {
        return this.ret;
    }

    public SingleReturn dispublishVODSubject(String vodID, String[] subjectIDs) {
        return this.ret;
    }

    /**
     * Activating or deactivating VOD content gives the same failure for any IDs.
     */
    public SingleReturn activateVODContent(String[] vodIDs) {
        return this.ret;
    }

    public SingleReturn deactivateVODContent(String[] vodIDs) {
        return this.ret;
    }

    /**
     * The VAS publishing group mirrors the VOD group: its arguments are unread and it returns ret.
     */
    public SingleReturn publishSubjectVAS(String subjectID, String[] vasIDs) {
        return this.ret;
    }

    public SingleReturn publishVASSubject(String vasID, String[] subjectIDs) {
        return this.ret;
    }

    public SingleReturn dispublishSubjectVAS(String subjectID, String[] vasIDs) {
        return this.ret;
    }

    public SingleReturn dispublishVASSubject(String vasID, String[] subjectIDs) {
        return this.ret;
    }

    public SingleReturn activateVASContent(String[] vasIDs) {
        return this.ret;
    }

    public SingleReturn deactivateVASContent(String[] vasIDs) {
        return this.ret;
    }

    /**
     * Channel publishing follows the same pattern, and null subjectID or channelIDs raise no
     * exception here.
     */
    public SingleReturn publishSubjectChannel(String subjectID, String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn publishChannelSubject(String channelID, String[] subjectIDs) {
        return this.ret;
    }

    public SingleReturn dispublishSubjectChannel(String subjectID, String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn dispublishChannelSubject(String channelID, String[] subjectIDs) {
        return this.ret;
    }

    /**
     * Live channel, PLTV and TVOD activation switches all return ret, whichever channels are
     * passed.
     */
    public SingleReturn activateLiveChannel(String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn deactivateLiveChannel(String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn activatePLTV(String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn deactivatePLTV(String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn activateTVOD(String[] channelIDs) {
        return this.ret;
    }

    public SingleReturn deactivateTVOD(String[] channelIDs) {
        return this.ret;
    }

    /**
     * The SubjectInfo array, SubjectInfoI array and single SubjectInfoI overloads behave
     * identically. Whichever overload Java selects, the result is the same.
     */
    public SingleReturn createSubjectInfo(SubjectInfo[] subjectInfo) {
        return this.ret;
    }

    public SingleReturn updateSubjectInfo(SubjectInfo[] subjectInfo) {
        return this.ret;
    }

    /**
     * Deleting by an ID array or by a single string returns the same ret.
     */
    public SingleReturn deleteSubjectInfo(String[] subjectInfoIDs) {
        return this.ret;
    }

    public SingleReturn createSubjectInfo(SubjectInfoI[] subjectInfoI) {
        return this.ret;
    }

    public SingleReturn updateSubjectInfo(SubjectInfoI[] subjectInfoI) {
        return this.ret;
    }

    public SingleReturn createSubjectInfo(SubjectInfoI subjectInfoI) {
        return this.ret;
    }

    public SingleReturn updateSubjectInfo(SubjectInfoI subjectInfoI) {
        return this.ret;
    }

    public SingleReturn deleteSubjectInfo(String subjectInfoI) {
        return this.ret;
    }

    /**
     * From here on, the request-object operations return operateResultResponse, so a caller reads
     * the error the same way for every VOD, VAS and channel operation.
     */
    public OperateResultResponse updateVODContent(UpdateVODContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteVODContent(DeleteVODContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse createVODContent(CreateVODContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse updateVASContent(UpdateVASContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteVASContent(DeleteVASContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse createVASContent(CreateVASContentRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Live channel create, update and delete ignore the request. An empty or null request
     * therefore gets the failure response, not a validation error.
     */
    public OperateResultResponse updateLiveChannel(UpdateLiveChannelRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse createLiveChannel(CreateLiveChannelRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteLiveChannel(DeleteLiveChannelRequest request) {
        return this.operateResultResponse;
    }

    /**
     * The playbill operations, including the period-based delete at the end of the class, share
     * this response.
     */
    public OperateResultResponse updateLiveChannelPlayBill(
            UpdateLiveChannelPlayBillRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse createLiveChannelPlayBill(
            CreateLiveChannelPlayBillRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteLiveChannelPlayBill(
            DeleteLiveChannelPlayBillRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Category create, update and delete return the shared response whatever category the request
     * describes.
     */
    public OperateResultResponse createCategory(CreateCategoryRequest createCategoryRequest) {
        return this.operateResultResponse;
    }

    public OperateResultResponse updateCategory(UpdateCategoryRequest updateCategoryRequest) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteCategory(DeleteCategoryRequest deleteCategoryRequest) {
        return this.operateResultResponse;
    }

    /**
     * encryptVODContent returns the failure response, but its check counterpart below returns
     * null. Code that calls both must handle the two results differently.
     */
    public OperateResultResponse encryptVODContent(EncryptVODContentRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Returns the never-assigned operateResultsResponse field, so the result is always null.
     */
    public OperateResultsResponse encryptVODContentCheck(EncryptVODContentCheckRequest request) {
        return this.operateResultsResponse;
    }

    public OperateResultResponse encryptLiveChannel(EncryptLiveChannelRequest request) {
        return this.operateResultResponse;
    }

    /**
     * As with the VOD check, any live channel request gets null back.
     */
    public OperateResultsResponse encryptLiveChannelCheck(
            EncryptLiveChannelCheckRequest request) {
        return this.operateResultsResponse;
    }

    /**
     * Decryption returns the shared failure response, matching encryptLiveChannel rather than the
     * check method.
     */
    public OperateResultResponse decryptLiveChannel(DecryptLiveChannelRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Relation publishing and channel list sync report the same failure without making any call.
     */
    public OperateResultResponse publishRelation(PublishRelationRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse syncChannelList(SyncChannelListRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Cast info add, modify and delete share the response.
     */
    public OperateResultResponse addCastInfo(AddCastInfoRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse modifyCastInfo(ModifyCastInfoRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteCastInfo(DeleteCastInfoRequest request) {
        return this.operateResultResponse;
    }

    /**
     * The request-based activateContent and deactivateContent return operateResultResponse, while
     * the array-based activation methods above return ret. Both values come from the same
     * OperateResult.
     */
    public OperateResultResponse activateContent(ActivateContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deactivateContent(DeactivateContentRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse syncSitcomRelation(SyncSitcomRelationRequest request) {
        return this.operateResultResponse;
    }

    /**
     * The question item operations follow the request-based pattern.
     */
    public OperateResultResponse createQuestionItems(CreateQuestionItemsRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse updateQuestionItems(UpdateQuestionItemsRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteQuestionItems(DeleteQuestionItemsRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Question activation takes plain ID arrays and so returns ret.
     */
    public SingleReturn activateQuestions(String[] questionIds) {
        return this.ret;
    }

    public SingleReturn deactivateQuestions(String[] questionIds) {
        return this.ret;
    }

    /**
     * The item criterion operations return the shared response.
     */
    public OperateResultResponse createItemCriterion(CreateItemCriterionRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse updateItemCriterion(UpdateItemCriterionRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteItemCriterion(DeleteItemCriterionRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Paper create, update and delete follow the same request pattern.
     */
    public OperateResultResponse createPapers(CreatePapersRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse udpatePapers(UdpatePapersRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deletePapers(DeletePapersRequest request) {
        return this.operateResultResponse;
    }

    /**
     * Paper activation mirrors question activation and returns ret for any ID array.
     */
    public SingleReturn activatePapers(String[] paperIds) {
        return this.ret;
    }

    public SingleReturn deactivatePapers(String[] paperIds) {
        return this.ret;
    }

    /**
     * Adding and removing question items on a paper both return the shared response, whichever
     * paper or items the request names.
     */
    public OperateResultResponse addQuestionItems2Paper(
            AddQuestionItems2PaperRequest request) {
        return this.operateResultResponse;
    }

    public OperateResultResponse deleteQuestionItems4Paper(
            DeleteQuestionItems4PaperRequest request) {
        return this.operateResultResponse;
    }
    
    /**
     * Returns operateResultResponse whatever period the request holds.
     */
    public OperateResultResponse deleteLiveChannelPlayBillByPeriod(DeleteLiveChannelPlayBillByPeriodRequest request) {
        return this.operateResultResponse;
    }
}
