package com.huawei.iptvmw.epg.community;

import java.util.List;

/**
 * Access to community content. Each list method returns one bean per distinct contentId.
 * getPicTextDetail gives a single bean, or null when the id is empty or nothing matches.
 */
public interface CommunityUtilInterface {
    /**
     * <br>
     * 功能简述：获取广告
     * <br/>
	 *
	 * @param epgTemplateName 模板名称
	 * @param postionPageIDs 页面位置id
	 * @return List<CommunityContentBean>
	 */
	List<CommunityContentBean> getAdv(String epgTemplateName, List<String> postionPageIDs);
	/**
     * <br>
     * 功能简述：获取公告牌
     * <br/>
	 *
	 * @param epgTemplateName 模板名称
	 * @param postionPageIDs 页面位置id
	 * @return List<CommunityContentBean>
	 */
	List<CommunityContentBean> getBulletin(String epgTemplateName, List<String> postionPageIDs);
	/**
     * <br>
     * 功能简述：获取图文权益明细
     * <br/>
	 *
	 * @param picTextId     权益id（contentId）
	 * @return CommunityContentBean
	 */
	CommunityContentBean getPicTextDetail(String picTextId);
	/**
     * <br>
     * 功能简述：获取图文列表
     * <br/>
	 *
	 * @param epgTemplateName 模板名称
     * @param picTextType 图文类型
	 * @return List<CommunityContentBean>
	 */
	List<CommunityContentBean> getPicTextList(String epgTemplateName, String picTextType);

}
