package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Reference to an ad spot.
 */
public class SpotRef implements java.io.Serializable {

    /**
     * Field _spotID: attribute 'spotID'.
     */
    private String _spotID;

    /**
     * Field _providerID: attribute 'providerID'.
     */
    private String _providerID;

    public SpotRef() {
        super();
    }

    /**
     * Returns the value of field 'providerID'.
     *
     * @return the value of field 'ProviderID'.
     */
    public String getProviderID() {
        return this._providerID;
    }

    /**
     * Returns the value of field 'spotID'.
     *
     * @return the value of field 'SpotID'.
     */
    public String getSpotID() {
        return this._spotID;
    }

    /**
     * Sets the value of field 'providerID'.
     *
     * @param providerID the value of field 'providerID'.
     */
    public void setProviderID(final String providerID) {
        this._providerID = providerID;
    }

    /**
     * Sets the value of field 'spotID'.
     *
     * @param spotID the value of field 'spotID'.
     */
    public void setSpotID(final String spotID) {
        this._spotID = spotID;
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
     * @return the unmarshaled object SpotRef
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (SpotRef) Unmarshaller.unmarshal(SpotRef.class, reader);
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
