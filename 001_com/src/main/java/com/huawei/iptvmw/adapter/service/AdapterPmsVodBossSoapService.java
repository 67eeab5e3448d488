package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.ServiceInfo;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodProduct;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * AdapterPmsVodBossSoapService Interface.
 * 
 */
public interface AdapterPmsVodBossSoapService extends Remote {

    /**
     * Add Service.
     * 
     * @param serviceInfo
     *            service Info
     * @return OperateResult
     * @throws RemoteException
     *             exception
     */
    OperateResult addService(ServiceInfo serviceInfo) throws RemoteException;

    /**
     * Add ProductPackage.
     * 
     * @param product
     *            VodProduct
     * @return VodOperateResult
     * @throws RemoteException
     *             exception
     */
    VodOperateResult addProductPackage(VodProduct product)
            throws RemoteException;

    /**
     * Modify ProductPackage.
     * 
     * @param product
     *            VodProduct
     * @return VodOperateResult
     * @throws RemoteException
     *             exception
     */
    VodOperateResult modifyProductPackage(VodProduct product)
            throws RemoteException;

    /**
     * Delete Product.
     * 
     * @param productID
     *            Product ID
     * @param detailParams
     *            detail Params
     * @return OperateResult
     * @throws RemoteException
     *             exception
     */
    OperateResult delProduct(String productID, String detailParams)
            throws RemoteException;

    /**
     * Delete Service.
     * 
     * @param serviceID
     *            service ID
     * @param detailParams
     *            detail Params
     * @return OperateResult
     * @throws RemoteException
     *             exception
     */
    OperateResult delService(String serviceID, String detailParams)
            throws RemoteException;

    /**
     * Modify Service.
     * 
     * @param serviceInfo
     *            service Info
     * @return OperateResult
     * @throws RemoteException
     *             exception
     */
    OperateResult modifyService(ServiceInfo serviceInfo)
            throws RemoteException;

    /**
     * Resume Product.
     * 
     * @param productID
     *            Product ID
     * @param detailParams
     *            detail Params
     * @return OperateResult
     * @throws RemoteException
     *             exception
     */
    OperateResult resumeProduct(String productID, String detailParams)
            throws RemoteException;

    /**
     * Suspend Product.
     * 
     * @param productID
     *            Product ID
     * @param detailParams
     *            detail Params
     * @return OperateResult
     * @throws RemoteException
     *             exception
     */
    OperateResult suspendProduct(String productID, String detailParams)
            throws RemoteException;
}
