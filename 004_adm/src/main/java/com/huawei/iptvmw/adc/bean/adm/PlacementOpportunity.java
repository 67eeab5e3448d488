package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * An opportunity to place ads, named by its id.
 */
public class PlacementOpportunity implements java.io.Serializable {

    /**
     * Field _id: attribute 'id'.
     */
    private String _id;

    /**
     * Field _serviceRegistrationRef: attribute 'serviceRegistrationRef'.
     */
    private String _serviceRegistrationRef;

    /**
     * Field _opportunityBinding: element OpportunityBinding.
     */
    private OpportunityBinding _opportunityBinding;

    /**
     * Field _opportunityConstraints: element OpportunityConstraints.
     */
    private OpportunityConstraints _opportunityConstraints;

    /**
     * Field _ext: element Ext.
     */
    private Ext _ext;

    public PlacementOpportunity() {
        super();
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
     * Returns the value of field 'opportunityBinding'.
     *
     * @return the value of field 'OpportunityBinding'.
     */
    public OpportunityBinding getOpportunityBinding() {
        return this._opportunityBinding;
    }

    /**
     * Returns the value of field 'opportunityConstraints'.
     *
     * @return the value of field 'OpportunityConstraints'.
     */
    public OpportunityConstraints getOpportunityConstraints() {
        return this._opportunityConstraints;
    }

    /**
     * Returns the value of field 'serviceRegistrationRef'.
     *
     * @return the value of field 'ServiceRegistrationRef'.
     */
    public String getServiceRegistrationRef() {
        return this._serviceRegistrationRef;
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
     * Sets the value of field 'opportunityBinding'.
     *
     * @param opportunityBinding the value of field 'opportunityBinding'.
     */
    public void setOpportunityBinding(final OpportunityBinding opportunityBinding) {
        this._opportunityBinding = opportunityBinding;
    }

    /**
     * Sets the value of field 'opportunityConstraints'.
     *
     * @param opportunityConstraints the value of field 'opportunityConstraints'.
     */
    public void setOpportunityConstraints(final OpportunityConstraints opportunityConstraints) {
        this._opportunityConstraints = opportunityConstraints;
    }

    /**
     * Sets the value of field 'serviceRegistrationRef'.
     *
     * @param serviceRegistrationRef the value of field 'serviceRegistrationRef'.
     */
    public void setServiceRegistrationRef(final String serviceRegistrationRef) {
        this._serviceRegistrationRef = serviceRegistrationRef;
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
     * @return the unmarshaled object PlacementOpportunity
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (PlacementOpportunity) Unmarshaller.unmarshal(PlacementOpportunity.class, reader);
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
