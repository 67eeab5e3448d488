/*
 * Carries one recommendation request for a user: the profile, an optional content id and a
 * recommend type. RecommendRunable reads it to build the request URL, and visit writes the parsed
 * reply back onto the same profile, so the profile is the state shared between request and result.
 */
package com.huawei.iptvmw.epg.recommend;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 个性化推荐结构体
 */

public class FetchRecommendAction {
    
    public static final int VOD_TYPE = 0;
    
    public static final int CATEGORY_TYPE = 1;
    
    private static final int DEBAULT_STRINGBUFFER_SIZE = 32;
    
    private UserProfile profile;
    
	private String contentId;
	
	private final int type;

	/**
	 * Leaves contentId null, so the request is sent as a static recommendation and visit stores
	 * the reply as the static result.
	 */
	public FetchRecommendAction(UserProfile profile, int type) {
	    this.profile = profile;
		this.type = type;
	}
	
	/**
	 * A non-null contentId makes the request dynamic; the profile must be non-null because the
	 * getters dereference it.
	 */
	public FetchRecommendAction(UserProfile profile, String contentId, int type) {
        this.profile = profile;
        this.contentId = contentId;
		this.type = type;
	}
	
	public String getContentId() {
		return contentId;
	}

	public int getType() {
		return type;
	}
	
	public String getUserId() {
	    return profile.getUserId();
	}
	
	public String [] getAreaid() {
	    return profile.getRelationAreaIds();
	}
	
	public UserProfile getProfile(){
		return profile;
	}
	
	/**
	 * Stores the fetched result on the profile. A non-null contentId makes it a dynamic
	 * recommendation, otherwise a static one. Flag 2 marks success; RecommendRunable sets 1 when
	 * the request is built and 3 on failure.
	 */
	public void visit(RecommendInfo bean) {
		if (contentId != null) {
			profile.setDynamicRecommend(bean);
			profile.setDynamicRecFlag(2);
		} else {
			profile.setStaticRecommend(bean);
			profile.setStaticRecFlag(2);
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("RecommondDetails:" , bean.toString());
		}
	}

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder(DEBAULT_STRINGBUFFER_SIZE);
        sb.append(getClass().getCanonicalName()).append("\n[");
        sb.append("UserID:" + profile.getUserId()).append("  ");
        sb.append("ContentID:" + contentId).append("  ");
        sb.append("Type:" + type).append("]");
        return sb.toString();
	}
	
}
