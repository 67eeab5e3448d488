package com.huawei.iptvmw.epg.itv;

import java.util.List;
import java.util.Map;

/**
 * Friend relations on the ITV platform. A friend can be added by user id or by mobile number.
 * Pending friends are accepted or rejected through verifyFriendRelation. The list results use raw
 * List and Map types.
 */
public interface ItvFriendOperator
{
    /**
     * 添加好友
     * @param friendUserId
     * @param alias
     * @return
     */
	public int addFrRelationWithFrUserId(String friendUserId,String alias);
    
    /**
     * 添加好友
     * @param mobileNo
     * @param alias
     * @return
     */
    public int addFrRelationWithMobileNo(String mobileNo,String alias);
    
    /**
     * 删除好友
     * @param friendUserId
     * @return
     */
    public int delFriendRelation(String friendUserId);
    
    /**
     * 待确认好友确认
     * @param friendUserId
     * @param accept
     * @return
     */
    public int verifyFriendRelation(String friendUserId,boolean accept);
    
    /**
     * 修改好友昵称
     * @param friendUserId
     * @param alias
     * @return
     */
    public int updateFriendAlias(String friendUserId,String alias);
    
    /**
     * 获取好友列表
     * @return
     */
    public List getFriendList();
    
    /**
     * 获取待确认好友列表
     * @return
     */
    public Map getTempFriendList();
}
