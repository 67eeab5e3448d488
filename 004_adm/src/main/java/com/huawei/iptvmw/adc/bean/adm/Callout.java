/*
 * Element form of CalloutType that adds no state of its own. It repeats the Castor marshal,
 * unmarshal and validate methods so they act on the Callout class and its descriptor. isValid
 * reports a ValidationException as false.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

@SuppressWarnings({"all"})
public class Callout extends CalloutType implements java.io.Serializable {

  public boolean isValid() {
    try {
      validate();
    } catch (ValidationException vex) {
      return false;
    }
    return true;
  }

  public void marshal(ContentHandler handler)
      throws IOException, MarshalException, ValidationException {
    Marshaller.marshal(this, handler);
  }

  public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
    Marshaller.marshal(this, out);
  }

  public static Object unmarshal(java.io.Reader reader)
      throws MarshalException, ValidationException {
    // Castor creates a Callout from the reader; the declared return type is Object, so callers
    // cast it to Callout.
    return (Callout) Unmarshaller.unmarshal(Callout.class, reader);
  }

  public void validate() throws ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
