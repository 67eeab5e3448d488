package com.huawei.xtvmw.commons.util;

/**
 * Checks on values coming from requests.
 */
public final class Validator
{
    /** characters that let a value break out of HTML, script, a header or SQL */
    private static final String DANGEROUS = "<>\"'%;()&+\\\r\n";

    private Validator()
    {
    }

    /**
     * @return true when the value holds a character used to inject markup, script, headers or SQL
     */
    public static boolean maybeManipulation(String value)
    {
        if (null == value)
        {
            return false;
        }
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (DANGEROUS.indexOf(c) >= 0 || Character.isISOControl(c))
            {
                return true;
            }
        }
        return false;
    }
}
