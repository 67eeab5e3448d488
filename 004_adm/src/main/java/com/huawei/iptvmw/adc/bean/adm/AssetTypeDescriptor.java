/*
 * Tells Castor how AssetType maps to and from an AssetType XML element. The constructor sets the
 * namespace and element name, declares three child elements as a sequence, and gives each one an
 * anonymous handler that reads or writes the bean through its public getters and setters. Castor
 * calls these handlers while marshalling and unmarshalling. Because getValidator returns this
 * descriptor, AssetType.validate checks the occurrence rules attached to each field here.
 */
package com.huawei.iptvmw.adc.bean.adm;

/**
 * Class AssetTypeDescriptor.
 */
public class AssetTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

  private java.lang.String nsPrefix;

  private java.lang.String nsURI;

  private java.lang.String xmlName;

  @SuppressWarnings("rawtypes")
  private org.exolab.castor.xml.XMLFieldDescriptor identity;

  public AssetTypeDescriptor() {
    super();
    nsURI = "http://www.scte.org/schemas/130-2/2008/core";
    xmlName = "AssetType";
    // A sequence compositor fixes the child order to the order of registration below: Metadata,
    // then any Asset elements, then Content.
    setCompositorAsSequence();
    org.exolab.castor.xml.util.XMLFieldDescriptorImpl temp = null;
    org.exolab.castor.xml.XMLFieldHandler handler = null;
    org.exolab.castor.xml.FieldValidator fieldValidator = null;
    // -- _metadata
    temp =
        new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            com.huawei.iptvmw.adc.bean.adm.Metadata.class, "_metadata", "Metadata",
            org.exolab.castor.xml.NodeType.Element);
    // getValue returns the single Metadata; setValue casts the parsed value and stores it.
    // newInstance gives Castor an empty Metadata to fill while it reads the element.
    handler = (new org.exolab.castor.xml.XMLFieldHandler() {
      public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
        AssetType target = (AssetType) object;
        return target.getMetadata();
      }

      public void setValue(java.lang.Object object, java.lang.Object value)
          throws IllegalStateException, IllegalArgumentException {
        try {
          AssetType target = (AssetType) object;
          target.setMetadata((Metadata) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      public java.lang.Object newInstance(java.lang.Object parent) {
        return new Metadata();
      }
    });
    temp.setHandler(handler);
    temp.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
    // Metadata is marked required and its validator demands at least one occurrence, so an
    // AssetType whose metadata is null fails validate and isValid returns false.
    temp.setRequired(true);
    temp.setMultivalued(false);
    addFieldDescriptor(temp);

    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    fieldValidator.setMinOccurs(1);
    temp.setValidator(fieldValidator);
    // -- _assetList
    temp =
        new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            com.huawei.iptvmw.adc.bean.adm.Asset.class, "_assetList", "Asset",
            org.exolab.castor.xml.NodeType.Element);
    // For the list, getValue hands Castor an array copy from getAsset, and setValue appends each
    // unmarshalled Asset through addAsset, so document order becomes list order.
    handler = (new org.exolab.castor.xml.XMLFieldHandler() {
      public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
        AssetType target = (AssetType) object;
        return target.getAsset();
      }

      public void setValue(java.lang.Object object, java.lang.Object value)
          throws IllegalStateException, IllegalArgumentException {
        try {
          AssetType target = (AssetType) object;
          target.addAsset((Asset) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      public java.lang.Object newInstance(java.lang.Object parent) {
        return new Asset();
      }
    });
    temp.setHandler(handler);
    temp.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
    // Marked multivalued with a minimum of zero occurrences, so an AssetType with no assets still
    // passes validation.
    temp.setMultivalued(true);
    addFieldDescriptor(temp);

    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    fieldValidator.setMinOccurs(0);
    temp.setValidator(fieldValidator);
    // -- _content
    temp =
        new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            com.huawei.iptvmw.adc.bean.adm.Content.class, "_content", "Content",
            org.exolab.castor.xml.NodeType.Element);
    handler = (new org.exolab.castor.xml.XMLFieldHandler() {
      public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
        AssetType target = (AssetType) object;
        return target.getContent();
      }

      public void setValue(java.lang.Object object, java.lang.Object value)
          throws IllegalStateException, IllegalArgumentException {
        try {
          AssetType target = (AssetType) object;
          target.setContent((Content) value);
        } catch (Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      public java.lang.Object newInstance(java.lang.Object parent) {
        return new Content();
      }
    });
    temp.setHandler(handler);
    temp.setNameSpaceURI("http://www.scte.org/schemas/130-2/2008/core");
    // Content is not marked required, and its validator sets no occurrence bounds.
    temp.setMultivalued(false);
    addFieldDescriptor(temp);

    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    temp.setValidator(fieldValidator);
  }

  @Override
  public org.exolab.castor.mapping.AccessMode getAccessMode() {
    return null;
  }

  /**
   * No parent descriptor is reported, so AssetType has no XML base type here.
   */
  @Override
  public org.exolab.castor.mapping.ClassDescriptor getExtends() {
    return null;
  }

  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
    return identity;
  }

  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public java.lang.Class getJavaClass() {
    // Ties this descriptor to AssetType, so Castor applies these field mappings to AssetType
    // instances.
    return com.huawei.iptvmw.adc.bean.adm.AssetType.class;
  }

  @Override
  public java.lang.String getNameSpacePrefix() {
    return nsPrefix;
  }

  @Override
  public java.lang.String getNameSpaceURI() {
    return nsURI;
  }

  @Override
  public org.exolab.castor.xml.TypeValidator getValidator() {
    // The descriptor acts as its own TypeValidator, so validating an AssetType applies the field
    // validators added in the constructor.
    return this;
  }

  @Override
  public java.lang.String getXMLName() {
    return xmlName;
  }

}
