// Stand-in for the IBM ASN.1 runtime (outside library): the decoding calls that generated
// message classes make. decodeSequence/decodeSequenceOf enter a constructed value and return its
// number; endOf(number) is true (and leaves the value) once all its content is read.
package com.ibm.asn1;

import java.math.BigInteger;

public interface ASN1Decoder
{
    int decodeSequence() throws ASN1Exception;

    int decodeSequenceOf() throws ASN1Exception;

    boolean endOf(int nr) throws ASN1Exception;

    byte[] decodeOctetString() throws ASN1Exception;

    BigInteger decodeInteger() throws ASN1Exception;

    boolean decodeBoolean() throws ASN1Exception;
}
