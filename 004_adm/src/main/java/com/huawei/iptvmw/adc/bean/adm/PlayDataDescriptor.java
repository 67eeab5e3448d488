/*
 * Castor XML class descriptor that maps PlayData objects to and from the PlayData element in the
 * adm namespace. The constructor registers one required attribute and five child elements under a
 * sequence compositor. Each field gets an anonymous XMLFieldHandler that reads through a PlayData
 * getter and writes through a setter, or through addPlacementStatusEvent for the repeating
 * element. A FieldValidator on each field sets its occurrence rules, which PlayData.validate()
 * later enforces through Castor's Validator. Only nsURI and xmlName are assigned, both in the
 * constructor, so nsPrefix and identity stay null.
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
 * Class PlayDataDescriptor.
 */
public class PlayDataDescriptor extends XMLClassDescriptorImpl {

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
     * The sequence compositor takes the child elements in the order their descriptors are added:
     * SystemContext, Client, Content, PlacementStatusEvent, then Ext. Reordering the
     * addFieldDescriptor calls below changes that order.
     */
    public PlayDataDescriptor() {
        super();
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "PlayData";

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block, so each block must assign desc,
        // handler and fieldValidator again before configuring them.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _identityADS
        desc = new XMLFieldDescriptorImpl(String.class, "_identityADS", "identityADS", NodeType.Attribute);
        // The attribute's Java type is String, which is immutable, and the descriptor is flagged
        // to match.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlayData target = (PlayData) object;
                return target.getIdentityADS();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure, including a ClassCastException from a value of the wrong type, is
                // rethrown as an IllegalStateException that carries only the original exception's
                // toString() text.
                try {
                    PlayData target = (PlayData) object;
                    target.setIdentityADS((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // No fresh object is built for a String attribute, so this returns null; the
                // handler's setValue receives the value itself.
                return null;
            }
        };
        desc.setHandler(handler);
        // Marking identityADS required, together with minOccurs 1 below, makes PlayData.validate()
        // fail while getIdentityADS() is null.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _identityADS
        fieldValidator = new FieldValidator();
        // At least one occurrence is required, so an unset identityADS is rejected during
        // validation.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _systemContext
        desc = new XMLFieldDescriptorImpl(SystemContext.class, "_systemContext", "SystemContext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlayData target = (PlayData) object;
                return target.getSystemContext();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlayData target = (PlayData) object;
                    target.setSystemContext((SystemContext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new SystemContext();
            }
        };
        desc.setHandler(handler);
        // SystemContext and Client are qualified with the adm namespace, while Content and Ext
        // below use the core namespace.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _systemContext
        fieldValidator = new FieldValidator();
        // This validator sets no minimum, so a null SystemContext passes validation.
        desc.setValidator(fieldValidator);

        // -- _client
        desc = new XMLFieldDescriptorImpl(Client.class, "_client", "Client", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlayData target = (PlayData) object;
                return target.getClient();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlayData target = (PlayData) object;
                    target.setClient((Client) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Client();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _client
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _content
        desc = new XMLFieldDescriptorImpl(Content.class, "_content", "Content", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlayData target = (PlayData) object;
                return target.getContent();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlayData target = (PlayData) object;
                    target.setContent((Content) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Content();
            }
        };
        desc.setHandler(handler);
        // Content comes from the core schema namespace rather than the adm namespace that the
        // class itself uses.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _content
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _placementStatusEventList
        desc = new XMLFieldDescriptorImpl(PlacementStatusEvent.class, "_placementStatusEventList", "PlacementStatusEvent", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlayData target = (PlayData) object;
                // This returns the array built by getPlacementStatusEvent(), which is a fresh copy
                // on each call, so changing it does not change the PlayData's Vector.
                return target.getPlacementStatusEvent();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlayData target = (PlayData) object;
                    // Unmarshalling calls setValue once per PlacementStatusEvent element and each
                    // call appends. For example, three elements in the input give a list of size
                    // three in document order.
                    target.addPlacementStatusEvent((PlacementStatusEvent) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new PlacementStatusEvent();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        // Multivalued tells Castor to expect the array from getValue and to call setValue once for
        // each item.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _placementStatusEventList
        fieldValidator = new FieldValidator();
        // A minimum of zero means a PlayData with an empty event list still validates.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlayData target = (PlayData) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlayData target = (PlayData) object;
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
        // A null result means this descriptor sets no access mode of its own.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // PlayData extends no other bound type, so there is no parent descriptor;
        // PlacementResponseDescriptor, by contrast, extends a base descriptor.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this always returns null and PlayData has
        // no identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        return PlayData.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so this returns null and the prefix choice is left to the
        // marshaller.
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
        // The descriptor serves as its own TypeValidator, checking each field against the
        // FieldValidator set on it in the constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        // This returns "PlayData", the element name set in the constructor.
        return xmlName;
    }

}
