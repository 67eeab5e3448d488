package com.huawei.iptvmw.adc.bean.adm;

/**
 * Class ServiceStatusAcknowledgementTypeDescriptor.
 */
public class ServiceStatusAcknowledgementTypeDescriptor extends
		Msg_AcknowledgementBaseTypeDescriptor {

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

	public ServiceStatusAcknowledgementTypeDescriptor() {
		super();
		// Links the base type's descriptor instead of copying its fields in, so fields inherited
		// from Msg_AcknowledgementBaseType are handled through getExtends() rather than through
		// this descriptor's own field list.
		setExtendsWithoutFlatten(new com.huawei.iptvmw.adc.bean.adm.Msg_AcknowledgementBaseTypeDescriptor());
		nsURI = "http://www.scte.org/schemas/130-2/2008/core";
		xmlName = "ServiceStatusAcknowledgementType";
		// Sequence compositor: child elements must appear in declared order, with the base type's
		// elements first and Ext after them.
		setCompositorAsSequence();
		org.exolab.castor.xml.util.XMLFieldDescriptorImpl temp = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _ext
		temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
				com.huawei.iptvmw.adc.bean.adm.Ext.class, "_ext", "Ext",
				org.exolab.castor.xml.NodeType.Element);
		// The handler casts its target to ServiceStatusAcknowledgementType, so getValue on any
		// other object throws ClassCastException.
		org.exolab.castor.xml.XMLFieldHandler handler = (new org.exolab.castor.xml.XMLFieldHandler() {
			public java.lang.Object getValue(Object object)
					throws IllegalStateException {
				ServiceStatusAcknowledgementType target = (ServiceStatusAcknowledgementType) object;
				return target.getExt();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				// Any failure, including a value that is not an Ext, comes back as
				// IllegalStateException carrying only the original exception's text, not the
				// exception itself.
				try {
					ServiceStatusAcknowledgementType target = (ServiceStatusAcknowledgementType) object;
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
		// Ext is single-valued and not marked required, so an absent Ext is accepted.
		temp.setMultivalued(false);
		addFieldDescriptor(temp);

		// -- validation code for: _ext
		fieldValidator = new org.exolab.castor.xml.FieldValidator();
		// This validator sets no minimum occurrence, so it accepts a null Ext.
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
		// identity is never assigned in this class, so this always falls back to the base
		// descriptor's identity.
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
		return com.huawei.iptvmw.adc.bean.adm.ServiceStatusAcknowledgementType.class;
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
