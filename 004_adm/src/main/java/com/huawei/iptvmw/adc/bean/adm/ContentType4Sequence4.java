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

public class ContentType4Sequence4 implements Serializable {
    /**
     * Created empty in the constructor, so the accessors can use it without a null check. Each
     * item keeps its insertion position.
     */
    private Vector _adDistributionTypeList;

    public ContentType4Sequence4() {
        this._adDistributionTypeList = new Vector();
    }

    public void addAdDistributionType(AdDistributionType vAdDistributionType) throws IndexOutOfBoundsException {
        this._adDistributionTypeList.addElement(vAdDistributionType);
    }

    /**
     * Shifts items from index onward up one. Inserting at 1 into [a, b] gives [a, v, b], and index
     * equal to the count appends.
     */
    public void addAdDistributionType(int index, AdDistributionType vAdDistributionType) throws IndexOutOfBoundsException {
        this._adDistributionTypeList.insertElementAt(vAdDistributionType, index);
    }

    /**
     * The Enumeration reads the live Vector, so items added or removed while it is in use change
     * what it returns.
     */
    public Enumeration enumerateAdDistributionType() {
        return this._adDistributionTypeList.elements();
    }

    public AdDistributionType getAdDistributionType(int index) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._adDistributionTypeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (AdDistributionType) this._adDistributionTypeList.elementAt(index);
    }

    /**
     * Builds a new array sized to the current count and copies each item across. Writing to the
     * array does not change the list, and an empty list gives length 0.
     */
    public AdDistributionType[] getAdDistributionType() {
        int size = this._adDistributionTypeList.size();
        AdDistributionType[] mArray = new AdDistributionType[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AdDistributionType) this._adDistributionTypeList.elementAt(index);
        }
        return mArray;
    }

    public int getAdDistributionTypeCount() {
        return this._adDistributionTypeList.size();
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

    /**
     * Captures the item before removing it so it can be returned. Removing index 0 from [a, b, c]
     * returns a and leaves [b, c].
     */
    public AdDistributionType removeAdDistributionType(int index) {
        Object obj = this._adDistributionTypeList.elementAt(index);
        this._adDistributionTypeList.removeElementAt(index);
        return (AdDistributionType) obj;
    }

    public void removeAllAdDistributionType() {
        this._adDistributionTypeList.removeAllElements();
    }

    public void setAdDistributionType(int index, AdDistributionType vAdDistributionType) throws IndexOutOfBoundsException {
        if (index < 0 || index > this._adDistributionTypeList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // Overwrites in place; the count stays the same.
        this._adDistributionTypeList.setElementAt(vAdDistributionType, index);
    }

    /**
     * Clears first and then appends each array item in order. Setting [x, y] on any list leaves
     * exactly [x, y], and an empty array empties the list.
     */
    public void setAdDistributionType(AdDistributionType[] adDistributionTypeArray) {
        this._adDistributionTypeList.removeAllElements();
        for (AdDistributionType addElement : adDistributionTypeArray) {
            this._adDistributionTypeList.addElement(addElement);
        }
    }

    /**
     * Returns Object; callers cast to ContentType4Sequence4.
     */
    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (ContentType4Sequence4) Unmarshaller.unmarshal(ContentType4Sequence4.class, reader);
    }

    public void validate() throws ValidationException {
        new Validator().validate(this);
    }
}
