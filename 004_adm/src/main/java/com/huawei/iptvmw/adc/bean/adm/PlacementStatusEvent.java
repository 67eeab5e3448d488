package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class PlacementStatusEvent.
 * 
 */
public class PlacementStatusEvent extends PlacementStatusEventType implements
		java.io.Serializable {

	//-----------/
	// - Methods -/
	//-----------/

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
		// This class adds no fields to its type. Only its descriptor's XML name differs, so it is
		// written as a PlacementStatusEvent element.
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
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 * @return the unmarshaled object PlacementStatusEvent
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The cast throws ClassCastException if the unmarshaller yields another type. The result
		// is still typed as Object.
		return (PlacementStatusEvent) Unmarshaller.unmarshal(
				PlacementStatusEvent.class, reader);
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
		// A new Validator is made on each call, so no state carries over.
		final Validator validator = new Validator();
		validator.validate(this);
	}

}
