package com.huawei.iptvmw.mwtools.sort;

import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.IntComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.IntIntComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.IntStrComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.StrComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.StrIntComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.IntIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.IntStrIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjIntIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjIntStrNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjStrIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjStrNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.StrIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.StrIntStrNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.StrStrNode;
import com.huawei.iptvmw.mwtools.common.SortInterface;

import java.util.Arrays;
import java.util.Locale;

/**
 * Sorts table rows in place by one or two key columns. Every method follows the same steps: check
 * the input, copy each row's columns into a node, sort the nodes, then write the sorted values
 * back into the same rows. Each returns 1 after sorting, or 0 when the check fails, and then the
 * array is left unchanged.
 */
public class Sort implements SortInterface
{
  
    
    
    /**
     * Created once when the class loads. The class has no other fields, so this single instance
     * serves every caller.
     */
    private static Sort _instance = new Sort();
    
    /**
     * Private, so getInstance is the only way to obtain a Sort.
     */
    private Sort(){}
    
    
    /**
     * get instance of Sort 
     * @return instance
     */
    public static Sort getInstance()
    {
        return _instance;
    }
    
    /**
     * sort int pairs in the order given by sortMode.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format int[][id,index]
     * @param sortMode should be <code>asc</code> or <code>desc</code>.
     * @param localeValue :should be 1~7 (1~English,2~China,3~France,4~German,5~Italian,6~Japanese, 7~Korean).
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayIntInt(int[][], java.lang.String, short)
     */
    @Override
    public int quickSortArrayIntInt(int[][] toSortObject,
                                    String sortMode,
                                    short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayIntInt(toSortObject, sortMode)!=1)
        {
            // The check failed, so nothing has been modified yet and the caller's array is
            // returned untouched.
            return 0;
        }
        // An empty array passes the check. The loops below then do nothing, and 1 is returned.
        int length = toSortObject.length;
        /** step2 : transform object*/
        IntIntNode[] objects = new IntIntNode[length];
        for(int i=0;i<length;i++ )
        {
            IntIntNode obj = new IntIntNode( toSortObject[i][0], toSortObject[i][1]  );
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        IntComparator cmp = new IntComparator(locale,sortMode);
        // Arrays.sort on objects is a stable merge sort, so rows whose keys compare equal keep
        // their input order.
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            // Values are written into the existing row arrays rather than swapping rows. Only
            // columns 0 and 1 move; any extra columns stay at their old row position. For example,
            // if the two rows {a,b,X} and {c,d,Y} trade places, the result is {c,d,X},{a,b,Y}.
            toSortObject[j][0] = objects[j].getID() ;
            toSortObject[j][1] = objects[j].getIndex() ;
        }
        return 1;
        
        
    }
    /**
     * sort string pairs in the order given by sortMode.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format String[][id,index]
     * @param sortMode should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * 
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayStrStr(java.lang.String[][], java.lang.String, short)
     */
    @Override
    public int quickSortArrayStrStr(String[][] toSortObject,
                                    String sortMode,
                                    short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayStrStr(toSortObject, sortMode)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        /** step2 : transform object*/
        StrStrNode[] objects = new StrStrNode[length];
        for(int i=0;i<length;i++ )
        {
            StrStrNode obj = new StrStrNode( toSortObject[i][0], toSortObject[i][1]  );
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        StrComparator cmp = new StrComparator(locale,sortMode);
        // The same stable sort applies, so rows with equal keys keep their input order.
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            // As in the int version, only columns 0 and 1 are rewritten, so extra columns stay
            // with their original row slot.
            toSortObject[j][0] = objects[j].getID() ;
            toSortObject[j][1] = objects[j].getIndex() ;
        }
        return 1;
    }
    /**
     * sort by string id and numeric string index in the order given by sortMode.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject  array for sort with format String[][id,index]
     * @param sortMode should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayStrIntstr(java.lang.String[][], java.lang.String, short)
     */
    @Override
    public int quickSortArrayStrIntstr(String[][] toSortObject,
                                       String sortMode,
                                       short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayStrIntstr(toSortObject, sortMode)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        /** step2 : transform object*/
        StrIntNode[] objects = new StrIntNode[length];
        for(int i=0;i<length;i++ )
        {
            // Parsing relies on step1 having passed StringUtil.isNumber for column 1. Text that
            // passes isNumber but is rejected by parseInt throws NumberFormatException out of this
            // method instead of returning 0.
            StrIntNode obj = new StrIntNode( toSortObject[i][0], Integer.parseInt( toSortObject[i][1]) );
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        IntComparator cmp = new IntComparator(locale,sortMode);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            toSortObject[j][0] = objects[j].getID() ;
            // Column 1 comes back as canonical decimal text from the parsed int, so "007" is
            // returned as "7".
            toSortObject[j][1] = String.valueOf(objects[j].getIndex() ) ;
        }
        return 1;
    }
    /**
     * sort by ObjectID and String in the order given by sortMode.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject  array for sort with format Object[Object,String]
     * @param sortMode should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayObjStr(java.lang.Object[][], java.lang.String, short)
     */
    @Override
    public int quickSortArrayObjStr(Object[][] toSortObject,
                                    String sortMode,
                                    short localeValue)
    
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayObjStr(toSortObject, sortMode)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        
        /** step2 : transform object*/
        ObjStrNode[] objects = new ObjStrNode[length];
        for(int i=0;i<length;i++ )
        {
            // Column 1 is cast to String, but the check only rejects null. Any other type in that
            // column throws ClassCastException here.
            ObjStrNode obj = new ObjStrNode( toSortObject[i][0], (String) toSortObject[i][1]  );
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        StrComparator cmp = new StrComparator(locale,sortMode);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            // Both the object reference and its string are moved together. Columns beyond 1 stay
            // at their original row position.
            toSortObject[j][0] = objects[j].getObj() ;
            toSortObject[j][1] = objects[j].getIndex() ;
        }
        return 1;
    }
    /**
     * sort by ObjectID and String convert to int in the order given by sortMode.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format Object[Object,String]
     * @param sortMode should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayObjIntstr(java.lang.Object[][], java.lang.String, short)
     */
    @Override
    public int quickSortArrayObjIntstr(Object[][] toSortObject,
                                       String sortMode,
                                       short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayObjIntstr(toSortObject, sortMode)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        /** step2 : transform object*/
        ObjIntNode[] objects = new ObjIntNode[length];
        for(int i=0;i<length;i++ )
        {
            // Column 1 is cast to String and then parsed. The check has already run isNumber on
            // it, so a non-String would have failed there with the same cast.
            ObjIntNode obj = new ObjIntNode( toSortObject[i][0], Integer.parseInt( (String) toSortObject[i][1]) );
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        IntComparator cmp = new IntComparator(locale,sortMode);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            toSortObject[j][0] = objects[j].getObj() ;
            // Column 1 is replaced by a new String built from the parsed value, so "010" comes
            // back as "10".
            toSortObject[j][1] = String.valueOf(objects[j].getIndex() ) ;
        }
        return 1;
    }
    /**
     * sort rule for object according to int and String.
     * @param toSortObject array for sort with format Object[Object,String(numeric),String]
     * @param sortMode1 should be <code>asc</code> or <code>desc</code>.
     * @param sortMode2 should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * @return result<code>1</code> or <code>0</code>. 
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayObjIntStr(java.lang.Object[][], java.lang.String, java.lang.String, short)
     */
    @Override
    public int quickSortArrayObjIntStr(Object[][] toSortObject,
                                       String sortMode1,
                                       String sortMode2,
                                       short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayObjIntStr(toSortObject, sortMode1,sortMode2)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        /** step2 : transform object*/
        ObjIntStrNode[] objects = new ObjIntStrNode[length];
        for(int i=0;i<length;i++ )
        {
            
            // Rows need at least three columns here. Column 1 is parsed and column 2 is cast to
            // String; the check only rejects null in column 2.
            ObjIntStrNode obj = new ObjIntStrNode( toSortObject[i][0], Integer.parseInt( (String) toSortObject[i][1]),
                                                                    (String) toSortObject[i][2]);
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        IntStrComparator cmp = new IntStrComparator(locale,sortMode1,sortMode2,objects);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            // All three columns are rewritten from the sorted nodes. Any columns beyond 2 stay at
            // their original row position.
            toSortObject[j][0] = objects[j].getObj() ;
            toSortObject[j][1] = String.valueOf(objects[j].getIndex1()) ;
            toSortObject[j][2] = objects[j].getIndex2() ;
        }
        return 1;
    }
    /**
     * sort by ObjectID and two numeric strings in the orders given by sortMode1 and sortMode2.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format Object[Object,String,String]
     * @param sortMode1 should be <code>asc</code> or <code>desc</code>.
     * @param sortMode2 should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayObjIntIntstr(java.lang.Object[][], java.lang.String, java.lang.String, short)
     */
    @Override
    public int quickSortArrayObjIntIntstr(Object[][] toSortObject,
                                          String sortMode1,
                                          String sortMode2,
                                          short localeValue)
    {
        
        /** step1 : check input*/
        if(SortUtil.checkArrayObjIntIntstr(toSortObject, sortMode1,sortMode2)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        /** step2 : transform object*/
        ObjIntIntNode[] objects = new ObjIntIntNode[length];
        for(int i=0;i<length;i++ )
        {
            
            // Both key columns are parsed from text that step1 passed through StringUtil.isNumber.
            ObjIntIntNode obj = new ObjIntIntNode( toSortObject[i][0], 
                                                   Integer.parseInt( (String) toSortObject[i][1]),
                                                    Integer.parseInt( (String) toSortObject[i][2]));
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        IntIntComparator cmp = new IntIntComparator(locale,sortMode1,sortMode2);
        // Stable sort, so rows equal on both keys keep their input order.
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            toSortObject[j][0] = objects[j].getObj() ;
            toSortObject[j][1] = String.valueOf(objects[j].getIndex1()) ;
            toSortObject[j][2] = String.valueOf(objects[j].getIndex2()) ;
        }
        return 1;
    }
    /**
     * sort by numeric ID, string and numeric string in the orders given by sortMode1 and sortMode2.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format String[][id,str,index]
     * @param sortMode1 should be <code>asc</code> or <code>desc</code>.
     * @param sortMode2 should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     * @see com.huawei.iptvmw.mwtools.common.SortInterface#quickSortArrayIntstrStrIntstr(java.lang.String[][], java.lang.String, java.lang.String, short)
     */
    @Override
    public int quickSortArrayIntstrStrIntstr(String[][] toSortObject,
                                             String sortMode1,
                                             String sortMode2,
                                             short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayIntstrStrIntstr(toSortObject, sortMode1,sortMode2)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        
        /** step2 : transform object*/
        IntStrIntNode[] objects = new IntStrIntNode[length];
        for(int i=0;i<length;i++ )
        {
            
            // Unlike the Object variants, the ID in column 0 is numeric text and is parsed as
            // well. The check verifies columns 0 and 2 with isNumber.
            IntStrIntNode obj = new IntStrIntNode( Integer.parseInt(toSortObject[i][0]), 
                                                   toSortObject[i][1],
                                                    Integer.parseInt( toSortObject[i][2]));
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        StrIntComparator cmp = new StrIntComparator(locale,sortMode1,sortMode2,objects);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            // Columns 0 and 2 come back as canonical decimal text, e.g. "0042" becomes "42".
            // Column 1 is written back as stored.
            toSortObject[j][0] = String.valueOf(objects[j].getID()) ;
            toSortObject[j][1] = objects[j].getIndex1() ;
            toSortObject[j][2] = String.valueOf(objects[j].getIndex2()) ;
        }
        return 1;
    }
    
    
    /**
     * sort by ObjectID, string and numeric string in the orders given by sortMode1 and sortMode2.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format Object[Object,String,String]
     * @param sortMode1 should be <code>asc</code> or <code>desc</code>.
     * @param sortMode2 should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     */
    @Override
    public int quickSortArrayObjStrInt(Object[][] toSortObject,
                                       String sortMode1,
                                       String sortMode2,
                                       short localeValue)
    {
        /** step1 : check input*/
        if(SortUtil.checkArrayObjStrInt(toSortObject, sortMode1,sortMode2)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        
        /** step2 : transform object*/
        ObjStrIntNode[] objects = new ObjStrIntNode[length];
        for(int i=0;i<length;i++ )
        {
            
            // String.valueOf accepts any non-null object, so column 1 need not be a String. For
            // example, an Integer 5 is turned into "5" before sorting.
            ObjStrIntNode obj = new ObjStrIntNode( toSortObject[i][0], 
                                                   String.valueOf(toSortObject[i][1]),
                                                    Integer.parseInt( (String) toSortObject[i][2]));
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        StrIntComparator cmp = new StrIntComparator(locale,sortMode1,sortMode2,objects);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            toSortObject[j][0] = objects[j].getObj() ;
            toSortObject[j][1] = objects[j].getIndex1() ;
            toSortObject[j][2] = String.valueOf(objects[j].getIndex2()) ;
        }
        return 1;
    }
    
    /**
     * sort by string id, numeric string and string in the orders given by sortMode1 and sortMode2.
     * @return result<code>1</code> or <code>0</code> 
     * @param toSortObject array for sort with format String[][id,numeric,str] .
     * @param sortMode1 should be <code>asc</code> or <code>desc</code>.
     * @param sortMode2 should be <code>asc</code> or <code>desc</code>.
     * @param localeValue should be 1~7.
     */
    @Override
    public int quickSortArrayStrIntstrStr(String[][] toSortObject,
                                          String sortMode1,
                                          String sortMode2,
                                          short localeValue)
    {
        
        /** step1 : check input*/
        if(SortUtil.checkArrayStrIntstrStr(toSortObject, sortMode1,sortMode2)!=1)
        {
            return 0;
        }
        int length = toSortObject.length;
        
        /** step2 : transform object*/
        StrIntStrNode[] objects = new StrIntStrNode[length];
        for(int i=0;i<length;i++ )
        {
            
            // Column 1 is parsed from text that step1 passed through isNumber. Columns 0 and 2 are
            // kept as strings.
            StrIntStrNode obj = new StrIntStrNode( toSortObject[i][0], 
                                                   Integer.parseInt(toSortObject[i][1]),
                                                    toSortObject[i][2] );
            objects[i] = obj;
        }
        /** step3 : get locale*/
        Locale locale = SortUtil.getLocale( localeValue);
        /** step4 : sort*/
        IntStrComparator cmp = new IntStrComparator(locale,sortMode1,sortMode2,objects);
        Arrays.sort(objects,cmp);
        
        /** step5 : transform back*/
        for(int j=0;j<length;j++)
        {
            toSortObject[j][0] = objects[j].getID() ;
            // Column 1 comes back as canonical decimal text, so "05" is returned as "5".
            toSortObject[j][1] = String.valueOf(objects[j].getIndex1()) ;
            toSortObject[j][2] = objects[j].getIndex2() ;
        }
        return 1;
    }
    
    
}
