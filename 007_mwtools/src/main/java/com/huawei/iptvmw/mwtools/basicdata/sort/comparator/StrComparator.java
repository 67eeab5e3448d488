/*
 * Orders AbsStrNode objects by their getIndex() strings using a Collator for the given locale. A
 * mode of "asc", ignoring case, keeps the natural order; any other mode reverses it by swapping
 * the operands.
 */
package com.huawei.iptvmw.mwtools.basicdata.sort.comparator;

import com.huawei.iptvmw.mwtools.basicdata.sort.node.AbsStrNode;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class StrComparator implements Comparator {
	private Comparator strCmp;

	boolean isAsc = true;

	public StrComparator(Locale locale, String sortMode) {
		this.strCmp = Collator.getInstance(locale);
		if ("asc".equalsIgnoreCase(sortMode)) {
			isAsc = true;
		} else {
			isAsc = false;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {

		// Collator-equal strings return 0, so their relative order is left to the sorting
		// algorithm.
		if (isAsc) {
			return strCmp.compare(((AbsStrNode) o1).getIndex(),
					((AbsStrNode) o2).getIndex());
		} else {
			return strCmp.compare(((AbsStrNode) o2).getIndex(),
					((AbsStrNode) o1).getIndex());
		}

	}
}
