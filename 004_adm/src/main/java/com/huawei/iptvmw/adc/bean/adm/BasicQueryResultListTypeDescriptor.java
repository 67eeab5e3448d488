/*
 * Tells Castor how BasicQueryResultListType maps to XML: one repeated PlacementOpportunity child
 * element in the adm namespace. An anonymous handler reads and writes that element through the
 * bean's array getter and its append method. The descriptor also serves as the type's validator
 * and applies the zero-minimum occurrence rule set up in the constructor.
 * BasicQueryResultListDescriptor inherits this field setup through its constructor.
 */
package com.huawei.iptvmw.adc.bean.adm;

/**
 * Class BasicQueryResultListTypeDescriptor.
 */
public class BasicQueryResultListTypeDescriptor extends
    org.exolab.castor.xml.util.XMLClassDescriptorImpl {

  private java.lang.String nsPrefix;

  private java.lang.String nsURI;

  private java.lang.String xmlName;

  @SuppressWarnings("rawtypes")
  private org.exolab.castor.xml.XMLFieldDescriptor identity;

  public BasicQueryResultListTypeDescriptor() {
    super();
    nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
    xmlName = "BasicQueryResultListType";
    setCompositorAsSequence();
    org.exolab.castor.xml.util.XMLFieldDescriptorImpl temp = null;
    org.exolab.castor.xml.XMLFieldHandler handler = null;
    org.exolab.castor.xml.FieldValidator fieldValidator = null;
    // -- _placementOpportunityList
    temp =
        new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
            com.huawei.iptvmw.adc.bean.adm.PlacementOpportunity.class, "_placementOpportunityList",
            "PlacementOpportunity", org.exolab.castor.xml.NodeType.Element);
    // getValue returns a fresh array from getPlacementOpportunity. Castor calls setValue once for
    // each parsed element, and it appends, so three elements in the XML become a three-entry list
    // in the same order.
    handler = (new org.exolab.castor.xml.XMLFieldHandler() {
      public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
        BasicQueryResultListType target = (BasicQueryResultListType) object;
        return target.getPlacementOpportunity();
      }

      public void setValue(java.lang.Object object, java.lang.Object value)
          throws IllegalStateException, IllegalArgumentException {
        try {
          BasicQueryResultListType target = (BasicQueryResultListType) object;
          target.addPlacementOpportunity((com.huawei.iptvmw.adc.bean.adm.PlacementOpportunity) value);
        } catch (Exception ex) {
          // Wrapping keeps to the handler's declared exceptions: a value of the wrong type comes
          // out as an IllegalStateException holding only the original message text.
          throw new IllegalStateException(ex.toString());
        }
      }

      public java.lang.Object newInstance(java.lang.Object parent) {
        // Castor fills this empty instance from the element's content before it passes the
        // instance to setValue.
        return new com.huawei.iptvmw.adc.bean.adm.PlacementOpportunity();
      }
    });
    temp.setHandler(handler);
    temp.setNameSpaceURI("http://www.scte.org/schemas/130-3/2008/adm");
    temp.setMultivalued(true);
    addFieldDescriptor(temp);

    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    // A minimum of zero with no maximum set, so a list of any length, including an empty one,
    // passes validation.
    fieldValidator.setMinOccurs(0);
    temp.setValidator(fieldValidator);
  } // -- com.huawei.iptvmw.adc.bean.adm.BasicQueryResultListTypeDescriptor()


  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Method getAccessMode
   */
  @Override
  public org.exolab.castor.mapping.AccessMode getAccessMode() {
    return null;
  }

  /**
   * Method getExtends
   */
  @Override
  public org.exolab.castor.mapping.ClassDescriptor getExtends() {
    // No base descriptor is returned, so this type is the root of the chain that
    // BasicQueryResultListDescriptor extends.
    return null;
  }

  /**
   * Method getIdentity
   */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
    return identity;
  }

  /**
   * Method getJavaClass
   */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public java.lang.Class getJavaClass() {
    return com.huawei.iptvmw.adc.bean.adm.BasicQueryResultListType.class;
  }

  /**
   * Method getNameSpacePrefix
   */
  @Override
  public java.lang.String getNameSpacePrefix() {
    return nsPrefix;
  }

  /**
   * Method getNameSpaceURI
   */
  @Override
  public java.lang.String getNameSpaceURI() {
    return nsURI;
  }

  /**
   * Method getValidator
   */
  @Override
  public org.exolab.castor.xml.TypeValidator getValidator() {
    // Returning itself lets Castor's Validator use the field validator attached in the
    // constructor.
    return this;
  }

  /**
   * Method getXMLName
   */
  @Override
  public java.lang.String getXMLName() {
    return xmlName;
  }

}
