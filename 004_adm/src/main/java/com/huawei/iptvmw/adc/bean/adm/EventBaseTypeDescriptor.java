/*
 * Tells Castor how the abstract EventBaseType maps to XML in the core namespace: a required time
 * attribute, a required type attribute and an optional Ext element, grouped as a sequence. The
 * constructor builds one field descriptor per member, in that order, and gives each an anonymous
 * handler that reads and writes through the bean's getters and setters, plus a FieldValidator
 * holding its occurrence rule. The remaining getters return values fixed in the constructor, or
 * null.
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
import org.exolab.castor.xml.handlers.DateFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class EventBaseTypeDescriptor.
 */
public class EventBaseTypeDescriptor extends XMLClassDescriptorImpl {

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
     * Each block reuses the desc, handler and fieldValidator locals, so each descriptor must be
     * fully configured and added before the next block reassigns them.
     */
    public EventBaseTypeDescriptor() {
        super();
        nsURI = "http://www.scte.org/schemas/130-2/2008/core";
        xmlName = "EventBaseType";

        // -- set grouping compositor
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _time
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_time", "time", NodeType.Attribute);
        // The Date is treated as a single value, replaced whole through setValue rather than
        // changed in place.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                EventBaseType target = (EventBaseType) object;
                return target.getTime();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    // A failed cast, such as a value that is not a Date, is rethrown as
                    // IllegalStateException carrying only the original exception's text.
                    EventBaseType target = (EventBaseType) object;
                    target.setTime((java.util.Date) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // An attribute has no child object to create, so null is returned; its value
                // arrives through setValue instead.
                return null;
            }
        };
        // DateFieldHandler wraps the plain handler and converts between the attribute's text and
        // java.util.Date, so the inner handler only ever sees Date objects.
        desc.setHandler(new DateFieldHandler(handler));
        // Together with setMinOccurs(1) below, this makes time mandatory, so validate() fails when
        // getTime() returns null.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _time
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _type
        desc = new XMLFieldDescriptorImpl(String.class, "_type", "type", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                EventBaseType target = (EventBaseType) object;
                return target.getType();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    EventBaseType target = (EventBaseType) object;
                    target.setType((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        // No wrapper is needed here because the attribute text is stored as a String unchanged.
        desc.setHandler(handler);
        // Like time, type is mandatory: a null type makes validate() throw and isValid() return
        // false.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _type
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                EventBaseType target = (EventBaseType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    EventBaseType target = (EventBaseType) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // When unmarshalling meets an Ext element, this fresh Ext is filled from the XML
                // and then passed to setExt.
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // The child element is placed explicitly in the same core namespace as this class.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _ext
        fieldValidator = new FieldValidator();
        // No minimum is set on this validator, so Ext may be absent and a null Ext passes
        // validation.
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // Null means this descriptor inherits field mappings from no other class descriptor.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned, so this always returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        return EventBaseType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no prefix is supplied and this always returns null.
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
        // The descriptor acts as its own TypeValidator, so class-level checks use the field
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
