package com.huawei.iptvmw.mwtools.common;

/**
 * This interface provides the two-dimensional array sort methods.<br>
 *
 */

public interface SortInterface
{

    /**
     * The function is to sort the two-dimensional array in quick ways:<br>
     * quickSortArrayIntInt<br>
     * @param unsortData:The array to be sorted
     * @param order:The sort key
     * @param sortType:The sort type
     * @return result code
     */
    int quickSortArrayIntInt(int[][] unsortData,String order,short sortType);
    
    /**
     * The function is to sort the two-dimensional array in quick ways: <br>
     * quickSortArrayStrStr
     * @param unsortData:The array to be sorted
     * @param order:The sort key
     * @param sortType:The sort type
     * @return result code
     */
     int quickSortArrayStrStr(String[][] unsortData,String order,short sortType);

     /**
      * The function is to sort the two-dimensional array in quick ways: <br>
      * quickSortArrayStrIntstr
      * @param unsortData:The array to be sorted
      * @param order:The sort key
      * @param sortType:The sort type
      * @return result code
      */
    int quickSortArrayStrIntstr(String[][] unsortData,String order,short sortType);

    /**
     * The function is to sort the two-dimensional array in the rapid ways: <br>
     * quickSortArrayObjStr
     * @param unsortData:The array to be sorted
     * @param order:The sort key
     * @param sortType:The sort type
     * @return result code
     */
    int quickSortArrayObjStr(Object[][] unsortData,String order,short sortType);

    /**
     * The function is to sort the two-dimensional array in the rapid ways: <br>
     * quickSortArrayObjIntstr
     * @param unsortData:The array to be sorted
     * @param order:The sort key
     * @param sortType:The sort type
     * @return result code
     */
    int quickSortArrayObjIntstr(Object[][] unsortData,String order,short sortType);

    /**
     * The function is to sort the two-dimensional array in the rapid ways: <br>
     * quickSortArrayObjIntStr
     * @param unsortData:The array to be sorted
     * @param order:The first sort key
     * @param order1:The second sort key
     * @param sortType:The sort type
     * @return result code
     */
    int quickSortArrayObjIntStr(Object[][] unsortData,String order,String order1,short sortType);

    /**
     * The function is to sort the two-dimensional array in the rapid ways: <br>
     * quickSortArrayObjIntIntstr
     * @param unsortData:The array to be sorted
     * @param order:The first sort key
     * @param order1:The second sort key
     * @param sortType:The sort type
     * @return result code
     */
    int quickSortArrayObjIntIntstr(Object[][] unsortData,String order,String order1,short sortType);

    /**
     * The function is to sort the two-dimensional array in the rapid ways: <br>
     * quickSortArrayIntstrStrIntstr
     * @param unsortData:The array to be sorted
     * @param order:The first sort key
     * @param order1:The second sort key
     * @param sortType:The sort type
     * @return result code
     */
     int quickSortArrayIntstrStrIntstr(String[][] unsortData,String order,String order1,short sortType);

     /**
      * The function is to sort the two-dimensional array in the rapid ways: <br>
      * quickSortArrayObjStrInt
      * @param unsortData:The array to be sorted
      * @param order:The first sort key
      * @param order1:The second sort key
      * @param sortType:The sort type
      * @return result code
      */
     int quickSortArrayObjStrInt(Object[][] unsortData,String order,String order1,short sortType);

     /**
      * The function is to sort the two-dimensional array in the rapid ways: <br>
      * quickSortArrayStrIntstrStr
      * @param unsortData:The array to be sorted
      * @param order:The first sort key
      * @param order1:The second sort key
      * @param sortType:The sort type
      * @return result code
      */
     int quickSortArrayStrIntstrStr(String[][] unsortData,String order,String order1,short sortType);

}
