package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Base of acknowledgement messages: the id of the notification acknowledged and its status.
 */
public abstract class Msg_AcknowledgementBaseType extends Msg_BaseType implements java.io.Serializable {

    /**
     * Field _messageRef: attribute 'messageRef'.
     */
    private String _messageRef;

    /**
     * Field _statusCode: element StatusCode.
     */
    private StatusCode _statusCode;

    public Msg_AcknowledgementBaseType() {
        super();
    }

    /**
     * Returns the value of field 'messageRef'.
     *
     * @return the value of field 'MessageRef'.
     */
    public String getMessageRef() {
        return this._messageRef;
    }

    /**
     * Returns the value of field 'statusCode'.
     *
     * @return the value of field 'StatusCode'.
     */
    public StatusCode getStatusCode() {
        return this._statusCode;
    }

    /**
     * Sets the value of field 'messageRef'.
     *
     * @param messageRef the value of field 'messageRef'.
     */
    public void setMessageRef(final String messageRef) {
        this._messageRef = messageRef;
    }

    /**
     * Sets the value of field 'statusCode'.
     *
     * @param statusCode the value of field 'statusCode'.
     */
    public void setStatusCode(final StatusCode statusCode) {
        this._statusCode = statusCode;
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
