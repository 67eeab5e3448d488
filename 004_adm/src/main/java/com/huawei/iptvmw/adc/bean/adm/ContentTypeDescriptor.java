/*
 * Describes to Castor XML how a ContentType bean maps to a ContentType element in the core
 * namespace: a string id attribute, then four nested groups and an optional Ext element, in
 * sequence. Each field descriptor carries a handler that casts the target to ContentType and calls
 * its matching getter or setter, and for element fields creates a new child object during
 * unmarshalling. The four groups (ContentType4Sequence up to ContentType4Sequence4) are marked as
 * containers, so their own descriptors define elements that appear directly under ContentType
 * rather than inside a wrapper. The constructor registers everything, and the getters at the end
 * report the fixed class-level settings.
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
 * Class ContentTypeDescriptor.
 */
public class ContentTypeDescriptor extends XMLClassDescriptorImpl {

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
     * Builds the full field list at construction time; the order of the element blocks below is
     * the sequence order Castor expects when marshalling and validating.
     */
    public ContentTypeDescriptor() {
        super();
        // Unlike the group descriptors, this class sets both namespace and element name, so a
        // ContentType can be written as an element on its own.
        nsURI = "http://www.scte.org/schemas/130-2/2008/core";
        xmlName = "ContentType";

        // -- set grouping compositor
        setCompositorAsSequence();
        // Reused for every field below; each block reassigns desc first, so the validator set at
        // the end of a block belongs to that block's field.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _id
        desc = new XMLFieldDescriptorImpl(String.class, "_id", "id", NodeType.Attribute);
        // Marked immutable because the value is a String, set whole from the attribute text rather
        // than filled in after creation; that is also why newInstance below returns null.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                // Every callback casts to ContentType, so this handler only works for that bean
                // class.
                ContentType target = (ContentType) object;
                return target.getId();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // A wrong value type or a failure in setId surfaces as IllegalStateException with
                // the original exception's text only, without the exception attached as its cause.
                try {
                    ContentType target = (ContentType) object;
                    target.setId((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // There is no child object to create for a string attribute, so no instance is
                // supplied.
                return null;
            }
        };
        // No namespace is set on the id attribute, unlike the Ext element below.
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _id
        fieldValidator = new FieldValidator();
        // A default FieldValidator with no settings changed here.
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _contentType4Sequence
        desc = new XMLFieldDescriptorImpl(ContentType4Sequence.class, "_contentType4Sequence", "-error-if-this-is-used-", NodeType.Element);
        // Handler for the first group, which is stored and read as a single ContentType4Sequence
        // object.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType target = (ContentType) object;
                return target.getContentType4Sequence();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType target = (ContentType) object;
                    target.setContentType4Sequence((ContentType4Sequence) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Gives the unmarshaller an empty group object to fill from the elements that
                // ContentType4SequenceDescriptor defines.
                return new ContentType4Sequence();
            }
        };
        desc.setHandler(handler);
        // Container: the placeholder XML name is not used as an element; the group's AssetRef,
        // Program, SpotRef, URI and nested children are read and written directly inside
        // ContentType.
        desc.setContainer(true);
        // Each ContentTypeDescriptor builds its own ContentType4SequenceDescriptor, which
        // registers its fields in its own constructor.
        desc.setClassDescriptor(new ContentType4SequenceDescriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _contentType4Sequence
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _contentType4Sequence2
        desc = new XMLFieldDescriptorImpl(ContentType4Sequence2.class, "_contentType4Sequence2", "-error-if-this-is-used-", NodeType.Element);
        // Same pattern for the second group, through getContentType4Sequence2 and
        // setContentType4Sequence2.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType target = (ContentType) object;
                return target.getContentType4Sequence2();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType target = (ContentType) object;
                    target.setContentType4Sequence2((ContentType4Sequence2) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ContentType4Sequence2();
            }
        };
        desc.setHandler(handler);
        // Also a container, so its elements follow those of the first group directly inside
        // ContentType.
        desc.setContainer(true);
        // Layout comes from ContentType4Sequence2Descriptor rather than from this class.
        desc.setClassDescriptor(new ContentType4Sequence2Descriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _contentType4Sequence2
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _contentType4Sequence3
        desc = new XMLFieldDescriptorImpl(ContentType4Sequence3.class, "_contentType4Sequence3", "-error-if-this-is-used-", NodeType.Element);
        // Same pattern for the third group, through getContentType4Sequence3 and
        // setContentType4Sequence3.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType target = (ContentType) object;
                return target.getContentType4Sequence3();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType target = (ContentType) object;
                    target.setContentType4Sequence3((ContentType4Sequence3) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ContentType4Sequence3();
            }
        };
        desc.setHandler(handler);
        desc.setContainer(true);
        // Container group whose element layout comes from ContentType4Sequence3Descriptor.
        desc.setClassDescriptor(new ContentType4Sequence3Descriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _contentType4Sequence3
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _contentType4Sequence4
        desc = new XMLFieldDescriptorImpl(ContentType4Sequence4.class, "_contentType4Sequence4", "-error-if-this-is-used-", NodeType.Element);
        // Same pattern for the fourth group, through getContentType4Sequence4 and
        // setContentType4Sequence4.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType target = (ContentType) object;
                return target.getContentType4Sequence4();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType target = (ContentType) object;
                    target.setContentType4Sequence4((ContentType4Sequence4) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ContentType4Sequence4();
            }
        };
        desc.setHandler(handler);
        desc.setContainer(true);
        // Container group whose element layout comes from ContentType4Sequence4Descriptor; its
        // elements come after those of the third group.
        desc.setClassDescriptor(new ContentType4Sequence4Descriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _contentType4Sequence4
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        // Ext is an ordinary element with its own wrapper, unlike the four container groups above;
        // an empty Ext object is created when the element opens.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ContentType target = (ContentType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ContentType target = (ContentType) object;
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
        // The Ext element is in the core namespace, like the element fields in
        // ContentType4SequenceDescriptor.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        // Added last, so Ext is the final element in the sequence.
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
        // No access mode is declared for this class.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // No base descriptor: the id attribute, the four groups and Ext are all declared in this
        // constructor.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned, so this returns null.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        // Ties the descriptor to ContentType, the class every handler here casts to.
        return ContentType.class;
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
        // XMLClassDescriptorImpl over the field validators registered above.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        // Returns "ContentType", the element name set in the constructor.
        return xmlName;
    }

}
