/*
 * Immutable byte string. Each constructor copies its input and turns null into zero bytes, and
 * getBytes returns a copy. equals and hashCode compare the byte content, so instances work as map
 * keys. join concatenates the parts into a new instance, with the separator between them.
 */
package com.huawei.xtvmw.commons.lang;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * A byte string: text (as UTF-8) or raw bytes that can be joined into one byte chain.
 */
public final class Bstring implements Serializable
{
    private static final long serialVersionUID = 4390236813700843706L;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final byte[] bytes;

    public Bstring(String text)
    {
        this.bytes = null == text ? new byte[0] : text.getBytes(UTF8);
    }

    public Bstring(byte[] bytes)
    {
        // Cloning keeps later changes to the caller's array out of this instance.
        this.bytes = null == bytes ? new byte[0] : bytes.clone();
    }

    public Bstring(Bstring other)
    {
        this.bytes = null == other ? new byte[0] : other.bytes.clone();
    }

    /**
     * @return the parts with the separator between each two
     */
    public static Bstring join(List<Bstring> parts, Bstring separator)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.size(); i++)
        {
            // The separator goes before every part except the first, so three parts give p0 s p1 s
            // p2; a null separator joins the parts with nothing between them.
            if (i > 0 && null != separator)
            {
                out.write(separator.bytes, 0, separator.bytes.length);
            }
            Bstring part = parts.get(i);
            // A null part adds no bytes but still gets its separators: joining a, null and b with
            // "," gives "a,,b".
            if (null != part)
            {
                out.write(part.bytes, 0, part.bytes.length);
            }
        }
        return new Bstring(out.toByteArray());
    }

    public byte[] getBytes()
    {
        return bytes.clone();
    }

    public int length()
    {
        return bytes.length;
    }

    /**
     * @return the bytes read as UTF-8
     */
    @Override
    public String toString()
    {
        return new String(bytes, UTF8);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Bstring && Arrays.equals(bytes, ((Bstring) other).bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }
}
