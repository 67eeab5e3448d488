// Stand-in for the IBM ASN.1 runtime (outside library): the encoding calls that generated
// message classes make. encodeSequence/encodeSequenceOf open a constructed value and return its
// number; endOf(number) closes it.
package com.ibm.asn1;

import java.math.BigInteger;

public interface ASN1Encoder
{
    int encodeSequence() throws ASN1Exception;

    int encodeSequenceOf() throws ASN1Exception;

    void endOf(int nr) throws ASN1Exception;

    void encodeOctetString(byte[] value) throws ASN1Exception;

    void encodeInteger(BigInteger value) throws ASN1Exception;

    void encodeBoolean(boolean value) throws ASN1Exception;
}
