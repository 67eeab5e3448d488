/*
 * Holds one request message of seven byte-string fields and four integer fields, and converts it
 * to and from an ASN.1 SEQUENCE through the encoder or decoder it is handed. encode writes the
 * fields in declaration order and decode reads them back in that same order, so that order is the
 * wire format on both sides. print renders the fields as an indented text block, toString captures
 * that text, and the copy constructor builds an independent instance from an existing one.
 */
package com.huawei.iptvmw.msg;

import com.ibm.asn1.ASN1Decoder;
import com.ibm.asn1.ASN1Encoder;
import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.ASN1Type;
import com.ibm.util.Hex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;

public class MUXRequest implements ASN1Type {
  public byte[] sessId;

  public byte[] mobileNO;

  public byte[] icId;

  public byte[] stbId;

  public byte[] ipqamID;

  public byte[] point;

  public byte[] serviceId;

  public BigInteger playTime;

  public BigInteger signRate;

  public BigInteger qam;

  public BigInteger port;

  public byte[] emm;

  public MUXRequest() {

  }

  /**
   * Each byte array is copied into a fresh array, so later changes to the source's arrays do not
   * show up here. The BigInteger fields are shared, which is enough because BigInteger is
   * immutable. A null array in the source makes this constructor throw NullPointerException on its
   * length.
   */
  public MUXRequest(MUXRequest value) {
    sessId = new byte[value.sessId.length];
    System.arraycopy(value.sessId, 0, sessId, 0, value.sessId.length);
    mobileNO = new byte[value.mobileNO.length];
    System.arraycopy(value.mobileNO, 0, mobileNO, 0, value.mobileNO.length);
    icId = new byte[value.icId.length];
    System.arraycopy(value.icId, 0, icId, 0, value.icId.length);
    stbId = new byte[value.stbId.length];
    System.arraycopy(value.stbId, 0, stbId, 0, value.stbId.length);
    ipqamID = new byte[value.ipqamID.length];
    System.arraycopy(value.ipqamID, 0, ipqamID, 0, value.ipqamID.length);
    point = new byte[value.point.length];
    System.arraycopy(value.point, 0, point, 0, value.point.length);
    serviceId = new byte[value.serviceId.length];
    System
        .arraycopy(value.serviceId, 0, serviceId, 0, value.serviceId.length);
    playTime = value.playTime;
    signRate = value.signRate;
    qam = value.qam;
    port = value.port;
    emm = new byte[value.emm.length];
    System.arraycopy(value.emm, 0, emm, 0, value.emm.length);
  }

  public void encode(ASN1Encoder enc) throws ASN1Exception {
    // The number from encodeSequence must be passed to endOf after the last field so the encoder
    // closes that same SEQUENCE. The stream carries no field names, so moving, adding or dropping
    // a field here needs the identical change in decode.
    int seq_nr = enc.encodeSequence();
    enc.encodeOctetString(sessId);
    enc.encodeOctetString(mobileNO);
    enc.encodeOctetString(icId);
    enc.encodeOctetString(stbId);
    enc.encodeOctetString(ipqamID);
    enc.encodeOctetString(point);
    enc.encodeOctetString(serviceId);
    enc.encodeInteger(playTime);
    enc.encodeInteger(signRate);
    enc.encodeInteger(qam);
    enc.encodeInteger(port);
    enc.encodeOctetString(emm);
    enc.endOf(seq_nr);
  }

  public void decode(ASN1Decoder dec) throws ASN1Exception {
    // Elements are read purely by position, in exactly the order encode wrote them, and endOf with
    // the number from decodeSequence closes this SEQUENCE in the input.
    int seq_nr = dec.decodeSequence();
    sessId = dec.decodeOctetString();
    mobileNO = dec.decodeOctetString();
    icId = dec.decodeOctetString();
    stbId = dec.decodeOctetString();
    ipqamID = dec.decodeOctetString();
    point = dec.decodeOctetString();
    serviceId = dec.decodeOctetString();
    playTime = dec.decodeInteger();
    signRate = dec.decodeInteger();
    qam = dec.decodeInteger();
    port = dec.decodeInteger();
    emm = dec.decodeOctetString();
    dec.endOf(seq_nr);
  }

  /**
   * Each field goes on its own line indented by indent plus two spaces, with byte arrays as hex
   * and integers in decimal, and a comma after every field but the last. The closing brace is
   * indented by indent alone and has no newline after it. For indent 4, field lines start with six
   * spaces and the brace with four.
   */
  public void print(PrintStream os, int indent) {
    os.println("{ -- SEQUENCE --");
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("sessId = ");
    os.print(Hex.toString(sessId));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("mobileNO = ");
    os.print(Hex.toString(mobileNO));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("icId = ");
    os.print(Hex.toString(icId));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("stbId = ");
    os.print(Hex.toString(stbId));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("ipqamID = ");
    os.print(Hex.toString(ipqamID));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("point = ");
    os.print(Hex.toString(point));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("serviceId = ");
    os.print(Hex.toString(serviceId));
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("playTime = ");
    os.print(playTime.toString());
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("signRate = ");
    os.print(signRate.toString());
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("qam = ");
    os.print(qam.toString());
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("port = ");
    os.print(port.toString());
    os.println(',');
    for (int ii = 0; ii < indent + 2; ii++)
      os.print(' ');
    os.print("emm = ");
    os.print(Hex.toString(emm));
    os.println();
    for (int ii = 0; ii < indent; ii++)
      os.print(' ');
    os.print('}');
  }

  public void print(PrintStream os) {
    print(os, 0);
  }

  /**
   * Prints with indent 0 into an in-memory buffer and returns its contents decoded with the
   * platform default charset. Closing the PrintStream first flushes everything into the buffer.
   */
  public String toString() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    print(ps);
    ps.close();
    return baos.toString();
  }
}
