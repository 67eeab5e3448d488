/*
 * Keeps a fixed table of 1024 numeric IDs, each mapped to a URL, and fetches and caches web
 * content per ID. It also reads and writes UTF-8 files under resources/rss below ROOT_DIR. Callers
 * reserve IDs with getId or getIdset, register URLs with putIdUrlPair, and later pass the ID as a
 * decimal string to getContent, getNewsitem or getContentList. These three methods share
 * idFlagArray and idContentCache: a flag of 1 makes any of them return the cached object as its
 * own type, so each ID should be read through only one of them.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import com.huawei.iptvmw.epg.mashup.conf.Configuration;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.servlet.ServletException;

/**
 * 本类用于读取网页的内容
 */
public class WebContentLoader
{
    /**
     * This counter is shared by getId and getIdset; both methods are static synchronized, so
     * reservations do not interleave.
     */
    private static int contentId = 0;

    private static Hashtable idUrlMap = new Hashtable();
    private static final long serialVersionUID = -4336545100170031260L;

    public static final int MAX_IDNUM = 1024;

    /**
     * The path is computed once when the class loads, so later changes to ROOT_DIR are not seen.
     */
    private static String basePath = Configuration.getProperty("ROOT_DIR")
        + "/resources/rss/";

    /**
     * These parallel arrays are indexed by ID and hold the URL, a cached flag (1 means cached) and
     * the cached value.
     */
    private static String[] idUrlArray = new String[MAX_IDNUM];
    private static int[] idFlagArray = new int[MAX_IDNUM];
    private static Object[] idContentCache = new Object[MAX_IDNUM];
    private static Hashtable idContentMap = new Hashtable();

    /**
     * 根据文件ID(文件名)读取文件内容
     * @param urlId 文件的ID号
     * @return  文件的内容
     * @throws Exception 文件不存在或读取失败
     */
    public String readFromFile(String urlId) throws Exception
    {
        StringBuffer buf = new StringBuffer("");
        // resolveInBase throws IOException for names that resolve outside basePath, and it does so
        // before the existence check runs.
        File f = resolveInBase(urlId);
        if (!f.exists())
        {
            throw new Exception("file not exist!!");
        }
        FileInputStream inputStream = null;
        InputStreamReader read = null;
        BufferedReader reader = null;
        try
        {
            inputStream = new FileInputStream(f);
            read = new InputStreamReader(inputStream,
                "utf-8");
            reader = new BufferedReader(read);
            String line;
            // readLine drops line terminators, so lines are joined with nothing between them: a
            // file with lines "a" and "b" gives "ab".
            while ((line = reader.readLine()) != null)
            {
                buf.append(line);
            }
        } finally
        {
            CommonUtils.closeQuietly(inputStream);
            CommonUtils.closeQuietly(read);
            CommonUtils.closeQuietly(reader);
        }
        return buf.toString();
    }

    /**
     * 根据文件ID(文件名)读取文件内容,返回包含所有记录的arrayList
     * @param rssId 文件的ID号
     * @return  文件的内容
     * @throws Exception 文件不存在或读取失败
     */
    public ArrayList readFromFileByRSSID(String rssId) throws Exception {
        ArrayList result=new ArrayList();
        String line;
        File f = resolveInBase(rssId);
        if (!f.exists()) {
            throw new Exception("file not exist!!");
        }
        FileInputStream input = null;
        InputStreamReader read = null;
        BufferedReader reader = null;
        try
        {
            input = new FileInputStream(f);
            read = new InputStreamReader(new FileInputStream(f), "utf-8");
            reader = new BufferedReader(read);
            // Each element of the list is one line of the file, without its terminator.
            while ( (line = reader.readLine()) != null) {
                result.add(line);
            } }
            finally
            {

      CommonUtils.closeQuietly(input);
      CommonUtils.closeQuietly(read);
      CommonUtils.closeQuietly(reader);
    }
    return result;
  }



    /**
     * 把内容存入到文件
     * @param fileName 文件名
     * @param content  文件内容
     * @return 是否写入成功
     */
    public boolean writeToFile(String fileName, String content)
    {
        // This path is used only for the debug log; the file actually written comes from
        // resolveInBase.
        String path = basePath + fileName;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("LoadWebContent" + "fileName is " + path);
        }
        OutputStreamWriter out = null;
        try
        {
            File f = resolveInBase(fileName);
            // FileOutputStream replaces any existing file rather than appending to it.
            out = new OutputStreamWriter(new FileOutputStream(f),
                "UTF-8");
            out.write(content);
            out.flush();
            return true;
        } catch (UnsupportedEncodingException e)
        {
            EPGSysLogger.info(e.getMessage());
            return false;
        } catch (FileNotFoundException e)
        {
            EPGSysLogger.info(e.getMessage());
            return false;
        } catch (IOException e)
        {
            EPGSysLogger.info(e.getMessage());
            return false;
        } finally
        {
            CommonUtils.closeQuietly(out);
        }
    }

    /**
     * 获得URL ID对应的网页内容
     */
    public String getContent(String urlId) throws IOException, ServletException
    {
        // urlId must be a decimal from 0 to 1023; otherwise parseInt throws NumberFormatException
        // or the array access throws ArrayIndexOutOfBoundsException.
        int urlIntId = Integer.parseInt(urlId);
        if (idFlagArray[urlIntId] == 1)
        {
            return (String) idContentCache[urlIntId];
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("LoadWebContent" + "urlId is " + urlId);
        }
        String url = idUrlArray[urlIntId];
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("LoadWebContent" + "url is " + url);
        }
        if (url == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("LoadWebContent" + "contentId "
                    + contentId + " doesn't exist");
            }
            return null;
        }
        WebContentFetch contentFetch = new WebContentFetch(url);
        // WebContentFetch returns null for URLs it does not recognise. That null is still cached
        // and flagged, so later calls return null without fetching again.
        String result = contentFetch.getContent();
        idContentCache[urlIntId] = result;
        setIdFlag(urlIntId, 1);
        return result;
    }

    /**
     * 是读取Sina或者Yahoo的新闻到缓存
     */
    public Object getNewsitem(String urlId)
    {
        // This uses the same lookup and cache as getContent, but the cached value is the parsed
        // SinaItem or YahooItem itself, not its rendered HTML.
        int urlIntId = Integer.parseInt(urlId);
        if (idFlagArray[urlIntId] == 1)
        {
            return idContentCache[urlIntId];
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("LoadWebContent:" + "urlId is " + urlId);
        }
        String url = idUrlArray[urlIntId];
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("LoadWebContent:" + "url is " + url);
        }
        if (url == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("LoadWebContent:" + "contentId "
                    + contentId + " doesn't exist");
            }
            return null;
        }
        Object item;
        if (url.indexOf("sina.com.cn") != -1)
        {
           item = new SinaItem();
            try
            {
                ((SinaItem) item).parse(url);
            } catch (IOException e)
            {
                // A failed parse returns null before anything is cached, so the ID stays unflagged
                // and the next call tries the fetch again.
                e.printStackTrace();
                return null;
            }
        }
        else if (url.indexOf("yahoo") != -1)
        {
            item = new YahooItem();
            try
            {
                ((YahooItem) item).parse(url);
            } catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        else
        {
            // URLs for unrecognised hosts return null without being cached.
            return null;
        }

        idContentCache[urlIntId] = item;
        setIdFlag(urlIntId, 1);
        return item;
    }



    /**
     * 获得从Sina或者Yahoo解析得到的新闻内容
     */
    public LinkedList getContentList(String urlId) throws IOException,
            ServletException {
        int urlIntId = Integer.parseInt(urlId);
        if (idFlagArray[urlIntId] == 1) {
            return (LinkedList) idContentCache[urlIntId];
        }
        String url = idUrlArray[urlIntId];
        if (url == null) {
            return null;
        }
        WebContentFetch contentFetch = new WebContentFetch(url);
        // The result is null for URLs that go to SinaItem and for unknown hosts, and that null is
        // cached as well.
        LinkedList result = contentFetch.getContentList();
        idContentCache[urlIntId] = result;
        setIdFlag(urlIntId, 1);
        return result;
    }


    /**
     * 得到该读入RSS文件的ID
     */
    public synchronized static int getId()
    {
        // Returns the counter's value before the increment, reduced modulo 1024, so IDs cycle.
        // With the counter at 1030 it returns 6 and the counter becomes 1031; the counter itself
        // is not reduced here.
        return contentId++ % MAX_IDNUM;
    }

    /**
     * 预留num个ID,返回其中第一个
     */
    public synchronized static int getIdset(int num)
    {
        // The counter advances by num and wraps, and the returned start is reduced below
        // MAX_IDNUM. For example, at 1020 with num 10 it returns 1020 and moves to 6, so the
        // reserved IDs are 1020–1023 and 0–5.
        int res = contentId % MAX_IDNUM;
        contentId = (contentId + num) % MAX_IDNUM;
        return res;
    }

    /**
     * 将读入的RSS的ID和其对应的URL放到数组中
     */
    public static void putIdUrlPair(int id, String url)
    {
        // This does not touch idFlagArray, so if the id was already cached, the fetch methods keep
        // returning that cached value until setIdFlag clears it.
        idUrlArray[id] = url;
    }

    public static void setIdFlag(int id, int flag)
    {
        idFlagArray[id] = flag;
    }

    private static File resolveInBase(String name) throws IOException
    {
        // Both paths are canonicalised, which resolves ".", ".." and symbolic links, before the
        // prefix test.
        File base = new File(basePath).getCanonicalFile();
        File f = new File(basePath + name).getCanonicalFile();
        // Requiring the base path plus a separator as the prefix accepts only files strictly
        // inside the directory. For example, "../x" and a sibling such as "rss2/x" are both
        // rejected.
        if (!f.getPath().startsWith(base.getPath() + File.separator))
        {
            throw new IOException("invalid file name: " + name);
        }
        return f;
    }
}
