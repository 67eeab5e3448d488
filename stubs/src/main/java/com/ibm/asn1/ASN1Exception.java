// Stand-in for the IBM ASN.1 runtime (outside library): an encoding or decoding failure.
package com.ibm.asn1;

public class ASN1Exception extends Exception
{
    private static final long serialVersionUID = 1L;

    public ASN1Exception(String msg)
    {
        super(msg);
    }
}
