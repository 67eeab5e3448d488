package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class PlacementStatusAcknowledgementType.
 * 
 */
public class PlacementStatusAcknowledgementType extends
		Msg_AcknowledgementBaseType implements java.io.Serializable {
	
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

	private Ext _ext;

	 // -----------/
    //- Methods -/
    //-----------/

	/**
	 * Returns the value of field 'ext'.
	 * 
	 * @return the value of field 'Ext'.
	 */
	public Ext getExt() {
		// Returns null when no Ext was read or set.
		return this._ext;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid() {
		// Only ValidationException becomes false. Other runtime exceptions from validation
		// propagate.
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
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	@Override
	public void marshal(final java.io.Writer out) throws MarshalException,
			ValidationException {
		// Marshals the Ext field together with the fields inherited from
		// Msg_AcknowledgementBaseType, as described by the paired descriptor.
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	@Override
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'ext'.
	 * 
	 * @param ext
	 *            the value of field 'ext'.
	 */
	public void setExt(final Ext ext) {
		// null is accepted and clears any earlier value.
		this._ext = ext;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @return the unmarshaled object PlacementStatusAcknowledgementType
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The cast throws ClassCastException if the unmarshaller yields another type. The result
		// is still typed as Object.
		return (PlacementStatusAcknowledgementType) Unmarshaller.unmarshal(
				PlacementStatusAcknowledgementType.class, reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	@Override
	public void validate() throws ValidationException {
		// A new Validator is made on each call, so no state is kept between validations.
		final Validator validator = new Validator();
		validator.validate(this);
	}

}
