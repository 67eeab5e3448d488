/*
 * Builds an Atom entry that describes one content category, looked up by id, for an EPG request
 * that arrives through the MutualExcute interface. excute reads the user profile from the query
 * map, then hands the id and the request URL to getCategoryDetailInfo. That method fills the entry
 * with the category's name, description and related feed links, plus a media group that holds the
 * poster, content id, business domains and child flag. When no category matches the id, an empty
 * entry with no id, title or links is returned instead of null.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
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

public class CategoryService implements MutualExcute
{
    @Override
    public Entry excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CategoryService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);

        Entry entry = getCategoryDetailInfo(id, url, userProfile);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CategoryService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }

        return entry;
    }

    /**
     * Returns a new entry on every call, but fills it only when the data source holds a category
     * with the given id. The url is used as the entry id and also as the template for the
     * child-feed links below.
     */
    public Entry getCategoryDetailInfo(String categoryId, String url, UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CategoryService]Enter getCategoryDetailInfo categoryId=" + categoryId);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        // A null result is treated as a missing category and leads to the empty-entry branch at
        // the end.
        Category category = (Category) CommonUtil.getDataSource().getItemActually(categoryId, Category.class);
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Entry entry = factory.newEntry();
        if (null != category)
        {
            // The request URL is the Atom id, so the same category reached through two different
            // URLs gets two different ids.
            entry.setId(url);
            entry.setPublished(InternetEPGUtil.getnowDate());
            entry.setUpdated(InternetEPGUtil.getnowDate());

            // The kind term here is fixed to category, whereas ChannelService sets its kind
            // through setCategoryTerm with channel.
            entry.addCategory("http://schemas.huawei.com/itv/2011#kind", "category", null);

            entry.setTitle(category.getNamelang1());
            entry.setContent(category.getDescriptionlang1());

            entry.addLink(url, "self", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);

            // StringUtils.replace swaps every occurrence of entry in the URL. For example,
            // .../category/entry/10 becomes .../category/categories/10 here and
            // .../category/contents/10 on the next link. A URL that does not contain entry is
            // linked unchanged.
            entry.addLink(StringUtils.replace(url, "entry", "categories"),
                "http://schemas.huawei.com/itv/2011#categories", "application/atom+xml", null,
                null, InternetEPGUtil.DEFAULT_RES_LENGTH);

            entry.addLink(StringUtils.replace(url, "entry", "contents"),
                "http://schemas.huawei.com/itv/2011#contents", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);

            // The name and description are written a second time, as media:title and
            // media:description inside this group, both with type plain.
            QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
            Element groupElement = entry.addExtension(mediaGroup);

            QName ipvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
            // The itv extension element is added empty; the itv-namespaced values below are nested
            // in the media group instead.
            entry.addExtension(ipvGroup);

            QName titleGroup = new QName("http://search.yahoo.com/mrss/", "title", "media");
            Element titleElement = factory.newElement(titleGroup, groupElement);
            titleElement.setAttributeValue("type", "plain");
            titleElement.setText(category.getNamelang1());

            QName descGroup = new QName("http://search.yahoo.com/mrss/", "description", "media");
            Element descElement = factory.newElement(descGroup, groupElement);
            descElement.setAttributeValue("type", "plain");
            descElement.setText(category.getDescriptionlang1());

            // poster
            // icon
            String posterUrl = url.split("/EPG")[0] + "/EPG/jsp/images/universal/";
            InternetEPGUtil.setPoster(factory, groupElement, category, posterUrl);
            QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
            Element uicidElement = factory.newElement(uicidGroup, groupElement);
            uicidElement.setText(category.getContentId());

            // category bizdomain
            QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
            Element bizElement = factory.newElement(bizGroup, groupElement);
            // Domain codes map 0 to iptv, 1 to mtv and 2 to webtv. Each code that is present adds
            // a true attribute, missing codes are left off rather than set to false, and any other
            // code is ignored.
            List<String> bizList = Arrays.asList(category.getBizDomains());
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
            InternetEPGUtil.setAttribute(factory, groupElement, "haschildren", String
                .valueOf(category.getHasChildren()));
        }
        else
        {
            // Nothing is added on this branch, so callers receive a bare entry and must not rely
            // on its id or title being set.
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[CategoryService]the category " + categoryId + "is not exist");
                EPGSysLogger.debug(sb.toString());
            }
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CategoryService]Eixt getCategoryDetailInfo");
            EPGSysLogger.debug(sb.toString());
        }
        return entry;
    }

    @Override
    public boolean isNeedCheckToken()
    {
        return false;
    }

}
