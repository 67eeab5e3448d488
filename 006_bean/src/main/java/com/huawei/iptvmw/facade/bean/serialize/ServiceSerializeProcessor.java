/*
 * Converts a Service to and from the serialize streams by writing its four fields in a fixed order
 * and reading them back in the same order into a new Service. getType ties it to
 * SerializeTypes.Service (108), and canSupport accepts only the exact Service class.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * 自定义领域对象序列化/反序列化
 * 由工具自动生成
 */
public class ServiceSerializeProcessor implements SerializeProcessor<Service>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return Service.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return SerializeTypes.Service;
    }
    
    @Override
    public Service deserialize(SerializeInputStream in) throws Exception
    {
        // Reads must follow serialize's order, description, serviceId, serviceName then
        // serviceType. Changing the order on one side only would shift every later value into the
        // wrong field.
        Service obj = new Service();
        obj.setDescription((java.lang.String)in.readObject());
        obj.setServiceId((java.lang.String)in.readObject());
        obj.setServiceName((java.lang.String)in.readObject());
        obj.setServiceType(in.readInt());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, Service obj) throws Exception
    {
        out.writeObject(obj.getDescription());
        out.writeObject(obj.getServiceId());
        out.writeObject(obj.getServiceName());
        out.writeInt(obj.getServiceType());
    }
}
