/*
 * Holds a callout's message text, an ordered list of Address entries in a Vector, and an Ext
 * object, with list helpers for adding, reading, replacing and removing addresses. The marshal,
 * unmarshal and validate methods pass the object to Castor. isValid returns false instead of
 * throwing when validation fails.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

@SuppressWarnings({"all"})
public class CalloutType implements java.io.Serializable {

  private String _message;
  // Created empty by the constructor, so the count and array getters work before any address is
  // added.
  private Vector _addressList;

  private Ext _ext;

  public CalloutType() {
    _addressList = new Vector();
  }

  public void addAddress(Address vAddress) throws IndexOutOfBoundsException {
    _addressList.addElement(vAddress);
  }

  public void addAddress(int index, Address vAddress) throws IndexOutOfBoundsException {
    // Inserting at index 0 puts the address first and shifts the rest up by one.
    _addressList.insertElementAt(vAddress, index);
  }

  public java.util.Enumeration enumerateAddress() {
    return _addressList.elements();
  }

  // Negative indexes are rejected before the Vector lookup.
  public Address getAddress(int index) throws IndexOutOfBoundsException {
    if ((index < 0) || (index > _addressList.size()))
      throw new IndexOutOfBoundsException();

    return (Address) _addressList.elementAt(index);
  }

  // Returns a new array each call; an empty list gives a zero-length array.
  public Address[] getAddress() {
    int size = _addressList.size();
    Address[] mArray = new Address[size];
    for (int index = 0; index < size; index++) {
      mArray[index] = (Address) _addressList.elementAt(index);
    }
    return mArray;
  }

  public int getAddressCount() {
    return _addressList.size();
  }

  public Ext getExt() {
    return _ext;
  }

  public String getMessage() {
    return _message;
  }

  public boolean isValid() {
    try {
      validate();
    } catch (ValidationException vex) {
      return false;
    }
    return true;
  }

  public void marshal(ContentHandler handler)
      throws IOException, MarshalException, ValidationException {
    Marshaller.marshal(this, handler);
  }

  public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
    Marshaller.marshal(this, out);
  }

  // Returns the removed address; removing index 1 from [a,b,c] returns b and leaves [a,c].
  public Address removeAddress(int index) {
    Object obj = _addressList.elementAt(index);
    _addressList.removeElementAt(index);
    return (Address) obj;
  }

  public void removeAllAddress() {
    _addressList.removeAllElements();
  }

  // Overwrites the slot without changing the count.
  public void setAddress(int index, Address vAddress) throws IndexOutOfBoundsException {
    if ((index < 0) || (index > _addressList.size()))
      throw new IndexOutOfBoundsException();
    _addressList.setElementAt(vAddress, index);
  }

  // Clears before copying, so after setAddress(new Address[0]) the list is empty.
  public void setAddress(Address[] addressArray) {
    // -- copy array
    _addressList.removeAllElements();
    for (int i = 0; i < addressArray.length; i++) {
      _addressList.addElement(addressArray[i]);
    }
  }

  public void setExt(Ext ext) {
    this._ext = ext;
  }

  public void setMessage(String message) {
    this._message = message;
  }

  // Castor builds the object from the reader; the declared return type is Object, so callers cast
  // it.
  public static Object unmarshal(java.io.Reader reader)
      throws MarshalException, ValidationException {
    return (CalloutType) Unmarshaller.unmarshal(CalloutType.class, reader);
  }

  public void validate() throws ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
