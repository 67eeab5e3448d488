/*
 * Holds the visibility checks shared by ChannelFilter and VodFilter. Each takes content data plus
 * the user profile and returns true when the content may be shown. The area, group and domain
 * checks all rest on StringUtil.isContain.
 */
package com.huawei.iptvmw.epg.repository.filter;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import org.apache.commons.lang.ArrayUtils;

public class FilterUtils
{

    public static boolean validateArea(Content content, UserProfile userProfile)
    {
        return StringUtil.isContain(content.getAreaIds(),
                userProfile.getRelationAreaIds());
    }

    /**
     * Hands StringUtil.isContain a two-element array of "-1" and the user's group ID. A content
     * group of -1 is therefore tested alongside the user's own group.
     */
    public static boolean validateUserGroup(Content content, UserProfile userProfile)
    {
        return StringUtil.isContain(content.getUserGroupIds(), new String[]
        {
                "-1", userProfile.getUserGroupId() });
    }

    public static boolean validateDataBizDomain(String[] contentBizDomains,
            UserProfile userProfile)
    {
        return StringUtil.isContain(contentBizDomains, userProfile.getDataBizDomain());
    }
    
    /**
     * Returns false when the user has no SP IDs, and true at once when they include "-1".
     * Otherwise it returns true only if some non-null media file's spID is among the user's SPs.
     * For example, user SPs {"10"} with media files of SP 20 then 10 pass on the second file,
     * where the loop stops.
     */
    public static boolean validateSpId(Content content, UserProfile userProfile) {
        // Users can watch the content,if it's media files' sp
        // includes any "user sp"
        boolean isOk = false;
        if (!ArrayUtils.isEmpty(userProfile.getSPIDs()))
        {
            if (StringUtil.isContain(userProfile.getSPIDs(), "-1"))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("User's spIDs contains default sp(-1),user can see any sp's content.");
                }
                //如果用户的SPID有"-1"，那么过滤通过
                return true;
            }
            for (MediaFile mediaFile : content.getMediaFiles())
            {
                if (null != mediaFile
                        && StringUtil.isContain(userProfile.getSPIDs(),
                                mediaFile.getSpID()))
                {
                    isOk = true;
                    break;
                }
            }
        }
        return isOk;
    }
}
