/*
 * Castor XML class descriptor that maps PlacementDecision to its XML form. The constructor
 * registers one field descriptor per bean field: two required attributes, id and
 * placementOpportunityRef, a repeatable Placement element and an Ext element. Each descriptor
 * carries an anonymous handler that reads and writes the value through PlacementDecision's own
 * getters and setters, plus a FieldValidator holding occurrence limits. The getters below report
 * fixed metadata such as the element name, the namespace and the Java class.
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
 * Class PlacementDecisionDescriptor.
 */
public class PlacementDecisionDescriptor extends XMLClassDescriptorImpl {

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
     * Because the compositor is a sequence, the order of the addFieldDescriptor calls gives the
     * expected child order: Placement elements first, then Ext.
     */
    public PlacementDecisionDescriptor() {
        super();
        // Namespace of the PlacementDecision element itself and of its Placement children; the Ext
        // child is bound to the separate core namespace instead.
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "PlacementDecision";

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field, and each block below overwrites them
        // before registering the next descriptor.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _id
        desc = new XMLFieldDescriptorImpl(String.class, "_id", "id", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementDecision target = (PlacementDecision) object;
                return target.getId();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementDecision target = (PlacementDecision) object;
                    target.setId((String) value);
                } catch (Exception ex) {
                    // Any failure, such as a value that is not a String, is rethrown as
                    // IllegalStateException carrying only the original message text, not the
                    // exception as cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returning null means the handler never builds an object here; the attribute
                // value is set directly from the parsed text.
                return null;
            }
        };
        desc.setHandler(handler);
        // Marked required and given minOccurs 1 below, so validating a decision whose id is null
        // fails.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _id
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _placementOpportunityRef
        desc = new XMLFieldDescriptorImpl(String.class, "_placementOpportunityRef", "placementOpportunityRef", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementDecision target = (PlacementDecision) object;
                return target.getPlacementOpportunityRef();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementDecision target = (PlacementDecision) object;
                    target.setPlacementOpportunityRef((String) value);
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
        // Same rule as id: a null placementOpportunityRef makes validate() throw and isValid()
        // return false.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _placementOpportunityRef
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _placementList
        desc = new XMLFieldDescriptorImpl(Placement.class, "_placementList", "Placement", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementDecision target = (PlacementDecision) object;
                // Returns all placements at once as a new array built by getPlacement(), which is
                // how this multivalued field is read.
                return target.getPlacement();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementDecision target = (PlacementDecision) object;
                    // Called once per Placement element, appending each one. Placements therefore
                    // keep document order, and earlier entries are never cleared here.
                    target.addPlacement((Placement) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Supplies an empty Placement for each Placement element; the unmarshaller fills
                // it and then passes it to setValue.
                return new Placement();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        // Multivalued, so the field stands for a collection of Placement elements rather than a
        // single child.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _placementList
        fieldValidator = new FieldValidator();
        // A minimum of zero means a decision with no placements, for example an empty placement
        // list, still passes validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                PlacementDecision target = (PlacementDecision) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementDecision target = (PlacementDecision) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Supplies a fresh Ext instance that is filled from the element and then stored
                // with setExt, replacing any earlier value.
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext belongs to the core schema namespace, not the adm namespace used for the other
        // children.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _ext
        fieldValidator = new FieldValidator();
        // Unlike the attributes, no minimum occurrence is set, so validation does not enforce the
        // presence of an Ext child.
        desc.setValidator(fieldValidator);
    }

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        // No access mode is specified for this class.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // The identity field is never assigned, so this always returns null: the class has no
        // identity field.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        return PlacementDecision.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no namespace prefix is configured.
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
        // The descriptor itself acts as the type validator and checks the field validators
        // registered in the constructor.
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
