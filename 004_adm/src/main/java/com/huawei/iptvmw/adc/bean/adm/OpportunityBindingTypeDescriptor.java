/*
 * Describes to the Castor XML framework how an OpportunityBindingType bean maps to an element
 * named OpportunityBindingType in the SCTE 130-3 adm namespace. The constructor registers one
 * field descriptor per mapped field: three attributes (opportunityType, opportunityNumber,
 * opportunitiesExpected) and one Ext child element. Each descriptor carries an anonymous
 * XMLFieldHandler that reads and writes the bean through its getters, setters and delete methods.
 * Castor calls these handlers while marshaling or unmarshaling, and reads the getters at the
 * bottom for the class's name, namespace and validator. The prefix and identity fields are never
 * assigned, so both of those getters return null.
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
 * Class OpportunityBindingTypeDescriptor.
 */
public class OpportunityBindingTypeDescriptor extends XMLClassDescriptorImpl {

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

    /**
     * Builds the whole mapping once per descriptor instance. The descriptors are registered in
     * call order, so that order is the order Castor sees the fields in.
     */
    public OpportunityBindingTypeDescriptor() {
        super();
        // Namespace of the element for this class itself; the Ext field below overrides it with
        // its own URI.
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "OpportunityBindingType";

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three variables are reused for every field. Each descriptor is registered before
        // desc is reassigned, so setValidator calls made after addFieldDescriptor still reach the
        // registered object.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _opportunityType
        desc = new XMLFieldDescriptorImpl(String.class, "_opportunityType", "opportunityType", NodeType.Attribute);
        // Flags the String type as immutable, which is why newInstance returns null here: Castor
        // builds the value from the attribute text instead of filling an empty object.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityBindingType target = (OpportunityBindingType) object;
                return target.getOpportunityType();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityBindingType target = (OpportunityBindingType) object;
                    target.setOpportunityType((String) value);
                } catch (Exception ex) {
                    // A failed cast or setter, such as a non-String value, is rethrown as
                    // IllegalStateException carrying only the original exception's text.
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

        // -- validation code for: _opportunityType
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _opportunityNumber
        desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_opportunityNumber", "opportunityNumber", NodeType.Attribute);
        // Integer.TYPE maps this attribute to a primitive int on the bean. Absence is therefore
        // tracked through hasOpportunityNumber and deleteOpportunityNumber rather than by a null
        // field.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityBindingType target = (OpportunityBindingType) object;
                // An unset number yields null, so Castor has no value to write for this attribute.
                if (!target.hasOpportunityNumber()) {
                    return null;
                }
                return Integer.valueOf(target.getOpportunityNumber());
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityBindingType target = (OpportunityBindingType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value cannot be unboxed to int, so the field is cleared with the
                        // delete method instead of being set.
                        target.deleteOpportunityNumber();
                        return;
                    }
                    // A value that is not an Integer fails this cast and surfaces as the
                    // IllegalStateException below.
                    target.setOpportunityNumber(((Integer) value).intValue());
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

        // -- validation code for: _opportunityNumber
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _opportunitiesExpected
        desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_opportunitiesExpected", "opportunitiesExpected", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityBindingType target = (OpportunityBindingType) object;
                // Same presence rule as opportunityNumber: an unset count returns null instead of
                // a boxed int.
                if (!target.hasOpportunitiesExpected()) {
                    return null;
                }
                return Integer.valueOf(target.getOpportunitiesExpected());
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityBindingType target = (OpportunityBindingType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // Null clears opportunitiesExpected through its delete method, because
                        // unboxing null would throw.
                        target.deleteOpportunitiesExpected();
                        return;
                    }
                    target.setOpportunitiesExpected(((Integer) value).intValue());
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

        // -- validation code for: _opportunitiesExpected
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityBindingType target = (OpportunityBindingType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityBindingType target = (OpportunityBindingType) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Gives the unmarshaller an empty Ext to fill from the child element; setValue
                // then stores it on the bean.
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext belongs to the SCTE 130-2 core namespace, not the adm namespace of this class. An
        // Ext element qualified with the adm URI would not match this field.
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
        // No access mode is declared for this mapping.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // Null means this descriptor has no parent descriptor whose fields would be inherited.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned, so this returns null and the type has no identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        return OpportunityBindingType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no fixed prefix is requested when marshaling.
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
        // The descriptor acts as its own TypeValidator, checking an instance against the field
        // validators attached in the constructor.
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
