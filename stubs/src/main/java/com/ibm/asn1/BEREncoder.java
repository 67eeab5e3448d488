// Stand-in for the IBM ASN.1 runtime (outside library): BER encoder with definite lengths
// (SEQUENCE 0x30, OCTET STRING 0x04, INTEGER 0x02, BOOLEAN 0x01).
package com.ibm.asn1;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class BEREncoder implements ASN1Encoder
{
    private final List<ByteArrayOutputStream> open = new ArrayList<ByteArrayOutputStream>();

    public BEREncoder()
    {
        open.add(new ByteArrayOutputStream());
    }

    private ByteArrayOutputStream current()
    {
        return open.get(open.size() - 1);
    }

    static void writeTlv(ByteArrayOutputStream out, int tag, byte[] content)
    {
        out.write(tag);
        int len = content.length;
        if (len < 0x80)
        {
            out.write(len);
        }
        else
        {
            int bytes = 0;
            for (int l = len; l > 0; l >>>= 8)
            {
                bytes++;
            }
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--)
            {
                out.write((len >>> (8 * i)) & 0xFF);
            }
        }
        out.write(content, 0, content.length);
    }

    public int encodeSequence()
    {
        open.add(new ByteArrayOutputStream());
        return open.size() - 1;
    }

    public int encodeSequenceOf()
    {
        return encodeSequence();
    }

    public void endOf(int nr) throws ASN1Exception
    {
        if (nr != open.size() - 1 || nr == 0)
        {
            throw new ASN1Exception("endOf(" + nr + ") does not close the innermost open value");
        }
        ByteArrayOutputStream done = open.remove(nr);
        writeTlv(current(), 0x30, done.toByteArray());
    }

    public void encodeOctetString(byte[] value)
    {
        writeTlv(current(), 0x04, null == value ? new byte[0] : value);
    }

    public void encodeInteger(BigInteger value) throws ASN1Exception
    {
        if (null == value)
        {
            throw new ASN1Exception("INTEGER value missing");
        }
        writeTlv(current(), 0x02, value.toByteArray());
    }

    public void encodeBoolean(boolean value)
    {
        writeTlv(current(), 0x01, new byte[] {(byte) (value ? 0xFF : 0x00)});
    }

    /**
     * the encoding of everything written; all constructed values must be closed
     */
    public byte[] toByteArray() throws ASN1Exception
    {
        if (open.size() != 1)
        {
            throw new ASN1Exception((open.size() - 1) + " constructed value(s) not closed");
        }
        return open.get(0).toByteArray();
    }
}
