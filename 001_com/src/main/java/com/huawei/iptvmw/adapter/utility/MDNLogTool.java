/*
 * Builds a text dump of an MDN message object by reflection for logging. logMDN calls each public
 * get-prefixed method and writes name and value pairs. It hands MetadataInfo and ContentResultInfo
 * arrays to helpers that print one line per element, and ContentResultInfo entries in turn print
 * their RspURLItem arrays. The text is only returned, not written anywhere here.
 */
package com.huawei.iptvmw.adapter.utility;

import com.huawei.mdn.engine.msg.ContentResultInfo;
import com.huawei.mdn.engine.msg.MetadataInfo;
import com.huawei.mdn.engine.msg.RspURLItem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MDNLogTool.
 * 
 */
public class MDNLogTool
{
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final String BLANK = "";
	
	/**
	 * logMDN.
	 * @param msg MDN消息
	 * @param header 消息类型
	 * @return 消息
	 */
	public static String logMDN(Object msg, String header)
	{
		// A null message yields the empty string, not even the header.
		if (msg == null)
		{
			return BLANK;
		}
		Method[] methods = msg.getClass().getMethods();
		if (null == methods)
		{
			return BLANK;
		}

		// getMethods returns public methods, inherited ones included, in no fixed order, so the
		// order of pairs in the output can vary.
		AccessibleObject.setAccessible(methods, true);
		StringBuffer sb = new StringBuffer();

		sb.append(header + LINE_SEPARATOR);

		for (int i = 0; i < methods.length; i++)
		{
			String mName = methods[i].getName();
			if (methods[i].getName().substring(0, 3).equals("get") && !(mName.equals("getSerializer")) && !(mName.equals("getDeserializer")) && !(mName.equals("getClass"))
					&& !(mName.equals("getTypeDesc")))
			{
				try
				{
					// Calling with no arguments makes a getter that takes parameters throw
					// IllegalArgumentException. The catches below skip that getter silently, and
					// an exception thrown inside a getter is skipped the same way.
					Object value = methods[i].invoke(msg, (Object[]) null);
					// These two getters are printed only when their return type is the expected
					// array; otherwise nothing is appended for them, not even the name.
					if (mName.equals("getMetadataSet"))
					{
						if (methods[i].getReturnType() == MetadataInfo[].class)
						{
							sb.append(logMDNMeta(value));
						}
					}
					else if (mName.equals("getContentResultInfo"))
					{
						if (methods[i].getReturnType() == ContentResultInfo[].class)
						{
							sb.append(logContentResultInfo((ContentResultInfo[])value));
						}
					}
					else
					{
						sb.append(methods[i].getName() + " : ");
						// Pairs share the line after the header, each ending in a tab, e.g.
						// "getResultCode : 0" plus a tab; a null value prints as null.
						sb.append(value + "\t");
					}
				}
				catch (IllegalArgumentException e)
				{
					// do nothing
				}
				catch (IllegalAccessException e)
				{
					// do nothing
				}
				catch (InvocationTargetException e)
				{
					// do nothing
				}
			}
		}
		return sb.toString();
	}

	/**
	 * A null array fails the instanceof test and returns BLANK; an empty array prints only the
	 * heading line.
	 */
	private static String logMDNMeta(Object value)
	{
		if (value instanceof MetadataInfo[])
		{
			MetadataInfo[] metadataInfo = (MetadataInfo[])value;
			StringBuffer sb = new StringBuffer();
			if (metadataInfo != null)
			{
				sb.append("getMetadataInfo = ");
				sb.append(LINE_SEPARATOR);

				for (int i = 0; i < metadataInfo.length; i++)
				{
					sb.append("\tMetadataInfo[" + i + "] : ");
					sb.append("FileId = ");
					sb.append(metadataInfo[i].getFileID());
					sb.append("\tCmsUrl = ");
					sb.append(metadataInfo[i].getCmsUrl());
					sb.append(LINE_SEPARATOR);
				}
			}
			return sb.toString();
		}
		return BLANK;
	}

	private static String logMDNRspURLItem(Object value)
	{
		if (value instanceof RspURLItem[])
		{
			RspURLItem[] urlItem = (RspURLItem[])value;
			StringBuffer sb = new StringBuffer();
			if (urlItem != null)
			{
				sb.append("getRspURLItem = ");
				sb.append(LINE_SEPARATOR);

				for (int i = 0; i < urlItem.length; i++)
				{
					sb.append("\tRspURLItem[" + i + "] : ");
					sb.append("FileId = ");
					sb.append(urlItem[i].getFileID());
					sb.append("\tURL = ");
					sb.append(urlItem[i].getUrl());
					sb.append(LINE_SEPARATOR);
				}
			}
			return sb.toString();
		}
		return BLANK;
	}

	/**
	 * Each element prints its ID, code and message on one line, then its URL items when that array
	 * is non-null.
	 */
	private static String logContentResultInfo(ContentResultInfo[] contentResultInfo)
	{
		StringBuffer sb = new StringBuffer();
		if (contentResultInfo != null)
		{
			sb.append("\t\t getContentResultInfo = ");
			sb.append(LINE_SEPARATOR);

			for (int i = 0; i < contentResultInfo.length; i++)
			{
				sb.append("\t\t\tContentResultInfo[" + i + "] : ");
				sb.append("ContentID = ");
				sb.append(contentResultInfo[i].getContentID());
				sb.append("\tResultCode = ");
				sb.append(contentResultInfo[i].getResultCode());
				sb.append("\tResultMsg = ");
				sb.append(contentResultInfo[i].getResultMsg());
				sb.append(LINE_SEPARATOR);

				RspURLItem[] rspURLItems = contentResultInfo[i].getUrlItem();
				if (rspURLItems != null)
				{
					sb.append(logMDNRspURLItem(rspURLItems));
				}
			}
		}
		return sb.toString();
	}

}
