/*
 * Carries a single boolean outcome and converts it to and from an ASN.1 SEQUENCE holding only that
 * BOOLEAN, with text output in the same layout as the request message.
 */
package com.huawei.iptvmw.msg;

import com.ibm.asn1.ASN1Decoder;
import com.ibm.asn1.ASN1Encoder;
import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.ASN1Type;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class MUXResponse implements ASN1Type {
  public boolean isSucccess;

  public MUXResponse() {

  }

  public MUXResponse(MUXResponse value) {
    isSucccess = value.isSucccess;
  }

  public void encode(ASN1Encoder enc) throws ASN1Exception {
    // The SEQUENCE number is handed to endOf so the wrapper closes around the one BOOLEAN. decode
    // must read the same single element between decodeSequence and endOf.
    int seq_nr = enc.encodeSequence();
    enc.encodeBoolean(isSucccess);
    enc.endOf(seq_nr);
  }

  public void decode(ASN1Decoder dec) throws ASN1Exception {
    int seq_nr = dec.decodeSequence();
    isSucccess = dec.decodeBoolean();
    dec.endOf(seq_nr);
  }

  public void print(PrintStream os, int indent) {
    os.println("{ -- SEQUENCE --");
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("isSucccess = ");
    os.print(isSucccess);
    os.println();
    for (int ii = 0; ii < indent; ii++)
      os.print(' ');
    os.print('}');
  }

  public void print(PrintStream os) {
    print(os, 0);
  }

  public String toString() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    print(ps);
    ps.close();
    return baos.toString();
  }
}
