package com.huawei.iptvmw.adapter.irdetoca.ipsm;

/**
 * Byte conversions for the IP Scramble Manager frames, in network byte order.
 */
public final class ConvertByte
{
    private ConvertByte()
    {
    }

    /**
     * The characters of the string as single bytes (ASCII), e.g. "announce" gives 8 bytes.
     */
    public static byte[] string2bytes(String str)
    {
        byte[] out = new byte[str.length()];
        for (int i = 0; i < out.length; i++)
        {
            out[i] = (byte) str.charAt(i);
        }
        return out;
    }

    /**
     * The value as a two-byte big-endian field, the width of the frame's length field:
     * 201 gives {0x00, 0xC9}.
     */
    public static byte[] int2bytes(int value)
    {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }
}
