/*
 * Builds an Atom entry for a value-added service item loaded by id from the data source. excute
 * logs the call, gets the login profile from the query map and passes everything to getVasInfo.
 * getVasInfo fills title, description, self and rating links, and a Media RSS group. The group
 * holds rating, price, content, poster, content id, business domains, provider and produce date.
 * When no item is found, an empty entry is returned.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.springframework.util.StringUtils;

public class VasService implements MutualExcute
{

    @Override
    public Entry excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VasService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        // The profile found from the query map is passed on to getVasInfo together with the id and
        // URL.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        Entry entry = getVasInfo(id, url, userProfile);
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VasService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return entry;
    }

    public Entry getVasInfo(String vasId, String url, UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VasService]Enter getVasInfo vasId=" + vasId);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        // getItemActually looks up the item by id and class; a null result skips every field
        // below.
        VAS vas = (VAS) CommonUtil.getDataSource().getItemActually(vasId, VAS.class);
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Entry entry = factory.newEntry();

        if (null != vas)
        {
            entry.setId(url);
            entry.setPublished(InternetEPGUtil.getnowDate());
            entry.setUpdated(InternetEPGUtil.getnowDate());
            entry.addCategory("http://schemas.huawei.com/itv/2011#kind", "vas", null);
            entry.setTitle(vas.getNamelang1());
            entry.setContent(vas.getDescriptionlang1());
            entry.addLink(url, "self", "application/atom+xml", null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
            // The rating link replaces every "entry" in the URL with "rating", so a URL ending in
            // /vas/42/entry gives one ending in /vas/42/rating.
            entry.addLink(StringUtils.replace(url, "entry", "rating"),
                    "http://schemas.huawei.com/itv/2011#content.rating", "application/json", null, null,
                    InternetEPGUtil.DEFAULT_RES_LENGTH);

            QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
            // All Media RSS and itv child elements are created inside this group; the itv:itv
            // extension is added empty.
            Element groupElement = entry.addExtension(mediaGroup);

            QName ipvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
            entry.addExtension(ipvGroup);

            QName titleGroup = new QName("http://search.yahoo.com/mrss/", "title", "media");
            Element titleElement = factory.newElement(titleGroup, groupElement);
            titleElement.setAttributeValue("type", "plain");
            titleElement.setText(vas.getNamelang1());

            QName descGroup = new QName("http://search.yahoo.com/mrss/", "description", "media");
            Element descElement = factory.newElement(descGroup, groupElement);
            descElement.setAttributeValue("type", "plain");
            descElement.setText(vas.getDescriptionlang1());

            QName ratingGroup = new QName("http://search.yahoo.com/mrss/", "rating", "media");
            Element ratingElement = factory.newElement(ratingGroup, groupElement);
            ratingElement.setAttributeValue("scheme", "urn:mpaa");
            // The item's control level goes through getControlLevel and is written as text under
            // the urn:mpaa scheme.
            ratingElement.setText(InternetEPGUtil.getControlLevel(vas.getControlLevel()));

            QName priceGroup = new QName("http://search.yahoo.com/mrss/", "price", "media");
            Element priceElement = factory.newElement(priceGroup, groupElement);
            priceElement.setAttributeValue("type", "rent");
            // A missing price is written as "0"; the type is always rent and the currency CNY.
            priceElement.setAttributeValue("price", (null == vas.getVasPrice()) ? "0" : vas.getVasPrice());
            priceElement.setAttributeValue("currency", "CNY");

            // The HTML content element is added only when the item has its own URL.
            if (null != vas.getVasUrl())
            {
                QName contentGroup = new QName("http://search.yahoo.com/mrss/", "content", "media");
                Element contentElement = factory.newElement(contentGroup, groupElement);
                contentElement.setAttributeValue("url", vas.getVasUrl());
                contentElement.setAttributeValue("type", "text/html");
                contentElement.setAttributeValue("medium", "document");
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[VasService]get no VasUrl");
                    EPGSysLogger.debug(sb.toString());
                }
            }
            String posterUrl = url.split("/EPG")[0] + "/EPG/jsp/images/universal/";
            InternetEPGUtil.setPoster(factory, groupElement, vas, posterUrl);

            QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
            Element uicidElement = factory.newElement(uicidGroup, groupElement);
            uicidElement.setText(vas.getContentId());

            QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
            Element bizElement = factory.newElement(bizGroup, groupElement);
            // Business domain codes "0", "1" and "2" set the iptv, mtv and webtv attributes to
            // "true". Other codes are ignored, and an attribute whose code is absent is left off.
            List<String> bizList = Arrays.asList(vas.getBizDomains());
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[VasService]Get vas bizDomainsList = " + bizList.toString());
                EPGSysLogger.debug(sb.toString());
            }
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

            // The provider name is looked up from the SP id only when the item has one.
            if (null != vas.getSpID())
            {
                InternetEPGUtil.setAttribute(factory, groupElement, "provider",
                        EPGUtil.getSPNameBySPId(new String[] {vas.getSpID()}));
            }

            // The produce date is written as it is stored, with no formatting.
            InternetEPGUtil.setAttribute(factory, groupElement, "produceDate", vas.getProduceDate());
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[VasService]Get no vas");
                EPGSysLogger.debug(sb.toString());
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[VasService]Exit Func getVasInfo ");
        }

        return entry;
    }
    
	/**
	 * Returns false, so no token check is asked for this service.
	 */
	@Override
	public boolean isNeedCheckToken() 
	{
		return false;
	}

}
