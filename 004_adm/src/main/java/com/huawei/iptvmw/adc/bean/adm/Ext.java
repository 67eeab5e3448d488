package com.huawei.iptvmw.adc.bean.adm;

import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Extension point: holds any elements, kept as they were read.
 */
public class Ext implements java.io.Serializable {

    /**
     * Field _anyObjectList.
     */
    private Vector _anyObjectList;

    public Ext() {
        super();
        this._anyObjectList = new Vector();
    }

    /**
     * Method addAnyObject.
     *
     * @param vAnyObject
     */
    public void addAnyObject(final Object vAnyObject) throws IndexOutOfBoundsException {
        this._anyObjectList.addElement(vAnyObject);
    }

    /**
     * Method addAnyObject.
     *
     * @param index
     * @param vAnyObject
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addAnyObject(final int index, final Object vAnyObject) throws IndexOutOfBoundsException {
        this._anyObjectList.insertElementAt(vAnyObject, index);
    }

    /**
     * Method enumerateAnyObject.
     *
     * @return an Enumeration over all possible elements of this collection
     */
    public java.util.Enumeration enumerateAnyObject() {
        return this._anyObjectList.elements();
    }

    /**
     * Method getAnyObject.
     *
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     * @return the value of the Object at the given index
     */
    public Object getAnyObject(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._anyObjectList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return this._anyObjectList.elementAt(index);
    }

    /**
     * Method getAnyObject.
     *
     * @return the contents of the collection in an Array.
     */
    public Object[] getAnyObject() {
        int size = this._anyObjectList.size();
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = this._anyObjectList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getAnyObjectCount.
     *
     * @return the size of this collection
     */
    public int getAnyObjectCount() {
        return this._anyObjectList.size();
    }

    /**
     * Method removeAllAnyObject.
     */
    public void removeAllAnyObject() {
        this._anyObjectList.removeAllElements();
    }

    /**
     * Method removeAnyObject.
     *
     * @param index
     * @return the element removed from the collection
     */
    public Object removeAnyObject(final int index) {
        Object obj = this._anyObjectList.elementAt(index);
        this._anyObjectList.removeElementAt(index);
        return obj;
    }

    /**
     * Method setAnyObject.
     *
     * @param index
     * @param vAnyObject
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setAnyObject(final int index, final Object vAnyObject) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._anyObjectList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._anyObjectList.setElementAt(vAnyObject, index);
    }

    /**
     * Method setAnyObject.
     *
     * @param anyObjectArray
     */
    public void setAnyObject(final Object[] anyObjectArray) {
        // -- copy array
        this._anyObjectList.removeAllElements();
        for (int i = 0; i < anyObjectArray.length; i++) {
            this._anyObjectList.addElement(anyObjectArray[i]);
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
     * @return the unmarshaled object Ext
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (Ext) Unmarshaller.unmarshal(Ext.class, reader);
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
