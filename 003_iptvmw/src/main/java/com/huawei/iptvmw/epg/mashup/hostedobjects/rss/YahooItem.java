/*
 * Fetches a web page over HTTP, cuts out the text inside a marked story block, splits it at each
 * <p> tag and stores the pieces in a list that getContent flattens into one HTML table. parse must
 * run before getContent has anything to show; every call appends to the same list, which is never
 * cleared.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import com.huawei.iptvmw.epg.mashup.netcon.NetConnection;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.LinkedList;

public class YahooItem {
	private LinkedList paragList;
	
	public YahooItem() {
		paragList = new LinkedList();
	}
	
	/**
	 * Reads 4096-byte chunks until read returns -1, then decodes all bytes at once with the
	 * platform default charset.
	 */
	public String inputStream2String(InputStream in) throws IOException {  
        ByteArrayOutputStream out = new ByteArrayOutputStream();  
       
        byte[] b = new byte[4096];  
        
        for (int n; (n = in.read(b)) != -1;) {  
            out.write(b, 0, n);  
        }  
        return out.toString();  
    } 
	/**
	 * Turns every char into a hex character reference, e.g. 'A' (65) becomes "&#x41;"; an empty
	 * string gives an empty result.
	 */
	public static String getHtmlString(String original){   
        char [] array=original.toCharArray();  
        int ichar=0;  
        StringBuffer result=new StringBuffer();  

        for(int i=0;i<array.length;i++){  
            ichar=array[i];  
            result.append("&#x");  
            result.append(Integer.toHexString(ichar));  
            result.append(";");  
        }  
        return result.toString();  
    }  
	public void parse(String url) throws IOException {
		
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("YahooItem", "url is "+url);
		}
		HttpURLConnection conn =  (HttpURLConnection) NetConnection.getConnection(url);
		conn.setConnectTimeout(8000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322)" );
	
		// A non-200 response throws an IOException that is logged and rethrown; any other
		// exception is only logged, and the connection is closed in finally either way.
		try {
			@SuppressWarnings("unused")
			String respMsg = conn.getResponseMessage();
			InputStream is = null;
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				
			}else{
				throw new IOException("wrong response from yahoo!!");
			}
			
			String strRes = inputStream2String(is);
			
			int indexBegin, indexEnd;
			indexBegin = strRes.indexOf("<div class=\"yn-story-content\">");
			if (indexBegin != -1) {
				// 30 is the length of the marker, so content starts right after it; the block ends
				// at the first closing div, even a nested one.
				indexBegin += 30;
				indexEnd = strRes.indexOf("</div>", indexBegin);
				if (indexEnd != -1) {
					String content = strRes.substring(indexBegin, indexEnd);
				
					int index1, index2;
					index1 = content.indexOf("<p>");
					index2 = content.indexOf("<p>", index1 + 3);
					if (index1 == -1) {
						paragList.add(content);
					} else {
						// Each entry keeps its leading <p>, and text before the first <p> is
						// dropped; e.g. "x<p>a<p>b" yields "<p>a" then "b", since the last piece
						// skips its tag.
						while (index2 != -1) {
							paragList.add(content.substring(index1, index2));
							index1 = index2;
							index2 = content.indexOf("<p>", index1 + 3);
						}
						paragList.add(content.substring(index1 + 3));
					}
				}
			}
			
		} catch (IOException e) {
			EPGSysLogger.info(e.getMessage());
			throw e;
		}  catch (Exception e) {
			EPGSysLogger.info(e.getMessage());
			
		} finally {
			conn.disconnect();
		}
	}
	
	public String getContent() throws UnsupportedEncodingException {
		int nitems = paragList.size();
		String result = "";
		result = result.concat("<table id=\"topStories\" style=\"border-top: #FF9900 3px solid; padding: 0px;margin:0px;width:100%;background-color:#eaeaea\">");
		for (int i = 0; i < nitems; i++) {
			String parag = (String) paragList.get(i);
			// Stripping tags here removes the leading <p> that parse keeps on each entry.
			parag = parag.replaceAll("&nbsp;", "").replaceAll("<[^>]*>", "");
			result = result.concat(parag + "<br>");
		}
		result = result.concat("</table>");
		return result;
	}
	
	public static void main(String[] args) throws Exception {
		YahooItem item = new YahooItem();
		item.parse("http://us.rd.yahoo.com/dailynews/rss/topstories/*http://news.yahoo.com/s/ap/20100323/ap_on_bi_ge/us_health_care_overhaul");
		System.out.println(item.getContent());
	}
	/**
	 * @return the paragList
	 */
	public LinkedList getParagList() {
		return paragList;
	}
	/**
	 * @param paragList the paragList to set
	 */
	public void setParagList(LinkedList paragList) {
		this.paragList = paragList;
	}
}
