package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ContentType implements Serializable {
    /**
     * The four group fields are independent; setting one does not clear or change the others.
     */
    private ContentType4Sequence _contentType4Sequence;
    private ContentType4Sequence2 _contentType4Sequence2;
    private ContentType4Sequence3 _contentType4Sequence3;
    private ContentType4Sequence4 _contentType4Sequence4;
    /**
     * Stays null until setId is called or unmarshal fills it.
     */
    private String _id;
    private Ext _ext;

    public ContentType4Sequence getContentType4Sequence() {
        return this._contentType4Sequence;
    }

    public ContentType4Sequence2 getContentType4Sequence2() {
        return this._contentType4Sequence2;
    }

    public ContentType4Sequence3 getContentType4Sequence3() {
        return this._contentType4Sequence3;
    }

    public ContentType4Sequence4 getContentType4Sequence4() {
        return this._contentType4Sequence4;
    }

    public Ext getExt() {
        return this._ext;
    }

    public String getId() {
        return this._id;
    }

    /**
     * Turns validate's ValidationException into false and drops the message; call validate
     * directly to see why an entry failed.
     */
    public boolean isValid() {
        try {
            validate();
            return true;
        } catch (ValidationException vex) {
            return false;
        }
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setContentType4Sequence(ContentType4Sequence contentType4Sequence) {
        this._contentType4Sequence = contentType4Sequence;
    }

    public void setContentType4Sequence2(ContentType4Sequence2 contentType4Sequence2) {
        this._contentType4Sequence2 = contentType4Sequence2;
    }

    public void setContentType4Sequence3(ContentType4Sequence3 contentType4Sequence3) {
        this._contentType4Sequence3 = contentType4Sequence3;
    }

    public void setContentType4Sequence4(ContentType4Sequence4 contentType4Sequence4) {
        this._contentType4Sequence4 = contentType4Sequence4;
    }

    public void setExt(Ext ext) {
        this._ext = ext;
    }

    public void setId(String id) {
        this._id = id;
    }

    /**
     * Reads XML from reader into a new ContentType, returned as Object for the caller to cast.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ContentType) Unmarshaller.unmarshal(ContentType.class, reader);
    }

    public void validate() throws ValidationException {
        new Validator().validate(this);
    }
}
