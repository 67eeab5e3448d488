package com.huawei.iptvmw.epg.itv;

import java.util.Map;

/**
 * Account operations on the ITV platform: add with or without a mobile number, query by mobile
 * number, by user id or for the current user, delete, and updates to non-security and security
 * properties. What the int results mean is left to each implementation.
 */
public interface ItvAccountOperator
{
    /**
     * 新增账号调用接口
     * @param attr
     * @return
     */
    public int addItvAccount(Map<String, String> attr);
    
    /**
     * 新增账号调用接口(不送手机号)
     * @param userSerialnumber
     * @param userSerialnumberType
     * @param userId
     * @return
     */
    public int addItvAccountWithOutMobileNo(String userSerialnumber, int userSerialnumberType, String userId);
    
    /**
     * 获取账号调用接口(采用手机号查询)
     * @param mobileNo
     * @return
     */
    public Map<String, String> queryItvAccountByMobileNo(String mobileNo);
    
    /**
     * 获取账号调用接口(采用FR账号查询)
     * @param userId
     * @return
     */
    public Map<String, String> queryItvAccountByUserId(String userId);
    
    /**
     * 获取账号调用接口(取本人账户信息)
     * @return
     */
    public Map<String, String> queryItvAccount();
    
    /**
     * 删除账号调用接口
     * @return
     */
    public boolean delItvAccount();
    
    /**
     * 非安全项变更调用接口
     * @param userId
     * @param type
     * @param value
     * @return
     */
    public int updateItvAccountOtherPorp(String userId, int type, String value);
    
    /**
     * 安全项变更调用接口
     * @param userId
     * @param account
     * @param propertyType
     * @param propertyValue
     * @return
     */
    public int updateItvAccountSecurity(String userId, String account, int propertyType, String propertyValue);
    
    /**
     * 获取手机号验证码
     * @param phoneNumber
     * @return
     */
    public boolean sendVerifyCode(String phoneNumber);
}
