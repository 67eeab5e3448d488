/*
 * Stand-in for the content system (CIS) behind AdapterManager's CIS adapter: the VOD contents,
 * channels, value-added contents, subjects, questions and papers the CMS sends through
 * Adapter4CMSSoapService. It keeps what it is sent in memory: subjects by the CMS's subject ID,
 * the publications of contents in subjects and the activated contents; requests whose beans carry
 * no field are kept and acknowledged. It answers the CMS's area and service queries from the
 * EPG-config and product stand-ins. Registered with the EPG's start in WEB-INF/spring/standins.xml.
 */
package adapterstub;

import com.huawei.iptvmw.adapter.common.CISAdapterInterface;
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
import com.huawei.iptvmw.adapter.utility.ErrorType;
import com.huawei.iptvmw.basicdata.SubjectInfoI;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentSystem implements CISAdapterInterface {

    /** The CMS's subject ID (the foreign SN of the subject handed on) -> subject. */
    private final Map<String, SubjectInfoI> subjects = new HashMap<String, SubjectInfoI>();

    /** "kind content@subject" of the publications, "kind content" of the activated contents. */
    private final Set<String> held = new HashSet<String>();

    /** Requests whose beans carry no field. */
    private final List<Object> kept = new ArrayList<Object>();

    private EpgConfigSystem areas;

    private ProductSystem products;

    public void setAreas(EpgConfigSystem areas) {
        this.areas = areas;
    }

    public void setProducts(ProductSystem products) {
        this.products = products;
    }

    private synchronized OperateResultResponse keep(Object request) {
        kept.add(request);
        return Results.response(Results.ok());
    }

    private synchronized OperateResultsResponse check(Object request) {
        kept.add(request);
        return Results.responses(Results.ok());
    }

    /** Adds the keys, or removes them; an add of a key held or a removal of one not held is refused, and nothing changes. */
    private synchronized SingleReturn hold(List<String> keys, boolean add) {
        for (String key : keys) {
            if (held.contains(key) == add) {
                return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, key + (add ? " exists" : " does not exist")));
            }
        }
        if (add) {
            held.addAll(keys);
        } else {
            held.removeAll(keys);
        }
        return Results.single(Results.ok());
    }

    private SingleReturn publish(String kind, String[] contentIDs, String[] subjectIDs, boolean add) {
        List<String> keys = new ArrayList<String>();
        for (String contentID : contentIDs) {
            for (String subjectID : subjectIDs) {
                keys.add(kind + " " + contentID + "@" + subjectID);
            }
        }
        return hold(keys, add);
    }

    private SingleReturn activate(String kind, String[] ids, boolean add) {
        List<String> keys = new ArrayList<String>();
        for (String id : ids) {
            keys.add(kind + " " + id);
        }
        return hold(keys, add);
    }

    private static String[] one(String id) {
        return new String[] {id};
    }

    public OperateResultResponse createVODContent(CreateVODContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteVODContent(DeleteVODContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateVODContent(UpdateVODContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse encryptVODContent(EncryptVODContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse createLiveChannel(CreateLiveChannelRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteLiveChannel(DeleteLiveChannelRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateLiveChannel(UpdateLiveChannelRequest request) {
        return keep(request);
    }

    public OperateResultResponse encryptLiveChannel(EncryptLiveChannelRequest request) {
        return keep(request);
    }

    public OperateResultResponse decryptLiveChannel(DecryptLiveChannelRequest request) {
        return keep(request);
    }

    public OperateResultResponse createLiveChannelPlayBill(CreateLiveChannelPlayBillRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateLiveChannelPlayBill(UpdateLiveChannelPlayBillRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteLiveChannelPlayBill(DeleteLiveChannelPlayBillRequest request) {
        return keep(request);
    }

    public OperateResultResponse createVASContent(CreateVASContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateVASContent(UpdateVASContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteVASContent(DeleteVASContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteLiveChannelPlayBillByPeriod(DeleteLiveChannelPlayBillByPeriodRequest request) {
        return keep(request);
    }

    public OperateResultResponse createCategory(CreateCategoryRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateCategory(UpdateCategoryRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteCategory(DeleteCategoryRequest request) {
        return keep(request);
    }

    public OperateResultResponse publishRelation(PublishRelationRequest request) {
        return keep(request);
    }

    public OperateResultResponse syncChannelList(SyncChannelListRequest request) {
        return keep(request);
    }

    public OperateResultResponse addCastInfo(AddCastInfoRequest request) {
        return keep(request);
    }

    public OperateResultResponse modifyCastInfo(ModifyCastInfoRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteCastInfo(DeleteCastInfoRequest request) {
        return keep(request);
    }

    public OperateResultResponse activateContent(ActivateContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse deactivateContent(DeactivateContentRequest request) {
        return keep(request);
    }

    public OperateResultResponse syncSitcomRelation(SyncSitcomRelationRequest request) {
        return keep(request);
    }

    public OperateResultResponse createQuestionItems(CreateQuestionItemsRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateQuestionItems(UpdateQuestionItemsRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteQuestionItems(DeleteQuestionItemsRequest request) {
        return keep(request);
    }

    public OperateResultResponse createItemCriterion(CreateItemCriterionRequest request) {
        return keep(request);
    }

    public OperateResultResponse updateItemCriterion(UpdateItemCriterionRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteItemCriterion(DeleteItemCriterionRequest request) {
        return keep(request);
    }

    public OperateResultResponse createPapers(CreatePapersRequest request) {
        return keep(request);
    }

    public OperateResultResponse udpatePapers(UdpatePapersRequest request) {
        return keep(request);
    }

    public OperateResultResponse deletePapers(DeletePapersRequest request) {
        return keep(request);
    }

    public OperateResultResponse addQuestionItems2Paper(AddQuestionItems2PaperRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteQuestionItems4Paper(DeleteQuestionItems4PaperRequest request) {
        return keep(request);
    }

    public OperateResultResponse modifySPInfo(ModifySPInfoRequest request) {
        return keep(request);
    }

    public OperateResultResponse deleteSPInfo(DeleteSPInfoRequest request) {
        return keep(request);
    }

    public OperateResultResponse addSPInfo(AddSPInfoRequest request) {
        return keep(request);
    }

    public OperateResultResponse groupRelation(GroupRelationRequest request) {
        return keep(request);
    }

    public OperateResultResponse copyUserGroup(CopyUserGroupRequest request) {
        return keep(request);
    }

    public OperateResultsResponse encryptVODContentCheck(EncryptVODContentCheckRequest request) {
        return check(request);
    }

    public OperateResultsResponse encryptLiveChannelCheck(EncryptLiveChannelCheckRequest request) {
        return check(request);
    }

    public synchronized QueryContentStatusResponse queryContentStatus(QueryContentStatusRequest request) {
        kept.add(request);
        return new QueryContentStatusResponse();
    }

    public SingleReturn publishVODSubject(String contentID, String[] subjectIDs) {
        return publish("vod", one(contentID), subjectIDs, true);
    }

    public SingleReturn dispublishVODSubject(String contentID, String[] subjectIDs) {
        return publish("vod", one(contentID), subjectIDs, false);
    }

    public SingleReturn publishSubjectVOD(String subjectID, String[] contentIDs) {
        return publish("vod", contentIDs, one(subjectID), true);
    }

    public SingleReturn dispublishSubjectVOD(String subjectID, String[] contentIDs) {
        return publish("vod", contentIDs, one(subjectID), false);
    }

    public SingleReturn publishChannelSubject(String contentID, String[] subjectIDs) {
        return publish("channel", one(contentID), subjectIDs, true);
    }

    public SingleReturn dispublishChannelSubject(String contentID, String[] subjectIDs) {
        return publish("channel", one(contentID), subjectIDs, false);
    }

    public SingleReturn publishSubjectChannel(String subjectID, String[] contentIDs) {
        return publish("channel", contentIDs, one(subjectID), true);
    }

    public SingleReturn dispublishSubjectChannel(String subjectID, String[] contentIDs) {
        return publish("channel", contentIDs, one(subjectID), false);
    }

    public SingleReturn publishVASSubject(String contentID, String[] subjectIDs) {
        return publish("vas", one(contentID), subjectIDs, true);
    }

    public SingleReturn dispublishVASSubject(String contentID, String[] subjectIDs) {
        return publish("vas", one(contentID), subjectIDs, false);
    }

    public SingleReturn publishSubjectVAS(String subjectID, String[] contentIDs) {
        return publish("vas", contentIDs, one(subjectID), true);
    }

    public SingleReturn dispublishSubjectVAS(String subjectID, String[] contentIDs) {
        return publish("vas", contentIDs, one(subjectID), false);
    }

    public SingleReturn activateVODContent(String[] ids) {
        return activate("vod", ids, true);
    }

    public SingleReturn deactivateVODContent(String[] ids) {
        return activate("vod", ids, false);
    }

    public SingleReturn activateLiveChannel(String[] ids) {
        return activate("channel", ids, true);
    }

    public SingleReturn deactivateLiveChannel(String[] ids) {
        return activate("channel", ids, false);
    }

    public SingleReturn activateTVOD(String[] ids) {
        return activate("tvod", ids, true);
    }

    public SingleReturn deactivateTVOD(String[] ids) {
        return activate("tvod", ids, false);
    }

    public SingleReturn activatePLTV(String[] ids) {
        return activate("pltv", ids, true);
    }

    public SingleReturn deactivatePLTV(String[] ids) {
        return activate("pltv", ids, false);
    }

    public SingleReturn activateVASContent(String[] ids) {
        return activate("vas", ids, true);
    }

    public SingleReturn deactivateVASContent(String[] ids) {
        return activate("vas", ids, false);
    }

    public SingleReturn activateQuestions(String[] ids) {
        return activate("question", ids, true);
    }

    public SingleReturn deactivateQuestions(String[] ids) {
        return activate("question", ids, false);
    }

    public SingleReturn activatePapers(String[] ids) {
        return activate("paper", ids, true);
    }

    public SingleReturn deactivatePapers(String[] ids) {
        return activate("paper", ids, false);
    }

    public synchronized SingleReturn createSubjectInfo(SubjectInfoI info) {
        if (subjects.containsKey(info.getForeignSN())) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "subject " + info.getForeignSN() + " exists"));
        }
        subjects.put(info.getForeignSN(), info);
        return Results.single(Results.ok());
    }

    /** The subject of the CMS's subject ID, null when none is held (the CMS's CMS4MEM stand-in answers from it). */
    public synchronized SubjectInfoI getSubject(String subjectID) {
        return subjects.get(subjectID);
    }

    public synchronized SingleReturn updateSubjectInfo(SubjectInfoI info) {
        if (!subjects.containsKey(info.getForeignSN())) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "no subject " + info.getForeignSN()));
        }
        subjects.put(info.getForeignSN(), info);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn deleteSubjectInfo(String subjectID) {
        if (null == subjects.remove(subjectID)) {
            return Results.single(Results.refused(ErrorType.PARAMTER_INVALID, "no subject " + subjectID));
        }
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn createSubjectInfo(SubjectInfoI[] infos) {
        SingleReturn ret = Results.single(Results.ok());
        for (int i = 0; i < infos.length && ret.isSuccessOrFail(); i++) {
            ret = createSubjectInfo(infos[i]);
        }
        return ret;
    }

    public synchronized SingleReturn updateSubjectInfo(SubjectInfoI[] infos) {
        SingleReturn ret = Results.single(Results.ok());
        for (int i = 0; i < infos.length && ret.isSuccessOrFail(); i++) {
            ret = updateSubjectInfo(infos[i]);
        }
        return ret;
    }

    public synchronized SingleReturn deleteSubjectInfo(String[] subjectIDs) {
        SingleReturn ret = Results.single(Results.ok());
        for (int i = 0; i < subjectIDs.length && ret.isSuccessOrFail(); i++) {
            ret = deleteSubjectInfo(subjectIDs[i]);
        }
        return ret;
    }

    public List queryService() {
        return products.serviceList();
    }

    public List queryArea() {
        return areas.areaList();
    }

    public SingleReturn updateCAStatus(String url, int status) {
        return Results.notSupported("CIS");
    }
}
