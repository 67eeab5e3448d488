package com.huawei.iptvmw.adc.bean.adm;

import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Request for placement decisions on one or more opportunities.
 */
public class PlacementRequestType extends Msg_RequestBaseType implements java.io.Serializable {

    /**
     * Field _updatesAllowed: attribute 'updatesAllowed'.
     */
    private boolean _updatesAllowed;

    /**
     * Keeps track of whether primitive field _updatesAllowed has been set already.
     */
    private boolean _has_updatesAllowed;

    /**
     * Field _systemContext: element SystemContext.
     */
    private SystemContext _systemContext;

    /**
     * Field _entertainment: element Entertainment.
     */
    private Entertainment _entertainment;

    /**
     * Field _client: element Client.
     */
    private Client _client;

    /**
     * Field _ADMData: element ADMData.
     */
    private ADMData _ADMData;

    /**
     * Field _placementOpportunityList.
     */
    private Vector _placementOpportunityList;

    /**
     * Field _ext: element Ext.
     */
    private Ext _ext;

    public PlacementRequestType() {
        super();
        this._placementOpportunityList = new Vector();
    }

    /**
     * Method addPlacementOpportunity.
     *
     * @param vPlacementOpportunity
     */
    public void addPlacementOpportunity(final PlacementOpportunity vPlacementOpportunity) throws IndexOutOfBoundsException {
        this._placementOpportunityList.addElement(vPlacementOpportunity);
    }

    /**
     * Method addPlacementOpportunity.
     *
     * @param index
     * @param vPlacementOpportunity
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addPlacementOpportunity(final int index, final PlacementOpportunity vPlacementOpportunity) throws IndexOutOfBoundsException {
        this._placementOpportunityList.insertElementAt(vPlacementOpportunity, index);
    }

    /**
     * Method deleteUpdatesAllowed.
     */
    public void deleteUpdatesAllowed() {
        this._has_updatesAllowed = false;
    }

    /**
     * Method enumeratePlacementOpportunity.
     *
     * @return an Enumeration over all possible elements of this collection
     */
    public java.util.Enumeration enumeratePlacementOpportunity() {
        return this._placementOpportunityList.elements();
    }

    /**
     * Returns the value of field 'ADMData'.
     *
     * @return the value of field 'ADMData'.
     */
    public ADMData getADMData() {
        return this._ADMData;
    }

    /**
     * Returns the value of field 'client'.
     *
     * @return the value of field 'Client'.
     */
    public Client getClient() {
        return this._client;
    }

    /**
     * Returns the value of field 'entertainment'.
     *
     * @return the value of field 'Entertainment'.
     */
    public Entertainment getEntertainment() {
        return this._entertainment;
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
     * Method getPlacementOpportunity.
     *
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     * @return the value of the PlacementOpportunity at the given index
     */
    public PlacementOpportunity getPlacementOpportunity(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._placementOpportunityList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (PlacementOpportunity) this._placementOpportunityList.elementAt(index);
    }

    /**
     * Method getPlacementOpportunity.
     *
     * @return the contents of the collection in an Array.
     */
    public PlacementOpportunity[] getPlacementOpportunity() {
        int size = this._placementOpportunityList.size();
        PlacementOpportunity[] mArray = new PlacementOpportunity[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (PlacementOpportunity) this._placementOpportunityList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getPlacementOpportunityCount.
     *
     * @return the size of this collection
     */
    public int getPlacementOpportunityCount() {
        return this._placementOpportunityList.size();
    }

    /**
     * Returns the value of field 'systemContext'.
     *
     * @return the value of field 'SystemContext'.
     */
    public SystemContext getSystemContext() {
        return this._systemContext;
    }

    /**
     * Returns the value of field 'updatesAllowed'.
     *
     * @return the value of field 'UpdatesAllowed'.
     */
    public boolean getUpdatesAllowed() {
        return this._updatesAllowed;
    }

    /**
     * Method hasUpdatesAllowed.
     *
     * @return true if at least one UpdatesAllowed has been added
     */
    public boolean hasUpdatesAllowed() {
        return this._has_updatesAllowed;
    }

    /**
     * Returns the value of field 'updatesAllowed'.
     *
     * @return the value of field 'UpdatesAllowed'.
     */
    public boolean isUpdatesAllowed() {
        return this._updatesAllowed;
    }

    /**
     * Method removeAllPlacementOpportunity.
     */
    public void removeAllPlacementOpportunity() {
        this._placementOpportunityList.removeAllElements();
    }

    /**
     * Method removePlacementOpportunity.
     *
     * @param index
     * @return the element removed from the collection
     */
    public PlacementOpportunity removePlacementOpportunity(final int index) {
        Object obj = this._placementOpportunityList.elementAt(index);
        this._placementOpportunityList.removeElementAt(index);
        return (PlacementOpportunity) obj;
    }

    /**
     * Sets the value of field 'ADMData'.
     *
     * @param ADMData the value of field 'ADMData'.
     */
    public void setADMData(final ADMData ADMData) {
        this._ADMData = ADMData;
    }

    /**
     * Sets the value of field 'client'.
     *
     * @param client the value of field 'client'.
     */
    public void setClient(final Client client) {
        this._client = client;
    }

    /**
     * Sets the value of field 'entertainment'.
     *
     * @param entertainment the value of field 'entertainment'.
     */
    public void setEntertainment(final Entertainment entertainment) {
        this._entertainment = entertainment;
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
     * Method setPlacementOpportunity.
     *
     * @param index
     * @param vPlacementOpportunity
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setPlacementOpportunity(final int index, final PlacementOpportunity vPlacementOpportunity) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._placementOpportunityList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._placementOpportunityList.setElementAt(vPlacementOpportunity, index);
    }

    /**
     * Method setPlacementOpportunity.
     *
     * @param placementOpportunityArray
     */
    public void setPlacementOpportunity(final PlacementOpportunity[] placementOpportunityArray) {
        // -- copy array
        this._placementOpportunityList.removeAllElements();
        for (int i = 0; i < placementOpportunityArray.length; i++) {
            this._placementOpportunityList.addElement(placementOpportunityArray[i]);
        }
    }

    /**
     * Sets the value of field 'systemContext'.
     *
     * @param systemContext the value of field 'systemContext'.
     */
    public void setSystemContext(final SystemContext systemContext) {
        this._systemContext = systemContext;
    }

    /**
     * Sets the value of field 'updatesAllowed'.
     *
     * @param updatesAllowed the value of field 'updatesAllowed'.
     */
    public void setUpdatesAllowed(final boolean updatesAllowed) {
        this._updatesAllowed = updatesAllowed;
        this._has_updatesAllowed = true;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    @Override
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
    @Override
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
    @Override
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
     * @return the unmarshaled object PlacementRequestType
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (PlacementRequestType) Unmarshaller.unmarshal(PlacementRequestType.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws ValidationException if this object is an invalid instance according to the schema
     */
    @Override
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
