/*
 * Holds one asset-type record for Castor XML binding: a Metadata object, a Content object and an
 * ordered, growable list of Asset children kept in a Vector. Callers change the list through the
 * add, set and remove methods. The marshal, unmarshal and validate methods pass the whole object
 * to Castor, which reads and writes its fields through the matching descriptor class. isValid
 * wraps validate so callers get a boolean instead of a ValidationException.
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
public class AssetType implements java.io.Serializable {

  // The constructor creates this Vector empty, so count, enumerate and array calls work on a fresh
  // instance before any asset is added.
  private Vector _assetList;
  private Metadata _metadata;
  private Content _content;

  public AssetType() {
    _assetList = new Vector();
  }

  public void addAsset(Asset vAsset) throws IndexOutOfBoundsException {
    _assetList.addElement(vAsset);
  }

  // Inserts at the index and shifts later elements up by one; with [a,b], inserting x at 1 gives
  // [a,x,b]. An index above the current size makes Vector throw.
  public void addAsset(int index, Asset vAsset) throws IndexOutOfBoundsException {
    _assetList.insertElementAt(vAsset, index);
  }

  public java.util.Enumeration enumerateAsset() {
    return _assetList.elements();
  }

  // Negative indexes are rejected here before the Vector lookup.
  public Asset getAsset(int index) throws IndexOutOfBoundsException {
    if ((index < 0) || (index > _assetList.size()))
      throw new IndexOutOfBoundsException();

    return (Asset) _assetList.elementAt(index);
  }

  // Builds a new array each call, so changing its slots does not change the list; three stored
  // assets give a length-3 array in insertion order.
  public Asset[] getAsset() {
    int size = _assetList.size();
    Asset[] mArray = new Asset[size];
    for (int index = 0; index < size; index++) {
      mArray[index] = (Asset) _assetList.elementAt(index);
    }
    return mArray;
  }

  public int getAssetCount() {
    return _assetList.size();
  }

  public Content getContent() {
    return _content;
  }

  public Metadata getMetadata() {
    return _metadata;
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

  public void removeAllAsset() {
    _assetList.removeAllElements();
  }

  // Reads the element before removing it so it can be returned; removing index 0 from [a,b,c]
  // returns a and leaves [b,c].
  public Asset removeAsset(int index) {
    Object obj = _assetList.elementAt(index);
    _assetList.removeElementAt(index);
    return (Asset) obj;
  }

  public void setAsset(int index, Asset vAsset) throws IndexOutOfBoundsException {
    if ((index < 0) || (index > _assetList.size()))
      throw new IndexOutOfBoundsException();
    _assetList.setElementAt(vAsset, index);
  }

  // Replaces the whole list by clearing it first and then copying the array in order, so an
  // element repeated in the array appears twice.
  public void setAsset(Asset[] assetArray) {
    // -- copy array
    _assetList.removeAllElements();
    for (int i = 0; i < assetArray.length; i++) {
      _assetList.addElement(assetArray[i]);
    }
  }

  public void setContent(Content content) {
    this._content = content;
  }

  public void setMetadata(Metadata metadata) {
    this._metadata = metadata;
  }

  // Castor builds a new AssetType from the reader's XML; the declared return type is Object, so
  // callers cast it.
  public static Object unmarshal(java.io.Reader reader)
      throws MarshalException, ValidationException {
    return (AssetType) Unmarshaller.unmarshal(AssetType.class, reader);
  }

  public void validate() throws ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
