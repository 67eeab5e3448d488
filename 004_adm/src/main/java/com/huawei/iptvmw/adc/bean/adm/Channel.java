/*
 * Element form of ChannelType with no fields of its own. It supplies Castor marshal, unmarshal and
 * validate methods bound to the Channel class, and isValid turns a ValidationException into false.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

@SuppressWarnings({"all"})
public class Channel extends ChannelType implements java.io.Serializable {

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
    // The reader's XML becomes a new Channel; the declared return type is Object, so callers cast
    // it.
    return (Channel) Unmarshaller.unmarshal(Channel.class, reader);
  }

  // A new Validator per call checks the object against the rules Castor finds for the Channel
  // class.
  public void validate() throws ValidationException {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }

}
