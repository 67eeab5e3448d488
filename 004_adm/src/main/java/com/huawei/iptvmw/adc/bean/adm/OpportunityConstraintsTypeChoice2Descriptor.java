package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Describes the choice group of OpportunityConstraintsTypeChoice2: either the nested sequence or a
 * single PlacementCount.
 */
public class OpportunityConstraintsTypeChoice2Descriptor extends
		XMLClassDescriptorImpl {
	private String nsPrefix;
	private String nsURI;
	private String xmlName;
	private XMLFieldDescriptor identity;

	public OpportunityConstraintsTypeChoice2Descriptor() {
		super();
		nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
		// Marks the fields below as alternatives, so at most one of them may be present.
		setCompositorAsChoice();
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;
		// The sequence field is a container with no element of its own. Its children sit directly
		// in the parent, so the placeholder name is never written as an element name.
		desc = new XMLFieldDescriptorImpl(
				OpportunityConstraintsTypeChoice2Sequence.class,
				"_opportunityConstraintsTypeChoice2Sequence",
				"-error-if-this-is-used-", NodeType.Element);
		handler = new XMLFieldHandler() {
			public Object getValue(Object object)
					throws IllegalStateException {
				// A wrong object type raises ClassCastException here unwrapped, unlike in
				// setValue.
				OpportunityConstraintsTypeChoice2 target = (OpportunityConstraintsTypeChoice2) object;
				return target.getOpportunityConstraintsTypeChoice2Sequence();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				// Any failure, including a value of the wrong type, is rethrown as
				// IllegalStateException carrying only the original message text.
				try {
					OpportunityConstraintsTypeChoice2 target = (OpportunityConstraintsTypeChoice2) object;
					target
							.setOpportunityConstraintsTypeChoice2Sequence((OpportunityConstraintsTypeChoice2Sequence) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				// Gives the unmarshaller an empty sequence object to fill.
				return new OpportunityConstraintsTypeChoice2Sequence();
			}
		};
		desc.setHandler(handler);
		desc.setContainer(true);
		// Its child elements are described by the sequence's own descriptor.
		desc
				.setClassDescriptor(new OpportunityConstraintsTypeChoice2SequenceDescriptor());
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		// No occurrence bounds are set on this validator.
		fieldValidator = new FieldValidator();
		{ // -- local scope
			desc.setValidator(fieldValidator);
		}
		desc = new XMLFieldDescriptorImpl(
				com.huawei.iptvmw.adc.bean.adm.PlacementCount.class,
				"_placementCount", "PlacementCount", NodeType.Element);
		handler = new XMLFieldHandler() {
			public Object getValue(Object object)
					throws IllegalStateException {
				OpportunityConstraintsTypeChoice2 target = (OpportunityConstraintsTypeChoice2) object;
				return target.getPlacementCount();
			}

			public void setValue(Object object, Object value)
					throws IllegalStateException, IllegalArgumentException {
				try {
					OpportunityConstraintsTypeChoice2 target = (OpportunityConstraintsTypeChoice2) object;
					target
							.setPlacementCount((com.huawei.iptvmw.adc.bean.adm.PlacementCount) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}

			public Object newInstance(Object parent) {
				return new com.huawei.iptvmw.adc.bean.adm.PlacementCount();
			}
		};
		desc.setHandler(handler);
		// PlacementCount is matched only in the adm namespace.
		desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
		desc.setMultivalued(false);
		addFieldDescriptor(desc);

		fieldValidator = new FieldValidator();
		{ // -- local scope
			desc.setValidator(fieldValidator);
		}
	}

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
		return null;
	}

	/**
	 * Method getExtends.
	 * 
	 * @return the extends ClassDescriptor for this ClassDescriptor.
	 */
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		// This group extends no other descriptor.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity FieldDescriptor for this ClassDescriptor.
	 */
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	public java.lang.Class getJavaClass() {
		return com.huawei.iptvmw.adc.bean.adm.OpportunityConstraintsTypeChoice2.class;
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
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public java.lang.String getXMLName() {
		// xmlName is never assigned, so this returns null; the choice group has no element name of
		// its own.
		return xmlName;
	}
}
