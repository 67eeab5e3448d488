package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Base of every message: the sender's identity, the interface version, an optional system name
 * and the message id.
 */
public abstract class Msg_BaseType implements java.io.Serializable {

    /**
     * Field _identity: attribute 'identity'.
     */
    private String _identity;

    /**
     * Field _version: attribute 'version'.
     */
    private String _version;

    /**
     * Field _system: attribute 'system'.
     */
    private String _system;

    /**
     * Field _messageId: attribute 'messageId'.
     */
    private String _messageId;

    public Msg_BaseType() {
        super();
    }

    /**
     * Returns the value of field 'identity'.
     *
     * @return the value of field 'Identity'.
     */
    public String getIdentity() {
        return this._identity;
    }

    /**
     * Returns the value of field 'messageId'.
     *
     * @return the value of field 'MessageId'.
     */
    public String getMessageId() {
        return this._messageId;
    }

    /**
     * Returns the value of field 'system'.
     *
     * @return the value of field 'System'.
     */
    public String getSystem() {
        return this._system;
    }

    /**
     * Returns the value of field 'version'.
     *
     * @return the value of field 'Version'.
     */
    public String getVersion() {
        return this._version;
    }

    /**
     * Sets the value of field 'identity'.
     *
     * @param identity the value of field 'identity'.
     */
    public void setIdentity(final String identity) {
        this._identity = identity;
    }

    /**
     * Sets the value of field 'messageId'.
     *
     * @param messageId the value of field 'messageId'.
     */
    public void setMessageId(final String messageId) {
        this._messageId = messageId;
    }

    /**
     * Sets the value of field 'system'.
     *
     * @param system the value of field 'system'.
     */
    public void setSystem(final String system) {
        this._system = system;
    }

    /**
     * Sets the value of field 'version'.
     *
     * @param version the value of field 'version'.
     */
    public void setVersion(final String version) {
        this._version = version;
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
     * Method validate.
     *
     * @throws ValidationException if this object is an invalid instance according to the schema
     */
    public void validate() throws ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }
}
