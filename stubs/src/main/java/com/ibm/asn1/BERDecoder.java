// Stand-in for the IBM ASN.1 runtime (outside library): BER decoder with definite lengths
// (SEQUENCE 0x30, OCTET STRING 0x04, INTEGER 0x02, BOOLEAN 0x01).
package com.ibm.asn1;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class BERDecoder implements ASN1Decoder
{
    private final byte[] data;

    private int pos = 0;

    /** the end positions of the constructed values entered */
    private final List<Integer> ends = new ArrayList<Integer>();

    public BERDecoder(byte[] data)
    {
        this.data = data;
        ends.add(Integer.valueOf(data.length));
    }

    private int limit()
    {
        return ends.get(ends.size() - 1).intValue();
    }

    private int readByte() throws ASN1Exception
    {
        if (pos >= limit())
        {
            throw new ASN1Exception("unexpected end of data at " + pos);
        }
        return data[pos++] & 0xFF;
    }

    /** reads the tag and length; returns the content length */
    private int header(int tag) throws ASN1Exception
    {
        int found = readByte();
        if (found != tag)
        {
            throw new ASN1Exception("tag 0x" + Integer.toHexString(found) + " at " + (pos - 1) + ", expected 0x"
                + Integer.toHexString(tag));
        }
        int len = readByte();
        // Only the definite length forms are read: a first length byte of 0x80, which BER uses for
        // the indefinite length of constructed values, is rejected here, as is any length longer
        // than four bytes.
        if (len >= 0x80)
        {
            int bytes = len & 0x7F;
            if (bytes == 0 || bytes > 4)
            {
                throw new ASN1Exception("unsupported length form at " + (pos - 1));
            }
            len = 0;
            for (int i = 0; i < bytes; i++)
            {
                len = (len << 8) | readByte();
            }
        }
        if (len < 0 || pos + len > limit())
        {
            throw new ASN1Exception("length " + len + " at " + pos + " runs past the enclosing value");
        }
        return len;
    }

    private byte[] content(int tag) throws ASN1Exception
    {
        int len = header(tag);
        byte[] out = new byte[len];
        System.arraycopy(data, pos, out, 0, len);
        pos += len;
        return out;
    }

    public int decodeSequence() throws ASN1Exception
    {
        int len = header(0x30);
        ends.add(Integer.valueOf(pos + len));
        return ends.size() - 1;
    }

    public int decodeSequenceOf() throws ASN1Exception
    {
        return decodeSequence();
    }

    public boolean endOf(int nr) throws ASN1Exception
    {
        if (nr != ends.size() - 1 || nr == 0)
        {
            throw new ASN1Exception("endOf(" + nr + ") is not the innermost value");
        }
        if (pos < limit())
        {
            return false;
        }
        ends.remove(nr);
        return true;
    }

    public byte[] decodeOctetString() throws ASN1Exception
    {
        return content(0x04);
    }

    public BigInteger decodeInteger() throws ASN1Exception
    {
        byte[] value = content(0x02);
        if (value.length == 0)
        {
            throw new ASN1Exception("empty INTEGER");
        }
        return new BigInteger(value);
    }

    public boolean decodeBoolean() throws ASN1Exception
    {
        byte[] value = content(0x01);
        if (value.length != 1)
        {
            throw new ASN1Exception("BOOLEAN of length " + value.length);
        }
        return value[0] != 0;
    }
}
