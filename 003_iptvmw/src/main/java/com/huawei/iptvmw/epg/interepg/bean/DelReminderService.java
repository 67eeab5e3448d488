/*
 * Deletes a timed reminder for one content item. excute accepts DELETE or a POST flagged as a
 * delete, reads OAuthid from the query and takes the content id from the second comma-separated
 * part of id. delReminder then removes the reminder through ItvTimedReminderService for the
 * profile bound to that token.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvTimedReminderService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

public class DelReminderService implements MutualExcute {

	@Override
	public Integer excute(String id, String method, HashMap queryMap,
			String url) {

		String oauthid = "";
        String userid = "";
         String contentId = "";
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[FavoriteService]Enter excute id=" + id);
            sb.append(";queryParm=" + queryMap);
            sb.append(";method=" + method);
            EPGSysLogger.debug(sb.toString());
        }
        if ("DELETE".equals(method) || InternetEPGUtil.isPostDelete(queryMap))
        {
            if ((null != queryMap) && (queryMap.size() != 0)
                    && (null != queryMap.get("OAuthid")))
            {
                oauthid = queryMap.get("OAuthid").toString();
            }
            // Only an id with exactly two parts sets contentId; for example, "x,55" gives 55.
            // Otherwise an empty content id is passed on.
            String[] queryList = id.split(",");
            if (queryList.length == 2)
            {
                contentId = queryList[1];
            }
            return delReminder(oauthid, contentId);
        }
        // Any other method receives 400 without a delete being attempted.
        return HttpServletResponse.SC_BAD_REQUEST;
    }

    /**
     * 删除提醒
     * 
     * @param oauthid
     *            用户id
     * @param contentId
     *            内容id
     * @return int 结果
     */
    private int delReminder(String oauthid,String contentId)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter delReminder(%s)",contentId));
        }
        UserProfile userProfile=TokenGenerator.getInstance().getUserProfile(oauthid);
       
	        ItvTimedReminderService timedReminder=new ItvTimedReminderService(userProfile);
	        // The reminder service reports success as 0, which becomes 201; any other code becomes
	        // 400.
	        int delTimedReminder= timedReminder.deleteItvTimedReminder(contentId);
	        return delTimedReminder == 0 ? HttpServletResponse.SC_CREATED
					: HttpServletResponse.SC_BAD_REQUEST;
        }
    
    /**
     * Requires token checking; delReminder resolves the profile from OAuthid.
     */
    @Override
    public boolean isNeedCheckToken() {
    	return true;
    }
    
}
