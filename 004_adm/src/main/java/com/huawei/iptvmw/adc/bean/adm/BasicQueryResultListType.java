/*
 * Holds an ordered list of PlacementOpportunity entries in a Vector and exposes it through add,
 * get, set, remove and enumerate methods. The constructor creates the Vector and every method
 * works on that same instance. The marshal, unmarshal and validate methods pass the object to
 * Castor, which walks the list through the handler in BasicQueryResultListTypeDescriptor. isValid
 * turns a validation failure into false.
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
public class BasicQueryResultListType implements java.io.Serializable {

  // Created empty in the constructor; an empty list passes validation because the descriptor
  // allows zero entries.
  private Vector _placementOpportunityList;

  public BasicQueryResultListType() {
    _placementOpportunityList = new Vector();
  }

  public void addPlacementOpportunity(PlacementOpportunity vPlacementOpportunity)
      throws IndexOutOfBoundsException {
    _placementOpportunityList.addElement(vPlacementOpportunity);
  }

  public void addPlacementOpportunity(int index, PlacementOpportunity vPlacementOpportunity)
      throws IndexOutOfBoundsException {
    // Inserting at index 1 of [a,b] gives [a,x,b]; an index above the current size makes Vector
    // throw.
    _placementOpportunityList.insertElementAt(vPlacementOpportunity, index);
  }

  public java.util.Enumeration enumeratePlacementOpportunity() {
    // The Enumeration walks the live list rather than a copy.
    return _placementOpportunityList.elements();
  }

  public PlacementOpportunity getPlacementOpportunity(int index) throws IndexOutOfBoundsException {
    // Negative indexes are rejected before the Vector lookup.
    if ((index < 0) || (index > _placementOpportunityList.size()))
      throw new IndexOutOfBoundsException();

    return (PlacementOpportunity) _placementOpportunityList.elementAt(index);
  }

  // Copies the entries into a new array sized to the current count; an empty list gives a
  // zero-length array, not null.
  public PlacementOpportunity[] getPlacementOpportunity() {
    int size = _placementOpportunityList.size();
    PlacementOpportunity[] mArray = new PlacementOpportunity[size];
    for (int index = 0; index < size; index++) {
      mArray[index] = (PlacementOpportunity) _placementOpportunityList.elementAt(index);
    }
    return mArray;
  }

  public int getPlacementOpportunityCount() {
    return _placementOpportunityList.size();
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

  public void removeAllPlacementOpportunity() {
    _placementOpportunityList.removeAllElements();
  }

  public PlacementOpportunity removePlacementOpportunity(int index) {
    // Reads the element before removing it so it can be returned; later elements shift down by
    // one.
    Object obj = _placementOpportunityList.elementAt(index);
    _placementOpportunityList.removeElementAt(index);
    return (PlacementOpportunity) obj;
  }

  public void setPlacementOpportunity(int index, PlacementOpportunity vPlacementOpportunity)
      throws IndexOutOfBoundsException {
    if ((index < 0) || (index > _placementOpportunityList.size()))
      throw new IndexOutOfBoundsException();
    // Overwrites the slot in place without changing the count.
    _placementOpportunityList.setElementAt(vPlacementOpportunity, index);
  }

  // Clears first and then copies in array order, so the list ends up matching the array; an empty
  // array empties the list.
  public void setPlacementOpportunity(PlacementOpportunity[] placementOpportunityArray) {
    // -- copy array
    _placementOpportunityList.removeAllElements();
    for (int i = 0; i < placementOpportunityArray.length; i++) {
      _placementOpportunityList.addElement(placementOpportunityArray[i]);
    }
  }

  // Castor builds the object from the reader; the declared return type is Object, so callers cast
  // it.
  public static Object unmarshal(java.io.Reader reader)
      throws MarshalException, ValidationException {
    return (BasicQueryResultListType) Unmarshaller.unmarshal(
        BasicQueryResultListType.class, reader);
  }

  // A new Validator per call checks this object against the occurrence rules in its descriptor.
  public void validate() throws ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
