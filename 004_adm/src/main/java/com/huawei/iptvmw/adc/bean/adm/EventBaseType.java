package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Base of events: when the event happened and what kind of event it was.
 */
public abstract class EventBaseType implements java.io.Serializable {

    /**
     * Field _time: attribute 'time'.
     */
    private java.util.Date _time;

    /**
     * Field _type: attribute 'type'.
     */
    private String _type;

    /**
     * Field _ext: element Ext.
     */
    private Ext _ext;

    public EventBaseType() {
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
     * Returns the value of field 'time'.
     *
     * @return the value of field 'Time'.
     */
    public java.util.Date getTime() {
        return this._time;
    }

    /**
     * Returns the value of field 'type'.
     *
     * @return the value of field 'Type'.
     */
    public String getType() {
        return this._type;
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
     * Sets the value of field 'time'.
     *
     * @param time the value of field 'time'.
     */
    public void setTime(final java.util.Date time) {
        this._time = time;
    }

    /**
     * Sets the value of field 'type'.
     *
     * @param type the value of field 'type'.
     */
    public void setType(final String type) {
        this._type = type;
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
