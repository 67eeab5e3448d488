/*
 * Turns text into the base64 of its UTF-8 bytes, on one line.
 */
package com.huawei.iptvmw.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of text (UTF-8 bytes), without line breaks.
 */
public final class Base64Encoder
{
    private Base64Encoder()
    {
    }

    public static String encode(String original)
    {
        if (null == original)
        {
            return null;
        }
        // For example, "Hi" gives "SGk=".
        return Base64.getEncoder().encodeToString(original.getBytes(StandardCharsets.UTF_8));
    }
}
