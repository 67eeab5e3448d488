/*
 * Wraps a list whose size is fixed at construction and serves slices of it by start index and
 * length.
 */
package com.huawei.iptvmw.epg.facade.bean;

import java.util.ArrayList;
import java.util.List;

public class PageWraper<T> {
	
	private int size;

	private List<T> dataList;

	public PageWraper(List<T> dataList) {
		this.size = dataList.size();
		this.dataList = dataList;
	}

	public List<T> get(int startIndex, int length) {
		if (startIndex < 0 && length > size) {
			throw new IndexOutOfBoundsException("Max size is " + size);
		}

		// The last index is clamped to the end of the list: with size 10, start 8 and length 5 it
		// is 12, cut to 9, which returns items 8 and 9.
		int maxIndex = startIndex + length - 1;
		if (maxIndex >= size - 1) {
			maxIndex = size - 1;
		}

		List<T> result = new ArrayList<T>();
		for (int i = startIndex; i <= maxIndex; i++) {
			result.add(dataList.get(i));
		}

		return result;
	}
	
	public List<T> getTotal(){
		return dataList;
	}

	public int size() {
		return this.size;
	}


}
