package com.huawei.iptvmw.epg.smarttv.abdera.builder.support;

import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.commons.lang.StringUtils;

/**
 * Shared pieces of the smart-TV Atom builders: itv/media elements written on a StreamBuilder, and the
 * URLs (server address, posters, seat jump) taken from the request in the build context.
 */
public final class BuildUtils
{
    /**
     * folder of the posters and logos, below the server address
     */
    private static final String IMAGE_PATH = "/EPG/jsp/images/universal/";

    /**
     * Domain codes of bizDomains and the attribute each one sets.
     */
    private static final String[][] BIZ_DOMAINS = {{"0", "iptv"}, {"1", "mtv"}, {"2", "webtv"}};

    private BuildUtils()
    {
    }

    /**
     * @return the request the builder put into the context (Constants.KEY_HTTP_REQUEST)
     */
    public static HttpServletRequest getHttpServletRequest(Map<String, Object> context)
    {
        return (HttpServletRequest) context.get(Constants.KEY_HTTP_REQUEST);
    }

    /**
     * @return scheme://host:port of the request in the context
     */
    public static String getServerAddress(Map<String, Object> context)
    {
        return getServerAddress(getHttpServletRequest(context));
    }

    private static String getServerAddress(HttpServletRequest request)
    {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
    }

    /**
     * @return the time of the feed
     */
    public static Date getUpdated()
    {
        return new Date();
    }

    /**
     * A poster path relative to the image folder becomes an absolute URL on this server; an
     * absolute URL stays as it is; a blank path gives "".
     */
    public static String getPosterUrl(HttpServletRequest request, String path)
    {
        if (StringUtils.isBlank(path))
        {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://"))
        {
            return path;
        }
        return getServerAddress(request) + IMAGE_PATH + StringUtils.removeStart(path, "/");
    }

    public static String getPosterUrl(Map<String, Object> context, String path)
    {
        return getPosterUrl(getHttpServletRequest(context), path);
    }

    /**
     * The seat's jump URL (relative ones on this server) with the content it opens as parameter
     * contentId; "" when the seat has no jump URL.
     */
    public static String getJumpURL(Seat seat, HttpServletRequest request, String content)
    {
        String jumpUrl = seat.getJumpURL();
        if (StringUtils.isBlank(jumpUrl))
        {
            return "";
        }
        StringBuilder url = new StringBuilder();
        if (!jumpUrl.startsWith("http://") && !jumpUrl.startsWith("https://"))
        {
            url.append(getServerAddress(request));
            if (!jumpUrl.startsWith("/"))
            {
                url.append('/');
            }
        }
        url.append(jumpUrl);
        if (StringUtils.isNotBlank(content))
        {
            url.append(jumpUrl.indexOf('?') < 0 ? '?' : '&').append("contentId=");
            try
            {
                url.append(URLEncoder.encode(content, Constants.CHARSET_UTF8));
            }
            catch (UnsupportedEncodingException e)
            {
                url.append(content);
            }
        }
        return url.toString();
    }

    /**
     * @return true when another seat of the screen has the content as its related content
     */
    public static boolean isContentAsSeatRelatedContent(String contentId, Screen screen, Seat seat)
    {
        Seat[] seats = screen.getSeats();
        if (null == seats || null == contentId)
        {
            return false;
        }
        for (Seat other : seats)
        {
            if (other != seat && !StringUtils.equals(other.getSeatNo(), seat.getSeatNo())
                && contentId.equals(StringUtils.trim(other.getRelatedContent())))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes &lt;itv:attribute name="name"&gt;value&lt;/itv:attribute&gt;; nothing for a null value.
     */
    public static void writeItvAttribute(StreamBuilder builder, String name, Object value)
    {
        if (null != value)
        {
            builder.startElement(Constants.ITV_ATTR_QNAME).writeAttribute("name", name)
                .writeElementText(String.valueOf(value)).endElement();
        }
    }

    /**
     * Writes &lt;itv:cid&gt;cid&lt;/itv:cid&gt;.
     */
    public static void writeItvCidElement(StreamBuilder builder, String cid)
    {
        builder.startElement(Constants.ITV_CID_QNAME).writeElementText(StringUtils.trimToEmpty(cid)).endElement();
    }

    /**
     * Writes &lt;media:name attName="attValue"&gt;text&lt;/media:name&gt;.
     */
    public static void writeMediaElement(StreamBuilder builder, String name, String attName, String attValue,
        String text)
    {
        builder.startElement(new QName(Constants.XMLNS_YAHOO, name, Constants.ALIAS_YAHOO))
            .writeAttribute(attName, attValue).writeElementText(StringUtils.trimToEmpty(text)).endElement();
    }

    /**
     * Writes &lt;itv:bizDomains/&gt; with iptv/mtv/webtv="true" for the domain codes 0/1/2 present.
     */
    public static void buildItvBizDomains(StreamBuilder builder, String[] bizDomains)
    {
        builder.startElement(Constants.ITV_BIZ_QNAME);
        if (null != bizDomains)
        {
            List<String> domains = Arrays.asList(bizDomains);
            for (String[] domain : BIZ_DOMAINS)
            {
                if (domains.contains(domain[0]))
                {
                    builder.writeAttribute(domain[1], Constants.TRUE);
                }
            }
        }
        builder.endElement();
    }

    /**
     * Writes one media:content image per poster of the content (poster type as itv:type, its domain
     * as itv:bizDomains), in the domain order iptv, webtv, mobile.
     */
    public static void buildPictures(StreamBuilder builder, Map<String, Object> context, Content content)
    {
        Map<String, Map<String, List<String>>> posters = content.getPosters();
        if (null == posters)
        {
            return;
        }
        for (Map.Entry<String, Map<String, List<String>>> typePosters : posters.entrySet())
        {
            if (null == typePosters.getValue())
            {
                continue;
            }
            for (String domain : new String[] {"0", "2", "1"})
            {
                List<String> paths = typePosters.getValue().get(domain);
                if (null == paths)
                {
                    continue;
                }
                for (String path : paths)
                {
                    builder.startElement(Constants.MEDIA_CONTENT_QNAME).writeAttribute("url", getPosterUrl(context, path))
                        .writeAttribute("type", "image/jpeg").writeAttribute("medium", "image")
                        .writeAttribute("type", Constants.XMLNS_SMARTTV, Constants.ALIAS_SMARTTV, typePosters.getKey());
                    buildItvBizDomains(builder, new String[] {domain});
                    builder.endElement();
                }
            }
        }
    }
}
