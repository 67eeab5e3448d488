/*
 * Keeps an ordered list of Content items and converts it to and from XML through Castor. Callers
 * fill the list with addContent or setContent(Content[]). They read it back by index, as an
 * Enumeration, or as a new array. marshal writes the list to a Writer or SAX handler, and the
 * static unmarshal builds a new instance from a Reader. marshal and validate both run Castor's
 * Validator, so isValid lets a caller check an instance without catching an exception.
 */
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

public class ContentRotationListType implements Serializable {
    /**
     * Backing store for every accessor. It starts empty and keeps insertion order; as a Vector it
     * locks each single call but not a sequence of calls.
     */
    private Vector _contentList;

    public ContentRotationListType() {
        this._contentList = new Vector();
    }

    public void addContent(Content vContent) throws IndexOutOfBoundsException {
        this._contentList.addElement(vContent);
    }

    /**
     * Inserts at index and shifts later items up one. Inserting v at 0 into [a, b] gives [v, a,
     * b]. An index equal to the count appends.
     */
    public void addContent(int index, Content vContent) throws IndexOutOfBoundsException {
        this._contentList.insertElementAt(vContent, index);
    }

    public Enumeration enumerateContent() {
        return this._contentList.elements();
    }

    public Content getContent(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._contentList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Content) this._contentList.elementAt(index);
    }

    /**
     * Copies the items into a new array of the current size, so later edits to the array leave the
     * list unchanged. An empty list gives a zero-length array.
     */
    public Content[] getContent() {
        int size = this._contentList.size();
        Content[] mArray = new Content[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Content) this._contentList.elementAt(index);
        }
        return mArray;
    }

    public int getContentCount() {
        return this._contentList.size();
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

    public void removeAllContent() {
        this._contentList.removeAllElements();
    }

    /**
     * Reads the item before removing it so it can be returned. Later items shift down one.
     */
    public Content removeContent(int index) {
        Object obj = this._contentList.elementAt(index);
        this._contentList.removeElementAt(index);
        return (Content) obj;
    }

    public void setContent(int index, Content vContent) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._contentList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._contentList.setElementAt(vContent, index);
    }

    /**
     * Replaces the whole list by clearing it and then appending in array order. An empty array
     * leaves the list empty.
     */
    public void setContent(Content[] contentArray) {
        this._contentList.removeAllElements();
        for (Content addElement : contentArray) {
            this._contentList.addElement(addElement);
        }
    }

    /**
     * The result is typed Object, so callers must cast it back to ContentRotationListType.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ContentRotationListType) Unmarshaller.unmarshal(ContentRotationListType.class, reader);
    }

    public void validate() throws ValidationException {
        new Validator().validate(this);
    }
}
