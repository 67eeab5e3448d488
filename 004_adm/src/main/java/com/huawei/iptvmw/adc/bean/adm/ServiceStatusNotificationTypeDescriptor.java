package com.huawei.iptvmw.adc.bean.adm;

/**
 * Class ServiceStatusNotificationTypeDescriptor.
 */
public class ServiceStatusNotificationTypeDescriptor extends
		Msg_NotificationBaseTypeDescriptor {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field identity.
	 */
	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	/**
	 * Field nsPrefix.
	 */
	private java.lang.String nsPrefix;

	/**
	 * Field nsURI.
	 */
	private java.lang.String nsURI;

	/**
	 * Field xmlName.
	 */
	private java.lang.String xmlName;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ServiceStatusNotificationTypeDescriptor() {
		super();
		// The base notification fields stay with their own descriptor and are reached through
		// getExtends().
		setExtendsWithoutFlatten(new com.huawei.iptvmw.adc.bean.adm.Msg_NotificationBaseTypeDescriptor());
		nsURI = "http://www.scte.org/schemas/130-2/2008/core";
		xmlName = "ServiceStatusNotificationType";
		// Sequence order: StatusCode must come before Ext. Reordering the addFieldDescriptor calls
		// below changes the element order that is written and expected.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl temp = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _statusCode
		temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.huawei.iptvmw.adc.bean.adm.StatusCode.class, "_statusCode",
				"StatusCode", org.exolab.castor.xml.NodeType.Element);
		// The handler casts its target to ServiceStatusNotificationType, so it also serves the
		// ServiceStatusNotification subclass.
		org.exolab.castor.xml.XMLFieldHandler handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(Object object)
					throws IllegalStateException {
				ServiceStatusNotificationType target = (ServiceStatusNotificationType) object;
				return target.getStatusCode();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				// A value that is not a StatusCode causes a ClassCastException here. It is
				// rethrown as IllegalStateException with only its text, so the stack trace of the
				// original exception is lost.
				try {
					ServiceStatusNotificationType target = (ServiceStatusNotificationType) object;
					target.setStatusCode((com.huawei.iptvmw.adc.bean.adm.StatusCode) value);
				} catch (java.lang.Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public java.lang.Object newInstance(Object parent) {
				// The unmarshaller fills this empty instance from the StatusCode element.
				return new com.huawei.iptvmw.adc.bean.adm.StatusCode();
			}
		});
		temp.setHandler(handler);
		temp.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
		// The required flag and minOccurs 1 below together make a missing StatusCode element a
		// validation error.
		temp.setRequired(true);
		temp.setMultivalued(false);
		addFieldDescriptor(temp);

		// -- validation code for: _statusCode
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		fieldValidator.setMinOccurs(1);
		temp.setValidator(fieldValidator);

		// -- _ext
		temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.huawei.iptvmw.adc.bean.adm.Ext.class, "_ext", "Ext",
				org.exolab.castor.xml.NodeType.Element);
		// The handler variable is reused, so the StatusCode handler must already be attached to
		// its descriptor before this reassignment.
		handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(Object object)
					throws IllegalStateException {
				ServiceStatusNotificationType target = (ServiceStatusNotificationType) object;
				return target.getExt();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					ServiceStatusNotificationType target = (ServiceStatusNotificationType) object;
					target.setExt((com.huawei.iptvmw.adc.bean.adm.Ext) value);
				} catch (java.lang.Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public java.lang.Object newInstance(Object parent) {
				return new com.huawei.iptvmw.adc.bean.adm.Ext();
			}
		});
		temp.setHandler(handler);
		temp.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
		// Ext is neither required nor given a minimum occurrence, so it may be absent.
		temp.setMultivalued(false);
		addFieldDescriptor(temp);

		// -- validation code for: _ext
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		temp.setValidator(fieldValidator);
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extended ClassDescriptor
	 */
	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned here, so the base descriptor's identity is always returned.
		if (identity == null) {
			return super.getIdentity();
		}
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java Class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return com.huawei.iptvmw.adc.bean.adm.ServiceStatusNotificationType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor acts as its own type validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return xmlName;
	}

}
