package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * One placement: the action to take and the content to play.
 */
public class Placement implements java.io.Serializable {

    /**
     * Field _id: attribute 'id'.
     */
    private String _id;

    /**
     * Field _action: attribute 'action'.
     */
    private String _action;

    /**
     * Field _placementTypeChoice.
     */
    private PlacementTypeChoice _placementTypeChoice;

    /**
     * Field _ext: element Ext.
     */
    private Ext _ext;

    public Placement() {
        super();
    }

    /**
     * Returns the value of field 'action'.
     *
     * @return the value of field 'Action'.
     */
    public String getAction() {
        return this._action;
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
     * Returns the value of field 'placementTypeChoice'.
     *
     * @return the value of field 'PlacementTypeChoice'.
     */
    public PlacementTypeChoice getPlacementTypeChoice() {
        return this._placementTypeChoice;
    }

    /**
     * Sets the value of field 'action'.
     *
     * @param action the value of field 'action'.
     */
    public void setAction(final String action) {
        this._action = action;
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
     * Sets the value of field 'placementTypeChoice'.
     *
     * @param placementTypeChoice the value of field 'placementTypeChoice'.
     */
    public void setPlacementTypeChoice(final PlacementTypeChoice placementTypeChoice) {
        this._placementTypeChoice = placementTypeChoice;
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
     * @return the unmarshaled object Placement
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (Placement) Unmarshaller.unmarshal(Placement.class, reader);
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
