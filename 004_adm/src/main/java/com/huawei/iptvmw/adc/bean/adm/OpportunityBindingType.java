/*
 * Holds the fields of an opportunity binding, which are a type string, an opportunity number, an
 * expected count and an Ext extension, and maps them to and from XML through Castor's Marshaller,
 * Unmarshaller and Validator. The two int fields cannot be null, so each has a boolean flag that
 * records whether a value was set. Setters raise the flag and the delete methods lower it.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class OpportunityBindingType implements Serializable {
    private String _opportunityType;

    /**
     * Only meaningful when _has_opportunityNumber is true; a number that was never set reads as 0.
     */
    private int _opportunityNumber;

    private boolean _has_opportunityNumber;

    private int _opportunitiesExpected;

    private boolean _has_opportunitiesExpected;

    private Ext _ext;

    /**
     * Clears only the presence flag; the old value stays and getOpportunitiesExpected still
     * returns it, so callers should check hasOpportunitiesExpected first.
     */
    public void deleteOpportunitiesExpected() {
        this._has_opportunitiesExpected = false;
    }

    public void deleteOpportunityNumber() {
        this._has_opportunityNumber = false;
    }

    public Ext getExt() {
        return this._ext;
    }

    public int getOpportunitiesExpected() {
        return this._opportunitiesExpected;
    }

    /**
     * Example: setOpportunityNumber(3) then deleteOpportunityNumber() leaves hasOpportunityNumber
     * false while this still returns 3.
     */
    public int getOpportunityNumber() {
        return this._opportunityNumber;
    }

    public String getOpportunityType() {
        return this._opportunityType;
    }

    public boolean hasOpportunitiesExpected() {
        return this._has_opportunitiesExpected;
    }

    public boolean hasOpportunityNumber() {
        return this._has_opportunityNumber;
    }

    public boolean isValid() {
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(Writer out) throws MarshalException, ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void setExt(Ext ext) {
        this._ext = ext;
    }

    public void setOpportunitiesExpected(int opportunitiesExpected) {
        this._opportunitiesExpected = opportunitiesExpected;
        this._has_opportunitiesExpected = true;
    }

    /**
     * Storing the value and raising the flag together keeps hasOpportunityNumber in step with the
     * stored number.
     */
    public void setOpportunityNumber(int opportunityNumber) {
        this._opportunityNumber = opportunityNumber;
        this._has_opportunityNumber = true;
    }

    public void setOpportunityType(String opportunityType) {
        this._opportunityType = opportunityType;
    }

    public static Object unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (OpportunityBindingType) Unmarshaller.unmarshal(OpportunityBindingType.class, reader);
    }

    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
