/*
 * Serves as the base for handlers that recommend or present content to friends. Subclasses
 * implement execute and executePresent, while this class supplies the user profile, the account
 * service, SQL templates and shared steps. Each template's %s is filled with a table suffix from
 * helper.getTableId(userProfile, DB_DIVISION). Inserts use feetype 1 for recommendations and 2 for
 * presents. excuteRecommend drops matching items from the account's cached recommend list, deletes
 * the matching rows in one batch and then notifies the user's friends. The two anonymous helpers
 * differ only in which activity flag they set on MultiScreenInfo.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject.MultiFriendRecommend;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.AccountOperator;
import com.huawei.iptvmw.epg.multiscreen.adapter.AbstractMutualHandler;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 好友文件共享服务
 */
public abstract class AbstractFriendRecommend extends AbstractMutualHandler
{
    
    /**
     * HASH表数量
     */
    public final static int DB_DIVISION = 30;

    /**
     * Assigned by the profile constructor. excuteRecommend and both helpers read it, so an
     * instance made with the no-arg constructor needs it set before they run.
     */
    protected UserProfile userProfile;

    /**
     * 账户操作Impl
     */
    protected AccountOperator accountOpr;
    
    /**
     * 插入推荐文件SQL
     */
    protected static final String ADDRecommendSQL = "insert into friend_share_info%s( uiuid, frienduiuid, uicid , commendtime, feetype, destterminal, destuserid,frienduserid)  values(?, ?, ?, ?, 1, '1', ?,?) ";

    /**
     * 插入赠送文件SQL
     */
    protected static final String ADDPresentSQL = "insert into friend_share_info%s( uiuid, frienduiuid, uicid , commendtime , feetype , uipid , destterminal , destuserid,expiretime,frienduserid,friendusername,reasion)  values(?, ?, ?, ?, 2, ?, ?, ?,?,?,?,?) ";

    /**
     * 赠送回滚删除
     */
    protected static final String RollBackPresentSQL = "delete from friend_share_info%s where frienduiuid=? and uiuid=? and uicid=? and commendtime=? and feetype=2 and uipid=? and destterminal=? and destuserid=?";

    /**
     * 查询推荐文件SQL
     */
    protected static final String QUERYRecommendSQL = "select * from friend_share_info%s where uiuid=? and feetype=1";
    
    /**
     * Finds one recommendation by owner uiuid, friend uiuid and uicid, the same three keys that
     * DELETERecommendSQL binds.
     */
    protected static final String QUERYRecommendSQL2 = "select * from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and feetype=1";

    /**
     * 查询赠送文件SQL
     */
    protected static final String QUERYPresentSQL = "select * from friend_share_info%s where uiuid=? and feetype=2 and destterminal=? and destuserid=?";
    
    /**
     * The present counterpart, which also matches destterminal and destuserid. It binds five
     * parameters in the same order as DELETEPresentSQL.
     */
    protected static final String QUERYPresentSQL2 = "select * from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and feetype=2 and destterminal=? and destuserid=?";
    

    /**
     * 删除推荐文件SQL
     */
    protected static final String DELETERecommendSQL = "delete from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and feetype=1";

    /**
     * 删除赠送文件SQL
     */
    protected static final String DELETEPresentSQL = "delete from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and feetype=2 and destterminal=? and destuserid=?";

    /**
     * 获取文件个数SQL
     */
    protected static final String COUNTRecommendSQL = "select count(uiuid) as resultsum from friend_share_info%s where uiuid=? and feetype=?";

    /**
     * 检查某个人是否为自己的好友SQL
     */
    protected static final String CHECKFRIENDSQL = "select * from friend_relation_info%s where uiuid = ? and frienduiuid = ?";

    protected FriendRecommendService service;

    protected FriendPresentService presentService;

    private boolean isFromMTV = false;

    protected boolean isFromMTV()
    {
        return this.isFromMTV;
    }

    public void setFromMTV(boolean isFromMTV)
    {
        this.isFromMTV = isFromMTV;
    }
    
    

    /**
     * Leaves userProfile and accountOpr null.
     */
    public AbstractFriendRecommend()
    {
        super();
        
    }

    /**
     * Builds an AccountService over the same profile, so account operations and both helpers work
     * from one UserProfile.
     */
    public AbstractFriendRecommend(UserProfile userProfile)
    {
        super();
        this.userProfile = userProfile;
        this.accountOpr = new AccountService(userProfile);
    }

    /**
     * 文件推荐类
     */
    public abstract int execute(String frienduiuid, String contentId);

    /**
     * 文件赠送类
     */
    public abstract int executePresent(String frienduiuid, String contentId, String destTerminal, String destUserId);

    /**
     * Removes only the first item whose contentId and frienduiuid both match and reports whether
     * one was found. A null or empty list returns false. The list is not locked here, so the
     * caller must lock a shared cached list. contentId and friendUiuid must be non-null once the
     * list has items.
     */
    protected boolean removeFriendRecommend(List<FriendRecommend> list, String friendUiuid, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter removeFriendRecommend(%s, %s, %s).", String.valueOf(list), friendUiuid, contentId));
        }

        if (CollectionUtils.isEmpty(list))
        {
            return false;
        }

        Iterator<FriendRecommend> iter = list.iterator();
        while (iter.hasNext())
        {
            FriendRecommend item = iter.next();
            if (contentId.equals(item.getContentId()) && friendUiuid.equals(item.getFrienduiuid()))
            {
                iter.remove();
                return true;
            }
        }
        
        return false;
    }

    /**
     * 构造MutualFriendRecommend
     *
     * @param item 单个赠送/推荐信息
     * @param operate 操作
     * @return mr
     */
    protected MultiFriendRecommend createMutualFriendRecommend(FriendRecommend item, int operate)
    {
        // Copies contentId, frienduiuid and commendTime from the item and tags the result with the
        // given operate code.
        MultiFriendRecommend recommend = new MultiFriendRecommend();
        recommend.setContentId(item.getContentId());
        recommend.setFrienduiuid(item.getFrienduiuid());
        recommend.setOperate(operate);
        recommend.setCommendtime(item.getCommendTime());
        return recommend;
    }
    
    /**
     * 构造MutualFriendRecommend
     *
     * @param item 单个赠送/推荐信息
     * @param operate 操作
     * @return mr
     */
    protected MultiFriendRecommend createMutualFriendRecommend(FriendRecommend item, int operate,String uicid)
    {
        // Works like the two-argument form, but sends the given uicid as the content id. This
        // serves callers that have already translated the item's contentId, as excuteRecommend
        // does.
        MultiFriendRecommend recommend = new MultiFriendRecommend();
        recommend.setContentId(uicid);
        recommend.setFrienduiuid(item.getFrienduiuid());
        recommend.setOperate(operate);
        recommend.setCommendtime(item.getCommendTime());
        return recommend;
    }

    public void setService(FriendRecommendService service)
    {
        this.service = service;
    }

    public void setPresentService(FriendPresentService service)
    {
        this.presentService = service;
    }

    /**
     * Always returns 0. If the content cannot be resolved, only the cached list is pruned, with no
     * database work and no notification. Otherwise, each cached item the filter accepts is removed
     * from the cache and yields one DELETERecommendSQL with parameters (own account id, the item's
     * frienduiuid, uicid) plus one notification entry with operate 2. With is4Mtv, one extra
     * delete runs for the given frienduiuid and friends are not notified.
     */
    public int excuteRecommend(String frienduiuid, String contentId, boolean is4Mtv)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("delete recommend from " + frienduiuid + "with contentid " +contentId);
        }
        //清理数据库和自己的推荐信息
        List<MultiFriendRecommend> mutualRecommends = new ArrayList<MultiFriendRecommend>(1);
        // Resolves the content in the user's biz domain. The share table is keyed by its uicid,
        // while the cache filter still matches on contentId.
        MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
        FriendRecommendFilter filter = FriendRecommendFilter.Factory.create(frienduiuid, contentId);  
        List<FriendRecommend> recommends = userProfile.getAccountInfo().getRecommendList();
        if (null == multiContent)
        {//兼容
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("mutual content not exist or the content relation error!!");
            }
            // Holds the cached list's monitor while removing through the iterator, so the removal
            // does not interleave with other code that locks this list.
            synchronized (recommends)
            {
                Iterator<FriendRecommend> it = recommends.iterator();
                while (it.hasNext())
                {
                    FriendRecommend recommend = it.next();
                    if(filter.accept(recommend))
                    {
                        it.remove();
                    }        
                }
            }
            return 0;
        }
        //在此需要把contentId转化成uicid
        String uicid = multiContent.getUicId();
        List<String> sqls = new ArrayList<String>();
        // Computed once and reused for every statement, so all the deletes in this call target the
        // same table.
        String sn = helper.getTableId(userProfile, DB_DIVISION);        
        List<List<String>> paramList = new ArrayList<List<String>>();
        // Statements are only queued while the lock is held and run after it is released, so the
        // database call does not keep the list locked.
        synchronized (recommends)
        {
            Iterator<FriendRecommend> it = recommends.iterator();
            while (it.hasNext())
            {
                FriendRecommend recommend = it.next();
                if (filter.accept(recommend))
                {
                    sqls.add(String.format(DELETERecommendSQL, sn));
                    List<String> param = new ArrayList<String>();
                    param.add(userProfile.getAccountInfo().getAccountId());
                    param.add(recommend.getFrienduiuid());
                    param.add(uicid);
                    paramList.add(param);
                    // Passes uicid rather than the cached contentId, so friends receive the
                    // translated id.
                    mutualRecommends.add(createMutualFriendRecommend(recommend,2,uicid));
                    it.remove();
                }
                
            }
        }   
        // Adds a delete for the given frienduiuid whether or not any cached item matched.
        if (is4Mtv)
        {
            sqls.add(String.format(DELETERecommendSQL, sn));
            List<String> param = new ArrayList<String>();
            param.add(userProfile.getAccountInfo().getAccountId());
            param.add(frienduiuid);
            param.add(uicid);
            paramList.add(param);
        }
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        // sqls and paramList are built in step, with one parameter list for each statement.
        msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), paramList);
        if (!is4Mtv)
        {
            // Notifies each friend id found for the account with the removed entries under the
            // "recommend" tag.
            List<String> UserIds = helper.getFriendUserId(userProfile.getAccountInfo().getAccountId());
            helper.notifyMutualEvent("self_mutual_msg",new FriendRecommendObject(userProfile.getUserId(), UserIds.toArray(new String[UserIds.size()]), mutualRecommends.toArray(new MultiFriendRecommend[mutualRecommends.size()])), "recommend");
        } 
        return 0;
    }

    /**
     * Sets isFriendRecommend when its base class calls changeRegisterMark. getUserProfile reads
     * the enclosing field on every call, which matters because this initializer runs before the
     * constructor body assigns userProfile.
     */
    protected AbstractMutualService helper = new AbstractMutualService()
    {

        @Override
        protected void changeRegisterMark(MultiScreenInfo msInfo)
        {
            msInfo.setFriendRecommend(true);
        }

        @Override
        public UserProfile getUserProfile()
        {
            return AbstractFriendRecommend.this.userProfile;
        }

    };

    /**
     * Works the same way as helper but sets isFriendPresent, for present handling.
     */
    protected AbstractMutualService presentHelp = new AbstractMutualService()
    {

        @Override
        protected void changeRegisterMark(MultiScreenInfo msInfo)
        {
            msInfo.setFriendPresent(true);
        }

        @Override
        public UserProfile getUserProfile()
        {
            return AbstractFriendRecommend.this.userProfile;
        }

    };
}
