/*
 * Castor-bound class for the "Client" element that adds no data of its own and inherits terminal
 * address, current time, target codes and extension from ClientType. isValid wraps validate, which
 * runs Castor's Validator over the object. marshal writes the object as XML to a Writer or SAX
 * handler, and unmarshal builds a new Client from a Reader.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.Reader;
import java.io.Serializable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class Client extends ClientType implements Serializable {
    /**
     * 校验是否通过
     */
    public boolean isValid()
    {
        // Any ValidationException becomes false, so the reason is lost; call validate directly to
        // see it.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    
    /**
     * 编码
     */
    public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }
    
    /**
     * 编码
     */
    public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }
    
    /**
     * 解码
     * @param reader 待解码的XML信息
     * @return 返回的数据对象
     */
    public static Object unmarshal(Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The result is cast to Client but returned as Object, so callers must cast again.
        return (Client) Unmarshaller.unmarshal(Client.class, reader);
    }
    
    /**
     * 校验
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call, so no validation state carries over between calls.
        Validator validator = new Validator();
        validator.validate(this);
    }
    
}
