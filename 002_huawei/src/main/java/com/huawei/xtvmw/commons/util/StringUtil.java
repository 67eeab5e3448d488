package com.huawei.xtvmw.commons.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Small string helpers shared by the beans and the EPG.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * @return the stack trace of the throwable as text, or "" for null
     */
    public static String getStackTrace(Throwable throwable)
    {
        if (null == throwable)
        {
            return "";
        }
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        throwable.printStackTrace(writer);
        writer.flush();
        return text.toString();
    }

    /**
     * @return the class name and the fields of the object, those of its super classes included
     */
    public static String toString(Object object)
    {
        return toString(object, true);
    }

    /**
     * @param withSuperFields false to show only the fields the object's own class declares
     */
    public static String toString(Object object, boolean withSuperFields)
    {
        if (null == object)
        {
            return "null";
        }
        ReflectionToStringBuilder builder = new ReflectionToStringBuilder(object, ToStringStyle.SHORT_PREFIX_STYLE);
        if (!withSuperFields)
        {
            builder.setUpToClass(object.getClass());
        }
        return builder.toString();
    }

    /**
     * @return true for null or ""
     */
    public static boolean isNullEmpty(String text)
    {
        return null == text || text.length() == 0;
    }

    /**
     * @return true for a null or empty array
     */
    public static boolean isNullEmpty(Object[] values)
    {
        return null == values || values.length == 0;
    }

    /**
     * @return true when the text holds a character other than white space
     */
    public static boolean hasText(String text)
    {
        return null != text && text.trim().length() > 0;
    }

    /**
     * @return true for null, or text that is empty after trimming
     */
    public static boolean isNullString(String text)
    {
        return null == text || text.trim().length() == 0;
    }

    /**
     * @return the elements separated by commas ("a,b,c"), "" for an empty array, "null" for null
     */
    public static String arraysToString(Object[] values)
    {
        if (null == values)
        {
            return "null";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0)
            {
                text.append(',');
            }
            text.append(values[i]);
        }
        return text.toString();
    }

    public static String arraysToString(int[] values)
    {
        return null == values ? "null" : arraysToString(toObjects(values));
    }

    /**
     * @return true when the text is an optional minus sign followed by digits that fit an int
     */
    public static boolean isNumber(String text)
    {
        if (!isDigits(text))
        {
            return false;
        }
        try
        {
            Integer.parseInt(text.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * @return true when the text is an optional minus sign followed by digits that fit a long
     */
    public static boolean isLongNumber(String text)
    {
        if (!isDigits(text))
        {
            return false;
        }
        try
        {
            Long.parseLong(text.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * @return the int value of the trimmed text
     * @throws NumberFormatException when the text is no int
     */
    public static int parseInt(String text)
    {
        if (null == text)
        {
            throw new NumberFormatException("null");
        }
        return Integer.parseInt(text.trim());
    }

    private static boolean isDigits(String text)
    {
        if (isNullString(text))
        {
            return false;
        }
        String value = text.trim();
        int start = value.charAt(0) == '-' ? 1 : 0;
        if (start == value.length())
        {
            return false;
        }
        for (int i = start; i < value.length(); i++)
        {
            if (!Character.isDigit(value.charAt(i)) || value.charAt(i) > '9')
            {
                return false;
            }
        }
        return true;
    }

    private static Object[] toObjects(int[] values)
    {
        Integer[] objects = new Integer[values.length];
        for (int i = 0; i < values.length; i++)
        {
            objects[i] = values[i];
        }
        return Arrays.asList(objects).toArray();
    }
}
