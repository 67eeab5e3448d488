/*
 * Describes BasicQueryResultList to Castor. It reuses every field mapping that the type
 * descriptor's constructor builds through super, then changes only the namespace and the element
 * name, and records a type descriptor as its base.
 */
package com.huawei.iptvmw.adc.bean.adm;

/**
 * Class BasicQueryResultListDescriptor.
 */
public class BasicQueryResultListDescriptor extends
    BasicQueryResultListTypeDescriptor {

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
	
	public BasicQueryResultListDescriptor() {
		super();
		nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
		xmlName = "BasicQueryResultList";
		
		// Registers a separate type descriptor as the base without flattening, because super() has
		// already added the field descriptors to this instance; getExtends returns this base.
		setExtendsWithoutFlatten(new com.huawei.iptvmw.adc.bean.adm.BasicQueryResultListTypeDescriptor());
		
	} //-- com.huawei.iptvmw.adc.bean.adm.BasicQueryResultListDescriptor()
	
	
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
		// identity is not set in this class, so the type descriptor's identity is returned
		// instead.
		return (identity == null) ? super.getIdentity() : identity;
	}
	
	/**
	 * Method getJavaClass
	 */
	public java.lang.Class getJavaClass()
	{
		// Reporting the subclass makes Castor create BasicQueryResultList objects, not the type
		// class, when it unmarshals with this descriptor.
		return com.huawei.iptvmw.adc.bean.adm.BasicQueryResultList.class;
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
