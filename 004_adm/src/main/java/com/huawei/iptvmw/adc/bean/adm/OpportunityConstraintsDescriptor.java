package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * Castor descriptor binding OpportunityConstraints to its element in the adm namespace.
 */
public class OpportunityConstraintsDescriptor extends
		OpportunityConstraintsTypeDescriptor {
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private XMLFieldDescriptor identity;

	/**
	 * Default constructor.
	 * 
	 */
	public OpportunityConstraintsDescriptor() {
		super();
		// Records the type descriptor as parent without copying its fields; super() has already
		// registered them.
		setExtendsWithoutFlatten(new OpportunityConstraintsTypeDescriptor());
		nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
		xmlName = "OpportunityConstraints";
	}

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		// null means no access mode is specified for this class.
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends ClassDescriptor for this ClassDescriptor.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity FieldDescriptor for this ClassDescriptor.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		// identity is never assigned in this class, so the parent's identity is always returned.
		if (identity == null) {
			return super.getIdentity();
		} else {
			return identity;
		}
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.huawei.iptvmw.adc.bean.adm.OpportunityConstraints.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	public java.lang.String getNameSpacePrefix() {
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	public java.lang.String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	public TypeValidator getValidator() {
		// The descriptor acts as its own type validator.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName() {
		return xmlName;
	}
}
