/*
 * One shared, serializable filter that keeps an entity only while its end time has not passed.
 * accept reads getEndTime by reflection and compares its text with the current time formatted as
 * yyyyMMddHHmmss. As a RangeTime it offers the endTime field, with a range that begins now and has
 * an open end. readResolve makes deserialized copies resolve to the same instance.
 */
package com.huawei.xtvmw.commons.filter;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.huawei.xtvmw.commons.domain.Entity;

/**
 * The filter that drops entities already gone offline: an entity whose end time (getEndTime,
 * yyyyMMddHHmmss) lies before now is not accepted. Entities without an end time pass.
 */
public final class DaylyDestroyed implements DmcCompassQueryFilter<Entity>, RangeTime
{
    private static final long serialVersionUID = -3424430860498402183L;

    private static final DaylyDestroyed INSTANCE = new DaylyDestroyed();

    private DaylyDestroyed()
    {
    }

    public static DaylyDestroyed getInstance()
    {
        return INSTANCE;
    }

    public boolean accept(Entity entity)
    {
        String endTime = readEndTime(entity);
        // This compares strings, so it follows time order only for digit strings of equal length.
        // An end time equal to now still passes, because the test is >= 0.
        return null == endTime || endTime.compareTo(now()) >= 0;
    }

    public Class<Entity> getRootClass()
    {
        return Entity.class;
    }

    public long[] getTime(String fieldName)
    {
        // The begin is now as a long and the end 0 leaves it open; any field other than endTime
        // has no range.
        return "endTime".equals(fieldName) ? new long[] {Long.parseLong(now()), 0} : null;
    }

    public String[] getTimeFields()
    {
        return new String[] {"endTime"};
    }

    public void initTimeRange(String fieldName, long[] timeRange)
    {
        // the range always follows the clock
    }

    public ExtendedOpeartion[] getExtendOperationMethod()
    {
        return null;
    }

    public boolean acceptKey(Object key)
    {
        return true;
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String readEndTime(Object entity)
    {
        try
        {
            Method getter = entity.getClass().getMethod("getEndTime");
            Object value = getter.invoke(entity);
            // Any non-null return value, such as a Long, is compared through its String.valueOf
            // text.
            return null == value ? null : String.valueOf(value);
        }
        catch (NoSuchMethodException e)
        {
            // A class without a public getEndTime method passes the filter.
            return null;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("cannot read endTime of " + entity.getClass().getName(), e);
        }
    }

    private Object readResolve()
    {
        return INSTANCE;
    }
}
