package com.huawei.iptvmw.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text (UTF-8) from base64; line breaks in the input are skipped. Null for null or bad input.
 */
public final class Base64Decoder
{
    private Base64Decoder()
    {
    }

    public static String decode(String encoded)
    {
        if (null == encoded)
        {
            return null;
        }
        try
        {
            return new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
