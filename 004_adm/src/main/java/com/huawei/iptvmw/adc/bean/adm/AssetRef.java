package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Reference to an asset by provider and asset id.
 */
public class AssetRef implements java.io.Serializable {

    /**
     * Field _assetID: attribute 'assetID'.
     */
    private String _assetID;

    /**
     * Field _providerID: attribute 'providerID'.
     */
    private String _providerID;

    public AssetRef() {
        super();
    }

    /**
     * Returns the value of field 'assetID'.
     *
     * @return the value of field 'AssetID'.
     */
    public String getAssetID() {
        return this._assetID;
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
     * Sets the value of field 'assetID'.
     *
     * @param assetID the value of field 'assetID'.
     */
    public void setAssetID(final String assetID) {
        this._assetID = assetID;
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
     * @return the unmarshaled object AssetRef
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (AssetRef) Unmarshaller.unmarshal(AssetRef.class, reader);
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
