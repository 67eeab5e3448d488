/*
 * Stand-in for the subscriber management system (SMS) behind AdapterManager's SMS and VOD SMS
 * adapters: the users and their orders that the BOSS (AdapterSms4BossSoapService), the BSS
 * (BSS4MEMSoap) and the VOD BOSS (AdapterSmsVodBossSoapService) send. It keeps them in memory,
 * answers from them whether a user holds a product, and answers the area query from the areas of
 * the EPG-config stand-in; the accounting stand-in asks it for the users it holds. Registered with the EPG's start in WEB-INF/spring/standins.xml.
 */
package adapterstub;

import com.huawei.iptvmw.adapter.common.SMSAdapterInterface;
import com.huawei.iptvmw.adapter.common.VodSmsAdapterInterface;
import com.huawei.iptvmw.adapter.service.bean.AddSubscriberRequest;
import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.CancelOrderProductListRequest;
import com.huawei.iptvmw.adapter.service.bean.CancelOrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ChangeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.ClearUserSTBBindingRequest;
import com.huawei.iptvmw.adapter.service.bean.DelUserRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyAreaRateRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OrderProductListRequest;
import com.huawei.iptvmw.adapter.service.bean.OrderProductReq;
import com.huawei.iptvmw.adapter.service.bean.OrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ProductPacketInfo;
import com.huawei.iptvmw.adapter.service.bean.QueryAreaResponse;
import com.huawei.iptvmw.adapter.service.bean.ResumeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.SuspendUserRequest;
import com.huawei.iptvmw.adapter.service.bean.SwapUserCardRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncCommunityInfoListReq;
import com.huawei.iptvmw.adapter.service.bean.SyncOrderInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncUserGroupInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncUserInfo;
import com.huawei.iptvmw.adapter.service.bean.SyncUserInfoListRequest;
import com.huawei.iptvmw.adapter.service.info.VodUserInfo;
import com.huawei.iptvmw.adapter.utility.ErrorType;
import com.huawei.iptvmw.basicdata.ProductOrderInfoI;
import com.huawei.iptvmw.basicdata.UserInfoI;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubscriberSystem implements SMSAdapterInterface, VodSmsAdapterInterface {

    /** userID -> the user information last sent for it. */
    private final Map<String, Object> users = new HashMap<String, Object>();

    /** userID -> "suspended" or "active". */
    private final Map<String, String> states = new HashMap<String, String>();

    /** userID -> the products it has ordered. */
    private final Map<String, Set<String>> orders = new HashMap<String, Set<String>>();

    private final Map<String, String> cards = new HashMap<String, String>();

    private final Map<String, Float> areaRates = new HashMap<String, Float>();

    /** Requests whose beans carry no field. */
    private final List<Object> kept = new ArrayList<Object>();

    private EpgConfigSystem areas;

    public void setAreas(EpgConfigSystem areas) {
        this.areas = areas;
    }

    synchronized boolean holds(String userID) {
        return users.containsKey(userID);
    }

    private synchronized OperateResult add(String userID, Object info) {
        if (users.containsKey(userID)) {
            return Results.refused(ErrorType.PARAMTER_INVALID, "user " + userID + " exists");
        }
        users.put(userID, info);
        states.put(userID, "active");
        orders.put(userID, new HashSet<String>());
        return Results.ok();
    }

    private static OperateResult unknown(String userID) {
        return Results.refused(ErrorType.USRE_NOT_INDB, "user " + userID);
    }

    private synchronized OperateResult modify(String userID, Object info) {
        if (!users.containsKey(userID)) {
            return unknown(userID);
        }
        users.put(userID, info);
        return Results.ok();
    }

    private synchronized OperateResult remove(String userID) {
        if (null == users.remove(userID)) {
            return unknown(userID);
        }
        states.remove(userID);
        orders.remove(userID);
        cards.remove(userID);
        return Results.ok();
    }

    private synchronized OperateResult state(String userID, String state) {
        if (!users.containsKey(userID)) {
            return unknown(userID);
        }
        states.put(userID, state);
        return Results.ok();
    }

    /** Orders (or cancels) the products for the user; a cancel of a product it has not ordered is refused. */
    private synchronized OperateResult order(String userID, String[] productIDs, boolean cancel) {
        if (!users.containsKey(userID)) {
            return unknown(userID);
        }
        Set<String> ordered = orders.get(userID);
        for (String productID : productIDs) {
            if (cancel && !ordered.contains(productID)) {
                return Results.refused(ErrorType.ERR_BOSS_PRODUCT_ID, "user " + userID + " has not ordered " + productID);
            }
        }
        for (String productID : productIDs) {
            if (cancel) {
                ordered.remove(productID);
            } else {
                ordered.add(productID);
            }
        }
        return Results.ok();
    }

    private synchronized OperateResultResponse keep(Object request) {
        kept.add(request);
        return Results.response(Results.ok());
    }

    private static String[] ids(ProductPacketInfo[] products) {
        String[] ids = new String[null == products ? 0 : products.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = products[i].getProductID();
        }
        return ids;
    }

    private static String[] ids(ProductOrderInfoI order) {
        return new String[] {order.getProductID()};
    }

    public OperateResultResponse addUser(AddUserRequest request) {
        return Results.response(add(request.getUserInfo().getUserID(), request.getUserInfo()));
    }

    public OperateResultResponse delUser(DelUserRequest request) {
        return Results.response(remove(request.getUserID()));
    }

    public OperateResultResponse changeUser(ChangeUserRequest request) {
        return keep(request);
    }

    public OperateResultResponse modifyUserInfo(ModifyUserInfoRequest request) {
        return Results.response(modify(request.getUserInfo().getUserID(), request.getUserInfo()));
    }

    public OperateResultResponse suspendUser(SuspendUserRequest request) {
        return Results.response(state(request.getUserID(), "suspended"));
    }

    public OperateResultResponse resumeUser(ResumeUserRequest request) {
        return Results.response(state(request.getUserID(), "active"));
    }

    public OperateResultResponse orderProduct(OrderProductRequest request) {
        return Results.response(order(request.getUserID(), new String[] {request.getProductID()}, false));
    }

    public OperateResultResponse cancelOrderProduct(CancelOrderProductRequest request) {
        return Results.response(order(request.getUserID(), new String[] {request.getProductID()}, true));
    }

    public QueryAreaResponse queryArea() {
        QueryAreaResponse response = new QueryAreaResponse();
        response.setResult(ErrorType.SUCCESS_RESULT);
        response.setAreaIds(areas.areaIds());
        return response;
    }

    public OperateResultResponse swapUserCard(SwapUserCardRequest request) {
        synchronized (this) {
            if (!users.containsKey(request.getUserID())) {
                return Results.response(unknown(request.getUserID()));
            }
            cards.put(request.getUserID(), request.getNewCardNo());
        }
        return Results.response(Results.ok());
    }

    public OperateResultResponse orderProductList(OrderProductListRequest request) {
        return Results.response(order(request.getUserID(), ids(request.getProductsList()), false));
    }

    public OperateResultResponse cancelOrderProductList(CancelOrderProductListRequest request) {
        return Results.response(order(request.getUserID(), ids(request.getProductsList()), true));
    }

    public OperateResultResponse modifyAreaRate(ModifyAreaRateRequest request) {
        if (!areas.holdsArea(request.getAreaId())) {
            return Results.response(Results.refused(ErrorType.PARAMTER_INVALID, "no area " + request.getAreaId()));
        }
        synchronized (this) {
            areaRates.put(request.getAreaId(), request.getRate());
        }
        return Results.response(Results.ok());
    }

    public OperateResultResponse addSubscriber(AddSubscriberRequest request) {
        String userID = request.getSubscriberInfo().getUserID();
        synchronized (this) {
            OperateResult result = add(userID, request.getSubscriberInfo());
            if (ErrorType.SUCCESS_RESULT == result.getReturnCode()) {
                order(userID, ids(request.getProductsList()), false);
            }
            return Results.response(result);
        }
    }

    /** A user synchronized from the BOSS replaces what is held for it. */
    public synchronized OperateResultResponse syncUserInfoList(SyncUserInfoListRequest request) {
        for (SyncUserInfo info : request.getUserInfo()) {
            users.put(info.getUserID(), info);
            if (!orders.containsKey(info.getUserID())) {
                orders.put(info.getUserID(), new HashSet<String>());
            }
        }
        return Results.response(Results.ok());
    }

    public synchronized OperateResultResponse syncOrderInfoList(SyncOrderInfoListRequest request) {
        for (OrderProductReq order : request.getOrderInfo()) {
            OperateResult result = order(order.getUserID(), new String[] {order.getProductID()}, false);
            if (ErrorType.SUCCESS_RESULT != result.getReturnCode()) {
                return Results.response(result);
            }
        }
        return Results.response(Results.ok());
    }

    public OperateResultResponse clearUserSTBBinding(ClearUserSTBBindingRequest request) {
        return keep(request);
    }

    public OperateResultResponse syncUserGroupInfoList(SyncUserGroupInfoListRequest request) {
        return keep(request);
    }

    /** The STB ID of a user the VOD BOSS added, else null. */
    public synchronized String queryUserDeviceID(String userID) {
        Object user = users.get(userID);
        return user instanceof VodUserInfo ? ((VodUserInfo) user).getSTBID() : null;
    }

    public OperateResultResponse syncCommunityInfoList(SyncCommunityInfoListReq request) {
        return keep(request);
    }

    /** Success when the user holds the product; an unknown user, or a product it has not ordered, is refused. */
    public synchronized OperateResultResponse queryUserProduct(String userID, String productID) {
        if (!users.containsKey(userID)) {
            return Results.response(unknown(userID));
        }
        return Results.response(orders.get(userID).contains(productID) ? Results.ok()
            : Results.refused(ErrorType.ERR_BOSS_PRODUCT_ID, "user " + userID + " has not ordered " + productID));
    }

    public SingleReturn addVodUser(UserInfoI info) {
        return Results.single(add(info.getUserID(), info));
    }

    public SingleReturn delUser(String[] stbIds, String param) {
        return Results.notSupported("VodSMS");
    }

    public SingleReturn modifyVODUserInfo(UserInfoI[] infos) {
        return Results.notSupported("VodSMS");
    }

    public SingleReturn suspendVODUser(String userID, String param) {
        return Results.single(state(userID, "suspended"));
    }

    public SingleReturn resumeVODUser(String userID, String param) {
        return Results.single(state(userID, "active"));
    }

    public SingleReturn orderProduct(ProductOrderInfoI[] orders) {
        return vodOrders(orders, false);
    }

    public SingleReturn cancelOrderProduct(ProductOrderInfoI[] orders) {
        return vodOrders(orders, true);
    }

    private synchronized SingleReturn vodOrders(ProductOrderInfoI[] orders, boolean cancel) {
        for (ProductOrderInfoI order : orders) {
            OperateResult result = order(order.getUserID(), ids(order), cancel);
            if (ErrorType.SUCCESS_RESULT != result.getReturnCode()) {
                return Results.single(result);
            }
        }
        return Results.single(Results.ok());
    }

    public boolean isShortMessageEnable() {
        return false;
    }

    public SingleReturn modifyVodUser(UserInfoI info) {
        return Results.single(modify(info.getUserID(), info));
    }

    public SingleReturn delVodUser(String userID, String param) {
        return Results.single(remove(userID));
    }
}
