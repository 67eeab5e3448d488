package com.huawei.iptvmw.adc.bean.adm;

import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * What was played where: the content and its status events.
 */
public class PlayData implements java.io.Serializable {

    /**
     * Field _identityADS: attribute 'identityADS'.
     */
    private String _identityADS;

    /**
     * Field _systemContext: element SystemContext.
     */
    private SystemContext _systemContext;

    /**
     * Field _client: element Client.
     */
    private Client _client;

    /**
     * Field _content: element Content.
     */
    private Content _content;

    /**
     * Field _placementStatusEventList.
     */
    private Vector _placementStatusEventList;

    /**
     * Field _ext: element Ext.
     */
    private Ext _ext;

    public PlayData() {
        super();
        this._placementStatusEventList = new Vector();
    }

    /**
     * Method addPlacementStatusEvent.
     *
     * @param vPlacementStatusEvent
     */
    public void addPlacementStatusEvent(final PlacementStatusEvent vPlacementStatusEvent) throws IndexOutOfBoundsException {
        this._placementStatusEventList.addElement(vPlacementStatusEvent);
    }

    /**
     * Method addPlacementStatusEvent.
     *
     * @param index
     * @param vPlacementStatusEvent
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void addPlacementStatusEvent(final int index, final PlacementStatusEvent vPlacementStatusEvent) throws IndexOutOfBoundsException {
        this._placementStatusEventList.insertElementAt(vPlacementStatusEvent, index);
    }

    /**
     * Method enumeratePlacementStatusEvent.
     *
     * @return an Enumeration over all possible elements of this collection
     */
    public java.util.Enumeration enumeratePlacementStatusEvent() {
        return this._placementStatusEventList.elements();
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
     * Returns the value of field 'content'.
     *
     * @return the value of field 'Content'.
     */
    public Content getContent() {
        return this._content;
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
     * Returns the value of field 'identityADS'.
     *
     * @return the value of field 'IdentityADS'.
     */
    public String getIdentityADS() {
        return this._identityADS;
    }

    /**
     * Method getPlacementStatusEvent.
     *
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     * @return the value of the PlacementStatusEvent at the given index
     */
    public PlacementStatusEvent getPlacementStatusEvent(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._placementStatusEventList.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (PlacementStatusEvent) this._placementStatusEventList.elementAt(index);
    }

    /**
     * Method getPlacementStatusEvent.
     *
     * @return the contents of the collection in an Array.
     */
    public PlacementStatusEvent[] getPlacementStatusEvent() {
        int size = this._placementStatusEventList.size();
        PlacementStatusEvent[] mArray = new PlacementStatusEvent[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (PlacementStatusEvent) this._placementStatusEventList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getPlacementStatusEventCount.
     *
     * @return the size of this collection
     */
    public int getPlacementStatusEventCount() {
        return this._placementStatusEventList.size();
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
     * Method removeAllPlacementStatusEvent.
     */
    public void removeAllPlacementStatusEvent() {
        this._placementStatusEventList.removeAllElements();
    }

    /**
     * Method removePlacementStatusEvent.
     *
     * @param index
     * @return the element removed from the collection
     */
    public PlacementStatusEvent removePlacementStatusEvent(final int index) {
        Object obj = this._placementStatusEventList.elementAt(index);
        this._placementStatusEventList.removeElementAt(index);
        return (PlacementStatusEvent) obj;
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
     * Sets the value of field 'content'.
     *
     * @param content the value of field 'content'.
     */
    public void setContent(final Content content) {
        this._content = content;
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
     * Sets the value of field 'identityADS'.
     *
     * @param identityADS the value of field 'identityADS'.
     */
    public void setIdentityADS(final String identityADS) {
        this._identityADS = identityADS;
    }

    /**
     * Method setPlacementStatusEvent.
     *
     * @param index
     * @param vPlacementStatusEvent
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setPlacementStatusEvent(final int index, final PlacementStatusEvent vPlacementStatusEvent) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._placementStatusEventList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._placementStatusEventList.setElementAt(vPlacementStatusEvent, index);
    }

    /**
     * Method setPlacementStatusEvent.
     *
     * @param placementStatusEventArray
     */
    public void setPlacementStatusEvent(final PlacementStatusEvent[] placementStatusEventArray) {
        // -- copy array
        this._placementStatusEventList.removeAllElements();
        for (int i = 0; i < placementStatusEventArray.length; i++) {
            this._placementStatusEventList.addElement(placementStatusEventArray[i]);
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
     * @return the unmarshaled object PlayData
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (PlayData) Unmarshaller.unmarshal(PlayData.class, reader);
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
