/*
 * Castor XML descriptor that maps Client objects to the "Client" element in the SCTE ADM
 * namespace. It inherits the four field mappings of ClientTypeDescriptor and names a separate
 * ClientTypeDescriptor as its parent type. The element therefore carries ClientType's content
 * under the name "Client".
 */
package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

public class ClientDescriptor extends ClientTypeDescriptor {
    
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private XMLFieldDescriptor identity;
    
    /**
     * 构造函数
     */
    public ClientDescriptor()
    {
        super();
        // Sets the extended type without flattening its fields into this descriptor again;
        // getExtends returns this object through super.
        setExtendsWithoutFlatten(new ClientTypeDescriptor());
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "Client";
    }
    
    /**
     * 返回类型
     */
    public Class getJavaClass()
    {
        return com.huawei.iptvmw.adc.bean.adm.Client.class;
    }
    
    /**
     * 返回 xml 名称
     */
    public String getXMLName()
    {
        return xmlName;
    }
    
    /**
     * 获取命名空间前缀
     */
    public String getNameSpacePrefix()
    {
        return nsPrefix;
    }
    
    /**
     * 获取命名空间URI
     */
    public String getNameSpaceURI()
    {
        return nsURI;
    }
    
    /**
     * 获取校验器
     */
    public TypeValidator getValidator()
    {
        // Returns itself because the Castor descriptor class it extends also acts as a type
        // validator.
        return this;
    }
    
    /**
     * 获取访问权限
     */
    public AccessMode getAccessMode()
    {
        return null;
    }
    
    /**
     * 获取父类描述符
     */
    public ClassDescriptor getExtends()
    {
        return super.getExtends();
    }
    
    /**
     * 获取标识域
     */
    public FieldDescriptor getIdentity()
    {
        // The private identity field is never set here, so this always returns the parent's
        // identity, which ClientTypeDescriptor leaves null.
        return ((identity == null) ? super.getIdentity() : identity);
    }
}
