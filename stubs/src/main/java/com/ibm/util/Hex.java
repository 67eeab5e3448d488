// Stand-in for com.ibm.util.Hex of the IBM ASN.1 runtime (outside library): bytes as hex text.
package com.ibm.util;

public final class Hex
{
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private Hex()
    {
    }

    public static String toString(byte[] bytes)
    {
        if (null == bytes)
        {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++)
        {
            sb.append(DIGITS[(bytes[i] >> 4) & 0xF]).append(DIGITS[bytes[i] & 0xF]);
        }
        return sb.toString();
    }
}
