/*
 * Builds an Atom entry that describes one channel for an EPG request that arrives through
 * MutualExcute. excute takes the user profile from the query map and the current time, then calls
 * getChannelDetailInfo. That method looks the channel up, by id or, when the system parameter
 * allows it, by code. It then fills in the name, description, schedule and rating links, and a
 * media group. The group carries the rating, the playable media file with play and time-shift URLs
 * for a logged-in user, poster and logo images, content id, code, business domains and playback
 * capabilities. An unknown channel yields an empty entry.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.springframework.util.StringUtils;

public class ChannelService implements MutualExcute
{
    
    @Override
	public Entry excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        
        // isLogin yields the user profile from the query parameters. Later steps treat a null
        // profile as not logged in and leave out the play URLs.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        
        // One timestamp is taken here and used for both published and updated, so the two always
        // match.
        Date getnowDate = InternetEPGUtil.getnowDate();
        
        // editMap is null on this path; it is only forwarded to setCategoryTerm.
        Entry entry = getChannelDetailInfo(id, url, userProfile, getnowDate, null);
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        
        return entry;
    }
    
    /**
     * date stamps both published and updated, and editMap is passed unchanged to setCategoryTerm
     * to set the kind term. A non-null entry is always returned, but its fields are filled only
     * when a channel is found.
     */
    public Entry getChannelDetailInfo(String channelId, String url, UserProfile userProfile,
        Date date, HashMap editMap)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelService]Enter getChannelDetailInfo channelId=" + channelId);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        
        // The lookup goes through getChannelFromRepository so that, when bossEnable is 2, a
        // channel code passed as the id still resolves.
        Channel channel = getChannelFromRepository(channelId, Channel.class);
        
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Entry entry = factory.newEntry();
        if (null != channel)
        {
            entry.setId(url);
            entry.setPublished(date);
            entry.setUpdated(date);

            InternetEPGUtil.setCategoryTerm(entry, editMap, "channel");
            
            entry.setTitle(channel.getNamelang1());
            entry.setContent(channel.getDescriptionlang1());

            entry.addLink(url, "self", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);

            // Each replace swaps every entry segment in the URL. For example, .../channel/entry/42
            // gives .../channel/schedule/42 here and .../channel/rating/42, served as JSON, on the
            // next link.
            entry.addLink(StringUtils.replace(url, "entry", "schedule"),
                "http://schemas.huawei.com/itv/2011#schedule", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);

            entry.addLink(StringUtils.replace(url, "entry", "rating"),
                "http://schemas.huawei.com/itv/2011#content.rating", "application/json", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
            
            QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
            Element groupElement = entry.addExtension(mediaGroup);
            
            // The itv extension is left empty; itv-namespaced values are nested in the media group
            // instead.
            QName ipvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
            entry.addExtension(ipvGroup);   
            
            // title
            QName titleGroup = new QName("http://search.yahoo.com/mrss/", "title", "media");
            Element titleElement = factory.newElement(titleGroup, groupElement);
            titleElement.setAttributeValue("type", "plain");
            titleElement.setText(channel.getNamelang1());
            
            // description
            QName descGroup = new QName("http://search.yahoo.com/mrss/", "description", "media");
            Element descElement = factory.newElement(descGroup, groupElement);
            descElement.setAttributeValue("type", "plain");
            descElement.setText(channel.getDescriptionlang1());
            
            // rating
            QName ratingGroup = new QName("http://search.yahoo.com/mrss/", "rating", "media");
            Element ratingElement = factory.newElement(ratingGroup, groupElement);
            ratingElement.setAttributeValue("scheme", "urn:mpaa");
            // getControlLevel turns the channel's control level into the text written under the
            // urn:mpaa scheme.
            ratingElement.setText(InternetEPGUtil.getControlLevel(channel.getControlLevel()));
            
            // content
            String[] userBizdomains = InternetEPGUtil.getUserBizdomain(userProfile);

            // getMediaFile picks the media file that matches the user's business domains. When
            // there is none, no video media:content is written, although the logo images below
            // still are.
            ChannelMediaFile mediaFile = channel.getMediaFile(userBizdomains);
            if (null != mediaFile)
            {
                QName contentGroup = new QName("http://search.yahoo.com/mrss/", "content", "media");
                Element contentElement = factory.newElement(contentGroup, groupElement);
                // Play and time-shift URLs are added only for a logged-in user. Anonymous requests
                // still get type, medium and the nested elements, but no url attribute.
                if (null != userProfile)
                {
                    PlayURLHWCTC playURLHWCTC = new PlayURLHWCTC(userProfile);
                    ParametersPlay params = new ParametersPlay();
                    // parseInt expects a numeric content id; a non-numeric one throws
                    // NumberFormatException out of this method.
                    params.setContentId(Integer.parseInt(channel.getContentId()));
                    params.setPlayType(2);
                    String playUrl = playURLHWCTC.getPlayUrl(params);
                    
                    contentElement.setAttributeValue("url", playUrl);
                    
                    // The time-shift URL comes from getUnitCastPlayUrl with argument 7. An empty
                    // or whitespace-only result is written as #, so a logged-in user always gets
                    // the attribute.
                    String timeShiftUrl = EPGUtil.getUnitCastPlayUrl(channel, userProfile, 7);
                    if (StringUtils.hasText(timeShiftUrl))
                    {
                        contentElement.setAttributeValue("timeshifturl", timeShiftUrl);
                    }
                    else
                    {
                        contentElement.setAttributeValue("timeshifturl", "#");
                    }
                }
                contentElement.setAttributeValue("type", "video/MP2T");
                contentElement.setAttributeValue("medium", "video|audio");
                
                // The media file's id and domains are nested inside the content element. The
                // channel's own cid and bizDomains are added to the group further down.
                QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
                Element uicidElement = factory.newElement(uicidGroup, contentElement);
                uicidElement.setText(mediaFile.getMediaID());
            
                QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
                Element bizElement = factory.newElement(bizGroup, contentElement);
                List<String> bizList = new ArrayList<String>();
                bizList = Arrays.asList(mediaFile.getBizDomains());
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[ChannelService]Get mediaFile bizDomainsList = " + bizList.toString());
                    EPGSysLogger.debug(sb.toString());
                }
                // This uses the same mapping as elsewhere: 0 sets iptv, 1 sets mtv and 2 sets
                // webtv, each only when the code is present.
                if (bizList.contains("0"))
                {
                    bizElement.setAttributeValue("iptv", "true");
                }
                if (bizList.contains("1"))
                {
                    bizElement.setAttributeValue("mtv", "true");
                }
                if (bizList.contains("2"))
                {
                     bizElement.setAttributeValue("webtv", "true");
                }
                // Resolution, definition, fcc and ret go through setAttribute on the content
                // element as the String.valueOf forms of the media file fields.
                InternetEPGUtil.setAttribute(factory, contentElement, "resolution", String.valueOf(mediaFile.getResolution()));
                InternetEPGUtil.setAttribute(factory, contentElement, "definition", String.valueOf(mediaFile.getDefinition()));
                InternetEPGUtil.setAttribute(factory, contentElement, "fcc", String.valueOf(mediaFile.getIsFCC()));
                InternetEPGUtil.setAttribute(factory, contentElement, "ret", String.valueOf(mediaFile.getIsRET()));
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[ChannelService]get no ChannelMediaFile ");
                    EPGSysLogger.debug(sb.toString());
                }
            }
            
            // poster
            // icon
            String posterUrl = url.split("/EPG")[0]+"/EPG/jsp/images/universal/";
            InternetEPGUtil.setPoster(factory, groupElement, channel, posterUrl);            
            
            // ImageUrl
            ChannelLogo[] logos = channel.getLogos();
            // A null logo array writes no image elements, and an empty array loops zero times.
            if (null != logos)
            {
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[ChannelService]get ChannelLogo number = " + logos.length);
                    EPGSysLogger.debug(sb.toString());
                }
                for (ChannelLogo logo : logos)
                {                                        
                    List<String> bizList = new ArrayList<String>();                   
                    bizList = Arrays.asList(logo.getBizDomains());
                    if (EPGSysLogger.isDebug())
                    {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[ChannelService]Get ChannelLogo bizDomainsList = " + bizList.toString());
                        EPGSysLogger.debug(sb.toString());
                    }
                	
                    
                    // Each logo becomes its own media:content element with medium image, so the
                    // group can hold several content elements alongside the video one.
                    QName imageGroup = new QName("http://search.yahoo.com/mrss/", "content", "media");
                    Element imageElement = factory.newElement(imageGroup, groupElement);
                    // The logo URL is appended to posterUrl; for example, logo/42.png becomes
                    // .../jsp/images/universal/logo/42.png.
                    imageElement.setAttributeValue("url", posterUrl+logo.getUrl());
                    imageElement.setAttributeValue("type", "image/jpeg");
                    imageElement.setAttributeValue("medium","image");
                    // itv:type is written as a literal prefixed attribute name with the value 100.
                    imageElement.setAttributeValue("itv:type","100");
                    
                    QName imagebizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
                    // This bizDomains element belongs to the image, so each logo carries its own
                    // domain flags with the same 0/1/2 mapping.
                    Element logoElement = factory.newElement(imagebizGroup, imageElement);
                    if (bizList.contains("0"))
                    {
                        logoElement.setAttributeValue("iptv", "true");
                    }
                    if (bizList.contains("1"))
                    {
                        logoElement.setAttributeValue("mtv", "true");
                    }
                    if (bizList.contains("2"))
                    {
                    	logoElement.setAttributeValue("webtv", "true");
                    }   
                    
                    // The logo's size, position, and show and hide times go through setAttribute
                    // on the image element, each converted with String.valueOf.
                    InternetEPGUtil.setAttribute(factory, imageElement, "width", String.valueOf(logo.getWidth()));
                    InternetEPGUtil.setAttribute(factory, imageElement, "height", String.valueOf(logo.getHeight()));
                    InternetEPGUtil.setAttribute(factory, imageElement, "locationX", String.valueOf(logo.getLocationX()));
                    InternetEPGUtil.setAttribute(factory, imageElement, "locationY", String.valueOf(logo.getLocationY()));                                       
                    InternetEPGUtil.setAttribute(factory, imageElement, "show", String.valueOf(logo.getShowTime()));
                    InternetEPGUtil.setAttribute(factory, imageElement, "hide", String.valueOf(logo.getHideTime()));
                    
                     
                }
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[ChannelService]get no ChannelLogo");
                    EPGSysLogger.debug(sb.toString());
                }
            }
            // Channel-level identifiers follow: the content id as cid and the channel code as
            // code, both in the itv namespace.
            QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
            Element uicidElement = factory.newElement(uicidGroup, groupElement);
            uicidElement.setText(channel.getContentId());
         
            QName codeGroup = new QName("http://schemas.huawei.com/itv/2011", "code", "itv");
            Element codeElement = factory.newElement(codeGroup, groupElement);
            codeElement.setText(channel.getCode());
                       
            // Channel domains use the same 0/1/2 to iptv/mtv/webtv mapping. This element sits in
            // the group, separate from the one inside the media file's content element.
            QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
            Element bizElement = factory.newElement(bizGroup, groupElement);
            List<String> bizList = new ArrayList<String>();                  
            bizList = Arrays.asList(channel.getBizDomains());
            if (bizList.contains("0"))
            {
                bizElement.setAttributeValue("iptv", "true");
            }
            if (bizList.contains("1"))
            {
                bizElement.setAttributeValue("mtv", "true");
            }
            if (bizList.contains("2"))
            {
            	bizElement.setAttributeValue("webtv", "true");
            }   
            
            // Channel number, pltv and tvod are passed to setAttribute as returned; the remaining
            // capability fields go through String.valueOf first.
            InternetEPGUtil.setAttribute(factory, groupElement, "channelNo", channel.getChannelIndex());
            InternetEPGUtil.setAttribute(factory, groupElement, "pltv", channel.getPltv());
            InternetEPGUtil.setAttribute(factory, groupElement, "pauthLength", String.valueOf(channel.getPauseLength()));    
            InternetEPGUtil.setAttribute(factory, groupElement, "tvod", channel.getTvod());
            InternetEPGUtil.setAttribute(factory, groupElement, "recordLength", String.valueOf(channel.getRecordLength()));
            InternetEPGUtil.setAttribute(factory, groupElement, "preview", String.valueOf(channel.getPreviewable()));
            InternetEPGUtil.setAttribute(factory, groupElement, "cpvr", String.valueOf(channel.getIsCPVR()));
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[ChannelService]Eixt getChannelDetailInfo");
            EPGSysLogger.debug(sb.toString());
        }
        // This line is reached in both cases; a missing channel yields the bare entry from
        // factory.newEntry.
        return entry;
    }
    
    /**
     * Returning false tells the caller that this service needs no token check.
     */
    @Override
	public boolean isNeedCheckToken()
    {
        return false;
    }
    
    /**
     * Looks up the channel by id; when BOSS is enabled (value 2) and nothing is found,
     * the id is tried as a channel code instead.
     *
     * @param id
     * @param channelClass
     * @return
     */       
    @SuppressWarnings({ "unchecked" })   
    private Channel getChannelFromRepository(String id, Class<Channel> channelClass)         
    {   
                // The first lookup treats the argument as a channel id.
                Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(id, channelClass);
                SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();   
                // The code fallback runs only when bossEnable equals 2 and the id lookup gave
                // null; otherwise the id result, possibly null, is returned as is.
                if(2 == sysParm.getBossEnable() && null == channel )              
                {         
                    if(EPGSysLogger.isDebug())        
                    {  
                        EPGSysLogger.debug(-1, "Get channel by id is null,so get channel by code, code = " + id);        
                    }
                        
                    // getContentByode treats the same string as a channel code. Its result, which
                    // may still be null, is what the caller receives.
                    channel = (Channel) CommonUtil.getDataSource().getContentByode(id, channelClass);     
                }             
            return channel;     
    }           

}
