/*
 * Read-only, serializable view of a binding of content to a subject, with every ID and type as a
 * String.
 */
package com.huawei.iptvmw.basicdata;

public interface ContentBindingInfoI
	extends	java.io.Serializable
{
	//栏目或者专题的标识ID。
	public String getFSNSubjectID();

	// 节目的标识ID。
	public String getFSNContentID();

	//ContentType为2时表示节目包。
	public String getContentType();

	//联播节目的节目包的标识ID。
	public String getPreviousContentID();

	//ContentType为2时表示节目包。
	public String getPreviousContentType();
}
