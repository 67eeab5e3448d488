package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 功能：用户书签管理类<br/>
 * <p/>
 * 根据版本类型委托给UserBookmarkSH或UserBookmarkGD处理
 * 
 */
public class UserBookmark implements UserBookmarkInterface {

    /**
     * Chosen once at construction; every method forwards to it.
     */
    private UserBookmarkInterface userBookmark;
    /**
     * @param request 客户端请求对象
     */
    public UserBookmark(HttpServletRequest request) {
        // 如果是ACS设备，使用ACS的书签实现
        Integer versionType = (Integer) request.getSession().getAttribute("VERSIONTYPE");
        // VERSIONTYPE 2 selects UserBookmarkSH; a missing attribute or any other value selects
        // UserBookmarkGD. getSession() creates a session if the request has none.
        if (versionType != null && 2 == versionType.intValue()) {
            userBookmark = new UserBookmarkSH(request);
        } else {
            userBookmark = new UserBookmarkGD(request);
        }
    }
	/**
	 * 清除所有书签
	 * @param vodName 表示当<code>version=x</code>时的具体虚拟域
	 * @return true表示成功
	 */
	@Override
	public boolean clearAll(String... vodName) {
	    return userBookmark.clearAll(vodName);
	}

	/**
	 * 批量删除书签
	 * @param delList 表示要删除的条目
	 * @param vodName 表示当<code>version=x</code>时的具体虚拟域
	 * @return true表示成功
	 */
	@Override
	public boolean delBookmark(List<String> delList, String... vodName) {
	    // Calls the delegate's overload without vodName, so the vodName values given here are not
	    // forwarded.
	    return userBookmark.delBookmark(delList);
	}

	/**
	 * 删除指定节目的书签
	 * @param bookmarkID 表示要删除的条目节目ID
	 * @param vodName 表示当<code>version=x</code>时的具体虚拟域
	 * @return true表示成功
	 */
	@Override
	public boolean delBookmark(String bookmarkID, String... vodName) {
	    return userBookmark.delBookmark(bookmarkID, vodName);
	}

	/**
	 * 获取书签列表
	 * @return 书签列表
	 */
	@Override
	public ArrayList getBookmarkList() {
	    return userBookmark.getBookmarkList();
	}

	/**
	 * 同步用户本地书签信息到中间件<br/>
	 * @param programId 表示同步的条目节目ID
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 * @param supVODCPCID 父Vod标识
	 * @return 同步结果
	 */
	@Override
	public int syncBookmark(String programId, String beginTime,String endTime, String supVODCPCID) {
	    return userBookmark.syncBookmark(programId, beginTime, endTime, supVODCPCID);
	}
    /**
     * 增加书签
     * @param programId 表示添加的条目节目ID
     * @param programBeginTime 开始时间
     * @param programEndTime 结束时间
     * @param superVODCPCID 表示父Vod标识
     * @param vodName 表示当<code>version=x</code>时的具体虚拟域
     * @return true表示成功
     */
    @Override
    public boolean addBookmark(String programId, String programBeginTime, String programEndTime, String superVODCPCID,
            String... vodName) {
        return userBookmark.addBookmark(programId, programBeginTime, programEndTime, superVODCPCID, vodName);
    }
    
    @Override
    public boolean saveBookmark(String programId, String programBeginTime, String programEndTime, String superVODCPCID, String... vodName) {
        return userBookmark.saveBookmark(programId, programBeginTime, programEndTime, superVODCPCID, vodName);
    }
    
    @Override
    public boolean delBookmarkList(List<BookmarkItem> delList, String... vodName) {
        return userBookmark.delBookmarkList(delList, vodName);
    }

}
