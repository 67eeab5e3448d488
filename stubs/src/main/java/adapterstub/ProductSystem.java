/*
 * Stand-in for the product management system (PMS) behind AdapterManager's PMS and PMS BOSS adapters:
 * the products and services the BOSS sends (AdapterPms4BossSoapService) and the VOD BOSS sends
 * (AdapterPmsVodBossSoapService). It keeps them in memory; the content stand-in answers the CMS's
 * service query from its services. Registered with the EPG's start in WEB-INF/spring/standins.xml.
 */
package adapterstub;

import com.huawei.iptvmw.adapter.common.PMSAdapterInterface;
import com.huawei.iptvmw.adapter.common.PMSBOSSAdapterInterface;
import com.huawei.iptvmw.adapter.service.bean.AddProductRequest;
import com.huawei.iptvmw.adapter.service.bean.AddServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.DelProductRequest;
import com.huawei.iptvmw.adapter.service.bean.DelServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyServiceRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.QueryServiceResponse;
import com.huawei.iptvmw.adapter.service.bean.ResumeProductRequest;
import com.huawei.iptvmw.adapter.service.bean.SuspendProductRequest;
import com.huawei.iptvmw.adapter.utility.ErrorType;
import com.huawei.iptvmw.basicdata.ProductInfoI;
import com.huawei.iptvmw.basicdata.ServiceInfoI;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductSystem implements PMSAdapterInterface, PMSBOSSAdapterInterface {

    /** PMS: adding the product package failed (AdapterPmsVodBossSoapService reports it as 0x03020004). */
    static final int PRODUCT_ADD_FAILED = 0x03020010;

    /** PMS: the product package does not exist. */
    static final int PRODUCT_NOT_EXIST = 0x03020011;

    /** PMS: deleting the product package failed (reported as 0x03020007). */
    static final int PRODUCT_DEL_FAILED = 0x03020013;

    private final Map<String, ProductInfoI> products = new HashMap<String, ProductInfoI>();

    private final Set<String> suspended = new HashSet<String>();

    private final Map<String, ServiceInfoI> services = new LinkedHashMap<String, ServiceInfoI>();

    /** The BOSS's requests, whose beans carry no field. */
    private final List<Object> kept = new ArrayList<Object>();

    private synchronized OperateResultResponse keep(Object request) {
        kept.add(request);
        return Results.response(Results.ok());
    }

    public OperateResultResponse addService(AddServiceRequest request) {
        return keep(request);
    }

    public OperateResultResponse delService(DelServiceRequest request) {
        return keep(request);
    }

    public OperateResultResponse modifyService(ModifyServiceRequest request) {
        return keep(request);
    }

    public QueryServiceResponse queryService() {
        return new QueryServiceResponse();
    }

    public OperateResultResponse addProduct(AddProductRequest request) {
        return keep(request);
    }

    public OperateResultResponse delProduct(DelProductRequest request) {
        return keep(request);
    }

    public OperateResultResponse modifyProduct(ModifyProductRequest request) {
        return keep(request);
    }

    public OperateResultResponse suspendProduct(SuspendProductRequest request) {
        return keep(request);
    }

    public OperateResultResponse resumeProduct(ResumeProductRequest request) {
        return keep(request);
    }

    public SingleReturn queryService(String serviceId) {
        return Results.notSupported("PMS");
    }

    public synchronized SingleReturn addService(ServiceInfoI info) {
        if (services.containsKey(info.getServiceID())) {
            return refused(ErrorType.PARAMTER_INVALID, "service " + info.getServiceID() + " exists");
        }
        services.put(info.getServiceID(), info);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn delService(String serviceId) {
        if (null == services.remove(serviceId)) {
            return refused(ErrorType.PARAMTER_INVALID, "no service " + serviceId);
        }
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn modifyService(ServiceInfoI info) {
        if (!services.containsKey(info.getServiceID())) {
            return refused(ErrorType.PARAMTER_INVALID, "no service " + info.getServiceID());
        }
        services.put(info.getServiceID(), info);
        return Results.single(Results.ok());
    }

    public SingleReturn queryPro(String productId) {
        return Results.notSupported("PMS");
    }

    public synchronized SingleReturn addProduct(ProductInfoI info) {
        if (products.containsKey(info.getProductID())) {
            return refused(PRODUCT_ADD_FAILED, info.getProductID());
        }
        products.put(info.getProductID(), info);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn delProduct(String productId) {
        if (null == products.remove(productId)) {
            return refused(PRODUCT_DEL_FAILED, productId);
        }
        suspended.remove(productId);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn modifyProduct(ProductInfoI info) {
        if (!products.containsKey(info.getProductID())) {
            return refused(PRODUCT_NOT_EXIST, info.getProductID());
        }
        products.put(info.getProductID(), info);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn suspendProduct(String productId) {
        if (!products.containsKey(productId)) {
            return refused(PRODUCT_NOT_EXIST, productId);
        }
        suspended.add(productId);
        return Results.single(Results.ok());
    }

    public synchronized SingleReturn resumeProduct(String productId) {
        if (!products.containsKey(productId)) {
            return refused(PRODUCT_NOT_EXIST, productId);
        }
        suspended.remove(productId);
        return Results.single(Results.ok());
    }

    private static SingleReturn refused(int code, String why) {
        return Results.single(Results.refused(code, why));
    }

    /** The services as the CMS's queryService reads them: one HashMap (serviceID, serviceName, description) a service. */
    synchronized List<Map<String, String>> serviceList() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (ServiceInfoI info : services.values()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("serviceID", info.getServiceID());
            map.put("serviceName", info.getServiceName());
            map.put("description", info.getDescription());
            list.add(map);
        }
        return list;
    }
}
