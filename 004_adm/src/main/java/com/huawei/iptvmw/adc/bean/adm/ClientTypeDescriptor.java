/*
 * Castor class descriptor that maps ClientType to the "ClientType" element in the SCTE ADM
 * namespace. The constructor builds one field descriptor per property in the order
 * CurrentDateTime, TerminalAddress, TargetCode, Ext, under a sequence compositor. Each descriptor
 * holds an anonymous handler that reads through a ClientType getter and writes through a setter or
 * adder. The same handler creates a fresh child object when Castor needs one. CurrentDateTime and
 * Ext are qualified by the core namespace, the other two by the ADM one.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.util.Date;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.DateFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class ClientTypeDescriptor extends XMLClassDescriptorImpl {

    /**
     * 命名空间前缀
     */
    private String nsPrefix;

    /**
     * 命名空间URI
     */
    private String nsURI;

    /**
     * XML 节点名
     */
    private String xmlName;

    /**
     * 标识域
     */
    private XMLFieldDescriptor identity;

    public ClientTypeDescriptor() {
        super();
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "ClientType";

        // compositor
        setCompositorAsSequence();
        // These three locals are reused for each field in turn; every block must finish wiring its
        // descriptor before the next reassigns them.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;

        // - - - - - - - - - - - - - - - - - - - - - -
        // 域 _currentDateTime 域描述
        // - - - - - - - - - - - - - - - - - - - - - -

        desc = new XMLFieldDescriptorImpl(java.util.Date.class,
                "_currentDateTime", "CurrentDateTime", NodeType.Element);
        // setValue wraps any failure, including a ClassCastException from a value of the wrong
        // type, in IllegalStateException carrying only the message text.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ClientType target = (ClientType) object;
                return target.getCurrentDateTime();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ClientType target = (ClientType) object;
                    target.setCurrentDateTime((Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Gives Castor a Date object to populate when it needs a new field value.
            public Object newInstance(final Object parent) {
                return new java.util.Date();
            }
        };
        // DateFieldHandler wraps the plain handler and converts between the element's text and a
        // java.util.Date.
        desc.setHandler(new DateFieldHandler(handler));
        // Marks the field as immutable, so Castor sets a whole new value instead of filling an
        // existing one.
        desc.setImmutable(true);
        // The child element takes the core namespace, not the ADM namespace of the enclosing
        // element.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // No occurrence bounds are set on this validator, so its own defaults apply.
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // - - - - - - - - - - - - - - - - - - - - - -
        // 域 _terminalAddress 域描述
        // - - - - - - - - - - - - - - - - - - - - - -

        desc = new XMLFieldDescriptorImpl(TerminalAddress.class,
                "_terminalAddress", "TerminalAddress", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ClientType target = (ClientType) object;
                return target.getTerminalAddress();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ClientType target = (ClientType) object;
                    target.setTerminalAddress((TerminalAddress) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new TerminalAddress();
            }
        };
        // No conversion wrapper here: the value is a TerminalAddress object passed through as is.
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);

        // - - - - - - - - - - - - - - - - - - - - - -
        // 域 _targetCodeList 域描述
        // - - - - - - - - - - - - - - - - - - - - - -

        desc = new XMLFieldDescriptorImpl(TargetCode.class, "_targetCodeList",
                "TargetCode", NodeType.Element);
        // getValue returns the whole TargetCode array, but setValue adds one item. When reading,
        // Castor hands over one TargetCode per element, so three TargetCode elements become three
        // addTargetCode calls in document order.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ClientType target = (ClientType) object;
                return target.getTargetCode();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ClientType target = (ClientType) object;
                    target.addTargetCode((TargetCode) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new TargetCode();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
        // Multivalued is what makes Castor treat the array from getValue as repeated TargetCode
        // elements and call setValue once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        fieldValidator = new FieldValidator();
        // A minimum of 0 lets a ClientType with no target codes pass validation; no maximum is
        // set.
        fieldValidator.setMinOccurs(0);

        desc.setValidator(fieldValidator);

        // - - - - - - - - - - - - - - - - - - - - - -
        // 域 _ext 域描述
        // - - - - - - - - - - - - - - - - - - - - - -

        desc = new XMLFieldDescriptorImpl(Ext.class, "_ext", "Ext",
                NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ClientType target = (ClientType) object;
                return target.getExt();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ClientType target = (ClientType) object;
                    target.setExt((Ext) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new Ext();
            }
        };
        desc.setHandler(handler);
        // Ext, like CurrentDateTime, is qualified by the core namespace.
        desc.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
    }

    /**
     * 获取访问权限
     */
    public AccessMode getAccessMode() {
        // No access mode is declared for this type.
        return null;
    }

    /**
     * 获取父类描述符
     */
    public ClassDescriptor getExtends() {
        // ClientType has no parent descriptor; ClientDescriptor is the one that names this class
        // as its parent.
        return null;
    }

    /**
     * 获取标识域
     */
    public FieldDescriptor getIdentity() {
        // The private identity field is never assigned in this class, so this always returns null.
        return identity;
    }

    /**
     * 返回类型
     */
    public Class getJavaClass() {
        return com.huawei.iptvmw.adc.bean.adm.ClientType.class;
    }

    /**
     * 获取命名空间前缀
     */
    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    /**
     * 获取命名空间URI
     */
    public String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * 获取校验器
     */
    public TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, applying the field validators set up in
        // the constructor.
        return this;
    }

    /**
     * 返回 xml 名称
     */
    public String getXMLName() {
        return xmlName;
    }
}
