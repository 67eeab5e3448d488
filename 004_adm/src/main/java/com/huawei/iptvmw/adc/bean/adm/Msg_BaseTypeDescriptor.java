/*
 * Describes to Castor how a Msg_BaseType maps to XML in the SCTE 130-2 core namespace. The
 * constructor registers four attribute descriptors (identity, version, system, messageId). Each
 * has a handler that reads and writes the bean through its getters and setters, so marshalling,
 * unmarshalling and validation all reach the bean's fields through these handlers.
 * Msg_AcknowledgementBaseTypeDescriptor extends this class and also sets a fresh instance as its
 * parent descriptor, so every message type inherits these four attributes.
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
 * Class Msg_BaseTypeDescriptor.
 */
public class Msg_BaseTypeDescriptor extends XMLClassDescriptorImpl {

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
     * Builds the whole attribute table at once. The three locals are reused for each attribute, so
     * each descriptor must be fully configured and added before the next one is assigned.
     */
    public Msg_BaseTypeDescriptor() {
        super();
        // Only the class's own element gets this URI; the attributes below set no namespace of
        // their own.
        nsURI = "http://www.scte.org/schemas/130-2/2008/core";
        xmlName = "Msg_BaseType";

        // -- set grouping compositor
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _identity
        desc = new XMLFieldDescriptorImpl(String.class, "_identity", "identity", NodeType.Attribute);
        // The String value is treated as a whole value that is replaced on each set, not a
        // container filled in place.
        desc.setImmutable(true);
        // Castor calls this handler with the Msg_BaseType being read or written; the other three
        // attributes use the same pattern with their own getter and setter.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Msg_BaseType target = (Msg_BaseType) object;
                return target.getIdentity();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Msg_BaseType target = (Msg_BaseType) object;
                    // A value that is not a String fails this cast, and the catch below reports
                    // that failure.
                    target.setIdentity((String) value);
                } catch (Exception ex) {
                    // Only the text of the original exception survives; the cause is not attached,
                    // so callers see just an IllegalStateException message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // A String attribute needs no object created in advance, so the handler supplies
                // none.
                return null;
            }
        };
        desc.setHandler(handler);
        // Together with minOccurs 1 below, this makes a missing identity fail validation. For
        // example, Msg_BaseType.isValid() returns false when identity is null.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _identity
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _version
        desc = new XMLFieldDescriptorImpl(String.class, "_version", "version", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Msg_BaseType target = (Msg_BaseType) object;
                return target.getVersion();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Msg_BaseType target = (Msg_BaseType) object;
                    target.setVersion((String) value);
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
        // The version attribute is required in the same way as identity.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _version
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _system
        desc = new XMLFieldDescriptorImpl(String.class, "_system", "system", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Msg_BaseType target = (Msg_BaseType) object;
                return target.getSystem();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Msg_BaseType target = (Msg_BaseType) object;
                    target.setSystem((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        // The system attribute has no setRequired call and no minOccurs, so it is the only
        // optional attribute. A null system is allowed through validation.
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _system
        fieldValidator = new FieldValidator();
        // This validator carries no occurrence limits, which keeps the system attribute optional.
        desc.setValidator(fieldValidator);

        // -- _messageId
        desc = new XMLFieldDescriptorImpl(String.class, "_messageId", "messageId", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                Msg_BaseType target = (Msg_BaseType) object;
                return target.getMessageId();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    Msg_BaseType target = (Msg_BaseType) object;
                    target.setMessageId((String) value);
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
        // The messageId attribute is required in the same way as identity and version.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _messageId
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        // Returning null sets no access mode for this class.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // This is the root of the descriptor chain. Msg_AcknowledgementBaseTypeDescriptor reaches
        // this class through super.getExtends() and the descriptor it registers.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // The constructor never assigns the identity field. The subclass falls back to this method
        // when its own identity field is null.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        // Castor uses this class to match descriptors to bean instances. Msg_BaseType is abstract,
        // so Castor only ever works with instances of its subclasses.
        return Msg_BaseType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // No prefix is assigned, so this returns null.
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
        // The descriptor validates the class itself, checking each attribute against the
        // FieldValidator registered for it in the constructor.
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
