/*
 * Queries the ACS web service for one kind of stored user content and converts each returned
 * UserContent into the local bean for that kind: favourites, VOD history, parental locks, series
 * bookmarks, breakpoints or favourite channels. Before the call, EPGControlParam decides from the
 * login occasion and the ACS address whether the request may be sent at all. After it, a good
 * response clears that endpoint's failure count, and a bad one may add the endpoint to the
 * abnormal queue. The type code picks the conversion branch, and codes are turned into content IDs
 * through EPGUtil lookups.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.BreakpointItem;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Title: UserContentUtil
 * </p>
 * <p>
 * Description: 用户 各种属性的与acs交互接口
 * </p>
 */
public final class UserContentUtil
{
    /**
     * Never instantiated; every member is static.
     */
    private UserContentUtil()
    {

    }

    /**
     * 查询用户信息
     * 
     * @param userId userId
     * @param userContentType
     *            用户属概念如：收藏夹，播放历史
     * @param acsIP acsIP
     * @param acsPort acsPort
     * @param loginOccasion loginOccasion
     * @return 用户内容列表
     */
    public static ArrayList queryUserContent(String userId,
            int userContentType, String acsIP, String acsPort,
            String loginOccasion)
    {
        // The trace text is built on every call but written only when debug logging is on; the
        // builder is then cleared and reused for later messages.
        StringBuilder sb = new StringBuilder();
        sb.append("Enter Func [UserContentUtil.queryUserContent]");
        sb.append("userId = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
        sb.append("userContentType = ").append(userContentType).append(EPGConstants.LINE_SEPARATOR);
        sb.append("acsIP = ").append(acsIP).append(EPGConstants.LINE_SEPARATOR);
        sb.append("acsPort = ").append(acsPort).append(EPGConstants.LINE_SEPARATOR);
        sb.append("loginOccasion = ").append(loginOccasion).append(EPGConstants.LINE_SEPARATOR);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(sb.toString());
        }
        sb.delete(0, sb.length());

        // Returned as is, empty, when the service answers with no content or with an unknown type
        // code, so an empty list means "nothing stored" and null means the query was refused or
        // failed.
        ArrayList userContentList = new ArrayList();

        // 检测祼用户状态
        if (EPGControlParam.isSepRefuseState(loginOccasion, acsIP, acsPort))
        {
            sb.append("Exit Func [UserContentUtil.queryUserContent].").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Because the user is in abnormal status, or acsIP/acsPort is null,")
                .append(" or acsIP in sep abnormal queue.");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(sb.toString());
            }
            sb.delete(0, sb.length());

            // null rather than an empty list tells the caller the service was not asked.
            return null;
        }

        /*
         * 调用acs webservice 接口
         */
        // 组装请求参数
        QueryUserContentReq queryUserContentReq = new QueryUserContentReq();
        // The request carries the user, the numeric content type and the EPG version string from
        // Version.
        queryUserContentReq.setUserID(userId);
        queryUserContentReq.setType(userContentType);
        queryUserContentReq.setVersion(Version.getInstance().getVersionForEPG());
        // 获取ACSClient并调用webservice
        QueryUserContentResp resp = ACSClientFactory.getAcsClient(acsIP, acsPort).queryUserContent(queryUserContentReq);
        
        // A response counts as good only if it exists and its result code is neither a
        // database-exception code, as judged by EPGUtil.isDBException, nor 10001.
        if ((resp != null) && !EPGUtil.isDBException(resp.getResult()) && (10001 != resp.getResult()))
        {
            //成功返回后，abnormalSepCount置为0
            EPGControlParam.clearSepAcsCount(acsIP,acsPort);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("QueryUserContentResp : "
                        + CommonUtil.toString(resp));
            }
            // Any empty or missing content array ends the call with the empty list before the type
            // switch.
            UserContent[] userContents = resp.getUserContent();

            if ((null == userContents) || (0 == userContents.length))
            {
                sb.append("Exit Func [UserContentUtil.queryUserContent].").append(EPGConstants.LINE_SEPARATOR);
                sb.append("Because userContent array is blank.");
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(sb.toString());
                }
                sb.delete(0, sb.length());
                
                return userContentList;
            }

            FavoriteItem favoItem = null;
            BookmarkItem bookmarkItem = null;
            LockItem lockItem = null;
            SitcomBookmarkItem sitcomBookmarkItem = null;
            // 根据不同的操作类型进行处理
            switch (userContentType)
            {
                // Favourites resolve the code to a content ID using the item's content type, and
                // keep both the code and the ID.
                case 1: // 收藏夹
                    for (UserContent userContent : userContents)
                    {
                        favoItem = new FavoriteItem();

                        // 节目单code
                        String code = userContent.getContentID();
                        // 节目单contentId的类型
                        String contentType = String.valueOf(userContent.getContentType());
                        // 根据节目单code查询出contentId
                        String contentId = EPGUtil.getContentIdByCode(code, userContent.getContentType(), false);
                        // The content type is stored as its decimal string form.
                        favoItem.setCode(code);
                        favoItem.setContentId(contentId);
                        favoItem.setContentType(contentType);

                        favoItem.setCollectTime(userContent.getActionTime());
                        
                        //设置经常消费员usersn
                        favoItem.setUsersn(userContent.getUsersn());
                        //设置经常消费员全局ID
                        favoItem.setVestedUserId(userContent.getVestedUserId());
                        //设置经常消费员用户名
                        favoItem.setVestedUserName(userContent.getVestedUserName());
                        //设置行为用户全局ID，当有切换用户行为时，与vested_user_id不同
                        favoItem.setUserId(userContent.getUserId());
                        //设置行为用户用户名，当有切换用户行为时，与vested_user_name不同
                        favoItem.setUserName(userContent.getUserName());

                        userContentList.add(favoItem);
                    }
                    break;
                // History entries resolve both the episode code and the series code to VOD IDs.
                case 2: // 点播历史
                    for (UserContent userContent : userContents)
                    {
                        bookmarkItem = new BookmarkItem();

                        // 节目单code
                        String code = userContent.getContentID();
                        // 单点剧情code
                        String supCode = userContent.getSuperVodId();
                        // 根据code查询点播节目单、单点剧情的contentId
                        String contentId = EPGUtil.getVodIdByCode(code, false);
                        String supVodId = EPGUtil.getVodIdByCode(supCode, false);
                        // An empty series lookup becomes "-1", the value that UserBookmarkUtil
                        // treats as "not part of a series" when matching bookmarks.
                        if ("".equals(supVodId))
                        {
                            /* 默认值为:-1 */
                            supVodId = String.valueOf(-1);
                        }
                        bookmarkItem.setCode(code);
                        bookmarkItem.setContentId(contentId);

                        bookmarkItem.setUpdateTime(userContent.getActionTime());
                        bookmarkItem.setBeginTime(userContent.getStartTime());
                        bookmarkItem.setEndTime(userContent.getEndTime());
                        bookmarkItem.setSuperVodId(supVodId);
                        bookmarkItem.setSupCode(supCode);
                        
                        //设置经常消费员usersn
                        bookmarkItem.setUsersn(userContent.getUsersn());
                        //设置经常消费员全局ID
                        bookmarkItem.setVestedUserId(userContent.getVestedUserId());
                        //设置经常消费员用户名
                        bookmarkItem.setVestedUserName(userContent.getVestedUserName());
                        //设置行为用户全局ID，当有切换用户行为时，与vested_user_id不同
                        bookmarkItem.setUserId(userContent.getUserId());
                        //设置行为用户用户名，当有切换用户行为时，与vested_user_name不同
                        bookmarkItem.setUserName(userContent.getUserName());

                        userContentList.add(bookmarkItem);
                    }
                    break;
                // Locks carry only the code, the resolved content ID and the content type.
                case 4: // 家长控制
                    for (UserContent userContent : userContents)
                    {
                        lockItem = new LockItem();

                        // 节目单code
                        String code = userContent.getContentID();
                        // 节目单contentId的类型
                        String contentType = String.valueOf(userContent.getContentType());
                        // 根据节目单code查询出contentId
                        String contentId = EPGUtil.getContentIdByCode(code, userContent.getContentType(), false);
                        lockItem.setCode(code);
                        lockItem.setContentId(contentId);
                        lockItem.setContentType(contentType);

                        userContentList.add(lockItem);
                    }
                    break;
                // Unlike history entries, the series VOD ID here is stored as resolved, with no
                // "-1" default for an empty result.
                case 7: // 点播剧集书签
                	for (UserContent userContent : userContents)
                    {
                		sitcomBookmarkItem = new SitcomBookmarkItem();
                		
                        // 节目单code
                        String code = userContent.getContentID();
                        // 单点剧情code
                        String supCode = userContent.getSuperVodId();
                        
                        //代表节目id
                        String programId = EPGUtil.getVodIdByCode(code, false);
						// 根据单点剧情code查询单点剧情节目id
						String supVodId = EPGUtil.getVodIdByCode(supCode, false);
                        
                        sitcomBookmarkItem.setCode(code);
                        sitcomBookmarkItem.setSupCode(supCode);
                        sitcomBookmarkItem.setProgramId(programId);
                        sitcomBookmarkItem.setSuperVodId(supVodId);
                        //续播时间
                        sitcomBookmarkItem.setPlayTime(userContent.getActionTime());
                        
                        userContentList.add(sitcomBookmarkItem);
                    }
                    break;

                // Breakpoint entries whose code resolves to a blank content ID are dropped, so the
                // result can be shorter than the array the service returned.
                case 10: // 断点
                    for (UserContent userContent : userContents)
                    {
                        // 节目单code
                        String code = userContent.getContentID();
                        // 根据节目单code查询出contentId
                        String contentId = EPGUtil.getContentIdByCode(code, userContent.getContentType(), false);
                        //contentId为空的记录不缓存
                        if (StringUtils.isNotBlank(contentId))
                        {
                            BreakpointItem breakpointItem = new BreakpointItem();
                            
                            breakpointItem.setContentId(contentId);
                            breakpointItem.setUpdateTime(userContent.getActionTime());

                            breakpointItem.setContentType(String.valueOf(userContent.getContentType()));
                            breakpointItem.setCode(code);
                            // The numeric breakpoint is stored as its decimal string.
                            breakpointItem.setBreakpoint(String.valueOf(userContent.getBreakpoint()));

                            userContentList.add(breakpointItem);
                        }
                    }
                    break;
                // For this type the list holds plain String channel IDs instead of item beans.
                // Each entry's contentID is split on ";", so "c1;c2;" gives c1 and c2 because
                // String.split drops trailing empty parts, while ";c1" keeps a leading empty
                // string.
                case 12: 
                    for (UserContent userContent : userContents)
                    {
                        // 收藏频道contentid列表,以分号分割
                        String channelId = userContent.getContentID();
                        String[] ids = channelId.split(";");
                        if(!ArrayUtils.isEmpty(ids))
                        {
                            List<String> list = Arrays.asList(ids);
                            if(CollectionUtils.isNotEmpty(list))
                            {
                                userContentList.addAll(list);
                            }
                        }
                        
                    }
                    break;
                // Unknown type codes fall through and return the empty list.
                default:
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("run in default case.");
                    }
            }

            // A good response always clears the endpoint's failure count, even when the type code
            // is unknown.
            return userContentList;
        }
        else
        {
            sb.append("Exit Func [UserContentUtil.queryUserContent].").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Because QueryUserContentResp is null, put acsIP into abnormal queue.").append(EPGConstants.LINE_SEPARATOR);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(sb.toString());
            }
            sb.delete(0, sb.length());
            
            // The endpoint is queued as abnormal when there is no response or any result other
            // than 10001. Example: a database-exception result queues it, while 10001 returns null
            // without queueing.
            if((null==resp)||(10001!=resp.getResult()))
            {
                EPGControlParam.addAbnormalSepAcs(acsIP,acsPort);
            }


            // Both failure paths return null, so callers cannot tell a 10001 result from an
            // endpoint failure by the return value.
            return null;
        }
    }
}
