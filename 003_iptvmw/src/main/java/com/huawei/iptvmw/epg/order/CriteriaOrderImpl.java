/*
 * Defines a sort criterion that names a property, holds its direction and value type, and compares
 * two values after converting them to that type. Anonymous subclasses in the order services
 * implement compareEntity by taking a property from each entity and passing it to compare,
 * compareValue or compareSubArrProperty. The setters return this, so direction, type, locale and
 * the external-sort flag can be chained right after construction. compare reads the sort type at
 * call time, so the type must be chosen before sorting for any conversion to happen.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.xtvmw.commons.util.CompareHelper;
import com.huawei.xtvmw.condition.CriteriaOrder;
import com.huawei.xtvmw.condition.SortType;

import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;

/**
 * 排序条件.
 * <p>
 * 该类必须是抽象类，所以只能创建内部类对象使用
 * </p>
 */
public abstract class CriteriaOrderImpl<T> extends CriteriaOrder<T>
{
    private static final long serialVersionUID = -9067043299774656625L;

    /**
     * A new criterion starts ascending; callers chain descending() or a type method to change
     * that.
     */
    public CriteriaOrderImpl(String propName)
    {
        setPropertyName(propName);
        setAscending(true);
    }

    /**
     * Each setter returns this, so calls chain, as in visitTimes().descending().typeInt().
     */
    public CriteriaOrderImpl descending()
    {
        setAscending(false);
        return this;
    }

    public CriteriaOrderImpl ascending()
    {
        setAscending(true);
        return this;
    }

    public CriteriaOrderImpl typeInt()
    {
        super.setSortType(SortType.INT);
        return this;
    }

    public CriteriaOrderImpl typeString()
    {
        super.setSortType(SortType.STRING);
        return this;
    }

    public CriteriaOrderImpl typeFloat()
    {
        super.setSortType(SortType.FLOAT);
        return this;
    }

    /**
     * Overridden only to narrow the return type, so the locale call can sit in the same chain as
     * the other setters.
     */
    @Override
    public CriteriaOrderImpl setLocale(Locale locale)
    {
        super.setLocale(locale);
        return this;
    }

    /**
     * The custom index criteria in the playbill and VOD services set this flag as soon as they are
     * created.
     */
    public CriteriaOrderImpl externalSort()
    {
        super.setExternalSort(true);
        return this;
    }

    /**
     * Converts both values by the sort type and then hands them to CompareHelper; with no sort
     * type set, the values pass through unchanged.
     */
    protected int compare(Comparable o1, Comparable o2)
    {
        SortType sortType = this.getSortType();
        if (null != sortType)
        {
            if (SortType.INT.equals(sortType))
            {
                try
                {
                    // A value that fails to parse, including null (String.valueOf makes it
                    // "null"), becomes null instead of throwing: "12" gives 12, while "abc" gives
                    // null.
                    o1 = Integer.parseInt(String.valueOf(o1));
                }
                catch (Exception e)
                {
                    o1 = null;
                }

                try
                {
                    o2 = Integer.parseInt(String.valueOf(o2));
                }
                catch (Exception e)
                {
                    o2 = null;
                }
            }
            else if (SortType.FLOAT.equals(sortType))
            {
                try
                {
                    // Same rule as INT: "1.5" gives 1.5f, and text that cannot be parsed gives
                    // null.
                    o1 = Float.parseFloat(String.valueOf(o1));
                }
                catch (Exception e)
                {
                    o1 = null;
                }
                try
                {
                    o2 = Float.parseFloat(String.valueOf(o2));
                }
                catch (Exception e)
                {
                    o2 = null;
                }
            }
            else if (SortType.STRING.equals(sortType))
            {
                // A null input becomes the text "null" here, so it is compared as that string
                // rather than as null.
                o1 = String.valueOf(o1);
                o2 = String.valueOf(o2);
            }
        }
        return CompareHelper.compare(o1, o2);
    }

    protected <E> int compareSubArrProperty(E[] o1, E[] o2, OrderCallBack<E> callBack)
    {
        // The same instance, or both null, counts as equal. Otherwise two empty or null arrays are
        // equal, and an empty or null array sorts before a non-empty one.
        if (o1 == o2)
        {
            return 0;
        }
        if (ArrayUtils.isEmpty(o1))
        {
            return ArrayUtils.isEmpty(o2) ? 0 : -1;
        }
        if (ArrayUtils.isEmpty(o2))
        {
            return 1;
        }
        // Each side is reduced to the first non-null value the callback yields from its array; an
        // array whose elements all yield null compares as null.
        Comparable propertyValue1 = getCompareValue(o1, callBack);
        Comparable propertyValue2 = getCompareValue(o2, callBack);
        return compare(propertyValue1, propertyValue2);
    }

    /**
     * Scans in array order and stops at the first non-null value; if there is none, the loop ends
     * with null, and null is returned.
     */
    private static <E> Comparable getCompareValue(E[] arrObj, OrderCallBack<E> callBack)
    {
        Comparable propertyValue = null;
        for (E e : arrObj)
        {
            propertyValue = callBack.getPropertyValue(e);
            if (null != propertyValue)
            {
                return propertyValue;
            }
        }
        return propertyValue;
    }

    /**
     * Lets the custom index criteria compare plain string values with the same type conversion
     * that compare applies.
     */
    protected int compareValue(Comparable o1, Comparable o2)
    {
        return compare(o1, o2);
    }
}
