/*
 * Turns a bookmark XML document, parsed with SAX, into a map from each user element's userid
 * attribute to the bookmark items nested under it. startDocument creates the map, startElement
 * opens a new list per user and a new item per bookmark, characters gathers text into one shared
 * buffer, and endElement copies that text into the current item when a contentid, contentbm,
 * updatetime or code element closes. Read the result with getBookMarkMap after parsing; bookmark
 * elements must sit inside a user element, because only user creates the list they join.
 */
package com.huawei.iptvmw.epg.adapter.iptv3a;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ProcessBookmarkHandler extends DefaultHandler
{

    /**
     * Filled during parsing; a repeated userid replaces the earlier list, and a user element
     * without the attribute is stored under the null key, since SAX getValue returns null for a
     * missing attribute.
     */
    private Map<String, List<BookmarkItem>> bookMap = null;

    /**
     * List of the user element most recently opened; each bookmark that follows is appended to it.
     */
    private List<BookmarkItem> bookList = null;

    /**
     * Item of the bookmark most recently opened; the four field elements write into this object
     * after it is already in the list.
     */
    private BookmarkItem bookMarkItem = null;

    /**
     * Cleared only when one of the four field elements closes, so whitespace between tags piles up
     * in it and the trim in endElement removes it.
     */
    private StringBuffer bf = new StringBuffer();

    private String userID = null;

    /**
     * 开始解析xml文档触发,bookMap在此方法初始化
     */
    @Override
    public void startDocument()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Begin parse document...");
        }
        // 初始化bookMap
        bookMap = new HashMap<String, List<BookmarkItem>>();
    }

    /**
     * 解析xml文档触发完毕后执行的操作
     */
    @Override
    public void endDocument()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("End parse document...");
        }
    }

    /**
     * 解析xml文档时,开始解析元素触发
     * 
     * @param uri
     * @param localName 不含命名空间的元素名
     * @param qName 含命名空间的元素名
     * @param attributes 该元素属性
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // 处理user元素
        if ("user".equals(qName))
        {
            // 开始解析一个user元素,表明bookList已解析完一个,此处重新生成该对象
            bookList = new ArrayList<BookmarkItem>();
            // 获取user元素userid属性
            userID = attributes.getValue("userid");
            // 将userID和bookList添加到bookMap中
            bookMap.put(userID, bookList);
        }

        // 如果解析元素时遇到bookmark元素,生成该对象并添加到bookList中
        if ("bookmark".equals(qName))
        {
            // A bookmark that comes before any user element finds bookList still null and throws a
            // NullPointerException.
            bookMarkItem = new BookmarkItem();
            bookList.add(bookMarkItem);
        }
    }

    /**
     * A parser may deliver one element's text in several chunks, so chunks are appended rather
     * than assigned.
     */
    @Override
    public void characters(char[] ch, int start, int length)
    {
        // 使用StringBuffer存放元素内容
        bf.append(ch, start, length);
    }

    /**
     * @param uri
     * @param localName 不含命名空间的元素名
     * @param qName 含命名空间的元素名
     */
    @Override
    public void endElement(String uri, String localName, String qName)
    {

        // 收藏地址信息
        if ("contentid".equals(qName))
        {
            // The whole buffer, trimmed, becomes the field value; for example the text " 42 "
            // across two chunks gives "42".
            bookMarkItem.setContentId(bf.toString().trim());
            // Clearing here makes the next field start from an empty buffer instead of carrying
            // this value forward.
            bf.setLength(0);
        }

        // 收藏时间信息
        if ("contentbm".equals(qName))
        {
            bookMarkItem.setBeginTime(bf.toString().trim());
            bf.setLength(0);
        }

        //更新时间
        if ("updatetime".equals(qName))
        {
            bookMarkItem.setUpdateTime(bf.toString().trim());
            bf.setLength(0);
        }
        
        //code值
        if ("code".equals(qName))
        {
            bookMarkItem.setCode(bf.toString().trim());
            bf.setLength(0);
        }
    }

    /**
     * 获得解析后的bookMap对象
     * 
     * @return Map<String, List<BookmarkItem>>
     */
    public Map<String, List<BookmarkItem>> getBookMarkMap()
    {
        // Null until startDocument has run; after a parse, it holds one entry per distinct userid.
        return bookMap;
    }

}
