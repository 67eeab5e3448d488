/*
 * Builds an Atom entry for one playbill, found by id or, when the boss switch is 2, by code. A
 * found playbill fills the entry with links and a media group holding title, description, rating
 * and content, plus itv cid, code, start, runtime, status and channel values. The content element
 * gets a catch-up play URL (playType 4) only when the caller is logged in. excute passes a null
 * editMap, so only other callers of the public getProgramInfo can add an edit link.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.Date;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 功能:节目信息<br>
 * </p>
 */
public class ProgramService implements MutualExcute
{
	
	@Override
	public Entry excute(String id, String method, HashMap queryMap, String url)
	{
		
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer(128);
			sb.append("Enter ProgramService id=" + id);
			sb.append(";queryParm=" + queryMap);
			EPGSysLogger.debug(sb.toString());
		}
		// 检查用户是否已鉴权
		UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
		
		// 根据Id编号获取节目单信息
		Entry entry = getProgramInfo(id, url, null, userProfile);
		return entry;
	}
	
	/**
	 * <p>
	 * 功能描述:根据节目ID编号获取节目单信息<br>
	 * </p>
	 * @param progId
	 *            节目编号
	 * @param url
	 * @param editMap
	 * @param userProfile
	 * @return Entry entry
	 */
	public Entry getProgramInfo(String progId, String url, HashMap editMap, UserProfile userProfile)
	{
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func ProgramService.getProgramInfo (" + progId + ")");
		}
		// 根据ID编号获取节目单信息

		Playbill playbill = getPlaybillFromRepository(progId, Playbill.class);
		
		// 获取包含对节目单信息描述的atom文档
		Abdera abdera = InternetEPGUtil.getAbderaInstance();
		Factory factory = abdera.getFactory();
		
		// An unknown id returns this bare entry instead of null.
		Entry entry = factory.newEntry();
		if (null != playbill)
		{
			// A single Date is reused so that published and updated match exactly.
			Date date = InternetEPGUtil.getnowDate();
			entry.setId(url);
			entry.setPublished(date);
			entry.setUpdated(date);
			entry.addCategory("http://schemas.huawei.com/itv/2011#kind", "program", null);
			entry.setTitle(playbill.getNamelang1());
			entry.setContent(playbill.getDescriptionlang1());
			
			if (null != editMap)
			{
				InternetEPGUtil.setEditLink(entry, url, editMap);
			}
			
			entry.addLink(url,
					"self",
					"application/atom+xml",
					null,
					null,
					InternetEPGUtil.DEFAULT_RES_LENGTH);
			// Every "entry" in the URL is replaced, for example ".../entry/5" becomes
			// ".../rating/5".
			String ratingUrl = StringUtils.replace(url, "entry", "rating");
			entry.addLink(ratingUrl,
					"http://schemas.huawei.com/itv/2011#content.rating",
					"application/json",
					null,
					null,
					InternetEPGUtil.DEFAULT_RES_LENGTH);
			
			// <media:group>...</media:group>
			QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
			// Title, description, rating, content, cid, code and the itv attributes below are all
			// attached to this returned group element.
			Element group = entry.addExtension(mediaGroup);
			
			// 云EPG标准添加的内容begin
			QName itvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
			entry.addExtension(itvGroup);
			
			// <media:title type="plain">...</media:title>
			QName titleGroup = new QName("http://search.yahoo.com/mrss/", "title", "media");
			Element title = factory.newElement(titleGroup, group);
			title.setAttributeValue("type", "plain");
			title.setText(playbill.getNamelang1());
			
			// <media:description type="plain">...</media:description>
			QName descGroup = new QName("http://search.yahoo.com/mrss/", "description", "media");
			Element description = factory.newElement(descGroup, group);
			description.setAttributeValue("type", "plain");
			description.setText(playbill.getDescriptionlang1());
			
			// <media:rating scheme="urn:mpaa">...</media:rating>
			QName ratingGroup = new QName("http://search.yahoo.com/mrss/", "rating", "media");
			Element rating = group.getFactory().newElement(ratingGroup, group);
			rating.setAttributeValue("scheme", "urn:mpaa");
			rating.setText(InternetEPGUtil.getControlLevel(playbill.getControlLevel()));
			
			// <media:content url="..." type="video/MP2T" medium="video">...</media:content>
			QName contentGroup = new QName("http://search.yahoo.com/mrss/", "content", "media");
			Element content = factory.newElement(contentGroup, group);
			if (null != userProfile)
			{
				PlayURLHWCTC playURLHWCTC = new PlayURLHWCTC(userProfile);
				ParametersPlay params = new ParametersPlay();
				// The play request targets the playbill's channel with the playbill's own start
				// and end times, using the same playType 4 as catch-up playback in
				// PostSubscribeService.
				params.setContentId(Integer.parseInt(playbill.getChannelID()));
				params.setPlaybillId(playbill.getContentId());
				params.setBeginTime(playbill.getStartTime());
				params.setEndTime(playbill.getEndTime());
				params.setContentType(Integer.parseInt(playbill.getContentType()));
				params.setPlayType(4);
				String playUrl = playURLHWCTC.getPlayUrl(params);
				content.setAttributeValue("url", playUrl);
			}
			
			content.setAttributeValue("type", "video/MP2T");
			content.setAttributeValue("medium", "video");
			
			QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
			// The cid appears twice: once inside content and once directly in the group.
			Element uicid = factory.newElement(uicidGroup, content);
			uicid.setText(playbill.getContentId());
			
			// 云EPG标准添加的内容begin
			
			// 唯一的平台内容标识符
			QName uicidGroup1 = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
			Element uicid1 = factory.newElement(uicidGroup1, group);
			uicid1.setText(playbill.getContentId());
			
			// 第三方内容标识符
			QName codeGroup1 = new QName("http://schemas.huawei.com/itv/2011", "code", "itv");
			Element code1 = factory.newElement(codeGroup1, group);
			code1.setText(playbill.getCode());
			
			InternetEPGUtil.setAttribute(factory, group, "start", playbill.getStartTime());
			
			// runtime转为为约定格式
			long runTime = StringDateUtil.distanceBetweenTowTimeStr(playbill.getStartTime(), playbill.getEndTime());
			
			InternetEPGUtil.setAttribute(factory,
					group,
					"runtime",
					InternetEPGUtil.getRunTime(runTime / 1000));
			
			// 设置回看能力
			InternetEPGUtil.setAttribute(factory,
					group,
					"status",
					String.valueOf(playbill.getTvodStatus()));
			
			InternetEPGUtil.setAttribute(factory,
					group,
					"channel",
					playbill.getChannelID());
			
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func ProgramService.getProgramInfo ");
		}
		
		return entry;
	}

	@Override
	public boolean isNeedCheckToken()
	{
		return false;
	}
	
	/**
	 * <p>
	 * 根据ID获取节目单；BOSS开关为2且按ID未找到时，按code查询
	 * </p>
	 * @param id
	 *            String
	 * @param playbillClass
	 * @return Playbill
	 */
	private Playbill getPlaybillFromRepository(String id, Class<Playbill> playbillClass)
	{
		Playbill playbill = (Playbill) CommonUtil.getDataSource().getItemActually(id, playbillClass);
		
		SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
		
		// The code lookup happens only when the boss switch equals 2 and the id lookup found
		// nothing, and it reuses the same string as the code.
		if (2 == sysParm.getBossEnable() && null == playbill)
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug(-1,"Get playbill by id is null,so get playbill by code, code = "
						+ id);
			}
			
			playbill = (Playbill) CommonUtil.getDataSource().getContentByode(id, playbillClass);
			
		}
		
		return playbill;
	}
	
}
