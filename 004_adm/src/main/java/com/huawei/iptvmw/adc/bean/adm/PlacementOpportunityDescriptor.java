/*
 * Maps the PlacementOpportunity bean to the PlacementOpportunity element in the adm namespace for
 * the Castor XML framework. The constructor registers, in order, the required id attribute, the
 * optional serviceRegistrationRef attribute, and the OpportunityBinding, OpportunityConstraints
 * and Ext elements. Each field pairs an anonymous handler, which calls the bean's getter and
 * setter, with a FieldValidator that Castor's Validator applies when
 * PlacementOpportunity.validate() or isValid() runs. The sequence compositor makes the element
 * order of registration the order expected among child elements. The getter methods at the end
 * return fixed metadata that Castor queries while marshaling, unmarshaling and validating.
 */
package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class PlacementOpportunityDescriptor.
 */
public class PlacementOpportunityDescriptor extends XMLClassDescriptorImpl {

    /**
     * Field nsPrefix.
     */
    private String nsPrefix;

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

    public PlacementOpportunityDescriptor() {
        super();
        // The namespace and XML name select which element this descriptor matches; a document
        // using a different namespace URI for PlacementOpportunity will not map to this class.
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "PlacementOpportunity";

        // -- set grouping compositor
        setCompositorAsSequence();
        // The same three locals are reassigned for each field in turn; addFieldDescriptor keeps
        // its own reference, so later assignments leave earlier fields intact.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _id
        desc = new XMLFieldDescriptorImpl(String.class, "_id", "id", NodeType.Attribute);
        desc.setImmutable(true);
        // The handler is the only path between Castor and the bean: getValue reads through the
        // getter and setValue writes through the setter after a cast.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementOpportunity target = (PlacementOpportunity) object;
                return target.getId();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementOpportunity target = (PlacementOpportunity) object;
                    target.setId((String) value);
                } catch (Exception ex) {
                    // Any exception inside setValue, for example a ClassCastException when the
                    // value is not a String, is rethrown as an IllegalStateException carrying only
                    // the original's text, not the exception itself.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returns null because an attribute's value is built from text, so Castor has no
                // child object to create.
                return null;
            }
        };
        desc.setHandler(handler);
        // Together with minOccurs 1 below, a PlacementOpportunity whose id is null fails
        // validate(), and isValid() returns false.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _id
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _serviceRegistrationRef
        desc = new XMLFieldDescriptorImpl(String.class, "_serviceRegistrationRef", "serviceRegistrationRef", NodeType.Attribute);
        // Unlike id, this attribute is neither required nor given a minOccurs, so a null
        // serviceRegistrationRef passes validation and is simply left out.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementOpportunity target = (PlacementOpportunity) object;
                return target.getServiceRegistrationRef();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementOpportunity target = (PlacementOpportunity) object;
                    target.setServiceRegistrationRef((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _serviceRegistrationRef
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _opportunityBinding
        desc = new XMLFieldDescriptorImpl(OpportunityBinding.class, "_opportunityBinding", "OpportunityBinding", NodeType.Element);
        // Element fields hand whole child objects to and from the bean, so OpportunityBinding's
        // own contents are mapped by its own descriptor, not here.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementOpportunity target = (PlacementOpportunity) object;
                return target.getOpportunityBinding();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementOpportunity target = (PlacementOpportunity) object;
                    target.setOpportunityBinding((OpportunityBinding) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // During unmarshaling Castor calls newInstance to obtain an empty
                // OpportunityBinding, fills it from the child element, then passes it to setValue.
                return new OpportunityBinding();
            }
        };
        desc.setHandler(handler);
        // The element namespace is set explicitly to the adm namespace; a child OpportunityBinding
        // in any other namespace will not match this field.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _opportunityBinding
        fieldValidator = new FieldValidator();
        // No minOccurs is set, so a missing OpportunityBinding is accepted by validation.
        desc.setValidator(fieldValidator);

        // -- _opportunityConstraints
        desc = new XMLFieldDescriptorImpl(OpportunityConstraints.class, "_opportunityConstraints", "OpportunityConstraints", NodeType.Element);
        // Works like the OpportunityBinding handler, but for the OpportunityConstraints child.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementOpportunity target = (PlacementOpportunity) object;
                return target.getOpportunityConstraints();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementOpportunity target = (PlacementOpportunity) object;
                    target.setOpportunityConstraints((OpportunityConstraints) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returns a new empty OpportunityConstraints for Castor to fill while
                // unmarshaling.
                return new OpportunityConstraints();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _opportunityConstraints
        fieldValidator = new FieldValidator();
        // With no minOccurs, OpportunityConstraints is optional as well.
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        // Ext is registered last, so under the sequence compositor it is expected after
        // OpportunityBinding and OpportunityConstraints.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementOpportunity target = (PlacementOpportunity) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementOpportunity target = (PlacementOpportunity) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext lives in the core namespace, unlike the other children, which are in the adm
        // namespace; the URI must match the document's for this field to be used.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _ext
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        // Returns null, so this descriptor specifies no access mode.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // Returns null because this mapping extends no other descriptor; the five fields
        // registered in the constructor are all of them.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null and PlacementOpportunity
        // has no identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        // Lets Castor create PlacementOpportunity instances for this element and cast to that
        // class in the handlers above.
        return PlacementOpportunity.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned here, so this descriptor fixes no prefix for marshaled
        // output.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public TypeValidator getValidator() {
        // Returns the descriptor itself, so validation applies the FieldValidators attached to
        // each field above.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        return xmlName;
    }

}
