/*
 * Declares the remote VOD operations a caller can invoke on users, products and CDR checks over a
 * user and a time range. Every method can throw RemoteException, so any call may fail in transport
 * and callers must handle that.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfo;
import com.huawei.iptvmw.adapter.service.bean.VodOperateCheckCDRResult;
import com.huawei.iptvmw.adapter.service.bean.VodOperateResult;
import com.huawei.iptvmw.adapter.service.bean.VodUserInfo;
import com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AdapterSmsVodBossSoapService extends Remote {
    public VodOperateResult addVodUser(VodUserInfo vodUserInfo) throws RemoteException;
    
    public VodOperateResult delUser(String userID, String detailParams) throws RemoteException;
    
    public VodOperateResult modifyVODUserInfo(ModifyUserInfo modifyUserInfo) throws RemoteException;
    
    public VodOperateResult suspendVODUser(String userID, String detailParams) throws RemoteException;
    
    public VodOperateResult resumeVODUser(String userID, String detailParams) throws RemoteException;

    /**
     * Orders and cancellations take an array of product records, so several products go in one
     * call.
     */
    public VodOperateResult orderProduct(VodUserProductInfo[] productInfo) throws RemoteException;
    
    public VodOperateResult cancelOrderProduct(VodUserProductInfo[] productInfo) throws RemoteException;

    /**
     * Only this method returns VodOperateCheckCDRResult; every other method returns
     * VodOperateResult.
     */
    public VodOperateCheckCDRResult checkTotalCDR(String userID,String beginTime,String endTime,String detailParams) throws RemoteException;
    
    public VodOperateResult checkDetailCDR(String userID,String beginTime,String endTime,String detailParams) throws RemoteException;
    
}
