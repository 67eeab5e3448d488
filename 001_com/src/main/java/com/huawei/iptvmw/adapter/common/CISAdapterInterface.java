/*
 * Declares the contract a content adapter must meet on top of AdapterInterface: create, update,
 * delete, encrypt, activate and publish calls for VOD, VAS and live-channel content, plus
 * subjects, categories, cast, question items, papers and SP info. Most methods that take one
 * request bean return an OperateResultResponse. The two encrypt-check methods return the plural
 * OperateResultsResponse, and queryContentStatus has its own response type. Methods that take bare
 * ID arrays or SubjectInfoI values return a SingleReturn instead. The interface holds no state and
 * sets no call order; both are left to each implementation.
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
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OperateResultsResponse;
import com.huawei.iptvmw.adapter.service.bean.PublishRelationRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryContentStatusRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryContentStatusResponse;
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
import com.huawei.iptvmw.basicdata.SubjectInfoI;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.List;

/**
 * Any implementing class must also provide every method inherited from AdapterInterface, so a
 * method added to either interface has to be added to every implementation before it compiles
 * again.
 */
public interface CISAdapterInterface extends AdapterInterface{

	/**
	 * The VOD create, delete, update and encrypt calls each take one request bean and report back
	 * through a single OperateResultResponse object.
	 */
	public OperateResultResponse createVODContent(CreateVODContentRequest createVODContentRequest);
	
	public OperateResultResponse deleteVODContent(DeleteVODContentRequest deleteVODContentRequest);
	
	public OperateResultResponse updateVODContent(UpdateVODContentRequest updateVODContentRequest);
	
	public OperateResultResponse encryptVODContent(EncryptVODContentRequest encryptVODContentRequest);

    /**
     * Unlike encryptVODContent, this check variant returns OperateResultsResponse, as
     * encryptLiveChannelCheck does, so callers read its outcome from the plural response type.
     */
    public OperateResultsResponse encryptVODContentCheck(EncryptVODContentCheckRequest request);

    /**
     * The four VOD publish and dispublish methods share the signature (subjectID, vodIDs) and
     * differ only by name. Swapping publishVODSubject with publishSubjectVOD, or swapping the two
     * arguments' meaning, still compiles. The same pattern repeats for channels and VAS content.
     */
    public SingleReturn publishVODSubject(String subjectID, String[] vodIDs);
    
    public SingleReturn dispublishVODSubject(String subjectID, String[] vodIDs);
    
    public SingleReturn publishSubjectVOD(String subjectID, String[] vodIDs);
    
    public SingleReturn dispublishSubjectVOD(String subjectID, String[] vodIDs);
    
    /**
     * The activate and deactivate pairs for VOD, live channel, TVOD and PLTV take only an ID array
     * and return SingleReturn, with no request bean. What an empty or null array yields is up to
     * the implementation.
     */
    public SingleReturn activateVODContent(String[] vodIDs);
   
    public SingleReturn deactivateVODContent(String[] vodIDs);
    
    public SingleReturn activateLiveChannel(String[] channelIds);
    
    public SingleReturn deactivateLiveChannel(String[] channelIds);
    
    /**
     * This pair names its array PlaybillIds while the PLTV pair below names its array channelIds.
     * Both are plain String[], so the compiler cannot catch IDs of the wrong kind.
     */
    public SingleReturn activateTVOD(String[] PlaybillIds);
    
    public SingleReturn deactivateTVOD(String[] PlaybillIds);
    
    public SingleReturn activatePLTV(String[] channelIds);
    
    public SingleReturn deactivatePLTV(String[] channelIds);

    /**
     * Live-channel lifecycle calls, including decrypt and the play-bill create, update and delete
     * calls, follow the same pattern as the VOD ones: one request bean in, one
     * OperateResultResponse out.
     */
    public OperateResultResponse createLiveChannel(CreateLiveChannelRequest createLiveChannelRequest);

    public OperateResultResponse deleteLiveChannel(DeleteLiveChannelRequest deleteLiveChannelRequest);

    public OperateResultResponse updateLiveChannel(UpdateLiveChannelRequest updateLiveChannelRequest);

    public OperateResultResponse encryptLiveChannel(EncryptLiveChannelRequest encryptLiveChannelRequest);

    public OperateResultsResponse encryptLiveChannelCheck(EncryptLiveChannelCheckRequest encryptLiveChannelCheckRequest);

    public OperateResultResponse decryptLiveChannel(DecryptLiveChannelRequest decryptLiveChannelRequest);

    public OperateResultResponse createLiveChannelPlayBill(CreateLiveChannelPlayBillRequest createLiveChannelPlayBillRequest);

    public OperateResultResponse updateLiveChannelPlayBill(UpdateLiveChannelPlayBillRequest updateLiveChannelPlayBillRequest);

    public OperateResultResponse deleteLiveChannelPlayBill(DeleteLiveChannelPlayBillRequest deleteLiveChannelPlayBillRequest);
    
    public SingleReturn publishChannelSubject(String subjectID, String[] channelIds);

    public SingleReturn dispublishChannelSubject(String subjectID, String[] channelIds);

    public SingleReturn publishSubjectChannel(String subjectID,String[] channelIds);

    public SingleReturn dispublishSubjectChannel(String subjectID,String[] channelIds);

    /**
     * createSubjectInfo and updateSubjectInfo have SubjectInfoI[] overloads further down. Java
     * picks the overload from the static type of the argument at compile time.
     */
    public SingleReturn createSubjectInfo(SubjectInfoI subjectInfo);
    
    public SingleReturn updateSubjectInfo(SubjectInfoI subjectInfo);
    
    /**
     * Takes a single String ID here; a String[] overload appears below.
     */
    public SingleReturn deleteSubjectInfo(String SubjectId);
    
    
    /**
     * queryService and queryArea take no arguments and return a raw List. The element type is not
     * declared, so callers must cast each element.
     */
    public List queryService();
    
    public List queryArea();

    public OperateResultResponse createVASContent(CreateVASContentRequest createVASContentRequest);

    public OperateResultResponse updateVASContent(UpdateVASContentRequest updateVASContentRequest);

    public OperateResultResponse deleteVASContent(DeleteVASContentRequest deleteVASContentRequest);

    public SingleReturn publishVASSubject(String subjectID, String[] contentIDs);

    public SingleReturn dispublishVASSubject(String subjectID, String[] contentIDs);

    public SingleReturn publishSubjectVAS(String subjectID, String[] contentIDs);

    public SingleReturn dispublishSubjectVAS(String subjectID, String[] contentIDs);

    public SingleReturn activateVASContent(String[] vasContentIDs);

    public SingleReturn deactivateVASContent(String[] vasContentIDs);

    /**
     * The int status is not limited to any range by this signature; which values are accepted is
     * up to the implementation.
     */
    public SingleReturn updateCAStatus(String url,int status);

    /**
     * Play bills can be deleted through deleteLiveChannelPlayBill or through this separate request
     * type; both return OperateResultResponse.
     */
    public OperateResultResponse deleteLiveChannelPlayBillByPeriod(DeleteLiveChannelPlayBillByPeriodRequest deleteLiveChannelPlayBillByPeriodRequest);

    /**
     * These batch overloads return one SingleReturn for the whole array rather than one per
     * element.
     */
    public SingleReturn createSubjectInfo(SubjectInfoI[] subjectInfo);

    public SingleReturn updateSubjectInfo(SubjectInfoI[] subjectInfo);

    public SingleReturn deleteSubjectInfo(String[] subjectIDs);

    public OperateResultResponse createCategory(CreateCategoryRequest request);
    
    public OperateResultResponse updateCategory(UpdateCategoryRequest request);
    
    public OperateResultResponse deleteCategory(DeleteCategoryRequest request);
    
    public OperateResultResponse publishRelation(PublishRelationRequest publishRelationRequest);
    
    public OperateResultResponse syncChannelList(SyncChannelListRequest syncChannelListRequest);
    
    public OperateResultResponse addCastInfo(AddCastInfoRequest addCastInfoRequest);
    
    public OperateResultResponse modifyCastInfo(ModifyCastInfoRequest modifyCastInfoRequest);
    
    public OperateResultResponse deleteCastInfo(DeleteCastInfoRequest deleteCastInfoRequest);
    
    /**
     * Unlike the ID-array activate methods above, activateContent and deactivateContent take a
     * request bean and return OperateResultResponse.
     */
    public OperateResultResponse activateContent(ActivateContentRequest activateContentRequest);
    
    public OperateResultResponse deactivateContent(DeactivateContentRequest deactivateContentRequest);
    
    public OperateResultResponse syncSitcomRelation(SyncSitcomRelationRequest syncSitcomRelationRequest);
    
    public OperateResultResponse createQuestionItems(CreateQuestionItemsRequest createQuestionItemsRequest);
    
    public OperateResultResponse updateQuestionItems(UpdateQuestionItemsRequest updateQuestionItemsRequest);
    
    public OperateResultResponse deleteQuestionItems(DeleteQuestionItemsRequest deleteQuestionItemsRequest);
    
    /**
     * Question and paper activation use ID arrays and SingleReturn, while their create, update and
     * delete calls use request beans and OperateResultResponse.
     */
    public SingleReturn activateQuestions(String[] questionIDs);
    
    public SingleReturn deactivateQuestions(String[] questionIDs);
    
    public OperateResultResponse createItemCriterion(CreateItemCriterionRequest createItemCriterionRequest);
    
    public OperateResultResponse updateItemCriterion(UpdateItemCriterionRequest updateItemCriterionRequest);
    
    public OperateResultResponse deleteItemCriterion(DeleteItemCriterionRequest deleteItemCriterionRequest);
    
    public OperateResultResponse createPapers(CreatePapersRequest createPapersRequest);
    
    /**
     * The method and its request type are spelled udpatePapers and UdpatePapersRequest, so callers
     * and implementations must use exactly these names.
     */
    public OperateResultResponse udpatePapers(UdpatePapersRequest udpatePapersRequest);
    
    public OperateResultResponse deletePapers(DeletePapersRequest deletePapersRequest);
    
    public SingleReturn activatePapers(String[] paperIDs);
    
    public SingleReturn deactivatePapers(String[] paperIDs);
    
    public OperateResultResponse addQuestionItems2Paper(AddQuestionItems2PaperRequest addQuestionItems2PaperRequest);
    
    public OperateResultResponse deleteQuestionItems4Paper(DeleteQuestionItems4PaperRequest deleteQuestionItems4PaperRequest);
    
    public OperateResultResponse modifySPInfo(ModifySPInfoRequest request);
    
    public OperateResultResponse deleteSPInfo(DeleteSPInfoRequest request);
    
    public OperateResultResponse addSPInfo(AddSPInfoRequest request);

    public OperateResultResponse groupRelation(GroupRelationRequest request);
    public OperateResultResponse copyUserGroup(CopyUserGroupRequest request);
    /**
     * Of the last three members, only queryContentStatus returns a QueryContentStatusResponse
     * rather than an operation result.
     */
    public QueryContentStatusResponse queryContentStatus(QueryContentStatusRequest request);
}
