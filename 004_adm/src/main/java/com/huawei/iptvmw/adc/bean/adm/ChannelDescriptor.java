/*
 * Castor XML descriptor that maps Channel objects to the "Channel" element in the SCTE ADM
 * namespace. It inherits every field mapping from ChannelTypeDescriptor and also records a
 * separate ChannelTypeDescriptor as its parent type. As a result, the element keeps the type's
 * content but carries its own name.
 */
package com.huawei.iptvmw.adc.bean.adm;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;

public class ChannelDescriptor extends ChannelTypeDescriptor {
    
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private XMLFieldDescriptor identity;
    
    /**
     * 构造函数
     */
    public ChannelDescriptor()
    {
        super();
        // Registers the type descriptor as the extended type without copying its fields in a
        // second time; getExtends returns this object through super.getExtends().
        setExtendsWithoutFlatten(new ChannelTypeDescriptor());
        nsURI = "http://www.scte.org/schemas/130-3/2008/adm";
        xmlName = "Channel";
    }
    
    /**
     * 返回类型
     */
    public Class getJavaClass()
    {
        return com.huawei.iptvmw.adc.bean.adm.Channel.class;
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
        // The descriptor is its own TypeValidator, a role it gets from the Castor descriptor class
        // it extends.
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
        // The private identity field is never assigned in this class, so this always falls back to
        // the parent's identity.
        return ((identity == null) ? super.getIdentity() : identity);
    }
}
