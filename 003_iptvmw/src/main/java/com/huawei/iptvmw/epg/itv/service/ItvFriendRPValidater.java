/*
 * Checks, before a gift or a recommendation is stored, that the user has ITV account info, that
 * the target is one of their friends, and that the content exists. It exposes the found friend and
 * the content code to later steps, so execute must run before either is read.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 校验器, 对好友或内容进行校验
 * 
 */
public class ItvFriendRPValidater
{

    private UserProfile userProfile;

    /**
     * Set by execute. It stays null when the account check fails, and it can be set even when the
     * later content check fails.
     */
    private ItvFriend friend;

    /**
     * content的code, 用于ITV发送请求
     */
    public String code = null;

    /**
     * 构造方法
     * 
     * @param userProfile
     *            UserProfile对象
     */
    public ItvFriendRPValidater(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    /**
     * 进行校验, 校验失败时返回错误码<br/>
     * 校验失败时, code为<code>null</code>
     * 
     * @param friendUserId
     *            好友ID
     * @param contentId
     *            内容ID
     * @return 0为成功, 失败时为错误码
     */
    public int execute(String friendUserId, String contentId)
    {
        // 获取双屏账号的信息，判断是否存在
        ItvAccountInfo info = this.userProfile.getItvAccountInfo();
        // Checks run in a fixed order and stop at the first failure; a user with no account info
        // and a missing content gets 6, not 7.
        if (null == info)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("user's two screen account info doesn't exist.");
            }
            return 6;
        }

        // 检查是否为好友
        this.friend = ItvUtil.getFriend(info, friendUserId);
        if (null == this.friend)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("They are not friends.");
            }
            return 9;
        }

        // 根据contentid，获取content对象
        Content content = null;
        content = (Content)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);

        if (null == content)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("content[" + contentId + "] doesn't exist.");
            }
            return 7;
        }
        // Set only on full success, so a failed execute on a new instance leaves code null.
        this.code = content.getCode();

        return 0;
    }

    /**
     * 返回查询到的好友信息
     * 
     * @return ItvFriend对象
     */
    public ItvFriend getFriend()
    {
        return this.friend;
    }
}
