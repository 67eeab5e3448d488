package com.huawei.iptvmw.util;

import java.util.Base64;

/**
 * Base64 text of bytes (e.g. of a digest).
 */
public class BASE64Helper
{
    /**
     * the base64 text of the bytes, null for null
     */
    public String getBase64Encoder(byte[] bytes)
    {
        if (null == bytes)
        {
            return null;
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
