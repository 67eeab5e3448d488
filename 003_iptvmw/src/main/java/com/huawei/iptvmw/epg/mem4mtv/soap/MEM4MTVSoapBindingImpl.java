package com.huawei.iptvmw.epg.mem4mtv.soap;

import com.huawei.iptvmw.epg.mem4mtv.bean.BookmarkReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.BookmarkResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRAddReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRAddResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRDeleteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FRDeleteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteRevReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteRevResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByAccountReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByAccountResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByMobileReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendQryByMobileResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendshareReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FriendshareResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PositionResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.SanpingAccountQueryReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.SanpingAccountQueryResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVSoapClient;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MultiScreenService4MTV;

import java.rmi.RemoteException;

/**
 * MEM4MTV Soap接口实现类
 * <p>
 * 将终端发来的请求转交多屏业务处理类处理并返回其响应
 * </p>
 */
public class MEM4MTVSoapBindingImpl implements MEM4MTV {
    /**
     * 获取断点接口
     * 
     * @param positionReq 断点请求
     * @throws RemoteException 异常封装
     * @return 断点返回
     */
    @Override
    public PositionResp position(PositionReq positionReq) throws RemoteException {
        // Each method passes the request on unchanged and returns the delegate's response as is.
        // Nothing is checked or caught here, so delegate exceptions reach the caller. Position
        // requests are served by shiftBookMark.
        return MultiScreenService4MTV.getInstance().shiftBookMark(positionReq);
    }
    
    /**
     * 添加/删除收藏接口
     * 
     * @param crSyncNotifyReq 收藏请求
     * @throws RemoteException 异常封装
     * @return 收藏返回
     */
    @Override
    public CRSyncNotifyResp CRSyncNotify(CRSyncNotifyReq crSyncNotifyReq) throws RemoteException {
        // Adding and removing favourites both arrive through this one call and the same delegate
        // method.
        return MultiScreenService4MTV.getInstance().crSyncNotify(crSyncNotifyReq);
    }
    
    /**
     * 添加/删除预约接口
     * 
     * @param prSyncNotifyReq 预约请求
     * @throws RemoteException 异常封装
     * @return 预约返回
     */
    @Override
    public PRSyncNotifyResp PRSyncNotify(PRSyncNotifyReq prSyncNotifyReq) throws RemoteException {
        // Adding and removing reservations likewise share one call. The delegate keeps the
        // upper-case PRSyncNotify name, unlike crSyncNotify.
        return MultiScreenService4MTV.getInstance().PRSyncNotify(prSyncNotifyReq);
    }
    
    /**
     * 通过URSyncNotify接口上报事件
     * 
     * @param urSyncNotifyReq URSyncNotify接口请求参数
     * @throws RemoteException 异常
     * @return URSyncNotify接口响应
     */
    @Override
    public URSyncNotifyResp URSyncNotify(URSyncNotifyReq urSyncNotifyReq) throws RemoteException {
        // Unlike the other operations, this goes to the static MTVSoapClient.URSyncNotify rather
        // than to the MultiScreenService4MTV instance.
        return MTVSoapClient.URSyncNotify(urSyncNotifyReq);
    }
    
    /**
     * 终端注册接口
     * 
     * @param terminalRegReq 终端注册上报
     * @throws RemoteException 异常
     * @return 终端注册响应
     */
    @Override
    public TerminalRegResp terminalReg(TerminalRegReq terminalRegReq) throws RemoteException {
        return MultiScreenService4MTV.getInstance().terminalReg(terminalRegReq);
    }
    
    /**
     * 通过手机号查询好友接口
     * 
     * @param friendQryByMobileReq 通过手机号查询好友接口
     * @throws RemoteException 异常
     * @return 通过手机号查询好友接口响应
     */
    @Override
    public FriendQryByMobileResp friendQryByMobile(FriendQryByMobileReq friendQryByMobileReq) throws RemoteException {
        return MultiScreenService4MTV.getInstance().friendQryByMobile(friendQryByMobileReq);
    }
    
    /**
     * 添加好友接口
     * 
     * @param frAddReq 添加好友接口
     * @throws RemoteException 异常
     * @return 添加好友接口响应
     */
    @Override
    public FRAddResp FRAdd(FRAddReq frAddReq) throws RemoteException {
        // Capitalised names such as FRAdd, FRDelete and CRSyncNotify are fixed by the MEM4MTV
        // interface; renaming one breaks the @Override.
        return MultiScreenService4MTV.getInstance().FRAdd(frAddReq);
    }
    
    /**
     * 删除好友接口
     * 
     * @param frDelReq 删除好友接口
     * @throws RemoteException 异常
     * @return 删除好友接口响应
     */
    @Override
    public FRDeleteResp FRDelete(FRDeleteReq frDelReq) throws RemoteException {
        return MultiScreenService4MTV.getInstance().FRDelete(frDelReq);
    }
    
    /**
     * 一次性收藏列表同步接口
     * 
     * @param favoriteRevReq 一次性收藏列表同步接口
     * @throws RemoteException 异常
     * @return 一次性收藏列表同步接口响应
     */
    @Override
    public FavoriteRevResp favoriteRev(FavoriteRevReq favoriteRevReq) throws RemoteException {
        // The whole-list favourites sync maps to queryFavorite, while a single favourite operation
        // maps to operateFavorite.
        return MultiScreenService4MTV.getInstance().queryFavorite(favoriteRevReq);
    }
    
    /**
     * 收藏操作接口
     * 
     * @param favoriteReq 收藏操作接口
     * @throws RemoteException 异常
     * @return 收藏操作接口响应
     */
    @Override
    public FavoriteResp favorite(FavoriteReq favoriteReq) throws RemoteException {
        return MultiScreenService4MTV.getInstance().operateFavorite(favoriteReq);
    }
    
    /**
     * 终端侧播之间发送断点接口
     * 
     * @param bookmarkReq 终端侧播之间发送断点接口
     * @throws RemoteException 异常
     * @return 终端侧播之间发送断点接口响应
     */
    @Override
    public BookmarkResp bookmark(BookmarkReq bookmarkReq) throws RemoteException {
        // Bookmarks sent between terminals go to multiBookMark, which is separate from the
        // shiftBookMark used by position.
        return MultiScreenService4MTV.getInstance().multiBookMark(bookmarkReq);
    }
    
    /**
     * 传屏账号查询接口
     * 
     * @param sanpingAccountQueryReq 传屏账号查询接口
     * @throws RemoteException 异常
     * @return 传屏账号查询接口响应
     */
    @Override
    public SanpingAccountQueryResp sanpingAccountQuery(SanpingAccountQueryReq sanpingAccountQueryReq)
            throws RemoteException {
        // The sanping account query is served by multiscreenAccountQuery.
        return MultiScreenService4MTV.getInstance().multiscreenAccountQuery(sanpingAccountQueryReq);
    }
    
    /**
     * 提醒接口
     * 
     * @param reminderReq 提醒接口
     * @throws RemoteException 异常
     * @return 提醒接口响应
     */
    @Override
    public ReminderResp reminder(ReminderReq reminderReq) throws RemoteException {
        return MultiScreenService4MTV.getInstance().reminder(reminderReq);
    }
    
    /**
     * 通过账号查询共享好友接口
     * 
     * @param friendQryByAccountReq 通过账号查询共享好友
     * @throws RemoteException 异常
     * @return 通过账号查询共享好友响应
     */
    @Override
    public FriendQryByAccountResp friendQryByAccount(FriendQryByAccountReq friendQryByAccountReq)
            throws RemoteException {
        return MultiScreenService4MTV.getInstance().friendQryByAccount(friendQryByAccountReq);
    }
    
    /**
     * 好友共享接口
     * 
     * @param friendshareReq 好友共享
     * @throws RemoteException 异常封装
     * @return 好友共享
     */
    @Override
    public FriendshareResp friendshare(FriendshareReq friendshareReq) throws RemoteException {
        return MultiScreenService4MTV.getInstance().friendshare(friendshareReq);
    }
}
