/*
 * Keeps a user's playback history (bookmark) list in memory and in a repository-backed store, in a
 * local and a remote flavour. The local matching treats two bookmarks as the same if they share a
 * content ID or share a series ID other than "-1", so a new episode replaces the stored entry for
 * any episode of that series; the remote matching needs both IDs to be equal.
 * updateUserProfile4Local and updateUserProfile4Remote first remove the matching entries through
 * the delete methods and then append the new bookmark. saveBookmark4Local and saveBookmark4Remote
 * delete the matching stored record and save the updated bookmark inside one callback run by the
 * data source from CommonUtil.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.EqualsHelper;
import com.huawei.xtvmw.repository.TrRepository;
import com.huawei.xtvmw.repository.TransactionCallback;
import com.huawei.xtvmw.repository.exception.RepositoryException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: UserBookmarkUtil
 * </p>
 * <p>
 * Description: 用户历史播放记录适配类
 * </p>
 */
public class UserBookmarkUtil
{
    /**
     * delBookmarkList4Local
     * 
     * @param delList delList
     * @param userBookmarkList userBookmarkList
     */
    public static void delBookmarkList4Local(List<BookmarkItem> delList,
            List<BookmarkItem> userBookmarkList)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("step1 [delBookmarkList4Local]  delList :"
                    + CommonUtil.collection2String(delList));
            EPGSysLogger.debug("step1 [delBookmarkList4Local]  userBookmarkList :"
                    + CommonUtil.collection2String(userBookmarkList));
        }

        // Nothing is removed when either list is null or empty.
        if ((null != userBookmarkList) && !userBookmarkList.isEmpty()
                && (null != delList) && !delList.isEmpty())
        {
            ArrayList<BookmarkItem> needDELList = new ArrayList<BookmarkItem>();
            BookmarkItem tempItem = null;
            // For each delete request, only the first matching entry is collected because of the
            // break; later duplicates stay. Example: a request for content A in series S against
            // the list [{B,S},{A,-1}] matches {B,S} through the series and stops, so {A,-1} is
            // kept.
            for (BookmarkItem item : delList)
            {
                for (int i = 0; i < userBookmarkList.size(); i++)
                {
                    tempItem = userBookmarkList.get(i);
                    if (null != tempItem)
                    {
                        // Matches on equal content IDs, or on equal series IDs where the stored
                        // entry's series ID is not "-1"; "-1" marks an episode outside any series,
                        // so two standalone items never match through the series test.
                        if (EqualsHelper.equals(item.getContentId(),
                                tempItem.getContentId())
                                || (EqualsHelper.equals(item.getSuperVodId(),
                                        tempItem.getSuperVodId()) && !"-1"
                                        .equals(tempItem.getSuperVodId())))
                        {
                            needDELList.add(userBookmarkList.get(i));
                            break;
                        }
                    }
                }
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("step2 [delBookmarkList4Local]  delList :"
                        + CommonUtil.collection2String(delList));
                EPGSysLogger.debug("step2 [delBookmarkList4Local]  userBookmarkList :"
                        + CommonUtil.collection2String(userBookmarkList));
            }

            // Removal waits until the scan is finished so userBookmarkList is not changed while it
            // is being indexed; List.remove drops the first element equal to each collected entry.
            if ((null != needDELList) && !needDELList.isEmpty())
            {
                for (BookmarkItem mark : needDELList)
                {
                    userBookmarkList.remove(mark);
                }
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("step3 [delBookmarkList4Local]  delList :"
                        + CommonUtil.collection2String(delList));
                EPGSysLogger.debug("step3 [delBookmarkList4Local]  userBookmarkList :"
                        + CommonUtil.collection2String(userBookmarkList));
            }
        }
    }

    /**
     * 
     * @param bookmark bookmark
     * @param beginTime beginTime
     * @param endTime endTime
     * @param code code 保存历史播放记录信息到本地
     * @return boolean
     */
    public static boolean saveBookmark4Local(final BookmarkItem bookmark,
            final String beginTime,final String endTime,final String code)
    {
        // The delete and the save run in the same callback on the same repository, and the data
        // source's boolean result is returned unchanged.
        return CommonUtil.getDataSource().doInTransaction(BookmarkItem.class,
                new TransactionCallback<Void, BookmarkItem>()
                {
                    @Override
                    public Void doInTransaction(TrRepository<BookmarkItem> repository)
                            throws RepositoryException
                    {
                        
                        //单点剧情以下的单集直接删除
                        if(!"-1".equals(bookmark.getSuperVodId()))
                        {
                            // 需要把contentId的值从删除条件中去掉
                            String contentId = bookmark.getContentId();
                            // With contentId cleared, the delete no longer filters on the episode,
                            // so a stored bookmark for any episode of the same series is removed,
                            // matching the local in-memory rule.
                            bookmark.setContentId(null);
                            // The finally block puts contentId back even if the delete throws, so
                            // the caller's object and the save below keep the episode's ID.
                            try
                            {
                                // 删除原有重复数据
                                repository.delete(bookmark);
                            }
                            finally
                            {
                                // 恢复contentId的值
                                bookmark.setContentId(contentId);
                            }
                            
                        }
                        else
                        {
                            // 删除原有重复数据
                            repository.delete(bookmark);
                        }
                        
                        // These fields are set only after the delete, so the delete sees the
                        // bookmark as passed in, while the saved record carries the new times, the
                        // code and an update time in the 14-digit yyyyMMddHHmmss format.
                        bookmark.setBeginTime(beginTime);
                        bookmark.setEndTime(endTime);
                        bookmark.setUpdateTime(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
                        bookmark.setCode(code);
                        // 保存数据
                        repository.save(bookmark);

                        // The callback's type is Void, so it has no value to return.
                        return null;
                    }
                });

    }

    /**
     * delBookmarkList4Local by ContentId
     * 
     * @param delList delList
     * @param userBookmarkList userBookmarkList
     */
    public static void delBookmarkListByContentid(List<BookmarkItem> delList,
            List<BookmarkItem> userBookmarkList)
    {
        // Unlike delBookmarkList4Local, every entry whose content ID matches is collected, with no
        // break and no series test. Example: two entries for content A are both removed by one
        // request for A.
        if ((null != userBookmarkList) && !userBookmarkList.isEmpty()
                && (null != delList) && !delList.isEmpty())
        {
            List<BookmarkItem> needDelList = new ArrayList<BookmarkItem>();
            for (BookmarkItem item : delList)
            {
                for (int i = 0; i < userBookmarkList.size(); i++)
                {
                    if (EqualsHelper.equals(item.getContentId(),
                            userBookmarkList.get(i).getContentId()))
                    {
                        needDelList.add(userBookmarkList.get(i));
                    }
                }
            }
            // Each collected entry is removed after the scan so the list is not changed while it
            // is being indexed.
            if (!needDelList.isEmpty())
            {
                for (BookmarkItem mark : needDelList)
                {
                    userBookmarkList.remove(mark);
                }
            }
        }
    }
    
    /**
     * updateUserProfile4Local
     * 
     * @param userBookmarkList userBookmarkList
     * @param bookmark bookmark
     */
    public static void updateUserProfile4Local(
            List<BookmarkItem> userBookmarkList, BookmarkItem bookmark)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [updateUserProfile4Local]  userBookmarkList :"
                    + CommonUtil.collection2String(userBookmarkList));
        }

        // The single bookmark is wrapped in a list to reuse the bulk delete, which removes any
        // entry of the same content or series before the append.
        ArrayList<BookmarkItem> delList = new ArrayList<BookmarkItem>();
        
        delList.add(bookmark);
        // 先从userBookmarkList内删除相同的值
        UserBookmarkUtil.delBookmarkList4Local(delList, userBookmarkList);
        // 再增加bookmark
        if (null == userBookmarkList)
        {
            // A null list is replaced by a new local list so the add below cannot throw.
            userBookmarkList = new ArrayList<BookmarkItem>();
        }
        // The new bookmark goes to the end, after the removals, so the list holds one entry for
        // this content or series.
        userBookmarkList.add(bookmark);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [delBookmarkList4Local]  userBookmarkList :"
                    + CommonUtil.collection2String(userBookmarkList));
        }
    }

    /**
     * updateUserProfile4Remote
     * 
     * @param userBookmarkList userBookmarkList
     * @param bookmark bookmark
     */
    public static void updateUserProfile4Remote(
            List<BookmarkItem> userBookmarkList, BookmarkItem bookmark)
    {
        // The remote delete removes only an entry with both the same content ID and the same
        // series ID, so other episodes of the series stay in the list.
        ArrayList<BookmarkItem> delList = new ArrayList<BookmarkItem>();
        
        delList.add(bookmark);
        // 到userBookmarkList内删除相同的值
        UserBookmarkUtil.delBookmarkList4Remote(delList, userBookmarkList);
        // 再增加bookmark
        if (null == userBookmarkList)
        {
            // A null list is replaced by a new local list so the add below cannot throw.
            userBookmarkList = new ArrayList<BookmarkItem>();
        }
        userBookmarkList.add(bookmark);
    }

    /**
     * 
     * @param bookmark bookmark
     * @param beginTime beginTime
     * @param endTime endTime
     * @param code code 保存历史播放记录信息到远程
     * @return boolean
     */
    public static boolean saveBookmark4Remote(final BookmarkItem bookmark,
            final String beginTime,final String endTime,final String code)
    {
        // Unlike saveBookmark4Local, the delete uses the bookmark as given, content ID included,
        // with no special handling for series episodes.
        return CommonUtil.getDataSource().doInTransaction(BookmarkItem.class,
                new TransactionCallback<Void, BookmarkItem>()
                {
                    @Override
                    public Void doInTransaction(TrRepository<BookmarkItem> repository)
                            throws RepositoryException
                    {
                        // 删除原有重复数据
                        repository.delete(bookmark);
                        // As in the local save, the new times, code and update time are set only
                        // after the delete, so only the saved record carries them.
                        bookmark.setBeginTime(beginTime);
                        bookmark.setEndTime(endTime);
                        bookmark.setUpdateTime(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
                        bookmark.setCode(code);
                        // 保存数据
                        repository.save(bookmark);

                        return null;
                    }
                });

    }

    /**
     * delBookmarkList4Remote
     * 
     * @param delList delList
     * @param userBookmarkList userBookmarkList
     */
    public static void delBookmarkList4Remote(List<BookmarkItem> delList,
            List<BookmarkItem> userBookmarkList)
    {
        if ((null != userBookmarkList) && !userBookmarkList.isEmpty()
                && (null != delList) && !delList.isEmpty())
        {
            ArrayList<BookmarkItem> needDELList = new ArrayList<BookmarkItem>();
            BookmarkItem tempItem = null;
            for (BookmarkItem item : delList)
            {
                for (int i = 0; i < userBookmarkList.size(); i++)
                {
                    tempItem = userBookmarkList.get(i);
                    if (null != tempItem)
                    {
                        // Both IDs must be equal. Example: a request for {A,S} does not match a
                        // stored {A,-1}.
                        if (EqualsHelper.equals(item.getContentId(),
                                tempItem.getContentId()) 
                                && EqualsHelper.equals(item.getSuperVodId(),
                                tempItem.getSuperVodId()))
                        {
                            needDELList.add(userBookmarkList.get(i));
                            // Only the first matching entry per request is collected.
                            break;
                        }
                    }
                }
            }

            // Collected entries are removed only after the scan, and each remove drops the first
            // element equal to the entry.
            if ((null != needDELList) && !needDELList.isEmpty())
            {
                for (BookmarkItem mark : needDELList)
                {
                    userBookmarkList.remove(mark);
                }
            }
        }
    }
}
