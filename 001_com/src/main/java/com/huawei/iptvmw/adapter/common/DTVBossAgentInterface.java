/*
 * Declares the calls a DTV BOSS agent serves for a user ID: changing a password, ordering a
 * product, cancelling an order or its continued ordering, pre-deducting a fee and passing CDR
 * strings. All methods except preDeductFee return OperateResult; preDeductFee returns
 * DeductFeeOperateResult. Every method except changePassword also takes a free-form extendInfo
 * string, and notifyInceptCDR takes a params string after it. The interface keeps no state, so any
 * order between these calls is set by the implementing agent.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.DeductFeeOperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;

public interface DTVBossAgentInterface {
    
    public OperateResult changePassword(String userID, 
                                        String oldPassword, 
                                        String newPassword);
    
    
    public OperateResult orderProduct(String userID, 
                                      String productID, 
                                      int orderType, 
                                      String extendInfo);
    
    
    /**
     * The methods are spelled cancleOrderProduct and cancleContinueOrderProduct, and callers must
     * match that spelling.
     */
    public OperateResult cancleOrderProduct(String userID, 
                                            String productID,
                                            String extendInfo);
    
    
    public OperateResult cancleContinueOrderProduct(String userID, 
                                                    String productID,
                                                    String extendInfo);
    
    
    /**
     * Start time, end time and quota amount are passed as strings, and feeType and liveNum as
     * ints. Their formats and ranges are not fixed by this signature and must be agreed with the
     * implementing agent.
     */
    public DeductFeeOperateResult preDeductFee(String userID, 
                                        int feeType, 
                                        String productCode, 
                                        String serviceCode,
                                        String startTime,
                                        String endTime,
                                        String quotaAmount,
                                        int liveNum,
                                        String extendInfo);
    
    public OperateResult notifyInceptCDR(String userID,
                                         String sessionID,
                                         String[] CDRs,
                                         String extendInfo,
                                         String params);
}
