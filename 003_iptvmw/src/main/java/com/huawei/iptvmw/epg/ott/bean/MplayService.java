/*
 * Builds playback details for one episode of an OTT album after checking that the user may play
 * it. buildQueryMap takes the token header and one URI segment holding Base64 text. excute decodes
 * that text and splits it on "/" to get the episode and album codes. getMplay checks these inputs
 * and finds the user's profile. getAlbumInfo looks up the episode and album, runs play
 * authorization through serviceAuth and, on success, fills an MplayInfo, including a play URL,
 * through parseVODInfo. Every reply carries "code", "data" and "type", with "type" always the
 * string "1".
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthorizationHWCTC;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.ott.info.MplayInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 
 * SDP OTT MPlay Service
 */
public class MplayService implements OttMutualExcute
{
    public MplayService()
    {
    }

    /**
     * A missing encryStr stays "", which decodes to "" and splits into one part, so it fails the
     * five-part check below with "E000002".
     */
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        String userToken = "";
        String encryStr = "";
        String albumId = "";
        String vid = "";
        String tvid = "";
        JSONObject resultJSON = new JSONObject();
        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("Itv-userToken"))
            {
                userToken = queryMap.get("Itv-userToken").toString();
            }
            if (null != queryMap.get("encryStr"))
            {
                encryStr = queryMap.get("encryStr").toString();
            }
        }
        try
        {
            // The decoded bytes become text in the platform default charset, so non-ASCII content
            // depends on the server's settings.
            encryStr = new String(Base64.decodeBase64(encryStr.getBytes()));
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("The request params can't be decoded correctly! "
                        + "The error message is :" + ExceptionUtils.getStackTrace(e));
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            resultJSON.put("type", "1");
            return resultJSON;
        }
        // Parts 2, 3 and 4 of the decoded text become vid, tvid and albumId; parts 0 and 1 are
        // only logged, and parts after the fifth are ignored. For example, "a/b/v1/t1/al1" gives
        // vid "v1", tvid "t1" and albumId "al1".
        String[] encryArray = encryStr.split("/");
        if (encryArray.length < 5)
        {
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            resultJSON.put("type", "1");
            return resultJSON;
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[MplayService]").append("encryStr").append(encryArray.length).append(":"
                    + encryArray[0] + ", " + encryArray[1] + ", " + encryArray[2] + ", "
                    + encryArray[3] + ", " + encryArray[4]);
            EPGSysLogger.debug(sb.toString());
        }
        vid = encryArray[2];
        tvid = encryArray[3];
        albumId = encryArray[4];
        resultJSON = getMplay(userToken, albumId, vid, tvid);
        return resultJSON;
    }

    /**
     * Checks run in this order: token, then codes, then profile, and the first failure decides the
     * code. Missing input gives "E000002", and an unknown token gives "E000029". vid is not
     * checked here.
     */
    private JSONObject getMplay(String userToken, String albumId, String vid, String tvid)
    {
        JSONObject resultJSON = new JSONObject();
        if (StringUtils.isEmpty(userToken))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit MplayService: because user token is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            // 返回的type要是String类型
            resultJSON.put("type", "1");
            return resultJSON;
        }
        if (StringUtils.isEmpty(albumId) || StringUtils.isEmpty(tvid))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit MplayService: because albumId or tvid is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            // 返回的type要是String类型
            resultJSON.put("type", "1");
            return resultJSON;
        }
        UserProfile profile = OttTokenManager.getInstance().getUserProfile(userToken);
        if (profile == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit MplayService.excute: because acquire userprofile by userToken is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000029");
            resultJSON.put("type", "1");
            return resultJSON;
        }
        resultJSON = getAlbumInfo(profile, albumId, vid, tvid);
        return resultJSON;
    }

    /**
     * 根据分集号，剧集号和媒资code找到媒资详细信息
     */
    private JSONObject getAlbumInfo(UserProfile userProfile, String albumId, String vid, String tvid)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[MplayService] Enter getAlbumInfo:");
            sb.append("albumId = " + albumId);
            sb.append(", vid = " + vid);
            sb.append(", tvid = " + tvid);
            EPGSysLogger.debug(sb.toString());
        }
        JSONObject albumInfoObject = new JSONObject();
        VOD vod = EPGUtil.getVodinfobyCode(tvid);
        // The episode must exist, or the reply is "E000012".
        if (null == vod)
        {
            albumInfoObject.put("data", "");
            albumInfoObject.put("code", "E000012");
            albumInfoObject.put("type", "1");
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[MplayService] Exit getAlbumInfo;");
                sb.append("There is no data by albumId!");
                sb.append(albumInfoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumInfoObject;
        }

        VOD album = EPGUtil.getVodinfobyCode(albumId);
        // The album code may fail to resolve. In that case the episode stands in as its own album:
        // its content ID goes to authorization as the super VOD ID, and its code and name fill the
        // album fields.
        if (null == album)
        {
            album = vod;
        }
        // 鉴权
        int retCode = serviceAuth(vod, album.getContentId(), userProfile);
        // Any non-zero RETCODE from authorization ends with "E000024", and no further detail is
        // returned to the caller.
        if (0 != retCode)
        {
            albumInfoObject.put("data", "");
            albumInfoObject.put("code", "E000024");
            albumInfoObject.put("type", "1");
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[MplayService] Exit getAlbumInfo;");
                sb.append("ServiceAuth failed!");
                sb.append(albumInfoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumInfoObject;
        }

        MplayInfo albumInfo = parseVODInfo(userProfile, vod, album);

        albumInfoObject.put("data", albumInfo);
        // Success here uses "N000002", unlike the "N000000" returned by the bookmark service.
        albumInfoObject.put("code", "N000002");
        albumInfoObject.put("type", "1");
        return albumInfoObject;
    }

    /**
     * Purchase type "2" and encrypt "1" are fixed for every result, while version ID, start and
     * end times and broadcast rate are left empty.
     */
    private MplayInfo parseVODInfo(UserProfile userProfile, VOD vod, VOD album)
    {
        MplayInfo mplayInfo = new MplayInfo();
        mplayInfo.setPurchaseType("2");
        mplayInfo.setEncrypt("1");
        JSONObject versionObject = new JSONObject();
        // Each media file's code maps to itself, so the version object acts as a set of codes; a
        // repeated code keeps one entry.
        for (MediaFile vodMediaFile : vod.getMediaFiles())
        {
            versionObject.put(vodMediaFile.getMediaCode(), vodMediaFile.getMediaCode());
        }
        mplayInfo.setVersion(versionObject);
        // When the album has sitcom items, the positive vid comes from the first media file of the
        // album's first sitcom item, fetched from the data source. Otherwise it comes from the
        // episode's own first media file. An item with no media files yields "".
        if (null != album.getSitcomItems())
        {
            String sitcomId = album.getSitcomItems()[0].getItemId();
            VOD sitcomItem = (VOD) CommonUtil.getDataSource().getItemActually(sitcomId, VOD.class);
            if (null != sitcomItem && 0 != sitcomItem.getMediaFiles().length)
            {
                mplayInfo.setPositveVid(sitcomItem.getMediaFiles()[0].getMediaCode());
            }
            else
            {
                mplayInfo.setPositveVid("");
            }
        }
        else
        {
            if (0 != vod.getMediaFiles().length)
            {
                mplayInfo.setPositveVid(vod.getMediaFiles()[0].getMediaCode());
            }
            else
            {
                mplayInfo.setPositveVid("");
            }
        }
        mplayInfo.setVersionId("");
        mplayInfo.setAlbumId(album.getCode());
        mplayInfo.setAlbumName(album.getNamelang1());
        mplayInfo.setTvName(vod.getNamelang1());
        mplayInfo.setStartTime("");
        mplayInfo.setEndTime("");
        mplayInfo.setTvid(vod.getCode());
        mplayInfo.setBroadCastRate("");
        // The play URL is built for this user and episode by the shared OTT utility and is
        // returned as the m3u8 field.
        String playUrl=OTTUtilManager.getInstance().getPlayURL(userProfile, vod);
        mplayInfo.setM3u8(playUrl);
        return mplayInfo;
    }

    /**
     * 点播鉴权
     * 
     * @param vod
     * @param supVodId
     * @param userProfile
     * @return
     */
    private int serviceAuth(VOD vod, String supVodId, UserProfile userProfile)
    {
        // Authorizes on-demand play of the episode within the given album for the profile's user
        // ID and set-top box IP. It uses category "-1", business type 1, content type 0 and flow
        // code "0001". It returns the RETCODE from the authorizer's result map, which the caller
        // accepts only when it is 0.
        Map resultMap;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter[MplayService]serviceAuth");
        }
        ParametersAuth params = new ParametersAuth();
        params.setBusinessType(1);
        params.setCategoryId("-1");
        params.setContentId(vod.getContentId());
        params.setContentType(0);
        params.setSuperVodId(supVodId);
        params.setFlowCode("0001");
        params.setUserId(userProfile.getUserId());
        params.setIp(userProfile.getStbIp());

        // Play type follows the VOD type: an empty type or "1" gives 1, and any other value gives
        // 5. For example, type "2" yields 5.
        int playType = 1;
        String type = vod.getType();
        if (StringUtil.isNullEmpty(type))
        {
            playType = 1;
        }
        else if (!"1".equals(type))
        {
            playType = 5;
        }
        params.setPlayType(playType);
        AuthorizationHWCTC author = new AuthorizationHWCTC(userProfile);
        resultMap = author.authorization(params);
        Integer returnCode = (Integer) resultMap.get("RETCODE");
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("serviceAuth result: " + resultMap);
            EPGSysLogger.debug(sb.toString());
        }
        return returnCode;
    }

    /**
     * The URI must split on "/" into at least five parts, counting the empty one before the
     * leading slash. Part 4 is the Base64 text, and later parts are ignored.
     */
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        String url = request.getRequestURI();
        String[] urlList = url.split("/");
        String token = request.getHeader("Itv-userToken");
        String encryStr = urlList[4];
        HashMap queryMap = new HashMap();
        queryMap.put("Itv-userToken", token);
        queryMap.put("encryStr", encryStr);
        return queryMap;
    }
}
