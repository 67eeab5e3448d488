/*
 * Answers whether a code and content type map to multiscreen content for the profile given at
 * construction, using the inherited lookup.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.ContentOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

public class ContentService  extends AbstractMutualService implements ContentOperator {
	/**
	 * Used only for content lookups; getUserProfile below does not return it.
	 */
	private UserProfile userProfile = null;		

	public ContentService(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
	
	@Override
	public boolean isMultiScreenContent(String code, String contentType) {
	    if(EPGSysLogger.isDebug()){
	        EPGSysLogger.debug(String.format("Enter isMultiScreenContent(%s,%s)",code,contentType));
	    }
		// True whenever the inherited lookup finds a row; a non-numeric contentType makes the
		// lookup return null and so gives false.
		return null != getMultiContentByContentId(userProfile,code,contentType);
	}

    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.multiscreen.service.AbstractMutualService#getUserProfile()
     */
    @Override
    public UserProfile getUserProfile() {
        // Because this returns null, notifyMutualEvent called on this class leaves the sender
        // fields unstamped.
        return null;
    }


    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.multiscreen.service.AbstractMutualService#changeRegisterMark(com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo)
     */
    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo) {
    }
}
