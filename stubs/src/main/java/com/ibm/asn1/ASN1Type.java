// Stand-in for the IBM ASN.1 runtime (outside library): a value that encodes and decodes itself.
package com.ibm.asn1;

import java.io.PrintStream;

public interface ASN1Type
{
    void encode(ASN1Encoder enc) throws ASN1Exception;

    void decode(ASN1Decoder dec) throws ASN1Exception;

    void print(PrintStream ps);
}
