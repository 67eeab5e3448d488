/*
 * Holds an ordered list of StbStateReport elements as an ASN.1 SEQUENCE OF, built on Vector so
 * elements are stored and read in index order. encode writes each element in list order inside one
 * SEQUENCE OF. decode appends new elements until the decoder reports the end. print and toString
 * render the same list.
 */
package com.huawei.dtvbms.msg;

import com.ibm.asn1.ASN1Decoder;
import com.ibm.asn1.ASN1Encoder;
import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.ASN1Type;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public class StbStateReportList extends Vector implements ASN1Type {

    private static final long serialVersionUID = -4833611732611994980L;


    public StbStateReportList() {
    }

    /**
     * Copies only the element references, so both lists share the same StbStateReport objects.
     * Each element must be a StbStateReport, or the cast throws.
     */
    public StbStateReportList(final StbStateReportList arg) {
        Enumeration e = arg.elements();
        while (e.hasMoreElements()) {
            this.addElement((StbStateReport) e.nextElement());
        }
    }


    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int seq_of_nr = enc.encodeSequenceOf();
        Enumeration e = elements();
        while (e.hasMoreElements()) {
            ((StbStateReport) e.nextElement()).encode(enc);
        }
        enc.endOf(seq_of_nr);
    }


    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int seq_of_nr = dec.decodeSequenceOf();
        // endOf is checked before each element, so an empty SEQUENCE OF adds nothing. Decoded
        // elements go after any that are already in the list.
        while (!dec.endOf(seq_of_nr)) {
            StbStateReport tmp = new StbStateReport();
            tmp.decode(dec);
            this.addElement(tmp);
        }
    }

    /**
     * Print this ASN.1 object
     */
    public void print(PrintStream os) {
        print(os, 0);
    }

    public void print(PrintStream ps, int indent) {
        // Elements are separated by a comma and a newline, and only the last one is followed by a
        // bare newline. An empty list prints the opening line directly followed by the closing
        // brace.
        boolean nonePrinted = true;
        ps.println("{ -- SEQUENCE OF --");
        Enumeration e = this.elements();
        while (e.hasMoreElements()) {
            if (!nonePrinted)
                ps.println(',');
            nonePrinted = false;
            for (int ii = 0; ii < indent + 2; ii++)
                ps.print(' ');
            ((StbStateReport) e.nextElement()).print(ps, indent + 2);
            if (!e.hasMoreElements())
                ps.println();
        }
        for (int ii = 0; ii < indent; ii++)
            ps.print(' ');
        ps.print('}');
    }

    public String toString() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        print(ps);
        ps.close();
        return (baos.toString());
    }
}
