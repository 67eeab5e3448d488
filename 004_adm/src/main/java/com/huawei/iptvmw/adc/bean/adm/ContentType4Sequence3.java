package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Sequence group of ContentType: ad type, play length and tracking id.
 */
public class ContentType4Sequence3 implements java.io.Serializable {

    /**
     * Field _adType: element AdType.
     */
    private AdType _adType;

    /**
     * Field _duration: element Duration.
     */
    private Duration _duration;

    /**
     * Field _tracking: element Tracking.
     */
    private Tracking _tracking;

    public ContentType4Sequence3() {
        super();
    }

    /**
     * Returns the value of field 'adType'.
     *
     * @return the value of field 'AdType'.
     */
    public AdType getAdType() {
        return this._adType;
    }

    /**
     * Returns the value of field 'duration'.
     *
     * @return the value of field 'Duration'.
     */
    public Duration getDuration() {
        return this._duration;
    }

    /**
     * Returns the value of field 'tracking'.
     *
     * @return the value of field 'Tracking'.
     */
    public Tracking getTracking() {
        return this._tracking;
    }

    /**
     * Sets the value of field 'adType'.
     *
     * @param adType the value of field 'adType'.
     */
    public void setAdType(final AdType adType) {
        this._adType = adType;
    }

    /**
     * Sets the value of field 'duration'.
     *
     * @param duration the value of field 'duration'.
     */
    public void setDuration(final Duration duration) {
        this._duration = duration;
    }

    /**
     * Sets the value of field 'tracking'.
     *
     * @param tracking the value of field 'tracking'.
     */
    public void setTracking(final Tracking tracking) {
        this._tracking = tracking;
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
     * @return the unmarshaled object ContentType4Sequence3
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
            throws MarshalException, ValidationException {
        return (ContentType4Sequence3) Unmarshaller.unmarshal(ContentType4Sequence3.class, reader);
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
