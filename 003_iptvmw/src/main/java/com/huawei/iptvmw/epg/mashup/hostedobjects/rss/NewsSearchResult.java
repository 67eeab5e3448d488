/*
 * Holds a page of news entries together with their total count and news type, all stored as given.
 */
package com.huawei.iptvmw.epg.mashup.hostedobjects.rss;

import java.util.ArrayList;

public class NewsSearchResult {
	private String totalNum;
	private String newsType;
	private ArrayList<NewsEntry> newsList;
	
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getNewsType() {
		return newsType;
	}
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	public ArrayList<NewsEntry> getNewsList() {
		return newsList;
	}
	public void setNewsList(ArrayList<NewsEntry> newsList) {
		this.newsList = newsList;
	}
	
	/**
	 * Returns the RSS id of the first entry, or the string 0 when the list is null or empty.
	 */
	public String toString(){
		if(null!=this.newsList&&this.newsList.size()>0){
			return this.newsList.get(0).getRssId();
		}
		return "0";
	}
}
