/*
 * Checks the 2D arrays and sort-mode strings passed to Sort's quickSortArray methods, and turns a
 * locale code into a Locale. Each check method returns 1 when the input may be sorted and 0
 * otherwise. Sort calls the matching check first and returns 0 at once if it fails, leaving the
 * array untouched. So the fields Sort later feeds to Integer.parseInt have already passed
 * StringUtil.isNumber here. After a passing check, Sort calls getLocale and hands the result to
 * its comparator.
 */
package com.huawei.iptvmw.mwtools.sort;

import com.huawei.iptvmw.mwtools.util.MWToolsDTMappings;
import com.huawei.iptvmw.util.StringUtil;

import java.util.Locale;

public class SortUtil
{

	
	/**
	 * check int array, format : int[ID,index]
	 * @param toSortObject
	 * @return whether to be sort data
	 */
	public static int checkArrayIntInt( int[][] toSortObject,String quenceMode)
	{
		
		// A null array is rejected first, so the later .length read cannot fail. An empty array
		// skips the row loop and yields 1, so Sort sorts nothing and also returns 1.
		if(null==  toSortObject)
		{
			return 0;
		}
		// equalsIgnoreCase returns false for null, so a null mode is rejected. "ASC" or "Desc"
		// pass; any other text, such as "ascending", gives 0.
		if (!(("asc".equalsIgnoreCase(quenceMode))||("desc".equalsIgnoreCase(quenceMode))) )
		{
			return 0;
		}
		int length = toSortObject.length;
		for(int i=0;i<length;i++)
		{
			// Only a minimum width is enforced: a row like {5, 2, 9} passes, and Sort reads just
			// its first two entries. Int columns need no null test.
			if((toSortObject[i].length)<2)
			{
				return 0;
			}
		}
		return 1;
	}
	
	/**
	 * check string str, format : [str1,str2]
	 * @param toSortObject
	 * @return whether to be sort data
	 */
    public static int checkArrayStrStr( String[][] toSortObject,String quenceMode)
    {
        
        if(null==  toSortObject)
        {
            return 0;
        }
        if (!(("asc".equalsIgnoreCase(quenceMode))||("desc".equalsIgnoreCase(quenceMode))) )
        {
            return 0;
        }
        int length = toSortObject.length;
        for(int i=0;i<length;i++)
        {
            // The length test comes first in the || chain, so the index reads after it never run
            // past a short row.
            if((toSortObject[i].length)<2||(null==toSortObject[i][0])||(null==toSortObject[i][1]))
            {
                return 0;
            }
        }
        return 1;
    }
    
    /**
     * check string str: [str,numeric]
     * @param toSortObject
     * @return whether to be sort data
     */
    public static int checkArrayStrIntstr( String[][] toSortObject,String quenceMode)
    {
        if(null==  toSortObject)
        {
            return 0;
        }
        if (!(("asc".equalsIgnoreCase(quenceMode))||("desc".equalsIgnoreCase(quenceMode))) )
        {
            return 0;
        }
        int length = toSortObject.length;
        for(int i=0;i<length;i++)
        {
            // isNumber is reached only after the null test, so it never gets null. Sort then turns
            // column 1 into an int with Integer.parseInt.
            if((toSortObject[i].length)<2||(null==toSortObject[i][0])||(null==toSortObject[i][1])
               || !StringUtil.isNumber( toSortObject[i][1] )  )
            {
                return 0;
            }
        }
        return 1;
    }
    
	/**
	 * check object and string (object,string)<br>
	 * 
	 * @param toSortObject
	 * @return whether to be sort data
	 */    
	public static int checkArrayObjStr( Object[][] toSortObject,String quenceMode)
	{
		
		if(null==  toSortObject)
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode))||("desc".equalsIgnoreCase(quenceMode))) )
		{
			return 0;
		}
		int length = toSortObject.length;
		for(int i=0;i<length;i++)
		{
			// Column 0 may hold any non-null object. Neither column's type is looked at here, only
			// width and nulls.
			if((toSortObject[i].length)<2||(null==toSortObject[i][0])||(null==toSortObject[i][1]))
			{
				return 0;
			}
		}
		return 1;
	}	
	
	/**
	 * check object and numeric string [object,numeric]<br>
	 * 
	 * @param toSortObject
	 * @return whether to be sort data
	 */    
	public static int checkArrayObjIntstr( Object[][] toSortObject,String quenceMode)
	{
		
		if(null==  toSortObject)
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode))||("desc".equalsIgnoreCase(quenceMode))) )
		{
			return 0;
		}
		int length = toSortObject.length;
		for(int i=0;i<length;i++)
		{
			// Same as checkArrayObjStr, plus a numeric test on column 1, which is cast to String
			// for StringUtil.isNumber.
			if((toSortObject[i].length)<2||(null==toSortObject[i][0])||(null==toSortObject[i][1])
				|| !StringUtil.isNumber( (String)toSortObject[i][1] )  )
			{
				return 0;
			}
		}
		return 1;
	}	
	
	/**
	 * check object, numeric string and string [object,numeric,str]
	 * @param toSortObject
	 * @return whether to be sort data
	 */
	public static int checkArrayObjIntStr( Object[][] toSortObject,String quenceMode1,String quenceMode2)
	{
		
		if(null==  toSortObject)
		{
			return 0;
		}
		// Both modes are tested before any row, so a bad second mode rejects even an empty array.
		if (!(("asc".equalsIgnoreCase(quenceMode1))||("desc".equalsIgnoreCase(quenceMode1))) )
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode2))||("desc".equalsIgnoreCase(quenceMode2))) )
		{
			return 0;
		}
		
		int length = toSortObject.length;
		for(int i=0;i<length;i++)
		{
			// Three columns are needed. Column 1 must pass isNumber; column 2 only has to be
			// non-null.
			if((toSortObject[i].length)<3||(null==toSortObject[i][0])||(null==toSortObject[i][1])
				||!StringUtil.isNumber((String)toSortObject[i][1])
				||(null==toSortObject[i][2]) )
			{
				return 0;
			}
		}
		return 1;
	}

	/**
	 * check object and two numeric strings [object,numeric,numeric]
	 * @param toSortObject
	 * @return whether to be sort data
	 */
	public static int checkArrayObjIntIntstr( Object[][] toSortObject,String quenceMode1,String quenceMode2)
	{
		if(null==  toSortObject)
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode1))||("desc".equalsIgnoreCase(quenceMode1))) )
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode2))||("desc".equalsIgnoreCase(quenceMode2))) )
		{
			return 0;
		}
		
		int length = toSortObject.length;
		for(int i=0;i<length;i++)
		{
			// Columns 1 and 2 must both be numeric here, so a row such as {obj, "3", "x"} returns
			// 0.
			if((toSortObject[i].length)<3||(null==toSortObject[i][0])||(null==toSortObject[i][1])
				||!StringUtil.isNumber((String)toSortObject[i][1])
				||(null==toSortObject[i][2])||!StringUtil.isNumber((String)toSortObject[i][2] ) )
			{
				return 0;
			}
		}
		return 1;
	}	
	
    /**
     * get locale by id
     * @param localeValue
     * @return locale
     */
	public static Locale getLocale(short localeValue)
	{
	    Locale tempLocale = null;
		// Case labels must be compile-time constants, so the MWToolsDTMappings values are fixed.
		// Any short matching none of the seven labels falls to default and gets English, so this
		// method never returns null.
		switch(localeValue)
		{
			case MWToolsDTMappings.LOCALE_ENGLISH:
			{
			    tempLocale = Locale.ENGLISH;
			    break;
			}
			case MWToolsDTMappings.LOCALE_CHINESE:
			{
			    tempLocale = Locale.CHINESE;
			    break;
			}
			case MWToolsDTMappings.LOCALE_FRENCH:
			{
			    tempLocale = Locale.FRENCH;
			    break;
			}
			case MWToolsDTMappings.LOCALE_GERMAN:
			{
			    tempLocale = Locale.GERMAN;
			    break;
			}
			case MWToolsDTMappings.LOCALE_ITALIAN:
			{
			    tempLocale = Locale.ITALIAN;
			    break;
			}
			case MWToolsDTMappings.LOCALE_JAPANESE:
			{
			    tempLocale = Locale.JAPANESE;
			    break;
			}
			case MWToolsDTMappings.LOCALE_KOREAN:
			{
			    tempLocale = Locale.KOREAN;
			    break;
			}
			default:
			{
			    tempLocale = Locale.ENGLISH;
			    break;
			}
		}
		
		return tempLocale;
	}
	
	/**
	 * check numeric string, string and numeric string [numeric,str,numeric]
	 * @param toSortObject
	 * @return whether to be sort data
	 */
	public static int checkArrayIntstrStrIntstr( String[][] toSortObject,String quenceMode1,String quenceMode2)
	{
		if(null==  toSortObject)
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode1))||("desc".equalsIgnoreCase(quenceMode1))) )
		{
			return 0;
		}
		if (!(("asc".equalsIgnoreCase(quenceMode2))||("desc".equalsIgnoreCase(quenceMode2))) )
		{
			return 0;
		}
		
		int length = toSortObject.length;
		for(int i=0;i<length;i++)
		{
			// Here the numeric columns are 0 and 2, and column 1 may be any non-null String. Sort
			// parses columns 0 and 2 with Integer.parseInt.
			if((toSortObject[i].length)<3||(null==toSortObject[i][0])||(null==toSortObject[i][1])
				||(null==toSortObject[i][2]) || !StringUtil.isNumber(toSortObject[i][0])
				|| !StringUtil.isNumber(toSortObject[i][2]))
			{
				return 0;
			}
		}
		return 1;
	}
	
    /**
     * check object, string and numeric string [object,str,numeric]
     * @param toSortObject
     * @return whether to be sort data
     */
    public static int checkArrayObjStrInt( Object[][] toSortObject,String quenceMode1,String quenceMode2)
    {
        if(null==  toSortObject)
        {
            return 0;
        }
        if (!(("asc".equalsIgnoreCase(quenceMode1))||("desc".equalsIgnoreCase(quenceMode1))) )
        {
            return 0;
        }
        if (!(("asc".equalsIgnoreCase(quenceMode2))||("desc".equalsIgnoreCase(quenceMode2))) )
        {
            return 0;
        }
        
        int length = toSortObject.length;
        for(int i=0;i<length;i++)
        {
            // Column 1 is only null-checked, because quickSortArrayObjStrInt turns it into text
            // with String.valueOf. Column 2 is cast to String and must pass isNumber.
            if((toSortObject[i].length)<3||(null==toSortObject[i][0])||(null==toSortObject[i][1])
               ||(null==toSortObject[i][2]) || !StringUtil.isNumber((String)toSortObject[i][2]) )
            {
                return 0;
            }
        }
        return 1;
    }
    
    /**
     * check string, numeric string and string [str,numeric,str]
     * @param toSortObject
     * @return whether to be sort data
     */
    public static int checkArrayStrIntstrStr( String[][] toSortObject,String quenceMode1,String quenceMode2)
    {
        if(null==  toSortObject)
        {
            return 0;
        }
        if (!(("asc".equalsIgnoreCase(quenceMode1))||("desc".equalsIgnoreCase(quenceMode1))) )
        {
            return 0;
        }
        if (!(("asc".equalsIgnoreCase(quenceMode2))||("desc".equalsIgnoreCase(quenceMode2))) )
        {
            return 0;
        }
        
        int length = toSortObject.length;
        for(int i=0;i<length;i++)
        {
            // Mirrors checkArrayObjIntStr for String rows: column 1 must be numeric, while columns
            // 0 and 2 may be any non-null String.
            if((toSortObject[i].length)<3||(null==toSortObject[i][0])||(null==toSortObject[i][1])
               || !(StringUtil.isNumber(toSortObject[i][1]))|| (null==toSortObject[i][2])  )
            {
                return 0;
            }
        }
        return 1;
    }
    

}
