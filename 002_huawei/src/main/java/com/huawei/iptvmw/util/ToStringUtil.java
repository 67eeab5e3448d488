package com.huawei.iptvmw.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Util to wrap apache toString utils
 */   
public class ToStringUtil implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Builds a reflection-based String representation of the object.
	 * @param object the object to build a String representation of
	 * @param style the style to use, multi-line style if <code>null</code>
	 * @return the String representation
	 */
	public static String toString(Object object, ToStringStyle style){
		// A null style falls back to multi-line, so toString(o, null) gives the same text as
		// toString(o).
		if(null == style) {
			style = ToStringStyle.MULTI_LINE_STYLE;
		}
		// Fields are read by reflection, so the output follows the object's declared fields at run
		// time.
		return ReflectionToStringBuilder.toString(object, style);
	}
	
	/**
	 * Overloaded method for toString(Object object, ToStringStyle style), using multi-line style
	 * @param object the object to build a String representation of
	 * @return the String representation
	 */
	public static String toString(Object object){
		return ReflectionToStringBuilder.toString(object, ToStringStyle.MULTI_LINE_STYLE);
	}
}
