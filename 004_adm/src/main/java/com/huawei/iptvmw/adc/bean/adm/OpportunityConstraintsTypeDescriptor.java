/*
 * Maps an OpportunityConstraintsType bean to the OpportunityConstraintsType element of the SCTE
 * 130-3 adm namespace for Castor XML binding. The constructor builds seven field descriptors under
 * a sequence compositor: a repeatable AdType list, two container fields holding the choice groups,
 * start and end date-time elements, a repeatable Scope list, and Ext. Each descriptor's anonymous
 * handler connects Castor to the bean's getters, setters and add methods. The two list fields are
 * filled one element at a time through addAdType and addScope. The choice groups are delegated to
 * their own class descriptors, so their child elements are read and written as if they sat
 * directly inside this element.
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
 * Class OpportunityConstraintsTypeDescriptor.
 */
public class OpportunityConstraintsTypeDescriptor extends XMLClassDescriptorImpl {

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
     * Registers the descriptors in the order of the XML sequence. Moving an addFieldDescriptor
     * call changes the order Castor sees the fields in.
     */
    public OpportunityConstraintsTypeDescriptor() {
        super();
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        // Element name for this type; together with nsURI it identifies which XML element this
        // descriptor maps.
        xmlName = "OpportunityConstraintsType";

        // -- set grouping compositor
        setCompositorAsSequence();
        // Scratch variables reused for each field. Settings applied to desc after
        // addFieldDescriptor still take effect, because the registered descriptor is the same
        // object.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;
        // -- initialize element descriptors

        // -- _adTypeList
        desc = new XMLFieldDescriptorImpl(AdType.class, "_adTypeList", "AdType", NodeType.Element);
        // Handler for the repeatable AdType element; its getter and setter work on a list rather
        // than on a single value.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                // Returns whatever getAdType yields for the whole collection; Castor walks it when
                // marshaling because the descriptor is marked multivalued.
                return target.getAdType();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    // Appends instead of replacing. The unmarshaller calls setValue once per
                    // AdType element, so three AdType children lead to three addAdType calls.
                    target.addAdType((AdType) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Supplies an empty AdType for each AdType element met while unmarshaling; the
                // element is filled before it is handed to setValue.
                return new AdType();
            }
        };
        desc.setHandler(handler);
        // AdType is matched in the SCTE 130-2 core namespace, not in the adm namespace of the
        // enclosing element.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        // Multivalued makes Castor treat getValue's result as a collection and call setValue once
        // per occurrence.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _adTypeList
        fieldValidator = new FieldValidator();
        // A minimum of zero lets the element be valid with no AdType children at all.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        // -- _opportunityConstraintsTypeChoice
        desc = new XMLFieldDescriptorImpl(OpportunityConstraintsTypeChoice.class, "_opportunityConstraintsTypeChoice", "-error-if-this-is-used-", NodeType.Element);
        // Handler for the first choice group, whose holder object carries the Duration element.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                return target.getOpportunityConstraintsTypeChoice();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    target.setOpportunityConstraintsTypeChoice((OpportunityConstraintsTypeChoice) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // A fresh, empty choice holder is created when one of its elements is met, then
                // attached to the bean through setValue.
                return new OpportunityConstraintsTypeChoice();
            }
        };
        desc.setHandler(handler);
        // Container mode gives the choice holder no element of its own. Its Duration child is read
        // and written directly inside OpportunityConstraintsType, so the placeholder XML name on
        // this descriptor is never matched.
        desc.setContainer(true);
        // The nested descriptor tells Castor which child elements belong to the choice. This is
        // how a Duration element is routed into OpportunityConstraintsTypeChoice rather than into
        // this class.
        desc.setClassDescriptor(new OpportunityConstraintsTypeChoiceDescriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _opportunityConstraintsTypeChoice
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _opportunityConstraintsTypeChoice2
        desc = new XMLFieldDescriptorImpl(OpportunityConstraintsTypeChoice2.class, "_opportunityConstraintsTypeChoice2", "-error-if-this-is-used-", NodeType.Element);
        // Handler for the second choice group, stored through
        // setOpportunityConstraintsTypeChoice2.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                return target.getOpportunityConstraintsTypeChoice2();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    target.setOpportunityConstraintsTypeChoice2((OpportunityConstraintsTypeChoice2) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new OpportunityConstraintsTypeChoice2();
            }
        };
        desc.setHandler(handler);
        // Same container arrangement as the first choice: the OpportunityConstraintsTypeChoice2
        // holder has no wrapping element in the XML.
        desc.setContainer(true);
        // Delegates the second group's child elements to
        // OpportunityConstraintsTypeChoice2Descriptor.
        desc.setClassDescriptor(new OpportunityConstraintsTypeChoice2Descriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _opportunityConstraintsTypeChoice2
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _effectiveStartDateTime
        desc = new XMLFieldDescriptorImpl(EffectiveStartDateTime.class, "_effectiveStartDateTime", "EffectiveStartDateTime", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                return target.getEffectiveStartDateTime();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    target.setEffectiveStartDateTime((EffectiveStartDateTime) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Supplies an empty EffectiveStartDateTime, which is filled from the element
                // before being stored.
                return new EffectiveStartDateTime();
            }
        };
        desc.setHandler(handler);
        // The date-time elements are matched in the adm namespace, unlike AdType and Ext, which
        // use core.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _effectiveStartDateTime
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _effectiveEndDateTime
        desc = new XMLFieldDescriptorImpl(EffectiveEndDateTime.class, "_effectiveEndDateTime", "EffectiveEndDateTime", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                return target.getEffectiveEndDateTime();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    target.setEffectiveEndDateTime((EffectiveEndDateTime) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Supplies an empty EffectiveEndDateTime for the unmarshaller to fill.
                return new EffectiveEndDateTime();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _effectiveEndDateTime
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // -- _scopeList
        desc = new XMLFieldDescriptorImpl(Scope.class, "_scopeList", "Scope", NodeType.Element);
        // Handler for the repeatable Scope element; it follows the same per-element add pattern as
        // AdType.
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                return target.getScope();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    // Each Scope element adds one entry through addScope, so existing entries are
                    // kept rather than overwritten.
                    target.addScope((Scope) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                return new Scope();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        // Multivalued, like AdType: getValue returns the whole Scope collection and setValue
        // receives one Scope at a time.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        // -- validation code for: _scopeList
        fieldValidator = new FieldValidator();
        // A minimum of zero allows OpportunityConstraintsType with no Scope children.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);

        // -- _ext
        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext", NodeType.Element);
        handler = new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object) throws IllegalStateException {
                OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                return target.getExt();
            }
            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    OpportunityConstraintsType target = (OpportunityConstraintsType) object;
                    target.setExt((Ext) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance(final Object parent) {
                // Supplies an empty Ext for the unmarshaller to fill before setValue stores it.
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext is matched in the core namespace, the same as in the other descriptors that map an
        // Ext field.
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
        return null;
    }

    /**
     * Method getExtends.
     *
     * @return the extends ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // Null: this descriptor does not extend another class descriptor.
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
        // The bean class whose instances the handlers above cast their target to; a different
        // class would make those casts fail.
        return OpportunityConstraintsType.class;
    }

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        // nsPrefix is never assigned, so no fixed prefix is requested.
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
        // The descriptor validates instances itself, using the FieldValidators attached in the
        // constructor, including the zero minimums on the two lists.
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
