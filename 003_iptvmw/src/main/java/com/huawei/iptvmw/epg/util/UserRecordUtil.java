/*
 * Turns numeric content-type and CDR-type codes into text read through a ResourceReader under
 * fixed keys. The constructor sets the reader's language and then fetches the reader instance.
 * Each getter looks up one key on that instance. getContentType and getCdrType pick a getter from
 * the code and fall back to the matching "NOT" key for any code they do not list. The String
 * fields declared here are not read by any of the getters.
 */
package com.huawei.iptvmw.epg.util;

/**
 * @功能描述: 用户记录的常用常量<br>
 *        在此工具中扩展新常量.
 */
public class UserRecordUtil
{
	private ResourceReader reader;
	/*********************contentType常量**********************/
	String contentTypeVod = null;
	
	String contentTypeChannel = null;
	
	String contentTypeVodVideo = null;
	
	String contentTypeChannelVideo = null;
	
	String contentTypeVodAudio = null;
	
	String contentTypeChannelAudio = null;
	
	String contentTypeVas = null;
	
	String contentTypeSubject = null;
	
	String contentTypeProgram = null;
	
	String contentTypeMixed = null;
	
	String contentTypeNot = null;
	
	
	/*********************cdrType常量**********************/
	String cdrTypeBuildcdr = null;
	
	String cdrTypeCancelcdr = null;
	
	String cdrTypeNot = null;
	
	public UserRecordUtil(int lang)
	{
		// The language is passed as its decimal string, so 1 becomes "1". It is set before
		// getInstance is called, so the reader is fetched after the language is in place.
		ResourceReader.setLang(String.valueOf(lang));
		reader = ResourceReader.getInstance();
	}
	
	/*********************contentType常量**********************/
	public String getContentTypeVod()
	{
		return reader.getMessage("CONTENTTYPE_VOD");
	}
	
	public String getContentTypeChannel()
	{
		return reader.getMessage("CONTENTTYPE_CHANNEL");
	}
	
	public String getContentTypeVodVideo()
	{
		return reader.getMessage("CONTENTTYPE_VOD_VIDEO");
	}
	
	public String getContentTypeChannelVideo()
	{
		return reader.getMessage("CONTENTTYPE_CHANNEL_VIDEO");
	}
	
	public String getContentTypeVodAudio()
	{
		return reader.getMessage("CONTENTTYPE_VOD_AUDIO");
	}
	
	public String getContentTypeChannelAudio()
	{
		return reader.getMessage("CONTENTTYPE_CHANNEL_AUDIO");
	}
	
	public String getContentTypeVas()
	{
		return reader.getMessage("CONTENTTYPE_VAS");
	}
	
	public String getContentTypeSubject()
	{
		return reader.getMessage("CONTENTTYPE_SUBJECT");
	}
	
	public String getContentTypeProgram()
	{
		return reader.getMessage("CONTENTTYPE_PROGRAM");
	}
	
	public String getContentTypeMixed()
	{
		return reader.getMessage("CONTENTTYPE_MIXED");
	}
	
	public String getContentTypeNot()
	{
		return reader.getMessage("CONTENTTYPE_NOT");
	}
	
	/*********************cdrType常量**********************/
	public String getCdrTypeBuildcdr()
	{
		return reader.getMessage("CDRTYPE_BUILDCDR");
	}
	
	public String getCdrTypeCancelcdr()
	{
		return reader.getMessage("CDRTYPE_CANCELCDR");
	}

	public String getCdrTypeNot()
	{
		return reader.getMessage("CDRTYPE_NOT");
	}
	
	public String getContentType(int contentTypeInt)
	{
		String contentTypeStr;
		// The listed codes are 0 to 4, 10, 100, 200, 300 and 9999. Any other value, negative ones
		// included, uses the CONTENTTYPE_NOT key. For example, 3 gives the CONTENTTYPE_CHANNEL
		// text and 5 gives the CONTENTTYPE_NOT text.
		switch (contentTypeInt)
		{
			case 0:
				contentTypeStr = this.getContentTypeVodVideo();
				break;
			case 1:
				contentTypeStr = this.getContentTypeChannelVideo();
				break;
			case 2:
				contentTypeStr = this.getContentTypeChannelAudio();
				break;
			case 3:
				contentTypeStr = this.getContentTypeChannel();
				break;
			case 4:
				contentTypeStr = this.getContentTypeVodAudio();
				break;
			case 10:
				contentTypeStr = this.getContentTypeVod();
				break;
			case 100:
				contentTypeStr = this.getContentTypeVas();
				break;
			case 200:
				contentTypeStr = this.getContentTypeSubject();
				break;
			case 300:
				contentTypeStr = this.getContentTypeProgram();
				break;
			case 9999:
				contentTypeStr = this.getContentTypeMixed();
				break;
			default:
				contentTypeStr = this.getContentTypeNot();
				break;
		}
		
		return contentTypeStr;
	}
	
	public String getCdrType(int cdrType)
	{
		// This starting value is overwritten on every path, so it is never returned.
		String cdrTypeStr = "0";
		// Comparing the decimal string of cdrType with "0" and "1" has the same effect as
		// comparing the int with 0 and 1. For example, 1 gives the CDRTYPE_CANCELCDR text, while 2
		// or -1 gives the CDRTYPE_NOT text.
		if ("0".equals(String.valueOf(cdrType)))
		{
			cdrTypeStr = this.getCdrTypeBuildcdr();
		}
		else if ("1".equals(String.valueOf(cdrType)))
		{
			cdrTypeStr = this.getCdrTypeCancelcdr();
		}
		else
		{
			cdrTypeStr = this.getCdrTypeNot();
		}
		return cdrTypeStr;
		
	}
	
}
