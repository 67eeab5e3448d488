package com.huawei.iptvmw.adc.bean.adm;

import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Decision for one placement opportunity: the placements to play.
 */
public class PlacementDecision implements java.io.Serializable {

    /**
     * Field _id: attribute 'id'.
     */
    private String _id;

    /**
     * Field _placementOpportunityRef: attribute 'placementOpportunityRef'.
     */
    private String _placementOpportunityRef;

    /**
     * Field _placementList.
     */
    private Vector _placementList;

    /**
     * Field _ext: element Ext.
     */
    private Ext _ext;

    public PlacementDecision() {
        super();
        this._placementList = new Vector();
    }

    /**
     * Method addPlacement.
     *
     * @param vPlacement
     */
    public void addPlacement(final Placement vPlacement) throws IndexOutOfBoundsException {
        this._placementList.addElement(vPlacement);
    }

    /**
     * Method addPlacement.
     *
     * @param index
     * @param vPlacement
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addPlacement(final int index, final Placement vPlacement) throws IndexOutOfBoundsException {
        this._placementList.insertElementAt(vPlacement, index);
    }

    /**
     * Method enumeratePlacement.
     *
     * @return an Enumeration over all possible elements of this collection
     */
    public java.util.Enumeration enumeratePlacement() {
        return this._placementList.elements();
    }

    /**
     * Returns the value of field 'ext'.
     *
     * @return the value of field 'Ext'.
     */
    public Ext getExt() {
        return this._ext;
    }

    /**
     * Returns the value of field 'id'.
     *
     * @return the value of field 'Id'.
     */
    public String getId() {
        return this._id;
    }

    /**
     * Method getPlacement.
     *
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     * @return the value of the Placement at the given index
     */
    public Placement getPlacement(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._placementList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Placement) this._placementList.elementAt(index);
    }

    /**
     * Method getPlacement.
     *
     * @return the contents of the collection in an Array.
     */
    public Placement[] getPlacement() {
        int size = this._placementList.size();
        Placement[] mArray = new Placement[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Placement) this._placementList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getPlacementCount.
     *
     * @return the size of this collection
     */
    public int getPlacementCount() {
        return this._placementList.size();
    }

    /**
     * Returns the value of field 'placementOpportunityRef'.
     *
     * @return the value of field 'PlacementOpportunityRef'.
     */
    public String getPlacementOpportunityRef() {
        return this._placementOpportunityRef;
    }

    /**
     * Method removeAllPlacement.
     */
    public void removeAllPlacement() {
        this._placementList.removeAllElements();
    }

    /**
     * Method removePlacement.
     *
     * @param index
     * @return the element removed from the collection
     */
    public Placement removePlacement(final int index) {
        Object obj = this._placementList.elementAt(index);
        this._placementList.removeElementAt(index);
        return (Placement) obj;
    }

    /**
     * Sets the value of field 'ext'.
     *
     * @param ext the value of field 'ext'.
     */
    public void setExt(final Ext ext) {
        this._ext = ext;
    }

    /**
     * Sets the value of field 'id'.
     *
     * @param id the value of field 'id'.
     */
    public void setId(final String id) {
        this._id = id;
    }

    /**
     * Method setPlacement.
     *
     * @param index
     * @param vPlacement
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setPlacement(final int index, final Placement vPlacement) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._placementList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._placementList.setElementAt(vPlacement, index);
    }

    /**
     * Method setPlacement.
     *
     * @param placementArray
     */
    public void setPlacement(final Placement[] placementArray) {
        // -- copy array
        this._placementList.removeAllElements();
        for (int i = 0; i < placementArray.length; i++) {
            this._placementList.addElement(placementArray[i]);
        }
    }

    /**
     * Sets the value of field 'placementOpportunityRef'.
     *
     * @param placementOpportunityRef the value of field 'placementOpportunityRef'.
     */
    public void setPlacementOpportunityRef(final String placementOpportunityRef) {
        this._placementOpportunityRef = placementOpportunityRef;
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
     * @return the unmarshaled object PlacementDecision
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (PlacementDecision) Unmarshaller.unmarshal(PlacementDecision.class, reader);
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
