/*
 * Static null and emptiness checks for objects and arrays, built in layers: isEmpty relies on
 * isNull, and hasNull and hasEmptyOrNull call isEmpty before scanning elements. main prints the
 * three results for a sample array.
 */
package com.huawei.iptvmw.util;

/**
 * 参数检查器
 *
 */
public class ParamCheckUtil
{
    public ParamCheckUtil()
    {

    }

    /**
     * 检查参数obj是否为null
     * 
     * @param obj
     *            参数对象
     * @return true obj为null, false为非null
     */
    public static boolean isNull(Object obj)
    {
        return (null == obj);
    }

    /**
     * 检查数组是否为null
     * 
     * @param obj
     *            参数对象
     * @return true Obj数组为null,false为非null
     */
    public static boolean isNull(Object[] obj)
    {
        return (null == obj);
    }

    /**
     * 检查数组是否为空或null
     * 
     * @param obj
     *            参数对象
     * @return true obj数组为空或null,false为非空
     */
    public static boolean isEmpty(Object[] obj)
    {
        boolean rtn = true;

        // Only a non-null array with at least one element sets the result to false.
        if (!isNull(obj))
        {
            if (obj.length > 0)
            {
                rtn = false;
            }
        }

        return rtn;
    }

    /**
     * 判断数组元素中是否存在null元素
     * 
     * @param obj
     *            参数对象
     * @return true 数组为空或null，或数组中存在null元素,false不存在
     */
    public static boolean hasNull(Object[] obj)
    {
        boolean rtn = false;
        // Unlike hasEmptyOrNull, a null or empty array counts as having a null; otherwise the scan
        // stops at the first null element.
        if (! isEmpty(obj))
        {
            for (int i = 0; i < obj.length; i++)
            {
                if (null == obj[i])
                {
                    rtn = true;
                    break;
                }
            }
        }
        else 
        {
            rtn = true;
        }

        return rtn;
    }
    
    /**
     * 判断数组元素中是否存在null元素或空串
     * 
     * @param obj
     *            参数对象
     * @return true 数组中存在null元素或空串,false不存在
     */
    public static boolean hasEmptyOrNull(String[] obj)
    {
        boolean rtn = false;
        // A null or empty array returns false here; an element made only of whitespace counts as
        // empty, so {"a", "  "} gives true.
        if (! isEmpty(obj))
        {
            for (int i = 0; i < obj.length; i++)
            {
                if ((null == obj[i]) || (obj[i].trim().length() == 0))
                {
                    rtn = true;
                    break;
                }
            }
        }

        return rtn;
    }
    
    
    public static void main(String[] args)
    {
        String[] obj = {"sfd", null};
        
        // For this array the output is false, false, true: the array exists and has elements, but
        // one of them is null.
        System.out.println(isNull(obj));
        System.out.println(isEmpty(obj));
        System.out.println(hasEmptyOrNull(obj));
    }
}
