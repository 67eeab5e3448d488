/*
 * Defines the single call that maps a web page URL to a video URL, with null meaning none was
 * found.
 */
package com.huawei.iptvmw.epg.mediaworks.analysis;

public interface Analyser 
{
	public String getVideoUrl(String webUrl);
}
