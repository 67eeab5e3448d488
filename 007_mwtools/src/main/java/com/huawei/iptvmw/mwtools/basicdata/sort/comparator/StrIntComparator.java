/*
 * Orders two-key nodes: the first key is compared with a locale Collator, and the second key
 * numerically. The constructor inspects an array argument's runtime type and chooses the
 * IntStrIntNode or the ObjStrIntNode path. compare dispatches on that choice. Descending order on
 * the string key is produced by negating the collator result. A tie on the string falls through to
 * the numeric key, which has its own direction.
 */
package com.huawei.iptvmw.mwtools.basicdata.sort.comparator;

import com.huawei.iptvmw.mwtools.basicdata.sort.node.IntStrIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjStrIntNode;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class StrIntComparator implements Comparator {

	/**
	 * Created per instance from the constructor's locale. Both sort methods use it for the first
	 * key only.
	 */
	private Comparator StrIntCmp;

	boolean index1IsAsc = true;

	boolean index2IsAsc = true;

	/**
	 * Chosen once in the constructor. All later comparisons cast both arguments to the selected
	 * class, so elements of another class throw ClassCastException.
	 */
	boolean isIntStrIntNode = false;

	public StrIntComparator(Locale locale, String sortMode1, String sortMode2,
			Object obj) {
		StrIntCmp = Collator.getInstance(locale);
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
		// For an IntStrIntNode array, "[Lpkg.IntStrIntNode;" becomes "pkg.IntStrIntNode", which is
		// then matched ignoring case. Any other object-array type falls back to ObjStrIntNode. A
		// null obj throws NullPointerException.
		clazzName1 = clazzName1.substring(2, clazzName1.length() - 1);
		String clazzName2 = IntStrIntNode.class.getName();
		if (clazzName1.equalsIgnoreCase(clazzName2)) {
			isIntStrIntNode = true;
		}
	}

	public int compare(Object o1, Object o2) {

		if (isIntStrIntNode) {
			return sortByIntStrIntNode(o1, o2);
		} else {
			return sortByObjStrIntNode(o1, o2);
		}
	}

	/**
	 * The collator result on getIndex1() is computed before the direction is checked, and both
	 * branches reuse it. Only a zero result, meaning the strings are collator-equal, reaches the
	 * numeric getIndex2() tests.
	 */
	private int sortByObjStrIntNode(Object o1, Object o2) {
		int tmpResultByIndex1 = StrIntCmp.compare(
				((ObjStrIntNode) o1).getIndex1(), ((ObjStrIntNode) o2)
						.getIndex1());
		if (index1IsAsc) {
			if (tmpResultByIndex1 != 0) {
				return tmpResultByIndex1;
			} else {
				if (index2IsAsc) {
					if (((ObjStrIntNode) o2).getIndex2() < ((ObjStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjStrIntNode) o2).getIndex2() > ((ObjStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (((ObjStrIntNode) o2).getIndex2() > ((ObjStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjStrIntNode) o2).getIndex2() < ((ObjStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		} else {
			if (tmpResultByIndex1 != 0) {
				// Descending primary: the sign is flipped rather than the operands swapped. For
				// example, o1 = ("b",2) and o2 = ("a",7) give a positive collator result, negated
				// to negative, so ("b",2) sorts first.
				return -tmpResultByIndex1;
			} else {
				// The secondary blocks match the ascending-primary branch exactly. Example with
				// ascending secondary and equal strings, o1 = ("x",4) and o2 = ("x",1): 1 < 4
				// returns 1, placing o1 after o2.
				if (index2IsAsc) {
					if (((ObjStrIntNode) o2).getIndex2() < ((ObjStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjStrIntNode) o2).getIndex2() > ((ObjStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (((ObjStrIntNode) o2).getIndex2() > ((ObjStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjStrIntNode) o2).getIndex2() < ((ObjStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		}
	}

	/**
	 * Same logic as sortByObjStrIntNode, differing only in the IntStrIntNode cast. Changes to
	 * ordering rules must be applied to both methods.
	 */
	private int sortByIntStrIntNode(Object o1, Object o2) {
		int tmpResultByIndex1 = StrIntCmp.compare(
				((IntStrIntNode) o1).getIndex1(), ((IntStrIntNode) o2)
						.getIndex1());
		if (index1IsAsc) {
			if (tmpResultByIndex1 != 0) {
				return tmpResultByIndex1;
			} else {
				if (index2IsAsc) {
					if (((IntStrIntNode) o2).getIndex2() < ((IntStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((IntStrIntNode) o2).getIndex2() > ((IntStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (((IntStrIntNode) o2).getIndex2() > ((IntStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((IntStrIntNode) o2).getIndex2() < ((IntStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		} else {
			// As in the other method, a nonzero string result decides the order alone, and
			// getIndex2() is not read.
			if (tmpResultByIndex1 != 0) {
				return -tmpResultByIndex1;
			} else {
				if (index2IsAsc) {
					if (((IntStrIntNode) o2).getIndex2() < ((IntStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((IntStrIntNode) o2).getIndex2() > ((IntStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (((IntStrIntNode) o2).getIndex2() > ((IntStrIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((IntStrIntNode) o2).getIndex2() < ((IntStrIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				}
			}

		}
	}

}
