package com.huawei.iptvmw.epg.bean.func;

/**
 * 功能：数组快速排序方法的接口<br/>
 */
public interface SortSearchIF {

	/**
	 * 实现了数组快速排序的方法<br/>
	 * @param inputArray
	 * @param direction
	 */
	int quickSortStrInt(String[][] inputArray, String direction);

	/**
	 * 实现了数组快速排序的方法<br/>
	 * @param inputArray
	 * @param direction
	 */
	int quickSort(int[][] inputArray, String direction);

	/**
	 * 实现了数组快速排序的方法<br/>
	 * @param inputArray
	 * @param direction
	 */
	int quickSort(String[][] inputArray, String direction);

}
