package com.huawei.iptvmw.adc.bean.adm;

import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Outcome of a request: class 0 is success, other values an error; detail and notes explain it.
 */
public class StatusCode implements java.io.Serializable {

    /**
     * Field _clazz: attribute 'class'.
     */
    private String _clazz;

    /**
     * Field _detail: attribute 'detail'.
     */
    private String _detail;

    /**
     * Field _noteList.
     */
    private Vector _noteList;

    public StatusCode() {
        super();
        this._noteList = new Vector();
    }

    /**
     * Method addNote.
     *
     * @param vNote
     */
    public void addNote(final Note vNote) throws IndexOutOfBoundsException {
        this._noteList.addElement(vNote);
    }

    /**
     * Method addNote.
     *
     * @param index
     * @param vNote
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addNote(final int index, final Note vNote) throws IndexOutOfBoundsException {
        this._noteList.insertElementAt(vNote, index);
    }

    /**
     * Method enumerateNote.
     *
     * @return an Enumeration over all possible elements of this collection
     */
    public java.util.Enumeration enumerateNote() {
        return this._noteList.elements();
    }

    /**
     * Returns the value of field 'clazz'.
     *
     * @return the value of field 'Clazz'.
     */
    public String getClazz() {
        return this._clazz;
    }

    /**
     * Returns the value of field 'detail'.
     *
     * @return the value of field 'Detail'.
     */
    public String getDetail() {
        return this._detail;
    }

    /**
     * Method getNote.
     *
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     * @return the value of the Note at the given index
     */
    public Note getNote(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._noteList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Note) this._noteList.elementAt(index);
    }

    /**
     * Method getNote.
     *
     * @return the contents of the collection in an Array.
     */
    public Note[] getNote() {
        int size = this._noteList.size();
        Note[] mArray = new Note[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Note) this._noteList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getNoteCount.
     *
     * @return the size of this collection
     */
    public int getNoteCount() {
        return this._noteList.size();
    }

    /**
     * Method removeAllNote.
     */
    public void removeAllNote() {
        this._noteList.removeAllElements();
    }

    /**
     * Method removeNote.
     *
     * @param index
     * @return the element removed from the collection
     */
    public Note removeNote(final int index) {
        Object obj = this._noteList.elementAt(index);
        this._noteList.removeElementAt(index);
        return (Note) obj;
    }

    /**
     * Sets the value of field 'clazz'.
     *
     * @param clazz the value of field 'clazz'.
     */
    public void setClazz(final String clazz) {
        this._clazz = clazz;
    }

    /**
     * Sets the value of field 'detail'.
     *
     * @param detail the value of field 'detail'.
     */
    public void setDetail(final String detail) {
        this._detail = detail;
    }

    /**
     * Method setNote.
     *
     * @param index
     * @param vNote
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setNote(final int index, final Note vNote) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._noteList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._noteList.setElementAt(vNote, index);
    }

    /**
     * Method setNote.
     *
     * @param noteArray
     */
    public void setNote(final Note[] noteArray) {
        // -- copy array
        this._noteList.removeAllElements();
        for (int i = 0; i < noteArray.length; i++) {
            this._noteList.addElement(noteArray[i]);
        }
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     *
     * @param out
     * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws ValidationException if this object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws ValidationException if this object is an invalid instance according to the schema
     * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws MarshalException if object is null or if any SAXException is thrown during marshaling
     * @throws ValidationException if this object is an invalid instance according to the schema
     * @return the unmarshaled object StatusCode
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (StatusCode) Unmarshaller.unmarshal(StatusCode.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws ValidationException if this object is an invalid instance according to the schema
     */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
