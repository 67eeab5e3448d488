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

public class ContentType4Sequence2Descriptor extends XMLClassDescriptorImpl {
    private XMLFieldDescriptor identity;
    private String nsPrefix;
    private String nsURI = "http://www.scte.org/schemas/130-2/2008/core";
    private String xmlName;

    /**
     * Connects the _contentLocationList field to the ContentLocation element.
     */
    class ContentLocationHandler extends XMLFieldHandler {
        ContentLocationHandler() {
        }

        public Object getValue(Object object) throws IllegalStateException {
            return ((ContentType4Sequence2) object).getContentLocation();
        }

        public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                ((ContentType4Sequence2) object).addContentLocation((ContentLocation) value);
            } catch (Exception ex) {
                // Wraps any failure from the add call in an IllegalStateException that carries
                // ex.toString() as its message.
                throw new IllegalStateException(ex.toString());
            }
        }

        /**
         * Gives Castor an empty ContentLocation to fill from each parsed element. The parent
         * argument is ignored.
         */
        public Object newInstance(Object parent) {
            return new ContentLocation();
        }
    }

    public ContentType4Sequence2Descriptor() {
        setCompositorAsSequence();
        FieldValidator fieldValidator = null;
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(ContentLocation.class, "_contentLocationList", "ContentLocation", NodeType.Element);
        desc.setHandler(new ContentLocationHandler());
        desc.setNameSpaceURI(this.nsURI);
        // Being multivalued makes Castor pass elements to setValue one at a time instead of as a
        // collection.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        // A minimum of 0 lets an empty list pass validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }

    public AccessMode getAccessMode() {
        return null;
    }

    public ClassDescriptor getExtends() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        return this.identity;
    }

    public Class getJavaClass() {
        return ContentType4Sequence2.class;
    }

    public String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    public String getNameSpaceURI() {
        return this.nsURI;
    }

    /**
     * Returns itself so Castor validates instances against this descriptor's field validators.
     */
    public TypeValidator getValidator() {
        return this;
    }

    public String getXMLName() {
        return this.xmlName;
    }
}
