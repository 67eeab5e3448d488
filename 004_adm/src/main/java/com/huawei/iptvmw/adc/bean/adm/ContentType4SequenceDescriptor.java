/*
 * Describes to Castor XML how a ContentType4Sequence bean maps to XML: an ordered sequence of
 * AssetRef, Program, SpotRef and URI child elements in the core namespace, followed by a nested
 * group held in a ContentType4SequenceSequence. Each child gets a field descriptor whose handler
 * reads and writes the bean through its getters and setters and creates an empty child object when
 * unmarshalling starts that element. The nested group is described by
 * ContentType4SequenceSequenceDescriptor and marked as a container, so its contents appear
 * directly inside this sequence. ContentTypeDescriptor uses this descriptor the same way for one
 * of its own groups.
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
 * Class ContentType4SequenceDescriptor.
 */
public class ContentType4SequenceDescriptor extends XMLClassDescriptorImpl {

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
     * Registers all field descriptors at construction, so the order of the blocks below is the
     * order Castor sees the children in; xmlName is never assigned here, so getXMLName returns
     * null.
     */
    public ContentType4SequenceDescriptor() {
        super();
        // The same namespace is set on each of the four element fields below, but not on the
        // container field.
        nsURI = "http://www.scte.org/schemas/130-2/2008/core";

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every block; each block reassigns desc before
        // configuring it, so each setValidator call applies to the field just added.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize element descriptors

        // -- _assetRef
        desc = new XMLFieldDescriptorImpl(AssetRef.class, "_assetRef", "AssetRef", NodeType.Element);
        // The handler connects Castor to the bean; every callback casts the given object to
        // ContentType4Sequence, so it must only be registered for that class.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType4Sequence target = (ContentType4Sequence) object;
                return target.getAssetRef();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure, including a ClassCastException from a value of the wrong type, is
                // rethrown as IllegalStateException carrying only the original exception's text,
                // without the exception attached as its cause.
                try {
                    ContentType4Sequence target = (ContentType4Sequence) object;
                    target.setAssetRef((AssetRef) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // The unmarshaller gets an empty AssetRef here when the element opens, fills it
                // from the child XML, and then hands it to setValue.
                return new AssetRef();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        // Single-valued, so the value goes through setAssetRef instead of being added to a
        // collection.
        desc.setMultivalued(false);
        // Adding the descriptor fixes AssetRef's place in the sequence; moving this block changes
        // the expected element order.
        addFieldDescriptor(desc);

        // -- validation code for: _assetRef
        fieldValidator = new FieldValidator();
        // The validator is attached after the descriptor is registered; this still works because
        // desc refers to the same registered object.
        desc.setValidator(fieldValidator);

        // -- _program
        desc = new XMLFieldDescriptorImpl(Program.class, "_program", "Program", NodeType.Element);
        // Same pattern as AssetRef, for the Program child through getProgram and setProgram.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType4Sequence target = (ContentType4Sequence) object;
                return target.getProgram();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType4Sequence target = (ContentType4Sequence) object;
                    target.setProgram((Program) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Program();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _program
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _spotRef
        desc = new XMLFieldDescriptorImpl(SpotRef.class, "_spotRef", "SpotRef", NodeType.Element);
        // Same pattern, for the SpotRef child through getSpotRef and setSpotRef.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType4Sequence target = (ContentType4Sequence) object;
                return target.getSpotRef();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType4Sequence target = (ContentType4Sequence) object;
                    target.setSpotRef((SpotRef) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new SpotRef();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _spotRef
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _URI
        desc = new XMLFieldDescriptorImpl(URI.class, "_URI", "URI", NodeType.Element);
        // Same pattern, for the URI child; URI here is the bean class in this package, not
        // java.net.URI.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType4Sequence target = (ContentType4Sequence) object;
                return target.getURI();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType4Sequence target = (ContentType4Sequence) object;
                    target.setURI((URI) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new URI();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _URI
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _contentType4SequenceSequence
        desc = new XMLFieldDescriptorImpl(ContentType4SequenceSequence.class, "_contentType4SequenceSequence", "-error-if-this-is-used-", NodeType.Element);
        // Handler for the nested group object, stored as a whole through
        // getContentType4SequenceSequence and setContentType4SequenceSequence.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType4Sequence target = (ContentType4Sequence) object;
                return target.getContentType4SequenceSequence();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType4Sequence target = (ContentType4Sequence) object;
                    target.setContentType4SequenceSequence((ContentType4SequenceSequence) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ContentType4SequenceSequence();
            }
        };
        desc.setHandler(handler);
        // As a container, the group writes no element of its own, so the placeholder XML name
        // given above is not meant to appear in documents; the group's fields are read and written
        // directly inside this element.
        desc.setContainer(true);
        // A new ContentType4SequenceSequenceDescriptor supplies the group's layout; unlike the
        // four fields above, no namespace is set on this field.
        desc.setClassDescriptor(new ContentType4SequenceSequenceDescriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _contentType4SequenceSequence
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        // No access mode is declared for this class.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // No base descriptor: every field of the class is declared in this descriptor's
        // constructor.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned, so this always returns null and the class has no identity
        // field.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        // Ties the descriptor to the bean class that the handlers above cast to.
        return ContentType4Sequence.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so this returns null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public String getNameSpaceURI() {
        // Returns the core namespace set in the constructor.
        return nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public TypeValidator getValidator() {
        // The descriptor serves as its own type validator, using the validation inherited from
        // XMLClassDescriptorImpl over the field validators set above.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        // Returns null because nothing sets xmlName; ContentTypeDescriptor uses this class as a
        // container group, which writes no element of its own.
        return xmlName;
    }

}
