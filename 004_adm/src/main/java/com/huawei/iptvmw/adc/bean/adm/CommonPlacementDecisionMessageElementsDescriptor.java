/*
 * Tells the Castor XML framework how a CommonPlacementDecisionMessageElements object maps to an
 * ordered sequence of child elements: SystemContext, Service, Entertainment, Client, ADMData and
 * PlacementDecision. The constructor builds one field descriptor per element. Each descriptor's
 * anonymous handler reads through the object's getters, writes through its setters or add methods,
 * and creates a new child object for each element being read. The getters below report class-level
 * settings. Marshaller, Unmarshaller and Validator consult these descriptors, so names, order and
 * occurrence rules here must match the bean's accessors. No XML name is assigned, so getXMLName
 * returns null.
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
 * Class CommonPlacementDecisionMessageElementsDescriptor.
 */
public class CommonPlacementDecisionMessageElementsDescriptor extends XMLClassDescriptorImpl {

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

    public CommonPlacementDecisionMessageElementsDescriptor() {
        super();
        // Class namespace; every element field below sets the same URI on its own descriptor.
        // xmlName is left unassigned.
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";

        // -- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor makes the elements ordered, so the order of the
        // addFieldDescriptor calls below fixes the child order, e.g. SystemContext before Service.
        // The three locals are reused for each field, so each block must finish configuring desc
        // before the next one reassigns it.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize element descriptors

        // -- _systemContext
        desc = new XMLFieldDescriptorImpl(SystemContext.class, "_systemContext", "SystemContext", NodeType.Element);
        // Each handler casts its target to CommonPlacementDecisionMessageElements; single-valued
        // fields write through a setter, so a repeated element calls the setter again.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                return target.getSystemContext();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any exception from the cast or the setter, e.g. a ClassCastException when value
                // is not a SystemContext, is rethrown as IllegalStateException carrying only
                // ex.toString(), not the original as cause; every handler here does the same.
                try {
                    CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                    target.setSystemContext((SystemContext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Castor calls newInstance to get a fresh SystemContext to fill from the element's
                // content before handing it to setValue.
                return new SystemContext();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        // Single-valued; neither setRequired nor a minimum occurrence is set for SystemContext.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _systemContext
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _serviceList
        desc = new XMLFieldDescriptorImpl(Service.class, "_serviceList", "Service", NodeType.Element);
        // Service is multivalued: setValue goes through addService, called once per Service
        // element, so three Service elements lead to three addService calls in document order.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                return target.getService();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                    target.addService((Service) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Service();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _serviceList
        fieldValidator = new FieldValidator();
        // Explicit minOccurs 0 and no setRequired, so a message with no Service element still
        // passes this field's validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        // -- _entertainment
        desc = new XMLFieldDescriptorImpl(Entertainment.class, "_entertainment", "Entertainment", NodeType.Element);
        // Entertainment, Client and ADMData follow the SystemContext pattern: one element each,
        // written through a setter, with a fresh instance from newInstance.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                return target.getEntertainment();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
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
        // No occurrence limits are set on Entertainment; the validator below is attached with
        // defaults.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _entertainment
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _client
        desc = new XMLFieldDescriptorImpl(Client.class, "_client", "Client", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                return target.getClient();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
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
        // Client's validator, like Entertainment's, carries no explicit minimum.
        desc.setValidator(fieldValidator);

        // -- _ADMData
        desc = new XMLFieldDescriptorImpl(ADMData.class, "_ADMData", "ADMData", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                return target.getADMData();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                    target.setADMData((ADMData) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // ADMData gets a fresh instance per element, as the other single-valued children
                // do.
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

        // -- _placementDecisionList
        desc = new XMLFieldDescriptorImpl(PlacementDecision.class, "_placementDecisionList", "PlacementDecision", NodeType.Element);
        // PlacementDecision is last in the sequence and, like Service, multivalued: each element
        // is passed to addPlacementDecision rather than to a setter.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                return target.getPlacementDecision();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    CommonPlacementDecisionMessageElements target = (CommonPlacementDecisionMessageElements) object;
                    target.addPlacementDecision((PlacementDecision) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new PlacementDecision();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _placementDecisionList
        fieldValidator = new FieldValidator();
        // Explicit minOccurs 0, so zero PlacementDecision elements is valid for this field, as for
        // Service.
        fieldValidator.setMinOccurs(0);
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
        // Returns null: this descriptor extends no other, so all six fields come from the
        // constructor.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so null is returned.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        // Binds these descriptors to CommonPlacementDecisionMessageElements; the handlers' casts
        // depend on Castor passing instances of this class.
        return CommonPlacementDecisionMessageElements.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no namespace prefix is fixed here.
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
        // Returns itself, so validating the bean checks each field's FieldValidator set in the
        // constructor, e.g. the zero minimum on Service and PlacementDecision.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        // xmlName is never assigned in this class, so this returns null.
        return xmlName;
    }

}
