package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class PlacementStatusAcknowledgementTypeDescriptor.
 * 
 */
public class PlacementStatusAcknowledgementTypeDescriptor extends
		Msg_AcknowledgementBaseTypeDescriptor {

	/**
	 * Field nsURI.
	 */
	private String nsURI;

	/**
	 * Field xmlName.
	 */
	private String xmlName;

	/**
	 * Field identity.
	 */
	private XMLFieldDescriptor identity;

	/**
	 * Field nsPrefix.
	 */
	private String nsPrefix;

	// ----------------/
	// - Constructors -/
	// ----------------/

	/**
	 * Constructor PlacementStatusAcknowledgementTypeDescriptor.
	 */
	public PlacementStatusAcknowledgementTypeDescriptor() {
		super();
		// Records the acknowledgement base descriptor as parent without copying its fields into
		// this descriptor.
		setExtendsWithoutFlatten(new Msg_AcknowledgementBaseTypeDescriptor());
		// The type is in the adm namespace. Ext below sets the core namespace for itself instead.
		nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
		xmlName = "PlacementStatusAcknowledgementType";

		// -- set grouping compositor
		setCompositorAsSequence();
		// Ext is the only field this descriptor adds to the sequence. Any further field must be
		// added in the position its element takes in that order.
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// -- _ext
		desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext",
				NodeType.Element);
		handler = new XMLFieldHandler() {
			@Override
			public Object getValue(final Object object)
					throws IllegalStateException {
				PlacementStatusAcknowledgementType target = (PlacementStatusAcknowledgementType) object;
				return target.getExt();
			}

			@Override
			public void setValue(final Object object, final Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					PlacementStatusAcknowledgementType target = (PlacementStatusAcknowledgementType) object;
					target.setExt((Ext) value);
				} catch (Exception ex) {
					// Any failure, including a ClassCastException from a value that is not an Ext,
					// is rethrown as IllegalStateException with only the original's text.
					throw new IllegalStateException(ex.toString());
				}
			}

			@Override
			public Object newInstance(final Object parent) {
				// Gives the unmarshaller an empty Ext to fill from the nested content.
				return new Ext();
			}
		};
		desc.setHandler(handler);
		// Ext is matched in the core namespace, not in the adm namespace of this type.
		desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
		// At most one Ext element maps to this field.
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// -- validation code for: _ext
		fieldValidator = new FieldValidator();

		// No occurrence bounds are set on this validator, so only default field validation
		// applies.
		desc.setValidator(fieldValidator);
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
	public AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends ClassDescriptor
	 */
	@Override
	public ClassDescriptor getExtends() {
		return super.getExtends();
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public FieldDescriptor getIdentity() {
		// identity is never assigned, so this always defers to the parent descriptor.
		return identity == null ? super.getIdentity() : identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public Class getJavaClass() {
		return PlacementStatusAcknowledgementType.class;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public String getNameSpacePrefix() {
		// nsPrefix is never assigned, so this returns null.
		return nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public String getNameSpaceURI() {
		return nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this
	 *         ClassDescriptor.
	 */
	@Override
	public TypeValidator getValidator() {
		// The descriptor itself validates instances through the field validator registered above.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public String getXMLName() {
		return xmlName;
	}

}
