/*
 * Base class for friend recommendation and present actions. It holds the stored-procedure names
 * and two fixed division values that subclasses use, and it keeps the logged-in user's profile for
 * them. Subclasses implement execute, which takes a user id and a JSON parameter string and
 * returns an int. Both constructors store only the profile.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

/**
 * ITV关注与赠送基类
 */
public abstract class ItvAbsFriendRP
{
    /**
     * 向好友推荐十分钟的字典表
     */
    public static final int DB_DIVISION_TEN = 10;
    
    /**
     * 好友赠送三十分钟的字典表
     */
    public static final int DB_DIVISION_THIRTY = 30;

    /**
     *增加推荐关系的存储过程
     */
    public static final String INSERT_FRIEND_RECOMMEND = "insert_friend_recommend";
    
    /**
     *增加赠送关系的存储过程
     */
    public static final String INSERT_FRIEND_PRESENT = "insert_friend_present";
    
    /**
     * 查询推荐或赠送关系
     */
    public static final String IS_FRIEND = "query_relation";
    
    /**
     *向好友推荐内容
     */
    public static final String QUERY_RECOMMEND = "query_recommend";
    
    /**
     *用户推荐内容列表信息查询
     */
    public static final String QUERY_USER_RECOMMEND = "query_user_recommend";
    
    /**
     *向好友推荐（新增）内容
     */
    public static final String QUERY_RECOMMEND_LIMIT = "query_recommend_limit";
    
    /**
     *赠送记录接口
     */
    public static final String QUERY_PRESENT = "query_present";
    
    /**
     * 查询用户赠送内容
     */
    public static final String QUERY_USER_PRESENT = "query_user_present";
    
    /**
     * 赠送记录数接口
     */
    public static final String QUERY_PRESNET_COUNT = "query_present_count";
    
    /**
     * 删除推荐记录
     */
    public static final String DELETE_FRIEND_RECOMMEND = "delete_friend_recommend";
    
    /**存储过程:删除好友赠送记录*/
    public static final String DELETE_FRIEND_PRESNET = "delete_friend_present";
    
    /**存储过程:增加好友推荐记录*/
    public static final String ADD_ITV_RECOMMEND = "add_itv_recommend";
    
    /**存储过程:增加好友赠送记录*/
    public static final String ADD_ITV_PRESENT = "add_itv_present";
    
    /**
     * 用户登录信息
     */
    protected UserProfile userProfile;
    
    /**
     * 抽象类的构造方法
     * @param userProfile 用户登录信息
     */
    public ItvAbsFriendRP(UserProfile userProfile)
    {
        // The profile is the only state; subclasses read it through the protected field.
        this.userProfile = userProfile;
    }
    
    /**
     * 抽象类的构造方法
     * @param userProfile 用户登录信息
     * @param productId 产品Id
     */
    public ItvAbsFriendRP(UserProfile userProfile, String productId)
    {
        // productId is accepted but not stored, so this constructor leaves the object in the same
        // state as the one-argument form.
        this.userProfile = userProfile;
    }
    
    /** 
     * 执行操作
     * @param userId 用户ID
     * @param paramJson param Json数据
     * @return 结果
     */
    public abstract int execute(final String userId, final String paramJson);
    
}
