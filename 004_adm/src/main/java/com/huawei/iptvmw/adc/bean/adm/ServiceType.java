package com.huawei.iptvmw.adc.bean.adm;

/**
 * Corresponding service information
 */
@SuppressWarnings("serial")
public class ServiceType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * corresponding service type information
	 */
	private AdType _adType;

	/**
	 * content provider information
	 */
	private ContentProvider _contentProvider;

	/**
	 * content provider defined policy
	 */
	private String _decisionPolicy;

	/**
	 * User defined elements.
	 */
	private Ext _ext;

	/**
	 * the ID to identify a service
	 */
	private String _id;

	/**
	 * the opportunity type
	 */
	private String _opportunityType;

	/**
	 * Decision owner
	 */
	private PlacementDecisionOwner _placementDecisionOwner;

	/**
	 * service product type
	 */
	private ProductType _productType;

	/**
	 * channel information
	 */
	private Program _program;

	/**
	 * Information for the scope service
	 */
	private Scope _scope;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ServiceType() {
		// All fields start as null; nothing is given a default.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'adType'. The field 'adType' has the following
	 * description: corresponding service type information
	 * 
	 * @return the value of field 'AdType'.
	 */
	public AdType getAdType() {
		return this._adType;
	}

	/**
	 * Returns the value of field 'contentProvider'. The field
	 * 'contentProvider' has the following description: content provider
	 * information
	 * 
	 * @return the value of field 'ContentProvider'.
	 */
	public ContentProvider getContentProvider() {
		return this._contentProvider;
	}

	/**
	 * Returns the value of field 'decisionPolicy'. The field 'decisionPolicy'
	 * has the following description: content provider defined policy
	 * 
	 * @return the value of field 'DecisionPolicy'.
	 */
	public String getDecisionPolicy() {
		return this._decisionPolicy;
	}

	/**
	 * Returns the value of field 'ext'. The field 'ext' has the following
	 * description: User defined elements.
	 * 
	 * @return the value of field 'Ext'.
	 */
	public Ext getExt() {
		return this._ext;
	}

	/**
	 * Returns the value of field 'id'. The field 'id' has the following
	 * description: the ID to identify a service
	 * 
	 * @return the value of field 'Id'.
	 */
	public String getId() {
		// Null until set or unmarshalled. Nothing in this class checks that the value is unique or
		// non-empty.
		return this._id;
	}

	/**
	 * Returns the value of field 'opportunityType'. The field
	 * 'opportunityType' has the following description: the opportunity type
	 * 
	 * @return the value of field 'OpportunityType'.
	 */
	public String getOpportunityType() {
		// The value is held as a plain String, so this class does not restrict its content.
		return this._opportunityType;
	}

	/**
	 * Returns the value of field 'placementDecisionOwner'. The field
	 * 'placementDecisionOwner' has the following description: Decision owner
	 * 
	 * @return the value of field 'PlacementDecisionOwner'.
	 */
	public PlacementDecisionOwner getPlacementDecisionOwner() {
		return this._placementDecisionOwner;
	}

	/**
	 * Returns the value of field 'productType'. The field 'productType' has the
	 * following description: service product type
	 * 
	 * @return the value of field 'ProductType'.
	 */
	public ProductType getProductType() {
		return this._productType;
	}

	/**
	 * Returns the value of field 'program'. The field 'program' has the
	 * following description: channel information
	 * 
	 * @return the value of field 'Program'.
	 */
	public Program getProgram() {
		return this._program;
	}

	/**
	 * Returns the value of field 'scope'. The field 'scope' has the following
	 * description: Information for the scope service
	 * 
	 * @return the value of field 'Scope'.
	 */
	public Scope getScope() {
		return this._scope;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Only ValidationException becomes false; any other exception escapes.
		try {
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
		// descriptor, so an invalid object can fail part-way through writing to out.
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
	 * Sets the value of field 'adType'. The field 'adType' has the following
	 * description: corresponding service type information
	 * 
	 * @param adType
	 *            the value of field 'adType'.
	 */
	public void setAdType(AdType adType) {
		// The reference is stored as given, not copied, so later changes to the AdType are visible
		// here. Passing null clears the field.
		this._adType = adType;
	}

	/**
	 * Sets the value of field 'contentProvider'. The field 'contentProvider'
	 * has the following description: content provider information
	 * 
	 * @param contentProvider
	 *            the value of field 'contentProvider'.
	 */
	public void setContentProvider(ContentProvider contentProvider) {
		this._contentProvider = contentProvider;
	}

	/**
	 * Sets the value of field 'decisionPolicy'. The field 'decisionPolicy' has
	 * the following description: content provider defined policy
	 * 
	 * @param decisionPolicy
	 *            the value of field 'decisionPolicy'.
	 */
	public void setDecisionPolicy(String decisionPolicy) {
		// The value is stored unchanged, with no trimming or format check.
		this._decisionPolicy = decisionPolicy;
	}

	/**
	 * Sets the value of field 'ext'. The field 'ext' has the following
	 * description: User defined elements.
	 * 
	 * @param ext
	 *            the value of field 'ext'.
	 */
	public void setExt(Ext ext) {
		this._ext = ext;
	}

	/**
	 * Sets the value of field 'id'. The field 'id' has the following
	 * description: the ID to identify a service
	 * 
	 * @param id
	 *            the value of field 'id'.
	 */
	public void setId(String id) {
		// No format or uniqueness check happens here; validate() applies only the descriptor's
		// rules.
		this._id = id;
	}

	/**
	 * Sets the value of field 'opportunityType'. The field 'opportunityType'
	 * has the following description: the opportunity type
	 * 
	 * @param opportunityType
	 *            the value of field 'opportunityType'.
	 */
	public void setOpportunityType(String opportunityType) {
		this._opportunityType = opportunityType;
	}

	/**
	 * Sets the value of field 'placementDecisionOwner'. The field
	 * 'placementDecisionOwner' has the following description: Decision owner
	 * 
	 * @param placementDecisionOwner
	 *            the value of field 'placementDecisionOwner'.
	 */
	public void setPlacementDecisionOwner(
			PlacementDecisionOwner placementDecisionOwner) {
		// The reference is stored as given. Passing null clears the field.
		this._placementDecisionOwner = placementDecisionOwner;
	}

	/**
	 * Sets the value of field 'productType'. The field 'productType' has the
	 * following description: service product type
	 * 
	 * @param productType
	 *            the value of field 'productType'.
	 */
	public void setProductType(ProductType productType) {
		this._productType = productType;
	}

	/**
	 * Sets the value of field 'program'. The field 'program' has the following
	 * description: channel information
	 * 
	 * @param program
	 *            the value of field 'program'.
	 */
	public void setProgram(Program program) {
		this._program = program;
	}

	/**
	 * Sets the value of field 'scope'. The field 'scope' has the following
	 * description: Information for the scope service
	 * 
	 * @param scope
	 *            the value of field 'scope'.
	 */
	public void setScope(Scope scope) {
		this._scope = scope;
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
	 *         com.huawei.iptvmw.adc.bean.adm.ServiceType
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// A root element that maps to a different class fails at this cast with
		// ClassCastException. Callers must still cast the returned Object.
		return (com.huawei.iptvmw.adc.bean.adm.ServiceType) org.exolab.castor.xml.Unmarshaller
				.unmarshal(com.huawei.iptvmw.adc.bean.adm.ServiceType.class,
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
		// A new Validator is built per call and checks the object and its set child objects
		// against their descriptors.
		validator.validate(this);
	}

}
