/*
 * Describes PlacementRequestType to the Castor XML framework, so Castor's Marshaller, Unmarshaller
 * and Validator can map that bean to and from XML. The constructor registers one field descriptor
 * for the updatesAllowed attribute and one for each of six child elements, in schema order. Each
 * descriptor carries an anonymous XMLFieldHandler that reads and writes the bean only through its
 * public accessors, plus a FieldValidator. The getter methods report class-level metadata: the
 * Java class, namespace, XML name and validator. The PlacementRequestDescriptor subclass reuses
 * this field list under the element name PlacementRequest.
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
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class PlacementRequestTypeDescriptor.
 */
public class PlacementRequestTypeDescriptor extends Msg_RequestBaseTypeDescriptor {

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

    public PlacementRequestTypeDescriptor() {
        super();
        // Records a fresh base-type descriptor as the type this one extends, which getExtends
        // later returns. Inherited request fields stay described there and are not copied into
        // this descriptor's own field list.
        setExtendsWithoutFlatten(new Msg_RequestBaseTypeDescriptor());
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        // This is the schema type name. PlacementRequestDescriptor keeps its own private xmlName,
        // so its getXMLName reports PlacementRequest instead.
        xmlName = "PlacementRequestType";

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every field. Each descriptor keeps the handler and
        // validator objects it was given before the next reassignment.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _updatesAllowed
        desc = new XMLFieldDescriptorImpl(Boolean.TYPE, "_updatesAllowed", "updatesAllowed", NodeType.Attribute);
        // The attribute is a primitive boolean, so the handler consults the separate has-flag to
        // tell "unset" apart from false.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                if (!target.hasUpdatesAllowed()) {
                    // Returning null when the flag is clear makes the attribute absent from the
                    // output. For example, after deleteUpdatesAllowed, nothing is written, even
                    // though the stored boolean may still be true.
                    return null;
                }
                return Boolean.valueOf(target.getUpdatesAllowed());
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
                    // if null, use delete method for optional primitives
                    if (value == null) {
                        // A null value only clears the has-flag; the stored boolean is left as it
                        // was and is simply no longer reported.
                        target.deleteUpdatesAllowed();
                        return;
                    }
                    // setUpdatesAllowed also sets the has-flag, so a parsed updatesAllowed="false"
                    // is kept as present and false rather than as absent.
                    target.setUpdatesAllowed(((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    // Any failure in this handler, such as a value that is not a Boolean, is
                    // rethrown as an IllegalStateException that carries only the original
                    // exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // No object needs creating for a primitive attribute, so the handler offers no
                // instance.
                return null;
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _updatesAllowed
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _systemContext
        desc = new XMLFieldDescriptorImpl(SystemContext.class, "_systemContext", "SystemContext", NodeType.Element);
        // A plain pass-through handler: getValue and setValue call the bean's getter and setter
        // directly.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                return target.getSystemContext();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
                    target.setSystemContext((SystemContext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Gives the unmarshaller an empty SystemContext to fill from the nested XML before
                // setValue attaches it to the parent.
                return new SystemContext();
            }
        };
        desc.setHandler(handler);
        // Child elements from SystemContext through PlacementOpportunity are qualified with the
        // ADM namespace; only Ext below uses a different one.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _systemContext
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _entertainment
        desc = new XMLFieldDescriptorImpl(Entertainment.class, "_entertainment", "Entertainment", NodeType.Element);
        // Works the same way as the SystemContext handler, for the Entertainment element.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                return target.getEntertainment();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
                    target.setEntertainment((Entertainment) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Entertainment();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _entertainment
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _client
        desc = new XMLFieldDescriptorImpl(Client.class, "_client", "Client", NodeType.Element);
        // Works the same way as the SystemContext handler, for the Client element.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                return target.getClient();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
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

        // -- _ADMData
        desc = new XMLFieldDescriptorImpl(ADMData.class, "_ADMData", "ADMData", NodeType.Element);
        // Works the same way as the SystemContext handler, for the ADMData element.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                return target.getADMData();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
                    target.setADMData((ADMData) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ADMData();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _ADMData
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _placementOpportunityList
        desc = new XMLFieldDescriptorImpl(PlacementOpportunity.class, "_placementOpportunityList", "PlacementOpportunity", NodeType.Element);
        // Handler for the repeating PlacementOpportunity element, backed by the bean's Vector.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                // Returns a fresh array copy of the list, so the marshaller writes one element per
                // entry in list order.
                return target.getPlacementOpportunity();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
                    // Appends rather than replaces. The unmarshaller calls setValue once per
                    // element, so three PlacementOpportunity elements give three appends and a
                    // count of 3, in document order.
                    target.addPlacementOpportunity((PlacementOpportunity) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new PlacementOpportunity();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setRequired(true);
        // Marks the field as multivalued, so Castor treats the getter's array as many elements and
        // calls setValue once per item.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _placementOpportunityList
        fieldValidator = new FieldValidator();
        // With at least one occurrence required, validation fails for a new PlacementRequestType,
        // whose list starts empty. A caller must add an opportunity before validate, isValid or
        // marshal will accept the object.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementRequestType target = (PlacementRequestType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementRequestType target = (PlacementRequestType) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Works the same way as the SystemContext handler, for the Ext element.
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext is qualified with the core schema namespace, not the ADM one used by the other
        // elements.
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
    @Override
    public AccessMode getAccessMode() {
        // Returns no access mode for this class.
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
        // The identity field is not assigned anywhere in this class, so this always falls back to
        // the inherited identity.
        return identity == null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    @Override
    public Class getJavaClass() {
        return PlacementRequestType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned here, so this returns null and no prefix is fixed by this
        // descriptor.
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
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    @Override
    public TypeValidator getValidator() {
        // The descriptor acts as its own type validator, so the per-field validators and the
        // minimum count set in the constructor are the checks applied when the bean's validate
        // method runs.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    @Override
    public String getXMLName() {
        // Returns the schema type name set in the constructor; PlacementRequestDescriptor reports
        // its own element name instead.
        return xmlName;
    }

}
