package com.huawei.iptvmw.basicdata;

/**
 * A business service of a playbill (PlaybillI.getBusinessServiceInfos). Nothing in the tree reads
 * its members.
 */
public interface BusinessService
	extends	java.io.Serializable
{
}
