/*
 * Holds one state report as an ASN.1 SEQUENCE of three octet strings (sessid, curTime, endType)
 * and one integer (type), and converts it to and from the wire form through the encoder or decoder
 * it is given. encode and decode walk the four fields in the same fixed order, so the two must
 * change together. equals, hashCode, print and toString all work on the same four fields, and
 * toString goes through print at indent zero.
 */
package com.huawei.dtvbms.msg;

import com.ibm.asn1.ASN1Decoder;
import com.ibm.asn1.ASN1Encoder;
import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.ASN1Type;
import com.ibm.util.Hex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Arrays;

public class StbStateReport implements ASN1Type {

    public static final int HASH_PRIME = 37;

    public byte[] sessid;

    public byte[] curTime;

    public byte[] endType;

    public BigInteger type;


    public StbStateReport() {

    }

    /**
     * Copies each byte array into a new array, so the copy shares no buffer with arg. type is
     * shared, which BigInteger's immutability allows. Every array in arg must be non-null.
     */
    public StbStateReport(final StbStateReport arg) {
        sessid = new byte[arg.sessid.length];
        System.arraycopy(arg.sessid, 0, sessid, 0, arg.sessid.length);
        curTime = new byte[arg.curTime.length];
        System.arraycopy(arg.curTime, 0, curTime, 0, arg.curTime.length);
        endType = new byte[arg.endType.length];
        System.arraycopy(arg.endType, 0, endType, 0, arg.endType.length);
        type = arg.type;
    }

    /**
     * Starts from 37 times type's int value when type is set, then folds in each array with
     * genHashCode. Example: type 2 gives 74, and sessid {1, 2} then gives 74*37+1 = 2739 and
     * 2739*37+2 = 101345.
     */
    public int hashCode() {
        int ret = 0;
        if (null != this.type) {
            ret += HASH_PRIME * this.type.intValue();
        }
        ret = genHashCode(ret, this.sessid);
        ret = genHashCode(ret, this.curTime);
        ret = genHashCode(ret, this.endType);
        return ret;
    }

    /**
     * Folds the bytes left to right as ret*37 + byte and returns base unchanged for a null array.
     * Bytes are signed, so 0xFF adds -1.
     */
    private int genHashCode(int base, byte[] bArr) {
        if (null == bArr) {
            return base;
        }
        int ret = base;
        for (int i = 0; i < bArr.length; i++) {
            ret = ret * HASH_PRIME + bArr[i];
        }
        return ret;
    }

    /**
     * The arrays are compared by content with Arrays.equals, where two nulls count as equal. type
     * is compared only when all three arrays match.
     */
    public boolean equals(final Object o) {
        boolean blRet = false;
        if (!(o instanceof StbStateReport)) {
            return blRet;
        }
        StbStateReport r = (StbStateReport) o;
        if (Arrays.equals(this.sessid, r.sessid) && Arrays.equals(this.curTime, r.curTime)
                && Arrays.equals(this.endType, r.endType)) {
            blRet = (null == this.type) ? (null == r.type) : this.type.equals(r.type);
        }
        return blRet;
    }

    /**
     * Writes the fields inside one SEQUENCE in the order sessid, curTime, endType, type, and endOf
     * closes the sequence that encodeSequence opened. decode must read them back in this same
     * order.
     */
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int seq_nr = enc.encodeSequence();
        enc.encodeOctetString(sessid);
        enc.encodeOctetString(curTime);
        enc.encodeOctetString(endType);
        enc.encodeInteger(type);
        enc.endOf(seq_nr);
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int seq_nr = dec.decodeSequence();
        sessid = dec.decodeOctetString();
        curTime = dec.decodeOctetString();
        endType = dec.decodeOctetString();
        type = dec.decodeInteger();
        dec.endOf(seq_nr);
    }

    /**
     * Print this ASN.1 object
     */
    public void print(PrintStream os, int indent) {
        int ii;
        // Puts each field on its own line indented by indent+2 spaces, with the arrays in hex. The
        // closing brace goes at indent spaces with no trailing newline, so the caller can append a
        // separator.
        os.println("{ -- SEQUENCE --");
        for (ii = 0; ii < indent + 2; ii++)
            os.print(' ');
        os.print("sessid = ");
        os.print(Hex.toString(this.sessid));
        os.println(',');
        for (ii = 0; ii < indent + 2; ii++)
            os.print(' ');
        os.print("curTime = ");
        os.print(Hex.toString(this.curTime));
        os.println(',');
        for (ii = 0; ii < indent + 2; ii++)
            os.print(' ');
        os.print("endType = ");
        os.print(Hex.toString(this.endType));
        os.println(',');
        for (ii = 0; ii < indent + 2; ii++)
            os.print(' ');
        os.print("type = ");
        os.print(this.type.toString());
        os.println();
        for (ii = 0; ii < indent; ii++)
            os.print(' ');
        os.print('}');
    }


    /**
     * Print this ASN.1 object
     */
    public void print(PrintStream os) {
        print(os, 0);
    }

    /**
     * Renders through print at indent zero into an in-memory buffer and returns the text in the
     * platform's default charset.
     */
    public String toString() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        this.print(ps);
        ps.close();
        return baos.toString();
    }
}
