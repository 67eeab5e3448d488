package com.huawei.iptvmw.adc.bean.adm;

/**
 * ADM notification of service status changes
 */
@SuppressWarnings("serial")
public class ServiceStatusNotificationType extends
		com.huawei.iptvmw.adc.bean.adm.Msg_NotificationBaseType implements
		java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * status code of the notification
	 */
	private com.huawei.iptvmw.adc.bean.adm.StatusCode _statusCode;

	/**
	 * User defined elements.
	 */
	private com.huawei.iptvmw.adc.bean.adm.Ext _ext;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ServiceStatusNotificationType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'ext'. The field 'ext' has the following
	 * description: User defined elements.
	 * 
	 * @return the value of field 'Ext'.
	 */
	public com.huawei.iptvmw.adc.bean.adm.Ext getExt() {
		return this._ext;
	}

	/**
	 * Returns the value of field 'statusCode'. The field 'statusCode' has the
	 * following description: status code of the notification
	 * 
	 * @return the value of field 'StatusCode'.
	 */
	public com.huawei.iptvmw.adc.bean.adm.StatusCode getStatusCode() {
		// Returns null until a status code is set or unmarshalled. Validation rejects a null value
		// because the descriptor requires exactly one StatusCode.
		return this._statusCode;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException turns into false; other exceptions propagate.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// ValidationException is declared because marshalling checks the object against its
		// descriptor, so a missing StatusCode can make this fail before any output is complete.
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'ext'. The field 'ext' has the following
	 * description: User defined elements.
	 * 
	 * @param ext
	 *            the value of field 'ext'.
	 */
	public void setExt(final com.huawei.iptvmw.adc.bean.adm.Ext ext) {
		// The reference is stored as given, not copied. Passing null removes the Ext element from
		// the output.
		this._ext = ext;
	}

	/**
	 * Sets the value of field 'statusCode'. The field 'statusCode' has the
	 * following description: status code of the notification
	 * 
	 * @param statusCode
	 *            the value of field 'statusCode'.
	 */
	public void setStatusCode(
			final com.huawei.iptvmw.adc.bean.adm.StatusCode statusCode) {
		// The reference is stored as given. Passing null leaves the object invalid, because
		// StatusCode is required.
		this._statusCode = statusCode;
	}

	/**
	 * 
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is thrown during
	 *             marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 * @return the unmarshaled
	 *         com.huawei.iptvmw.adc.bean.adm.ServiceStatusNotificationType
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Input whose root element maps to another class fails with ClassCastException at this
		// cast.
		return (com.huawei.iptvmw.adc.bean.adm.ServiceStatusNotificationType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.huawei.iptvmw.adc.bean.adm.ServiceStatusNotificationType.class,
						reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Checks required fields such as StatusCode, as well as fields inherited from
		// Msg_NotificationBaseType.
		validator.validate(this);
	}

}
