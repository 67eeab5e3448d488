/*
 * Sorts HashMap rows by their "ProduceDate" strings in descending string order; a row missing the
 * date compares equal to any other.
 */
package com.huawei.iptvmw.epg.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ContentListCompareByCreateTime implements Comparator, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Object o1, Object o2) {
	Map h1 = (HashMap) o1;
	Map h2 = (HashMap) o2;
	String createTime1 = (String) h1.get("ProduceDate");
	String createTime2 = (String) h2.get("ProduceDate");
	if (null != createTime1 && null != createTime2) {
	    // The arguments are swapped to make the order descending.
	    return createTime2.compareTo(createTime1);	    
	}

	return 0;
    }
}
