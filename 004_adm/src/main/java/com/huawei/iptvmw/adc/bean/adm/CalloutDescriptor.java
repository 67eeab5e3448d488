/*
 * Describes Callout to Castor. It builds the CalloutType field mappings through super, then sets
 * its own namespace and the element name Callout, and records a CalloutTypeDescriptor as its base.
 */
package com.huawei.iptvmw.adc.bean.adm;

/**
 * Class CalloutDescriptor.
 */
public class CalloutDescriptor extends CalloutTypeDescriptor {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private java.lang.String nsPrefix;
	private java.lang.String nsURI;
	private java.lang.String xmlName;
	private org.exolab.castor.xml.XMLFieldDescriptor   identity;
	
	//----------------/
	//- Constructors -/
	//----------------/
	
	public CalloutDescriptor() {
		super();
		nsURI = "http://www.scte.org/schemas/130-2/2008/core";
		xmlName = "Callout";
		
		// Registers a separate base descriptor instance without copying its fields, because
		// super() already set those fields up on this one.
		setExtendsWithoutFlatten(new com.huawei.iptvmw.adc.bean.adm.CalloutTypeDescriptor());
		
	} //-- com.huawei.iptvmw.adc.bean.adm.CalloutDescriptor()
	
	
	//-----------/
	//- Methods -/
	//-----------/
	
	/**
	 * Method getAccessMode
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode()
	{
		return null;
	}
	
	/**
	 * Method getExtends
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends()
	{
		return super.getExtends();
	}
	
	/**
	 * Method getIdentity
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity()
	{
		// identity is left null here, so lookups fall through to the base type descriptor.
		return (identity == null) ? super.getIdentity() : identity;
	}
	
	/**
	 * Method getJavaClass
	 */
	public java.lang.Class getJavaClass()
	{
		// Reporting the subclass makes Castor create Callout objects when it reads this element.
		return com.huawei.iptvmw.adc.bean.adm.Callout.class;
	}
	
	/**
	 * Method getNameSpacePrefix
	 */
	public java.lang.String getNameSpacePrefix()
	{
		return nsPrefix;
	}
	
	/**
	 * Method getNameSpaceURI
	 */
	public java.lang.String getNameSpaceURI()
	{
		return nsURI;
	}

	/**
	 * Method getValidator
	 */
	public org.exolab.castor.xml.TypeValidator getValidator()
	{
		return this;
	}
	
	/**
	 * Method getXMLName
	 */
	public java.lang.String getXMLName()
	{
		return xmlName;
	}
	
}
