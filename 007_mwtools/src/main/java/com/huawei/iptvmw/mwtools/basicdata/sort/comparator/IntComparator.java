/*
 * Orders AbsIntNode objects by getIndex(). The order is ascending when the sort mode equals "asc"
 * ignoring case, and descending for any other mode, null included.
 */
package com.huawei.iptvmw.mwtools.basicdata.sort.comparator;

import com.huawei.iptvmw.mwtools.basicdata.sort.node.AbsIntNode;

import java.util.Comparator;
import java.util.Locale;

public class IntComparator implements Comparator {

	boolean isAsc = true;

	public IntComparator(Locale locale, String sortMode) {
		if ("asc".equalsIgnoreCase(sortMode)) {
			isAsc = true;
		} else {
			isAsc = false;
		}
	}

	/**
	 * The values are compared with < and > rather than subtracted, so extreme values cannot
	 * overflow. For example, ascending with o1 index 5 and o2 index 3 returns 1, which places o1
	 * after o2.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		if (isAsc) {
			if (((AbsIntNode) o2).getIndex() < ((AbsIntNode) o1).getIndex()) {
				return 1;
			} else if (((AbsIntNode) o2).getIndex() > ((AbsIntNode) o1)
					.getIndex()) {
				return -1;
			} else {
				return 0;
			}
		} else {
			if (((AbsIntNode) o2).getIndex() > ((AbsIntNode) o1).getIndex()) {
				return 1;
			} else if (((AbsIntNode) o2).getIndex() < ((AbsIntNode) o1)
					.getIndex()) {
				return -1;
			} else {
				return 0;
			}
		}
	}

}
