/*
 * Adds no fields to BasicQueryResultListType; it repeats the marshal, unmarshal and validate entry
 * points so that Castor works with this subclass and its own descriptor. isValid reports a
 * ValidationException as false.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

@SuppressWarnings({"all"})
public class BasicQueryResultList extends BasicQueryResultListType implements java.io.Serializable {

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

  public void marshal(Writer out) throws MarshalException, ValidationException {
    Marshaller.marshal(this, out);
  }

  public static Object unmarshal(Reader reader)
      throws MarshalException, ValidationException {
    // Castor creates the object from the reader using this class, so the placement opportunity
    // list inherited from the type class is filled as well.
    return (BasicQueryResultList) Unmarshaller.unmarshal(BasicQueryResultList.class,
        reader);
  }

  public void validate() throws ValidationException {
    Validator validator = new Validator();
    validator.validate(this);
  }

}
