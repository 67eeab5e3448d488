/*
 * Declares one method that adds an item described by content type, identifiers, names, paid mark
 * and playbill flag.
 */
package com.huawei.iptvmw.epg.facade;

public interface Appraisement
{
	boolean addItem(int contentType, String contentId, String contentName, String program, String paidMark,
			int isPlaybill);
}
