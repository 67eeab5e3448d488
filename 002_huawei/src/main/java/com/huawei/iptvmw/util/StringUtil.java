package com.huawei.iptvmw.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * String helpers shared by all parts: empty checks, number and date checks, array joins and
 * exception texts.
 */
public final class StringUtil
{
    private static final Pattern IPV4 = Pattern.compile(
        "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private StringUtil()
    {
    }

    /**
     * true when the string is null or holds only blanks
     */
    public static boolean isNullString(String str)
    {
        return null == str || str.trim().length() == 0;
    }

    /**
     * true when the string is null, empty or the text "null"
     */
    public static boolean isNullEmpty(String str)
    {
        return isNullString(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * true when the string is a decimal int
     */
    public static boolean isNumber(String str)
    {
        if (isNullString(str))
        {
            return false;
        }
        try
        {
            Integer.parseInt(str.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * true when the string is a decimal long
     */
    public static boolean isLongNumber(String str)
    {
        if (isNullString(str))
        {
            return false;
        }
        try
        {
            Long.parseLong(str.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * true when the string is a decimal short
     */
    public static boolean isShortNumber(String str)
    {
        if (isNullString(str))
        {
            return false;
        }
        try
        {
            Short.parseShort(str.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * the int value of the string, 0 when it is no number
     */
    public static int parseInt(String str)
    {
        return parseInt(str, 0);
    }

    /**
     * the int value of the string, defValue when it is no number
     */
    public static int parseInt(String str, int defValue)
    {
        if (!isNumber(str))
        {
            return defValue;
        }
        return Integer.parseInt(str.trim());
    }

    /**
     * true when the date is yyyy{sep}MM{sep}dd and a real day
     */
    public static boolean isDate(String str, String sep)
    {
        return checkFormat(str, "yyyy" + sep + "MM" + sep + "dd");
    }

    /**
     * true when the string is yyyy{dateSep}MM{dateSep}dd{sep}HH{timeSep}mm{timeSep}ss and a real time
     */
    public static boolean isDateAndTime(String str, String dateSep, String sep, String timeSep)
    {
        return checkFormat(str, "yyyy" + dateSep + "MM" + dateSep + "dd" + sep + "HH" + timeSep + "mm"
            + timeSep + "ss");
    }

    private static boolean checkFormat(String str, String pattern)
    {
        if (null == str || str.length() != pattern.length())
        {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try
        {
            format.parse(str);
            ParsePosition pos = new ParsePosition(0);
            format.parse(str, pos);
            return pos.getIndex() == str.length();
        }
        catch (ParseException e)
        {
            return false;
        }
    }

    /**
     * true when the string fully matches the regular expression
     */
    public static boolean match(String str, String regex)
    {
        return null != str && Pattern.matches(regex, str);
    }

    /**
     * true when the string is a dotted IPv4 address
     */
    public static boolean isIPAddressCorrect(String ip)
    {
        return match(ip, IPV4.pattern());
    }

    /**
     * true when the array holds the value
     */
    public static boolean isContain(String[] array, String value)
    {
        if (null == array || null == value)
        {
            return false;
        }
        for (int i = 0; i < array.length; i++)
        {
            if (value.equals(array[i]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * true when the two arrays share at least one value
     */
    public static boolean isContain(String[] array, String[] values)
    {
        if (null == values)
        {
            return false;
        }
        for (int i = 0; i < values.length; i++)
        {
            if (isContain(array, values[i]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * the array as text, e.g. [a, b]
     */
    public static String arraysToString(Object[] array)
    {
        if (null == array)
        {
            return "null";
        }
        return "[" + merge(array, ", ") + "]";
    }

    /**
     * the array as text, e.g. [1, 2]
     */
    public static String arraysToString(int[] array)
    {
        return java.util.Arrays.toString(array);
    }

    /**
     * the array elements joined with the separator; "" for null
     */
    public static String merge(Object[] array, String separator)
    {
        if (null == array)
        {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < array.length; i++)
        {
            if (i > 0)
            {
                buf.append(separator);
            }
            buf.append(array[i]);
        }
        return buf.toString();
    }

    /**
     * the stack trace of the throwable as text
     */
    public static String getStackTrace(Throwable t)
    {
        if (null == t)
        {
            return "null";
        }
        StringWriter writer = new StringWriter();
        PrintWriter out = new PrintWriter(writer);
        t.printStackTrace(out);
        out.flush();
        return writer.toString();
    }

    /**
     * the fields of the object as one line of text
     */
    public static String toString(Object obj)
    {
        if (null == obj)
        {
            return "null";
        }
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean)
        {
            return obj.toString();
        }
        if (obj instanceof Object[])
        {
            return arraysToString((Object[]) obj);
        }
        return ReflectionToStringBuilder.toString(obj, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /**
     * the string without its line breaks (as put in by a MIME base64 coder)
     */
    public static String trimLines(String str)
    {
        if (null == str)
        {
            return null;
        }
        return str.replaceAll("[\r\n]", "");
    }

    /**
     * the hash code of the object, 0 for null
     */
    public static int getObjHashCode(Object obj)
    {
        return null == obj ? 0 : obj.hashCode();
    }

    /**
     * the key=value pairs of a session id (joined with &, ; or ,) as a map; keys in lower case
     */
    public static Map<String, String> parseSessID(String sessID)
    {
        Map<String, String> map = new HashMap<String, String>();
        if (isNullString(sessID))
        {
            return map;
        }
        String[] pairs = sessID.split("[&;,]");
        for (int i = 0; i < pairs.length; i++)
        {
            int pos = pairs[i].indexOf('=');
            if (pos > 0)
            {
                map.put(pairs[i].substring(0, pos).trim().toLowerCase(), pairs[i].substring(pos + 1).trim());
            }
        }
        return map;
    }
}
