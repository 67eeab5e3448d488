/*
 * Orders two-key nodes: the first key is compared numerically, and the second key with a Collator
 * for the given locale. The constructor decides once, from the runtime class of an array argument,
 * whether the elements are StrIntStrNode or ObjIntStrNode. compare then dispatches on that flag to
 * a method that casts both arguments to the chosen class. For descending string order the operands
 * are swapped rather than the result negated.
 */
package com.huawei.iptvmw.mwtools.basicdata.sort.comparator;

import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjIntStrNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.StrIntStrNode;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class IntStrComparator implements Comparator {

	/**
	 * Locale-sensitive ordering for the second key, instead of raw character-code order.
	 */
	private Comparator intStrCmp;

	boolean index1IsAsc = true;

	boolean index2IsAsc = true;

	/**
	 * Fixed at construction. Every comparison by this instance casts to the class this flag
	 * selects, so mixing node classes throws ClassCastException.
	 */
	boolean isStrIntStrNode = false;

	public IntStrComparator(Locale locale, String sortMode1, String sortMode2,
			Object obj) {
		intStrCmp = Collator.getInstance(locale);
		if ("asc".equalsIgnoreCase(sortMode1)) {
			this.index1IsAsc = true;
		} else {
			this.index1IsAsc = false;
		}

		if ("asc".equalsIgnoreCase(sortMode2)) {
			this.index2IsAsc = true;
		} else {
			this.index2IsAsc = false;
		}

		// obj is an array; strip "[L" and ";" from its type name to get the element class
		String clazzName1 = obj.getClass().getName();
		// For a StrIntStrNode array, "[Lpkg.StrIntStrNode;" reduces to "pkg.StrIntStrNode". Other
		// object-array types give a non-matching name and select the ObjIntStrNode path. A null
		// obj throws NullPointerException.
		clazzName1 = clazzName1.substring(2, clazzName1.length() - 1);
		String clazzName2 = StrIntStrNode.class.getName();
		if (clazzName1.equalsIgnoreCase(clazzName2)) {
			isStrIntStrNode = true;
		}
	}

	public int compare(Object o1, Object o2) {
		if (isStrIntStrNode) {
			return sortByStrIntStrNode(o1, o2);
		} else {
			return sortByObjIntStrNode(o1, o2);
		}
	}

	/**
	 * Example with first key ascending and second descending, o1 = (2,"b") and o2 = (2,"a"): the
	 * numbers tie, so the collator compares "a" with "b" and returns a negative value, putting
	 * (2,"b") first.
	 */
	private int sortByStrIntStrNode(Object o1, Object o2) {
		if (index1IsAsc) {
			if (((StrIntStrNode) o2).getIndex1() < ((StrIntStrNode) o1)
					.getIndex1()) {
				return 1;
			} else if (((StrIntStrNode) o2).getIndex1() > ((StrIntStrNode) o1)
					.getIndex1()) {
				return -1;
			} else {
				if (index2IsAsc) {
					return intStrCmp.compare(((StrIntStrNode) o1).getIndex2(),
							((StrIntStrNode) o2).getIndex2());
				} else {
					return intStrCmp.compare(((StrIntStrNode) o2).getIndex2(),
							((StrIntStrNode) o1).getIndex2());
				}
			}
		} else {
			if (((StrIntStrNode) o2).getIndex1() > ((StrIntStrNode) o1)
					.getIndex1()) {
				return 1;
			} else if (((StrIntStrNode) o2).getIndex1() < ((StrIntStrNode) o1)
					.getIndex1()) {
				return -1;
			} else {
				if (index2IsAsc) {
					return intStrCmp.compare(((StrIntStrNode) o1).getIndex2(),
							((StrIntStrNode) o2).getIndex2());
				} else {
					return intStrCmp.compare(((StrIntStrNode) o2).getIndex2(),
							((StrIntStrNode) o1).getIndex2());
				}
			}
		}
	}

	/**
	 * Same logic as sortByStrIntStrNode, differing only in the cast class, so the two must be
	 * changed together.
	 */
	private int sortByObjIntStrNode(Object o1, Object o2) {
		if (index1IsAsc) {
			if (((ObjIntStrNode) o2).getIndex1() < ((ObjIntStrNode) o1)
					.getIndex1()) {
				return 1;
			} else if (((ObjIntStrNode) o2).getIndex1() > ((ObjIntStrNode) o1)
					.getIndex1()) {
				return -1;
			} else {
				if (index2IsAsc) {
					return intStrCmp.compare(((ObjIntStrNode) o1).getIndex2(),
							((ObjIntStrNode) o2).getIndex2());
				} else {
					return intStrCmp.compare(((ObjIntStrNode) o2).getIndex2(),
							((ObjIntStrNode) o1).getIndex2());
				}
			}
		} else {
			if (((ObjIntStrNode) o2).getIndex1() > ((ObjIntStrNode) o1)
					.getIndex1()) {
				return 1;
			} else if (((ObjIntStrNode) o2).getIndex1() < ((ObjIntStrNode) o1)
					.getIndex1()) {
				return -1;
			} else {
				if (index2IsAsc) {
					return intStrCmp.compare(((ObjIntStrNode) o1).getIndex2(),
							((ObjIntStrNode) o2).getIndex2());
				} else {
					return intStrCmp.compare(((ObjIntStrNode) o2).getIndex2(),
							((ObjIntStrNode) o1).getIndex2());
				}
			}
		}
	}
}
