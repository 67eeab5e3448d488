/*
 * Template for an Atom feed that describes one object. buildAbdera opens the document and feed,
 * declares the Media RSS, smart-TV and OpenSearch namespaces, writes the feed head and one page of
 * OpenSearch paging data, then hands the entries to the subclass. Subclasses supply the category
 * term, title, logo, item count and entries; the id and self link come from the request.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.smarttv.abdera.AbderaBuilder;
import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.abdera.model.Text;

/**
 * 默认构建器，处理一般情况
 *
 * @param <T>
 */
public abstract class DefaultAbderaBuilder<T> implements AbderaBuilder<T> {
    @Override
    public void buildAbdera(StreamBuilder builder, T object, HttpServletRequest request) throws IOException {
        builder.startDocument().startFeed();
        buildNameSpaces(builder);
        buildHead(builder, object, request);

        // Paging always describes a single page. The start index is 1, and the item count is used
        // for both items per page and total results, so 5 screens give 1, 5, 5.
        buildPageElement(builder, Constants.DEFAULT_START_INDEX, getItemCount(object), getItemCount(object));

        buildEntrys(builder, object, request);
    }

    private void buildNameSpaces(StreamBuilder builder) {
        builder.writeNamespace(Constants.ALIAS_YAHOO, Constants.XMLNS_YAHOO);
        builder.writeNamespace(Constants.ALIAS_SMARTTV, Constants.XMLNS_SMARTTV);
        builder.writeNamespace(Constants.ALIAS_A9OS, Constants.XMLNS_A9OS);
    }

    private void buildHead(StreamBuilder builder, T object, HttpServletRequest request) throws UnsupportedEncodingException {
        builder.writeId(getId(request));
        // The updated timestamp comes from BuildUtils, not from the object.
        builder.writeUpdated(BuildUtils.getUpdated());

        builder.writeLink(getLinkHref(request), Constants.LINK_REL_SELF, Constants.LINK_TYPE);

        builder.writeCategory(getCategoryTerm(), Constants.CATEGORY_SCHEME, null);
        builder.writeTitle(Text.Type.TEXT, getTitile(object));
        // The subclass's logo path goes through BuildUtils.getPosterUrl with the request to form
        // the logo URL.
        builder.writeLogo(BuildUtils.getPosterUrl(request, getLogo(object)));
    }

    private void buildPageElement(StreamBuilder builder, int startIndex, int itemsPerPage, int totalResults) {
        builder.writeIRIElement(Constants.A9OS_STARTINDEX, Constants.XMLNS_A9OS, Constants.ALIAS_A9OS,
                String.valueOf(startIndex));
        builder.writeIRIElement(Constants.A9OS_ITEMSPERPAGE, Constants.XMLNS_A9OS, Constants.ALIAS_A9OS,
                String.valueOf(itemsPerPage));
        builder.writeIRIElement(Constants.A9OS_TOTALRESULTS, Constants.XMLNS_A9OS, Constants.ALIAS_A9OS,
                String.valueOf(totalResults));
    }

    private String getId(HttpServletRequest request) throws UnsupportedEncodingException {
        // The feed id is element 4 after splitting the decoded URI on "/". For example,
        // "/a/b/c/d/e" splits into "", "a", "b", "c", "d", "e", so the id is "d". A URI with fewer
        // segments throws ArrayIndexOutOfBoundsException.
        String url = URLDecoder.decode(request.getRequestURI(), Constants.CHARSET_UTF8);
        String[] urlList = url.split("/");
        return urlList[4];
    }

    protected final String getLinkHref(HttpServletRequest request) throws UnsupportedEncodingException {
        // The self link is the full request URL, percent-decoded as UTF-8.
        return URLDecoder.decode(request.getRequestURL().toString(), Constants.CHARSET_UTF8);
    }

    protected abstract String getCategoryTerm();

    protected abstract String getTitile(T object);

    protected abstract String getLogo(T object);

    protected abstract int getItemCount(T object);

    protected abstract void buildEntrys(StreamBuilder builder, T object, HttpServletRequest request) throws IOException;

}
