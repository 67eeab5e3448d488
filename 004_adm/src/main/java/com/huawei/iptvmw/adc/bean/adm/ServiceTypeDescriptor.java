/*
 * Castor XML class descriptor that tells the marshaller and unmarshaller how a ServiceType object
 * maps to the XML element named ServiceType in the adm namespace. The constructor builds the whole
 * mapping in order: three attributes (id, opportunityType, decisionPolicy), then seven child
 * elements under a sequence compositor (Scope, Program, ContentProvider, ProductType, AdType,
 * PlacementDecisionOwner, Ext). Each field gets an anonymous XMLFieldHandler that casts the bound
 * object to ServiceType and calls its matching getter or setter, plus a FieldValidator used when
 * the object is validated. The getters at the end return fixed metadata. ServiceDescriptor in the
 * same package subclasses this type and inherits the field list.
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
 * Class ServiceTypeDescriptor.
 */
public class ServiceTypeDescriptor extends XMLClassDescriptorImpl {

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
     * All field descriptors are registered here, once per instance. Building a ServiceDescriptor
     * runs this constructor twice: once through super() and once for the ServiceTypeDescriptor it
     * passes to setExtendsWithoutFlatten.
     */
    public ServiceTypeDescriptor() {
        super();
        // The descriptor's own namespace. The child elements below set their namespaces one by
        // one, and some of them use a different namespace.
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "ServiceType";

        // -- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block. Each block must attach its handler
        // and validator to the current desc before the next block assigns a new descriptor to it,
        // or the setup would go to the wrong field.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize attribute descriptors

        // -- _id
        desc = new XMLFieldDescriptorImpl(String.class, "_id", "id", NodeType.Attribute);
        // Attribute values are Strings, which cannot be changed in place, so they are marked
        // immutable. The element fields further down, whose types are bean classes, do not make
        // this call.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                // A bound object that is not a ServiceType throws ClassCastException here as it
                // is. Unlike setValue, getValue does not wrap it.
                ServiceType target = (ServiceType) object;
                return target.getId();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure, including a ClassCastException when the value is not a String, is
                // rethrown as IllegalStateException. The new exception carries only ex.toString(),
                // so the original cause and its stack trace are dropped.
                try {
                    ServiceType target = (ServiceType) object;
                    target.setId((String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returns null because an attribute's value is the String itself. No object has to
                // be created before setValue is called.
                return null;
            }
        };
        desc.setHandler(handler);
        // id is the only field in this descriptor marked required. The other two attributes and
        // all seven elements are optional.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _id
        fieldValidator = new FieldValidator();
        // With minOccurs 1, validating a ServiceType whose getId() returns null fails. isValid on
        // the bean would then report false, while validate and marshal would throw
        // ValidationException.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);

        // -- _opportunityType
        desc = new XMLFieldDescriptorImpl(String.class, "_opportunityType", "opportunityType", NodeType.Attribute);
        // Same immutable setting as for id, because this value is also a String.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getOpportunityType();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setOpportunityType((String) value);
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
        // setRequired is not called here, so an object whose opportunityType is null still passes
        // validation and the attribute is simply absent.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _opportunityType
        fieldValidator = new FieldValidator();
        // A FieldValidator left at its defaults adds no occurrence limit here, so decisionPolicy
        // below is optional in the same way.
        desc.setValidator(fieldValidator);

        // -- _decisionPolicy
        desc = new XMLFieldDescriptorImpl(String.class, "_decisionPolicy", "decisionPolicy", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getDecisionPolicy();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setDecisionPolicy((String) value);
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

        // -- validation code for: _decisionPolicy
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        // -- initialize element descriptors

        // -- _scope
        desc = new XMLFieldDescriptorImpl(Scope.class, "_scope", "Scope", NodeType.Element);
        // Element handlers follow the same pattern as the attribute handlers. They differ in
        // newInstance, which builds the child object for the unmarshaller to fill.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getScope();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setScope((Scope) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returns an empty Scope so the unmarshaller has an object to fill from the nested
                // element's content. It is then stored on the parent through setValue.
                return new Scope();
            }
        };
        desc.setHandler(handler);
        // Scope is matched in the adm namespace, the same as this descriptor's nsURI. A Scope
        // element in any other namespace would not map to this field.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        // Single-valued: the field holds at most one Scope, so setValue replaces the current value
        // rather than adding to a collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _scope
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _program
        desc = new XMLFieldDescriptorImpl(Program.class, "_program", "Program", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getProgram();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setProgram((Program) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returns an empty Program so the unmarshaller can fill it from the nested element
                // before setValue stores it.
                return new Program();
            }
        };
        desc.setHandler(handler);
        // Program belongs to the core namespace, not the adm namespace of the enclosing element.
        // Changing this URI would stop core-qualified Program elements from binding to this field.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _program
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _contentProvider
        desc = new XMLFieldDescriptorImpl(ContentProvider.class, "_contentProvider", "ContentProvider", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getContentProvider();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setContentProvider((ContentProvider) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ContentProvider();
            }
        };
        desc.setHandler(handler);
        // ContentProvider is an adm element, like Scope.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _contentProvider
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _productType
        desc = new XMLFieldDescriptorImpl(ProductType.class, "_productType", "ProductType", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getProductType();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setProductType((ProductType) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new ProductType();
            }
        };
        desc.setHandler(handler);
        // ProductType is also an adm-namespace element.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _productType
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _adType
        desc = new XMLFieldDescriptorImpl(AdType.class, "_adType", "AdType", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getAdType();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setAdType((AdType) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new AdType();
            }
        };
        desc.setHandler(handler);
        // AdType, like Program, is qualified with the core namespace.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _adType
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _placementDecisionOwner
        desc = new XMLFieldDescriptorImpl(PlacementDecisionOwner.class, "_placementDecisionOwner", "PlacementDecisionOwner", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getPlacementDecisionOwner();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setPlacementDecisionOwner((PlacementDecisionOwner) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new PlacementDecisionOwner();
            }
        };
        desc.setHandler(handler);
        // PlacementDecisionOwner is resolved in the adm namespace.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _placementDecisionOwner
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                ServiceType target = (ServiceType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    ServiceType target = (ServiceType) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Returns an empty Ext for the unmarshaller to fill. Ext is the last element in
                // the sequence.
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext uses the core namespace. The same namespace URI appears for Ext in other descriptors
        // of this package only through its own descriptor class.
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
        // No access mode is defined for ServiceType, so null is returned.
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // ServiceType has no parent mapping, so null is returned. ServiceDescriptor overrides this
        // to return the ServiceTypeDescriptor it registered with setExtendsWithoutFlatten.
        return null;
    }

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no identity.
     */
    public FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null. ServiceDescriptor's
        // getIdentity falls back to this method when its own identity is null, so it also ends up
        // with null.
        return identity;
    }

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by this descriptor.
     */
    public Class getJavaClass() {
        // The Class that instances are checked against and created from. The handlers above depend
        // on it, since every one of them casts to ServiceType.
        return ServiceType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is not assigned anywhere in this class, so this returns null.
        return nsPrefix;
    }

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and unmarshaling as XML.
     */
    public String getNameSpaceURI() {
        // Returns the adm URI set in the constructor. It applies to the ServiceType element
        // itself, not to its children, which carry their own URIs.
        return nsURI;
    }

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described by this ClassDescriptor.
     */
    public TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, so validating a ServiceType runs the
        // FieldValidators attached in the constructor, such as the minOccurs check on id.
        return this;
    }

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        // Returns "ServiceType". ServiceDescriptor keeps its own private xmlName with the value
        // "Service" and its own getter, so the subclass does not read this value.
        return xmlName;
    }

}
