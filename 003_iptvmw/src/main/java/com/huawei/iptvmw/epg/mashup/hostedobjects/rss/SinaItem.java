package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import com.huawei.iptvmw.epg.mashup.netcon.NetConnection;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.LinkedList;

/**
 * Pulls one page, then takes the first image URL in the body and the list of body paragraphs with
 * their tags removed.
 */
public class SinaItem {
    private String content;
    private LinkedList paragList = new LinkedList();
    private String picUrl;

    /**
     * The text is always decoded as GB2312; the encoding argument is not used. Lines are joined
     * with no separator, so "a\nb" becomes "ab".
     */
    public String inputStream2String(InputStream in, String encoding) throws IOException {

        StringBuffer out = new StringBuffer();

        BufferedReader br = new BufferedReader(new InputStreamReader(in, "GB2312"));
        for (String str = br.readLine(); str != null; str = br.readLine()) {
            out.append(str);


        }
        return out.toString();
    }


    /**
     * Every UTF-16 unit becomes a lowercase hex character reference. For example "A" gives
     * "&#x41;" and "中" gives "&#x4e2d;".
     */
    public static String getHtmlString(String original) {
        char[] array = original.toCharArray();
        int ichar = 0;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            ichar = array[i];
            result.append("&#x");
            result.append(Integer.toHexString(ichar));
            result.append(";");
        }
        return result.toString();
    }


    /**
     * The connect timeout is 8 s and the read timeout 6 s. A non-200 reply and a failed read throw
     * IOException to the caller. Other failures inside the try block are only logged, so picUrl and
     * paragList keep their earlier values.
     */
    public void parse(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) NetConnection.getConnection(url);
        conn.setConnectTimeout(8 * 1000);
        conn.setReadTimeout(6 * 1000);
        // 我们使用get方式,
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("User-Agent",
                                "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322)");

        System.out.println(" " + conn.getResponseCode());

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("RSSParser:");
        }
        InputStream is = null;
        try {
            // On a non-200 reply the error body is read and thrown away. The exception that
            // follows is logged below and thrown on to the caller.
            if (conn.getResponseCode() != 200)
            {
                is = conn.getErrorStream();
                inputStream2String(is, conn.getContentEncoding());
                throw new IOException("wrong response from sina!!");
            }
            is = conn.getInputStream();
            String strRes = inputStream2String(is, conn.getContentEncoding());
            int indexBegin = strRes.indexOf("<!-- 正文内容 begin -->");
            int indexEnd = strRes.indexOf("<!-- publish_helper_end -->");
            // The image is looked for only between the body-begin marker and the first end marker,
            // and both markers must be present.
            if (indexBegin != -1 && indexEnd != -1) {
                String headStr = strRes.substring(indexBegin, indexEnd);
                indexBegin = headStr.indexOf("<img");
                if (indexBegin != -1) {
                    indexBegin = headStr.indexOf("src=\"", indexBegin);
                    if (indexBegin != -1) {
                            // Skips the 5 characters of src=" and keeps the text up to the next
                            // quote, so src="a.jpg" gives "a.jpg". With no closing quote,
                            // substring throws and the generic catch logs it.
                            headStr = headStr.substring(indexBegin + 5, headStr.length() - 1);
                        int tmpIndex = headStr.indexOf("\"");
                        picUrl = headStr.substring(0, tmpIndex);
                        if (picUrl.startsWith("\"")) {
                           picUrl = picUrl.substring(1, picUrl.length() - 1);
                        }
                    }
                }
            }

            // The content runs from just after the '>' that closes this marker comment up to the
            // next end marker.
            indexBegin = strRes.indexOf("<!-- publish_helper name=");
            if (indexBegin != -1) {
                indexBegin = strRes.indexOf(">", indexBegin);
                indexBegin = indexBegin + 1;
                indexEnd = strRes.indexOf("<!-- publish_helper_end -->", indexBegin);
                if (indexEnd != -1 ) {
                    content = strRes.substring(indexBegin, indexEnd);
                    // Each <p>…</p> span loses &nbsp; and all tags. If there is no </p> at all,
                    // the whole block is added unstripped.
                    int index1 = content.indexOf("<p>");
                    int index2 = content.indexOf("</p>", index1);
                    if (index2 != -1) {
                        do
                        {
                            System.out.println(index1);
                            System.out.println(index2);
                            paragList.add((content.substring(index1, index2))
                                          .replaceAll("&nbsp;", "")
                                          .replaceAll("<[^>]*>", ""));
                            index1 = content.indexOf("<p>", index2);
                            // The loop stops at the weibo paragraph, so it and everything after it
                            // are left out. startsWith at index -1 is false, and the while
                            // condition ends the loop instead.
                            if (content.startsWith( "<p><!-- weibo begin -->", index1)) {
                                break;
                            }
                            index2 = content.indexOf("</p>", index1);
                        } while ((index2 != -1) && (index1 != -1));
                    } else {
                        paragList.add(content);
                    }
                }

            }
        }
        catch (IOException e) {
            EPGSysLogger.error(e.getMessage());
            throw e;
        } catch (Exception ex) {
            EPGSysLogger.error(ex.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    EPGSysLogger.error(e.getMessage());
                }
            }
            conn.disconnect();
        }


    }

    /**
     * Tags and &nbsp; are stripped again because the single-block branch of parse adds raw HTML.
     * An empty list gives just the opening and closing table tags.
     */
    public String getContent() throws UnsupportedEncodingException {
        int nitems = paragList.size();
        String parag;
        String result = "";
        result = result.concat("<table id=\"topStories\" style=\"border-top: #FF9900 3px solid; padding: 0px;margin:0px;width:100%;background-color:#eaeaea\">");
        for (int i = 0; i < nitems; ++i) {
            parag = (String) paragList.get(i);
            parag = parag.replaceAll("&nbsp;", "").replaceAll("<[^>]*>", "");

            result = result.concat(parag + "<br>");
        }
        result = result.concat("</table>");
        return result;
    }

    /**
     * Returns the live list, so changes made by callers show up in getContent.
     */
    public LinkedList getParagList() {
        return paragList;
    }

    public void setParagList(LinkedList paragList) {
        this.paragList = paragList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
