/*
 * Fetches community content records through CommonImplHelp and turns the flat rows into
 * CommunityContentBean objects. Each public fetch passes a fixed type code ("0" in getAdv, "1" in
 * getBulletin, "2" in both picture-text methods) together with template and page or item IDs. The
 * rows then go to getCommunityContentBeanList, which groups them by contentId in first-seen order
 * and calls getCommunityContentBean once per group. Within a group the first row supplies the
 * scalar fields and every row adds one picture entry. The class keeps no state between calls.
 */
package com.huawei.iptvmw.epg.community;

import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.facade.bean.info.CommunityContent;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.List;

public class CommunityUtil implements
		CommunityUtilInterface {
	/* 
	 * 获取广告
	 * @see com.huawei.iptvmw.epg.community.CommunityUtilInterface#getAdv(java.lang.String, java.util.List)
	 */
	public List<CommunityContentBean> getAdv(String epgTemplateName,
			List<String> postionPageIDs) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter func [getAdv].");
		}
		List<CommunityContentBean> beanList = new ArrayList<CommunityContentBean>();
		// A null page ID list or a null or empty template returns an empty list. An empty ID list
		// passes this check and is still sent to the helper.
		if((null == postionPageIDs)||(null == epgTemplateName)||("".equals(epgTemplateName))){
			EPGSysLogger.error("Func [getAdv] param is null.");
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit func [getAdv].");
			}
			return beanList;
		}
        List<CommunityContentBean> bean = null;
        List<CommunityContent> advList = null;
        String postionPageID = null;
        for(int i = 0; i < postionPageIDs.size(); i++){
        	postionPageID = postionPageIDs.get(i);
        	// A single null or empty page ID rejects the whole request with null instead of a
        	// list, before any lookup, so callers see both null and empty results.
        	if((null == postionPageID)||("".equals(postionPageID))){
        		EPGSysLogger.error("Func [getAdv] postionPageID is null.");
        		return null;
        	}
        }
        // All page IDs go into one helper call, so the beans for every page come back in one flat
        // list.
        advList = CommonImplHelp.getInstance().getAdvAndBulletin("0", epgTemplateName, postionPageIDs);
        bean = getCommunityContentBeanList(advList);
        beanList.addAll(bean);
        if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit func [getAdv].");
		}
		return beanList;
	
	}
	/* 
	 * 获取公告牌
	 * @see com.huawei.iptvmw.epg.community.CommunityUtilInterface#getBulletin(java.lang.String, java.util.List)
	 */
	public List<CommunityContentBean> getBulletin(String epgTemplateName,
			List<String> postionPageIDs) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter func [getBulletin].");
		}
		List<CommunityContentBean> beanList = new ArrayList<CommunityContentBean>();
		// Same checks and result rules as getAdv; only the type code passed to the helper differs.
		if((null == postionPageIDs)||(null == epgTemplateName)||("".equals(epgTemplateName))){
			EPGSysLogger.error("Func [getBulletin] param is null.");
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit func [getBulletin].");
			}
			return beanList;
		}
        List<CommunityContentBean> bean = null;
        List<CommunityContent> bulletinList = null;
        String postionPageID = null;
        for(int i = 0; i < postionPageIDs.size(); i++){
        	postionPageID = postionPageIDs.get(i);
        	if((null == postionPageID)||("".equals(postionPageID))){
        		EPGSysLogger.error("Func [getBulletin] postionPageID is null.");
        		return null;
        	}
        }
        bulletinList = CommonImplHelp.getInstance().getAdvAndBulletin("1", epgTemplateName, postionPageIDs);
        bean = getCommunityContentBeanList(bulletinList);
        beanList.addAll(bean);
        if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit func [getBulletin].");
		}
		return beanList;
	}
	/*
	 * 获取图文权益明细
	 * @see com.huawei.iptvmw.epg.community.CommunityUtilInterface#getPicTextDetail(java.lang.String)
	 */
	public CommunityContentBean getPicTextDetail(
			String picTextId) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter func [getPicTextDetail].");
		}
		CommunityContentBean bean = null;
		// A null or empty ID returns null without any lookup.
		if((null == picTextId) || ("".equals(picTextId))){
			EPGSysLogger.error("picTextId is null");
			return bean;
		}
        List<CommunityContent> picTextList = CommonImplHelp.getInstance().getPicTextDetail("2", picTextId);
        // All returned rows are treated as one content item: scalar fields come from the first row
        // and each row adds a picture entry.
        bean = getCommunityContentBean(picTextList);
        if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit func [getPicTextDetail].");
		}
		return bean;
	}
	/*
	 * 获取图文列表
	 * @see com.huawei.iptvmw.epg.community.CommunityUtilInterface#getPicTextList(java.lang.String, java.lang.String)
	 */
	public List<CommunityContentBean> getPicTextList(String epgTemplateName,
			String picTextType) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter func [getPicTextList].");
		}
        // No argument checks here; the template and type are passed to the helper unchanged.
        List<CommunityContent> picTextList = CommonImplHelp.getInstance().getPicTextList("2", epgTemplateName, picTextType);
        List<CommunityContentBean> beanList = getCommunityContentBeanList(picTextList);
        if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit func [getPicTextList].");
		}
		return beanList;
	}
	
	/**
	 * 取社区类内容信息 当列表为空时,返回null
	 * 
	 * @param communityContentList 同一contentId的内容记录
	 * @return CommunityContentBean
	 */
	public CommunityContentBean getCommunityContentBean(
			List<CommunityContent> communityContentList) {
		CommunityContentBean bean = null;
		CommunityContent content = null;
		// A null or empty list gives a null result; callers such as getCommunityContentBeanList
		// always pass a non-empty group.
		if (null != communityContentList && communityContentList.size() > 0) {
			content = communityContentList.get(0);
			// 开始时间
			String beginTime = content.getBeginTime();
			// 内容id
			String contentId = content.getContentId();
			// 内容名称
			String contentName = content.getContentName();
			// 创建时间
			String createTime = content.getCreateTime();
			// 描述
			String description = content.getDescription();
			// 结束时间
			String endTime = content.getEndTime();
			// 模板名称
			String epgTemplateName = content.getEpgTemplateName();
			// 图文类型
			String picTextType = content.getPicTextType();
			// 位置id
			String postionID = content.getPostionID();
			String postionPageID = content.getPostionPageID();

			String httpUrl = content.getHttpUrl();
			int isVideo = content.getIsVideo();
			String updateTime = content.getUpdateTime();
			String shortDescription = content.getShortDescription();
			// Of these -1 defaults, only mediaType's reaches the bean, through the non-video
			// branch. newflag and sortIndex are copied to the bean only for type "2", so other
			// types keep the bean's default 0.
			int newflag = -1; // 默认置为无效值
			int sortIndex = -1;
			String mediaCode = null;
			int mediaType = -1;
			// The video fields are read only when isVideo is exactly 1; any other value counts as
			// non-video.
			if (1 == isVideo) {
				mediaCode = content.getMediaCode();
				mediaType = content.getMediaType();
			}
			if ("2".equals(content.getContentType())) {
				newflag = content.getNewflag();
				sortIndex = content.getSortIndex();
			}
			int contentStatus = content.getContentStatus();
			bean = new CommunityContentBean();
			bean.setContentStatus(contentStatus);
			// 是否点播视频
			bean.setIsVideo(isVideo);
			// 点播代码 媒资内部编码(仅视频)
			if (1 == isVideo) {
				bean.setMediaCode(mediaCode);
				bean.setMediaType(mediaType);
			} else {
				// 否则媒资类型无效
				bean.setMediaType(-1);
			}
			// http地址
			bean.setHttpUrl(httpUrl);
			bean.setUpdateTime(updateTime);
			bean.setShortDescription(shortDescription);

			// 设置社区信息：beginTime contentId contentName createTime
			// description endTime epgTemplateName
			setCommunityInfo(bean, beginTime, contentId, contentName,
					createTime, description, endTime, epgTemplateName);

			// 图文才有newflag sortIndex picTextType
			if ("2".equals(content.getContentType())) {
				bean.setNewflag(newflag);
				bean.setSortIndex(sortIndex);
				bean.setPicTextType(picTextType);
			}
			// 广告和公告牌有postionID postionPageID
			boolean isNeedSetPosion = "0".equals(content.getContentType())
					|| "1".equals(content.getContentType());
			if (isNeedSetPosion) {
				bean.setPostionID(postionID);
				bean.setPostionPageID(postionPageID);
			}
			// 广告和图文有图片地址信息
			boolean isNeedSetPicture = "0".equals(content.getContentType())
					|| "2".equals(content.getContentType());
			if (isNeedSetPicture) {
				List<String> pictures = new ArrayList<String>();
				List<String> pictureAddrs = new ArrayList<String>();
				List<String> pictureSerialNos = new ArrayList<String>();
				// Example: three rows with the same contentId give arrays of three entries in row
				// order. content is reassigned here, but only after all scalar fields were read
				// from the first row.
				for (int i = 0; i < communityContentList.size(); i++) {
					content = communityContentList.get(i);
					pictures.add(content.getPicture());
					pictureAddrs.add(content.getPictureAddr());
					pictureSerialNos.add(content.getPictureSerialNo());
				}
				bean.setPicture(pictures.toArray(new String[pictures.size()]));
				bean.setPictureAddr(pictureAddrs.toArray(new String[pictureAddrs.size()]));
				bean.setPictureSerialNo(pictureSerialNos.toArray(new String[pictureSerialNos.size()]));
			}
		} else {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("communityContentList is null");
			}
		}
		return bean;

	}

	private void setCommunityInfo(CommunityContentBean bean, String beginTime,
			String contentId, String contentName, String createTime,
			String description, String endTime, String epgTemplateName) {
		bean.setBeginTime(beginTime);
		bean.setContentId(contentId);
		bean.setContentName(contentName);
		bean.setCreateTime(createTime);
		bean.setDescription(description);
		bean.setBeginTime(beginTime);
		bean.setEndTime(endTime);
		bean.setEpgTemplateName(epgTemplateName);
	}

	/**
	 * 按contentId分组，将社区类内容转换为CommunityContentBean列表
	 * 
	 * @param list 社区类内容记录
	 * @return List<CommunityContentBean>
	 */
	public List<CommunityContentBean> getCommunityContentBeanList(
			List<CommunityContent> list) {
		// Collects the distinct content IDs in first-seen order, so the output order follows each
		// ID's first row in the input.
		List<String> contentIdList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			String contentid = list.get(i).getContentId();
			if (!contentIdList.contains(contentid)) {
				contentIdList.add(contentid);
			}
		}
		// One buffer is reused for every group and cleared after each conversion. Clearing it is
		// needed so groups do not mix, and it does not affect the beans, because
		// getCommunityContentBean copies pictures into new arrays.
		List<CommunityContent> CommunityContentList = new ArrayList<CommunityContent>();
		List<CommunityContentBean> CommunityContentBeanList = new ArrayList<CommunityContentBean>();
		for (int i = 0; i < contentIdList.size(); i++) {
			// 收集同一contentId的所有记录
			String contentId = contentIdList.get(i);
			for (int j = 0; j < list.size(); j++) {
				CommunityContent communityContent = list.get(j);
				if (contentId.equals(communityContent.getContentId())) {
					CommunityContentList.add(communityContent);
				}
			}
			// 转换为CommunityContentBean对象
			CommunityContentBean communityContentBean = getCommunityContentBean(CommunityContentList);
			// 清空CommunityContentList
			CommunityContentList.clear();
			// 添加到CommunityContentBeanList中
			CommunityContentBeanList.add(communityContentBean);
		}
		// Holds one bean per distinct content ID; each group contains at least the row that
		// introduced its ID, so no entry is null.
		return CommunityContentBeanList;

	}
}
