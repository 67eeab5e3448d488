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
 * Class PlacementResponseTypeDescriptor.
 *
 */
public class PlacementResponseTypeDescriptor extends
        Msg_ResponseBaseTypeDescriptor {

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
     * Field nsPrefix.
     */
    private String nsPrefix;

    /**
     * Constructor PlacementResponseTypeDescriptor.
     */
    public PlacementResponseTypeDescriptor() {
        super();
        // Records the base response descriptor as the parent without copying its fields into this
        // one, so inherited fields stay described by the parent.
        setExtendsWithoutFlatten(new Msg_ResponseBaseTypeDescriptor());
        // Elements of this type are qualified by the adm namespace. The Ext field below sets the
        // core namespace for itself instead.
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "PlacementResponseType";

        // -- set grouping compositor
        setCompositorAsSequence();
        // Fields form a sequence in the order they are added, so the common placement elements
        // must be registered before Ext. Swapping the two blocks changes the expected element
        // order.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;

        // -- _commonPlacementDecisionMessageElements
        desc = new XMLFieldDescriptorImpl(
                CommonPlacementDecisionMessageElements.class,
                "_commonPlacementDecisionMessageElements",
                "-error-if-this-is-used-", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                PlacementResponseType target = (PlacementResponseType) object;
                return target.getCommonPlacementDecisionMessageElements();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementResponseType target = (PlacementResponseType) object;
                    target.setCommonPlacementDecisionMessageElements((CommonPlacementDecisionMessageElements) value);
                } catch (Exception ex) {
                    // Any failure, including a ClassCastException from a value of the wrong type,
                    // is rethrown as IllegalStateException carrying only the original's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Gives the unmarshaller an empty instance to fill from the nested content.
                return new CommonPlacementDecisionMessageElements();
            }
        };
        desc.setHandler(handler);
        // As a container, the fields of CommonPlacementDecisionMessageElements are read and
        // written directly inside this type, so the placeholder XML name above is not expected to
        // appear as an element.
        desc.setContainer(true);
        desc.setClassDescriptor(new CommonPlacementDecisionMessageElementsDescriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _commonPlacementDecisionMessageElements
        fieldValidator = new FieldValidator();

        // No occurrence bounds are set on this validator, so only default field validation is
        // attached.
        desc.setValidator(fieldValidator);
        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext",
                NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                PlacementResponseType target = (PlacementResponseType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    PlacementResponseType target = (PlacementResponseType) object;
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
        // Ext is matched in the core namespace, not in this type's adm namespace.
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
        // No access mode is declared for this descriptor.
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
        // identity is never assigned here, so this always defers to the parent descriptor.
        return identity == null ? super.getIdentity() : identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    @Override
    public Class getJavaClass() {
        return PlacementResponseType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    @Override
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so this returns null and this descriptor fixes no prefix.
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
     * @return a specific validator for the class described by this
     *         ClassDescriptor.
     */
    @Override
    public TypeValidator getValidator() {
        // The descriptor validates instances itself, using the field validators registered in the
        // constructor.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    @Override
    public String getXMLName() {
        return xmlName;
    }

}
