package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Second choice group of OpportunityConstraintsType.
 */
public class OpportunityConstraintsTypeChoice2 implements java.io.Serializable {

    /**
     * Field _opportunityConstraintsTypeChoice2Sequence.
     */
    private OpportunityConstraintsTypeChoice2Sequence _opportunityConstraintsTypeChoice2Sequence;

    /**
     * Field _placementCount: element PlacementCount.
     */
    private PlacementCount _placementCount;

    public OpportunityConstraintsTypeChoice2() {
        super();
    }

    /**
     * Returns the value of field 'opportunityConstraintsTypeChoice2Sequence'.
     *
     * @return the value of field 'OpportunityConstraintsTypeChoice2Sequence'.
     */
    public OpportunityConstraintsTypeChoice2Sequence getOpportunityConstraintsTypeChoice2Sequence() {
        return this._opportunityConstraintsTypeChoice2Sequence;
    }

    /**
     * Returns the value of field 'placementCount'.
     *
     * @return the value of field 'PlacementCount'.
     */
    public PlacementCount getPlacementCount() {
        return this._placementCount;
    }

    /**
     * Sets the value of field 'opportunityConstraintsTypeChoice2Sequence'.
     *
     * @param opportunityConstraintsTypeChoice2Sequence the value of field 'opportunityConstraintsTypeChoice2Sequence'.
     */
    public void setOpportunityConstraintsTypeChoice2Sequence(final OpportunityConstraintsTypeChoice2Sequence opportunityConstraintsTypeChoice2Sequence) {
        this._opportunityConstraintsTypeChoice2Sequence = opportunityConstraintsTypeChoice2Sequence;
    }

    /**
     * Sets the value of field 'placementCount'.
     *
     * @param placementCount the value of field 'placementCount'.
     */
    public void setPlacementCount(final PlacementCount placementCount) {
        this._placementCount = placementCount;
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
     * @return the unmarshaled object OpportunityConstraintsTypeChoice2
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (OpportunityConstraintsTypeChoice2) Unmarshaller.unmarshal(OpportunityConstraintsTypeChoice2.class, reader);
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
