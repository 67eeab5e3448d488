/*
 * Constants for the smart-TV Atom feed builders: the three extension namespaces and their
 * prefixes, link and category values, OpenSearch paging names, and the keys under which builders
 * share data in a per-request context map. The QNames join these namespaces and prefixes so
 * builders can open extension elements directly.
 */
package com.huawei.iptvmw.epg.smarttv.abdera;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

public class Constants {
    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String XMLNS_YAHOO = "http://search.yahoo.com/mrss/";// NOSONAR

    public static final String XMLNS_A9OS = "http://a9.com/-/spec/opensearch/1.1/";// NOSONAR

    public static final String XMLNS_SMARTTV = "http://schemas.huawei.com/smarttv/2013";// NOSONAR

    /**
     * Adds "#kind" to the smart-TV namespace. DefaultAbderaBuilder and DesktopBuilder write this
     * as the scheme of every feed and screen category.
     */
    public static final String CATEGORY_SCHEME = XMLNS_SMARTTV + "#kind";// NOSONAR

    /**
     * These are the prefixes that DefaultAbderaBuilder declares for the Media RSS, smart-TV and
     * OpenSearch namespaces. The QNames below reuse them, so element prefixes match the
     * declarations.
     */
    public static final String ALIAS_YAHOO = "media";// NOSONAR

    public static final String ALIAS_SMARTTV = "itv";// NOSONAR

    public static final String ALIAS_A9OS = "openSearch";// NOSONAR

    public static final String LINK_TYPE = "application/atom+xml";// NOSONAR

    public static final String LINK_REL_SELF = "self";

    public static final String A9OS_STARTINDEX = "startIndex";// NOSONAR

    public static final String A9OS_ITEMSPERPAGE = "itemsPerPage";// NOSONAR

    public static final String A9OS_TOTALRESULTS = "totalResults";// NOSONAR

    /**
     * Written as the OpenSearch startIndex of every feed. Paging is one-based, and
     * DefaultAbderaBuilder always emits a single page that starts here.
     */
    public static final int DEFAULT_START_INDEX = 1;

    public static final String ITV_ATTR = "attribute";// NOSONAR

    public static final String CATEGORY_TERM_SCREEN = "screen";// NOSONAR

    /**
     * DesktopBuilder takes a screen's jump URL from the first seat whose seat number equals this
     * value.
     */
    public static final String SCREEN_JUMPURL_SEATNO = "0";// NOSONAR

    /** 上下文参数：用户信息 */
    public static final String KEY_USER_PROFILE = "USER_PROFILE";// NOSONAR

    /**
     * Keys into the per-request context map. KEY_USED_CHANNEL must map to a mutable list, because
     * ChannelSeatBuilder appends each channel id it assigns so that later seats skip it.
     */
    public static final String KEY_HTTP_REQUEST = "HTTP_SERVLET_REQUEST";// NOSONAR

    public static final String KEY_SITCOM_BOOKMARK = "SITCOM_BOOKMARK";// NOSONAR

    public static final String KEY_BOOKMARK = "BOOKMARK";// NOSONAR

    public static final String KEY_SITCOM_BOOKMARK_ITEM = "SITCOM_BOOKMARK_ITEM";// NOSONAR

    public static final String KEY_SITCOM_VODNUM = "SITCOM_VODNUM";// NOSONAR

    public static final String KEY_WEEKLY_VOD = "WEEKLY_VOD";// NOSONAR

    public static final String KEY_WEEKLY_CHANNEL = "WEEKLY_CHANNEL";// NOSONAR

    /**
     * 个人一周top频道
     */
    public static final String KEY_PERSONAL_WEEKTOP_CHANNEL = "PERSONAL_WEEKTOP_CHANNEL";// NOSONAR

    public static final String KEY_USED_VOD = "USED_VOD";// NOSONAR

    public static final String KEY_USED_CHANNEL = "USED_CHANNEL";// NOSONAR

    public static final QName ITV_ATTR_QNAME = new QName(XMLNS_SMARTTV, ITV_ATTR, ALIAS_SMARTTV);// NOSONAR

    public static final QName ITV_CID_QNAME = new QName(XMLNS_SMARTTV, "cid", ALIAS_SMARTTV);// NOSONAR

    public static final QName ITV_ID_QNAME = new QName(XMLNS_SMARTTV, "id", ALIAS_SMARTTV);// NOSONAR

    public static final QName ITV_BIZ_QNAME = new QName(XMLNS_SMARTTV, "bizDomains", ALIAS_SMARTTV);// NOSONAR

    public static final QName MEDIA_CONTENT_QNAME = new QName(Constants.XMLNS_YAHOO, "content", Constants.ALIAS_YAHOO);// NOSONAR

    public static final QName MEDIA_GROUP_QNAME = new QName(Constants.XMLNS_YAHOO, "group", Constants.ALIAS_YAHOO);// NOSONAR

    /**
     * These hold "true" and "false" and are written as itv attribute values such as firstfocus.
     */
    public static final String TRUE = Boolean.TRUE.toString();

    public static final String FALSE = Boolean.FALSE.toString();

    /**
     * Seat-type groups. In ChannelSeatBuilder the "userchannel" type also tries the personal
     * week-top list before the weekly list. Both lists are unmodifiable.
     */
    public static final List<String> CHANNEL_SEATS = Collections.unmodifiableList(Arrays.asList("channel",
            "userchannel"));

    public static final List<String> VOD_SEATS = Collections.unmodifiableList(Arrays.asList("vod", "uservod"));
}
