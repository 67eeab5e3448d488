/*
 * Orders ObjIntIntNode objects by getIndex1() and breaks ties with getIndex2(). Each key has its
 * own direction, set in the constructor: ascending only for a mode equal to "asc" ignoring case,
 * otherwise descending. compare returns only -1, 0 or 1, using comparisons instead of subtraction.
 */
package com.huawei.iptvmw.mwtools.basicdata.sort.comparator;

import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjIntIntNode;

import java.util.Comparator;
import java.util.Locale;

public class IntIntComparator implements Comparator {

	boolean index1IsAsc = true;

	/**
	 * Consulted only when two nodes have equal getIndex1() values.
	 */
	boolean index2IsAsc = true;

	public IntIntComparator(Locale locale, String sortMode1, String sortMode2) {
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
	}

	/**
	 * Example with primary ascending and secondary descending, o1 = (1,5) and o2 = (1,9): the
	 * first keys tie, and 9 > 5 in the descending branch returns 1, so (1,5) sorts after (1,9).
	 */
	@Override
	public int compare(Object o1, Object o2) {
		if (index1IsAsc) {
			if (((ObjIntIntNode) o2).getIndex1() < ((ObjIntIntNode) o1)
					.getIndex1()) {
				return 1;
			} else if (((ObjIntIntNode) o2).getIndex1() > ((ObjIntIntNode) o1)
					.getIndex1()) {
				return -1;
			} else {
				// This tie-breaking block is repeated unchanged in the descending primary branch,
				// so any change to secondary ordering must be made in both places.
				if (index2IsAsc) {
					if (((ObjIntIntNode) o2).getIndex2() < ((ObjIntIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjIntIntNode) o2).getIndex2() > ((ObjIntIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (((ObjIntIntNode) o2).getIndex2() > ((ObjIntIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjIntIntNode) o2).getIndex2() < ((ObjIntIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		} else {
			// Descending primary: the tests are mirrored, so the node with the larger getIndex1()
			// sorts first.
			if (((ObjIntIntNode) o2).getIndex1() > ((ObjIntIntNode) o1)
					.getIndex1()) {
				return 1;
			} else if (((ObjIntIntNode) o2).getIndex1() < ((ObjIntIntNode) o1)
					.getIndex1()) {
				return -1;
			} else {
				if (index2IsAsc) {
					if (((ObjIntIntNode) o2).getIndex2() < ((ObjIntIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjIntIntNode) o2).getIndex2() > ((ObjIntIntNode) o1)
							.getIndex2()) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if (((ObjIntIntNode) o2).getIndex2() > ((ObjIntIntNode) o1)
							.getIndex2()) {
						return 1;
					} else if (((ObjIntIntNode) o2).getIndex2() < ((ObjIntIntNode) o1)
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
