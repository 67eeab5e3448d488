/*
 * Checked exception that passes a message, a wrapped cause, or both straight to the matching
 * Exception constructors.
 */
package com.huawei.iptvmw.epg.util.xml;

public class XMLDocException extends Exception
{

	private static final long serialVersionUID = 4168220543852738924L;

	public XMLDocException(String message, Exception e)
	{
		super(message, e);
	}
	
	public XMLDocException(String e)
	{
		super(e);
	}
	
	/**
	 * The message becomes the cause's toString, or null when the cause is null.
	 */
	public XMLDocException(Exception e)
	{
		super(e);
	}
	
}
