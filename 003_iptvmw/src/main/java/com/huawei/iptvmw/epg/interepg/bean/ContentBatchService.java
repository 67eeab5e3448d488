/*
 * Answers a batch lookup of up to 50 VOD, channel and program identifiers with a single Atom feed.
 * excute reads the comma-separated vodIDs, channelIDs and programIDs values and the type flag from
 * the query map. It rejects requests that are empty, too large or wrongly typed with HTTP 400, and
 * otherwise passes the split arrays to getContentDetail. getContentDetail builds the feed header,
 * resolves each identifier through the repository, filters the results by the user's consumable
 * business domains, and appends one entry for each accepted item. Each entry link is the request's
 * author URI plus a kind segment, the content id and "/entry".
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：批量获取内容列表
 */
public class ContentBatchService implements MutualExcute
{
    /**
     * ，符号分隔
     */
    private static final String SPLIT_BREAK =",";

    /**
     * 页面的title-批量获取内容列表
     */
    private static final String FEED_TITLE = "批量获取内容列表";

    /**
     * category类型-内容
     */
    private static final String FEED_CATEGORY_CONTENT = "content";

    /**
     * category类型-kind
     */
    private static final String FEED_CATEGORY_KIND = "kind";

    /**
     * 点播url字符
     */
    private static final String FEED_URL_VIDEO = "/video/";

    /**
     * 剧集url字符
     */
    private static final String FEED_URL_SERIES = "/series/";

    /**
     * 频道url字符
     */
    private static final String ENTRY_CHANNEL = "/channel/";

    /**
     * 条目url字符
     */
    private static final String FEED_ENTRY = "/entry";

    /**
     * 节目url字符
     */
    private static final String ENTRY_PROGRAM = "/program/";
    
    /**
     * Returns an Integer status (400) when validation fails and a Feed otherwise, so callers must
     * check the type of the result.
     */
    @Override
    public Object excute(String id, String method, HashMap queryParm,
            String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer contentBatch = new StringBuffer(128);
            contentBatch.append("[ContentBatchService] Enter excute method = "
                    + method);
            contentBatch.append(";queryParm = " + queryParm);
            contentBatch.append(";url = " + url);
            EPGSysLogger.debug(contentBatch.toString());
        }
        String vodIDs = null;
        String channelIDs = null;
        String programIDs = null;
        String type = null;
        // Each of the four parameters is kept only when it is present and non-empty. Otherwise it
        // stays null: for the id lists this leaves the array empty, and for type it fails
        // validation.
        if (!queryParm.isEmpty())
        {
            if (StringUtils.isNotEmpty((String) queryParm.get("vodIDs")))
            {
                vodIDs = queryParm.get("vodIDs").toString();
            }
            if (StringUtils.isNotEmpty((String) queryParm.get("channelIDs")))
            {
                channelIDs = queryParm.get("channelIDs").toString();
            }
            if (StringUtils.isNotEmpty((String) queryParm.get("programIDs")))
            {
                programIDs = queryParm.get("programIDs").toString();
            }
            if (StringUtils.isNotEmpty((String) queryParm.get("type")))
            {
                type = queryParm.get("type").toString();
            }
        }
        // The arrays start empty so that an absent parameter adds zero to the size total.
        // String.split drops trailing empty pieces, so "a,b," yields two ids, while "a,,b" yields
        // three, one of them empty.
        String[] vodIdOrCode = new String[0];
        String[] channelIdOrCode = new String[0];
        String[] programIdOrCode = new String[0];
        if(null != vodIDs)
        {
            vodIdOrCode = vodIDs.split(SPLIT_BREAK);
        }
        if(null != channelIDs)
        {
            channelIdOrCode = channelIDs.split(SPLIT_BREAK);
        }
        if(null != programIDs)
        {
            programIdOrCode = programIDs.split(SPLIT_BREAK);
        }
        
        // Counts identifiers across all three kinds. For example, vodIDs="v1,v2", channelIDs="c1"
        // and no programIDs give 2 + 1 + 0 = 3.
        int size = vodIdOrCode.length + channelIdOrCode.length
                + programIdOrCode.length;
        // Responds with 400 when the total is 0 or above 50 (51 ids fail, 50 pass), or when type
        // is anything other than "0" or "1", including when it is missing.
        if (50 < size || 0 == size || !("0".equals(type) || "1".equals(type)))
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer contentBatch = new StringBuffer(128);
                contentBatch.append("[ContentBatchService] Exit excute because size or type is invalid");
                contentBatch.append(";size = " + size);
                contentBatch.append(";type = " + type);
                EPGSysLogger.debug(contentBatch.toString());
            }
            return new Integer(HttpServletResponse.SC_BAD_REQUEST);
        }

        // 判断用户是否登陆
        UserProfile userProfile = InternetEPGUtil.isLogin(queryParm);

        // 获取内容列表
        Feed contentFeed = getContentDetail(vodIdOrCode, channelIdOrCode,
                programIdOrCode, type, userProfile, url);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ContentBatchService] Exit excute");
        }
        return contentFeed;
    }
    
    /**
     * 获取内容列表详情
     * 
     * @param vodIdOrCode
     *            点播内容
     * @param channelIdOrCode
     *            频道            
     * @param programIdOrCode
     *            节目单
     * @param type
     *            如果type=0, 表示用内容id。如果type=1, 则表示用code
     * @param profile
     *            用户信息
     * @param url
     *            请求的URL信息
     * @return Feed 内容列表
     */
    private Feed getContentDetail(String[] vodIdOrCode, String[] channelIdOrCode,
            String[] programIdOrCode, String type, UserProfile profile,
            String url)
    {
        // 头部信息
        Feed batchFeed = buildFeedHeader(url);
        // One repository instance serves every lookup below. The business-domain list computed
        // next is shared by the channel and program filters, while getVODEntry computes its own.
        Repository repository = CommonUtil.getDataSource();
        
        // These hold the item most recently looked up in the code branch and are overwritten on
        // each iteration.
        VOD changeVod = null;
        Channel changeChannel = null;
        Playbill changeProgram = null;
       //校验用户可消费的商业域
        String[] dataBizdomain = InternetEPGUtil.getDataBizdomain(profile);

        // When type is "1", each value is treated as a content code and resolved with
        // getContentByode. Any other value (only "0" gets past excute) treats values as content
        // ids resolved with getItemActually. In both branches entries are appended as all VODs,
        // then channels, then programs, each group in request order.
        if ("1".equals(type))
        {
            // vod
            for (String vodCode : vodIdOrCode)
            {
                // If a VOD code is not found, the lookup yields null, getVODEntry returns null for
                // it, and it is skipped.
                changeVod = (VOD) repository.getContentByode(vodCode, VOD.class);
                Entry vodEntry = getVODEntry(profile, url, changeVod);
                if (null != vodEntry)
                {
                    batchFeed.addEntry(vodEntry);
                }
            }
            // channel
            for (String channelCode : channelIdOrCode)
            {
                changeChannel = (Channel) repository.getContentByode(channelCode, Channel.class);
                
                // A channel is listed only when its own business domains intersect the user's and
                // at least one of its media files also does. The break adds the channel once, even
                // if several media files match.
                if (null != changeChannel) {
                       //校验用户可消费的商业域
					if (StringUtil.isContain(changeChannel.getBizDomains(),
							dataBizdomain)) {
						//若频道有媒体文件，则检查其所属商业域
						ChannelMediaFile[] mediaFiles = changeChannel
								.getChannelMediaFiles();
						for (ChannelMediaFile mediafile : mediaFiles) {
							if (StringUtil.isContain(
									mediafile.getBizDomains(), dataBizdomain)) {
								// In the code branch the entry is built from the channel's content
								// id, not from the requested code.
								Entry channelEntry = getChannelEntry(profile,url, changeChannel.getContentId());
								batchFeed.addEntry(channelEntry);
								break;
							}
						}

					}

				}
            }
            // program
            for (String programCode : programIdOrCode)
            {
                // Programs are checked only against their own business domains; there is no
                // media-file check as there is for channels.
                changeProgram = (Playbill) repository.getContentByode(programCode,Playbill.class);
                //判断节目是否在用户的消费域中
        		if (null != changeProgram){
        			if (StringUtil.isContain(changeProgram.getBizDomains(),
							dataBizdomain)) {
        				Entry programEntry = getProgramEntry(profile, url, changeProgram.getContentId());
                        batchFeed.addEntry(programEntry);
					}
                    
                }
            }
        }
        // 用内容id获取
        else
        {
            // vod
            for (String vodId : vodIdOrCode)
            {
                // In the id branch getVODEntry applies the same null and domain checks as in the
                // code branch.
                VOD vod=(VOD)repository.getItemActually(vodId, VOD.class);
                Entry vodEntry = getVODEntry(profile, url,vod);
                if (null != vodEntry)
                {
                    batchFeed.addEntry(vodEntry);
                }
            }
            // channel
            for (String channelId : channelIdOrCode)
            {
                Channel channel=(Channel)repository.getItemActually(channelId, Channel.class);
                //判断频道所属的消费域
                if(null != channel)
                {
                    // Uses the same two-level domain filter as the code branch, but the entry is
                    // built with the requested channelId itself.
                    if (StringUtil.isContain(channel.getBizDomains(),
							dataBizdomain)) {
						ChannelMediaFile[] mediaFiles = channel
								.getChannelMediaFiles();
						for (ChannelMediaFile mediafile : mediaFiles) {
							boolean bool = StringUtil.isContain(mediafile
									.getBizDomains(), dataBizdomain);
							if (bool) {
								Entry channelEntry = getChannelEntry(profile,
										url, channelId);
								batchFeed.addEntry(channelEntry);
								break;
							}
                        }
                    }
                }
                
            }
            // program
            for (String programId : programIdOrCode)
            {
                // The requested programId is used both for the lookup and for the entry's detail
                // and URL.
                Playbill playbill=(Playbill)repository.getItemActually(programId, Playbill.class);
                //判断节目是否在用户的消费域中
                if (null != playbill){
					if (StringUtil.isContain(playbill.getBizDomains(),
							dataBizdomain)) {
						Entry programEntry = getProgramEntry(profile, url,
								programId);
						batchFeed.addEntry(programEntry);
					}
                }
            }
        }
        // If no items are accepted, the feed still carries its header but has no entries.
        return batchFeed;
    }
    
    /**
     * 获取节目的详细信息
     * @param profile 用户信息
     * @param url  URL请求路径
     * @param programId 节目ID
     * @return Entry
     */
    private Entry getProgramEntry(UserProfile profile, String url,
            String programId)
    {
        // Builds the link as author URI + "/program/" + id + "/entry". For example, id 42 gives
        // <authorUri>/program/42/entry. ProgramService then fills the entry for that id and
        // profile.
        String programUrl = InternetEPGUtil.getAuthorUri(url) + ENTRY_PROGRAM
                + programId + FEED_ENTRY;
        ProgramService programService = new ProgramService();
        Entry programEntry = programService.getProgramInfo(
                programId, programUrl, null, profile);
        return programEntry;
    }
    
    /**
     * 获取频道的详细信息
     * @param profile 用户信息
     * @param url  URL请求路径
     * @param channelId 频道ID
     * @return Entry
     */
    private Entry getChannelEntry(UserProfile profile, String url,
            String channelId)
    {
        // Uses the same link pattern with "/channel/". Channel detail is requested relative to the
        // current date from InternetEPGUtil.getnowDate.
        String channelUrl = InternetEPGUtil.getAuthorUri(url) + ENTRY_CHANNEL
                + channelId + FEED_ENTRY;
        ChannelService channelService = new ChannelService();
        Entry channelEntry = channelService.getChannelDetailInfo(
                channelId, channelUrl, profile,
                InternetEPGUtil.getnowDate(), null);
        return channelEntry;
    }


    /**
     * 获取VOD的详细信息
     * @param profile 用户信息
     * @param url  URL请求路径
     * @param vod 点播内容
     * @return Entry
     */
    private Entry getVODEntry(UserProfile profile, String url,
            VOD vod)
    {
        // Stays null when vod is null or fails the checks below; callers skip null results.
        Entry vodEntry = null;
        //校验用户可消费的商业域
        String[] dataBizdomain = InternetEPGUtil.getDataBizdomain(profile);
        if(null != vod)
        {
            // Accepts the VOD only if it has at least one main or clip media file within the
            // user's domains and its own business domains intersect the user's.
            if ((!CollectionUtils.isEmpty(vod.getVodMediaFiles(dataBizdomain)) || !CollectionUtils.isEmpty(vod.getClipMediaFiles(dataBizdomain)))
                    && StringUtil.isContain(vod.getBizDomains(), dataBizdomain))
            {
                // 1 表示剧集
                if (1 == vod.getVodType())
                {
                    // Series (vodType 1) are linked under "/series/" and filled by SeriesService;
                    // every other type is linked under "/video/" and filled by VideoService.
                    String seriesUrl = InternetEPGUtil.getAuthorUri(url)
                            + FEED_URL_SERIES + vod.getContentId() + FEED_ENTRY;
                    SeriesService seriesService = new SeriesService();
                    vodEntry = seriesService.getVodDetailInfo(vod
                            .getContentId(), seriesUrl, null, profile);
                }
                else
                {
                    String vodUrl = InternetEPGUtil.getAuthorUri(url)
                            + FEED_URL_VIDEO + vod.getContentId() + FEED_ENTRY;
                    VideoService videoService = new VideoService();
                    vodEntry = videoService.getVideoInfo(vod
                            .getContentId(), vodUrl, null, profile);
                }
            }
            else
            {
                // The rejection is recorded only in the debug log; the caller just receives null.
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug(-1," vod " + vod.getContentId()
                                    + " has no mediafile in dataBizDomain " + EPGUtil.array2String(dataBizdomain)
                                    + " or BizDomains does not accord with dataBizDomain "+EPGUtil.array2String(dataBizdomain));
                }
            }
        }
        return vodEntry;
    }

    /**
     * 创建ContentBatchService头部信息
     * 
     * @param url
     * @return Feed
     */
    private Feed buildFeedHeader(String url)
    {
        // The header's id is the request URL, updated is the current time, and it has one kind
        // category "content", the fixed title, an empty logo, an author whose URI comes from the
        // request, and a fixed generator.
        Abdera batchAbdera = InternetEPGUtil.getAbderaInstance();
        Factory batchFactory = batchAbdera.getFactory();
        Feed batchFeed = batchFactory.newFeed();
        batchFeed.setId(url);
        batchFeed.setUpdated(InternetEPGUtil.getnowDate());
        batchFeed.addCategory("http://schemas.acme.example/itv/2011#"
                + FEED_CATEGORY_KIND, FEED_CATEGORY_CONTENT, null);
        batchFeed.setTitle(FEED_TITLE);
        batchFeed.setLogo("");
        batchFeed.addAuthor("Acme Internet EPG", null, InternetEPGUtil
                .getAuthorUri(url));
        batchFeed.setGenerator("http://www.acme.example/",
                "beta", "Acme IPTV OPEN API");
        return batchFeed;
    }
    
    /**
     * The batch lookup is exempt from token checking; excute gets the profile from
     * InternetEPGUtil.isLogin on the query map instead.
     */
    @Override
    public boolean isNeedCheckToken()
    {
        return false;
    }

}
