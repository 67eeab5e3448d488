package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;

/**
 * This interface is the description of sbs functions which are the BOSS agent
 * need supply
 *
 */
public interface BossAgentInterface
{

    /**
     * This method is to change password
     * 
     * @param operatorName
     *            The name of the operator who wants to change password
     * @param originalPassword
     *            The original password
     * @param newPassword
     *            The new password
     * @param transactionId
     *            The transaction id of the operation
     * @return The operation result
     */
    public OperateResult changePassword(String operatorName, String originalPassword, String newPassword,
            String transactionId);

    /**
     * This method is to order a product for the user
     * 
     * @param account
     *            The account of the user
     * @param productId
     *            The id of the product
     * @param orderType
     *            The order type
     * @param orderID
     *            The id of the order which used to cancel the order
     * @param cycleNum
     *            Cycle Number
     * @param transactionId
     *            The id of the transaction which used to cancel the transaction
     * @return The operation result
     */
    public OperateResult orderProduct(String account, String productId, int orderType, String orderID, String cycleNum,
            String transactionId);

    /**
     * This method is to cancel a product for the user
     * 
     * @param account
     *            The account of the user
     * @param productId
     *            The id of the product
     * @param transactionId
     *            The id of the transaction which used to cancel the transaction
     * @return The operation result
     */
    public OperateResult cancleOrderProduct(String account, String productId, String transactionId);

    /**
     * This method is to cancel the latter days service of a product for the
     * user
     * 
     * @param account
     *            The account of the user
     * @param productId
     *            The id of the product
     * @param transactionId
     *            The transaction id
     * @return The operation result
     */
    public OperateResult cancleContinueOrderProduct(String account, String productId, String transactionId);

    /**
     * This method is to activate user
     * 
     * @param userId
     *            user account
     * @param password
     *            password
     * @param operatorId
     *            operator id
     * @param transactionId
     *            transaction id
     * @return operate result
     */
    public OperateResult activateUser(String userId, String password, String operatorId, String transactionId);

}
