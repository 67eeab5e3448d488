package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ContentType4Sequence2 implements Serializable {
    /**
     * Starts empty. An empty list still validates, because the descriptor sets minOccurs to 0.
     */
    private Vector _contentLocationList;

    public ContentType4Sequence2() {
        this._contentLocationList = new Vector();
    }

    /**
     * The descriptor's setValue calls this once for each parsed ContentLocation element.
     */
    public void addContentLocation(ContentLocation vContentLocation) throws IndexOutOfBoundsException {
        this._contentLocationList.addElement(vContentLocation);
    }

    /**
     * Inserts at index and shifts later items up. With two items, index 2 appends and index 0 puts
     * the new item first.
     */
    public void addContentLocation(int index, ContentLocation vContentLocation) throws IndexOutOfBoundsException {
        this._contentLocationList.insertElementAt(vContentLocation, index);
    }

    public Enumeration enumerateContentLocation() {
        return this._contentLocationList.elements();
    }

    public ContentLocation getContentLocation(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._contentLocationList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (ContentLocation) this._contentLocationList.elementAt(index);
    }

    /**
     * The descriptor's getValue uses this array when marshalling. The array is a fresh copy, so
     * changing it does not change the list.
     */
    public ContentLocation[] getContentLocation() {
        int size = this._contentLocationList.size();
        ContentLocation[] mArray = new ContentLocation[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (ContentLocation) this._contentLocationList.elementAt(index);
        }
        return mArray;
    }

    public int getContentLocationCount() {
        return this._contentLocationList.size();
    }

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

    public void removeAllContentLocation() {
        this._contentLocationList.removeAllElements();
    }

    /**
     * Captures the element before removal so it can be returned. Items after index move down one.
     */
    public ContentLocation removeContentLocation(int index) {
        Object obj = this._contentLocationList.elementAt(index);
        this._contentLocationList.removeElementAt(index);
        return (ContentLocation) obj;
    }

    public void setContentLocation(int index, ContentLocation vContentLocation) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._contentLocationList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._contentLocationList.setElementAt(vContentLocation, index);
    }

    /**
     * Clears first, then appends in array order, so the result holds exactly the array's items.
     */
    public void setContentLocation(ContentLocation[] contentLocationArray) {
        this._contentLocationList.removeAllElements();
        for (ContentLocation addElement : contentLocationArray) {
            this._contentLocationList.addElement(addElement);
        }
    }

    /**
     * Returns Object; callers cast to ContentType4Sequence2.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ContentType4Sequence2) Unmarshaller.unmarshal(ContentType4Sequence2.class, reader);
    }

    public void validate() throws ValidationException {
        new Validator().validate(this);
    }
}
