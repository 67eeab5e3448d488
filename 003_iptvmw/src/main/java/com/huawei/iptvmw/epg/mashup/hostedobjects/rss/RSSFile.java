/*
 * Loads news feed items through RSSParser and renders them as HTML for display. The search source
 * is held in static base and params fields that every instance shares. As a result, setLanguage,
 * setBaseAndParams and the fallback inside loadRSS4Local all change the address that later getURL
 * calls build. The loading methods fill items and title. When every attempt returns null,
 * getTopNews and loadRSS4Local set noNews, and getTableString then returns only a no-news cell.
 * Item text is written as hexadecimal character references by getHtmlString.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class RSSFile extends RSSFileInterface {

    private String title = null;

    private ArrayList items = null;

    private String name = null;

    private String url = null;

    private String topic = null;

	/**
	 * Set only after both the first source and the fallback fail to parse, and checked first by
	 * getTableString.
	 */
	private Boolean noNews = false;
	
	/**
	 * setLanguage treats any value but english as Chinese. loadRSS4Local and getTableString treat
	 * any value but chinese as English.
	 */
	private String language="chinese"; //default language is Chinese
	
	/**
	 * Each language has two search sources, and each source is a base address plus a query suffix;
	 * getURL places the encoded topic between them.
	 */
	public static final String bingBase="http://cn.bing.com/news/results.aspx?q=";
	public static final String bingParams="&go=&form=QBNT&format=rss";
	
	public  static final String youdaoBase="http://news.youdao.com/search?q=";
	public  static final String youdaoParams="&doctype=rss";

	public static final String bingBaseEng="http://www.bing.com/news/search?q=";
	public static final String bingParamsEng="&form=QBNB&format=rss&mkt=en-GB";
	
	public static final String yahooBaseEng="http://news.search.yahoo.com/news/rss?p=";
	public static final String yahooParamsEng="&ei=UTF-8&fl=0&x=wrt";
	
	//default for bing 
	static String base=bingBase;
	/**
	 * Shared by all instances and read by getURL. Every write assigns base and params together
	 * while holding the class lock.
	 */
	static String params=bingParams;
	
	/**
	 * override for parent class
	 * @param language
	 */
	public void setLanguage(String language){
		// Points the shared pair at the first source of the given language, unless it already
		// holds either source of that language. For example, if params is the second Chinese
		// suffix and language is chinese, nothing changes; with english, the pair becomes the
		// first English source.
		this.language=language;
		//switch base and params to the language's source unless they already belong to it
		if(language.equalsIgnoreCase("english")){
			//check if params is English params
			if(!params.equalsIgnoreCase(yahooParamsEng) && !params.equalsIgnoreCase(bingParamsEng))
			synchronized(RSSFile.class){
				RSSFile.base=bingBaseEng;
				RSSFile.params=bingParamsEng;
			}				
		} else{
			//check if param is for chinese, if not set it to chinese
			if(!params.equalsIgnoreCase(bingParams) && !params.equalsIgnoreCase(youdaoParams))
			synchronized(RSSFile.class){	
				RSSFile.base=bingBase;
				RSSFile.params=bingParams;
			}
		}

		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("RSSFile"+"after setting language base is "+RSSFile.base+" params is "+RSSFile.params);
		}
		return ;
	}

    /**
     * Fetches and parses the feed right away with the single-argument parser, so items and title
     * are loaded when construction returns.
     */
    public RSSFile(String url, String name) throws Exception {
    	RSSParser rssReader = null;
    	this.name = name;
    	this.url = url;
    	rssReader = new RSSParser(this.url);
        items = rssReader.parse();
        title = rssReader.getTitle();
    }
    
    public RSSFile() {
    }

    public void loadRSS(String url, String name) throws Exception {
    	this.url = url;
    	this.name = name;
    	// Passes the current topic field to the parser; it is null unless getTopNews or
    	// loadRSS4Local set it earlier on this object.
    	RSSParser rssReader = new RSSParser(this.url, this.topic);
        items = rssReader.parse();
        title = rssReader.getTitle();
    }

    /**
     * get web url which topic information
     * 
     * @param topic: news topic
     * @return String 
     * Web url
     */
    public static synchronized String getURL(String topic)
            throws UnsupportedEncodingException{
    	// The result depends on whichever pair was set last. A topic of "a b" is encoded as a+b
    	// before the suffix is appended.
    	return base+ URLEncoder.encode(topic,"UTF-8")+params;
    }
    
	/**
	 * Replaces both halves under the same class lock that getURL takes, so an address is never
	 * built from one source's base and another's suffix.
	 */
	public static synchronized void setBaseAndParams(String b, String p){
		base = b;
		params = p;		
	}

    /**
     * @param name topic name
     * @throws Exception RSS might exist on different websites, throw exception for some reason
     */
    public void getTopNews(String name) throws Exception {
    	RSSParser rssReader ;
    	topic=name;
    	// Each recognized name, matched ignoring case, maps to a fixed feed; any other name uses a
    	// general front-page feed.
    	if (name.equalsIgnoreCase("topNews"))
		{
			url = "http://rss.news.yahoo.com/rss/topstories";
		}
		else if (name.equalsIgnoreCase("business"))
		{
	    		url = "http://rss.news.yahoo.com/rss/business";
		}
		else if (name.equalsIgnoreCase("snooker"))
		{
	    		url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/other_sports/snooker/rss.xml";
		}
		else if (name.equalsIgnoreCase("tennis"))
		{
	    		url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/tennis/rss.xml";
		}
		else if (name.equalsIgnoreCase("Rugby"))
		{
	    		url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/rugby_union/rss.xml";
		}
    		else if (name.equalsIgnoreCase("cricket"))
		{
	    		url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/cricket/rss.xml";
		}
		else if (name.equalsIgnoreCase("boxing"))
		{
	    		url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/boxing/rss.xml";
		}
		else
		{
			url = "http://newsrss.bbc.co.uk/rss/sportonline_uk_edition/front_page/rss.xml";
		}
    	this.name = name;
    	rssReader = new RSSParser(url,"Top News");
        items = rssReader.parse();
        
        // A null parse result triggers a fallback search. The shared pair is switched to English
        // and the topic name is searched instead, which also affects later getURL calls by every
        // instance.
        if (items == null){
        	setLanguage("english");
        	this.url = getURL(this.topic);
        	rssReader.setUrl(this.url);
        	items = rssReader.parse();
            if(items==null){
            	// Both attempts failed, so title stays unset and getTableString will show the
            	// no-news cell.
            	noNews=true;
                return;
            }
        }
        
        title = rssReader.getTitle();
    }
    
    /**
     * Get local news
     * @param topic news topic
     * @param name News topic
     * 
     */
    public void loadRSS4Local(String topic, String name) throws Exception {
    	RSSParser rssReader ;
    	// Re-aligns the shared source with this object's language before building the address,
    	// since another instance may have switched it.
    	setLanguage(language);
    	this.url = getURL(topic);
    	this.name = name;
    	this.topic=topic;
    	rssReader = new RSSParser(this.url,this.topic);
        items = rssReader.parse();
       
        // On failure, the shared pair is swapped to the other source of the same language,
        // detected from the address just tried, and the swap is kept for later calls. For example,
        // a Chinese load whose address contains the first Chinese base retries with the second
        // Chinese source.
        if(items==null){
             //try the other news source for the language
        	if(language.equalsIgnoreCase("chinese")){
        		if(url.indexOf(bingBase)!=-1){
        			this.setBaseAndParams(youdaoBase, youdaoParams);	
        		}else{
        			this.setBaseAndParams(bingBase, bingParams);
        		}
        	}else{
        		//english
        		if(url.indexOf(bingBaseEng)!=-1){
        			this.setBaseAndParams(yahooBaseEng, yahooParamsEng);	
        		}else{
        			this.setBaseAndParams(bingBaseEng, bingParamsEng);
        		}        		
        	}
        	// this.topic was assigned above, so the retry searches the same topic with the new
        	// pair.
        	this.url = getURL(this.topic);
        	rssReader.setUrl(this.url);
        	items = rssReader.parse();
        	if(items==null){
        		noNews=true;
        		return;
        	}
        }
        title = rssReader.getTitle();
    }
    
    /**
     * @return web string contains all the information
     * @throws UnsupportedEncodingException maybe the url contains string which does not support
     */
    public String getWebString() throws UnsupportedEncodingException {
        // Builds a complete HTML page: a header with the current date, then each item's link,
        // title, date and description.
        StringBuffer buffer = new StringBuffer();
        int nitems = 0;
        Items item = null;
        buffer.append("<html><head>");
        buffer.append("</head><body>");
        buffer.append("<table style=\"border-top: #FF9900 3px solid; padding: 0px;margin:0px;width:100%;background-color:#eaeaea\">");
        buffer.append("<tr><td style=\"font-size=20px;color=#330066;\">");
        buffer.append("Top Stories ");
        buffer.append("</td><td align=right style=\"font-size=20px;color=#5d5d5d;\">@&nbsp;");
        Date date= new Date();
        buffer.append(date);
        buffer.append("</td></tr></table><br>");
        // Without items, name and url are written as raw text rather than as character references.
        if (items == null){
            buffer.append("Unable to load RSS file with name ");
            buffer.append(name);
            buffer.append(" url ");
            buffer.append(url);
        }else{
          nitems = items.size();
        for (int i = 0; i < nitems; i++) {
           item = (Items)items.get(i);
           buffer.append("<b><a href='");
           buffer.append(getHtmlString(item.getURL()));
           buffer.append("'>");
           buffer.append("<font style='font-size=23px;'>");
           buffer.append(getHtmlString(item.getTitle()));
           buffer.append("</font>");
           buffer.append("</a></b>");
           buffer.append("<table style=\"border-top: #d1d1d1 1px solid; padding:0px;margin: 0px;width:100%;");
           buffer.append("color=#5d5d5d;background-color:#eeeeee;font-size=18px;\"><tr><td>");
           buffer.append(getHtmlString(item.getDate()));
           buffer.append("</td></tr></table>");
           buffer.append("<font style='font-size=22px;'>");
           buffer.append(getHtmlString(item.getDescription()));
           buffer.append("</font>");
           buffer.append("<br>");
           buffer.append("<br>");
         }
        }
        buffer.append("</body></html>");
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("RSSFile:"+buffer.toString());
        }
        return buffer.toString();
    }
    
    /*
     * get the rss table string
     */
    
    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.mashup.hostedobjects.rss.RSSFileInterface#getTableString()
     */
    public  String getTableString() throws UnsupportedEncodingException {
    	// Uses the literal label url and the current address for the failure text.
    	return getTableString("url", url);
    }
    
    
    /**
     * @param s original string
     * @return every character of the string as a hexadecimal html character reference
     */
    public static String getHtmlString(String s){
    	// Every char becomes a reference, plain letters included, so "A<" turns into &#x41;&#x3c;.
    	// s must be non-null, because toCharArray is called on it directly.
    	char[] ca = s.toCharArray();
    	String str = "&#x";
    	int num = 0;
    	StringBuffer sb = new StringBuffer();
    	for(int i=0;i<ca.length;i++){
    		num = (int)ca[i];
    		sb.append(str);
    		sb.append(Integer.toHexString(num));
    		sb.append(";");
    	}
    	return sb.toString();
    }
    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.mashup.hostedobjects.rss.RSSFileInterface#getItemList()
     */
    public ArrayList getItemList()
    {
        // Returns the list field itself, which is null before any load or after a failed parse.
        return items;
    }

    /**
     * @param parName parameter name 
     * @param parValue parameter value
     * @return html string contains all the information
     * @throws UnsupportedEncodingException maybe the url contains string which does not support
     */
    public String getTableString(String parName,String parValue) throws UnsupportedEncodingException {
		// Checked before items, so a failed load returns only this cell, a message that no news
		// was found for the topic, with no header table.
		if (noNews)
		{
			String strBuffer = "<td>没有查到该主题相关资讯</td>";
			return strBuffer;
		}
		StringBuffer buffer = new StringBuffer();
        int nitems = 0;
        Items item = null;
        buffer.append("<table id=\"topStories\" style=\"border-top: #FF9900 3px solid; padding: 0px;margin:0px;width:100%;background-color:#eaeaea\">");
        buffer.append("<tr><td style=\"font-size=23px;color=#330066;\">");
        buffer.append("Top Stories  ");
        buffer.append("</td><td align=right style=\"font-size=20px;color=#5d5d5d;\">@&nbsp;");
        Date date= new Date();
        buffer.append(date);
        buffer.append("</td></tr></table><br>");
        // Name, label and value are appended without separators.
        if (items == null){
            buffer.append("Unable to load RSS file with name ");
            buffer.append(name);
            buffer.append(parName);
            buffer.append(parValue);
        }else{
          nitems = items.size();
      
        String topCaption="返回顶端";
       
        // Only chinese keeps the Chinese back-to-top caption; any other language gets the English
        // one.
        if(this.language.equalsIgnoreCase("chinese")){
        	topCaption ="返回顶端";
        }else{
        	topCaption="Go to top";
        }
        
        // Unlike getWebString, each row gets a back-to-top link and an empty date cell, and the
        // item date is not written.
        for (int i = 0; i < nitems; i++) {
           item = (Items)items.get(i);
           buffer.append("<table width=100%><tr><td align=left><b>");
           buffer.append("<a onfocus='javascript:collapse();'  href='");
           buffer.append(getHtmlString(item.getURL()));
           buffer.append("'>");
           buffer.append("<font style='font-size:23px;'>");  
           buffer.append(getHtmlString(item.getTitle()));
           buffer.append("</font>");
           buffer.append("</a></b></td>");
           buffer.append("<td align=right><a href=\"javascript:\" onclick=\"gotoTop();\">");
           buffer.append(topCaption+"</a></td></tr></table>");
           buffer.append("<table style=\"border-top: #d1d1d1 1px solid; padding:0px;margin: 0px;width:100%;");
           buffer.append("color=#5d5d5d;background-color:#eeeeee;font-size=18px;\"><tr><td>");
           buffer.append("</td></tr></table>");
           buffer.append("<font style='font-size=22px;'>");
           buffer.append(getHtmlString(item.getDescription()));
           buffer.append("</font>");
           
           buffer.append("<br>");
           buffer.append("<br>");
         }
        }
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("RSSFile:"+buffer.toString());
        }
        return buffer.toString();
    }
    


}
