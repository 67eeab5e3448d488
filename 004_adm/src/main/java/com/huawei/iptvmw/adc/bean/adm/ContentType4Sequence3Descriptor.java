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

public class ContentType4Sequence3Descriptor extends XMLClassDescriptorImpl {
    private XMLFieldDescriptor identity;
    private String nsPrefix;
    private String nsURI = "http://www.scte.org/schemas/130-2/2008/core";
    private String xmlName;

    /**
     * Reads and writes the AdType element through getAdType and setAdType.
     */
    class AdTypeHandler extends XMLFieldHandler {
        AdTypeHandler() {
        }

        public Object getValue(Object object) throws IllegalStateException {
            return ((ContentType4Sequence3) object).getAdType();
        }

        public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                ((ContentType4Sequence3) object).setAdType((AdType) value);
            } catch (Exception ex) {
                // Any failure from the setter reaches Castor as an IllegalStateException carrying
                // ex.toString().
                throw new IllegalStateException(ex.toString());
            }
        }

        /**
         * Returns a fresh AdType for the parser to fill; the parent object is not used.
         */
        public Object newInstance(Object parent) {
            return new AdType();
        }
    }

    /**
     * Reads and writes the Duration element through getDuration and setDuration. It follows the
     * same wrap-on-failure pattern as the AdType handler.
     */
    class DurationHandler extends XMLFieldHandler {
        DurationHandler() {
        }

        public Object getValue(Object object) throws IllegalStateException {
            return ((ContentType4Sequence3) object).getDuration();
        }

        public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                ((ContentType4Sequence3) object).setDuration((Duration) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public Object newInstance(Object parent) {
            return new Duration();
        }
    }

    /**
     * Reads and writes the Tracking element through getTracking and setTracking. Like the other
     * handlers, it ignores the parent in newInstance.
     */
    class TrackingHandler extends XMLFieldHandler {
        TrackingHandler() {
        }

        public Object getValue(Object object) throws IllegalStateException {
            return ((ContentType4Sequence3) object).getTracking();
        }

        public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
            try {
                ((ContentType4Sequence3) object).setTracking((Tracking) value);
            } catch (Exception ex) {
                throw new IllegalStateException(ex.toString());
            }
        }

        public Object newInstance(Object parent) {
            return new Tracking();
        }
    }

    /**
     * Field descriptors are added in the order AdType, Duration, Tracking. Reordering these blocks
     * changes the element order Castor writes and expects when reading.
     */
    public ContentType4Sequence3Descriptor() {
        setCompositorAsSequence();
        FieldValidator fieldValidator = null;
        // The second argument names the Java field, the third names the XML element, and
        // NodeType.Element maps the value as a child element rather than an attribute.
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(AdType.class, "_adType", "AdType", NodeType.Element);
        desc.setHandler(new AdTypeHandler());
        desc.setNameSpaceURI(this.nsURI);
        // Single-valued, so setValue receives one object and replaces any previous value.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Each field gets its own FieldValidator. Sharing one would tie the occurrence rules of
        // the three fields together.
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        // The variable desc is reused for the next field. The earlier descriptor is already
        // registered, so reassigning desc does not affect it.
        desc = new XMLFieldDescriptorImpl(Duration.class, "_duration", "Duration", NodeType.Element);
        desc.setHandler(new DurationHandler());
        desc.setNameSpaceURI(this.nsURI);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        // Tracking is last in the sequence, so it follows Duration in the written XML.
        desc = new XMLFieldDescriptorImpl(Tracking.class, "_tracking", "Tracking", NodeType.Element);
        desc.setHandler(new TrackingHandler());
        desc.setNameSpaceURI(this.nsURI);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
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
        return ContentType4Sequence3.class;
    }

    public String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    public String getNameSpaceURI() {
        return this.nsURI;
    }

    /**
     * Returns itself so Castor validates through this descriptor's field validators.
     */
    public TypeValidator getValidator() {
        return this;
    }

    public String getXMLName() {
        return this.xmlName;
    }
}
