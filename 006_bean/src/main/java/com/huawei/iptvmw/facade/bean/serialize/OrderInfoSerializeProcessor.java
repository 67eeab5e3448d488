/*
 * Converts an OrderInfo to and from a stream as nineteen values, with ints and strings
 * interleaved, written and read in one fixed order. deserialize builds a new OrderInfo and passes
 * each setter the next value, so its sequence must stay an exact mirror of serialize. A single
 * missing or extra call shifts every value after it.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.OrderInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * OrderInfo序列化
 */
public class OrderInfoSerializeProcessor implements SerializeProcessor<OrderInfo>
{
    @Override
    public boolean canSupport(Class clazz)
    {
        return OrderInfo.class.equals(clazz);
    }
    
    @Override
    public int getType()
    {
        return 156;
    }
    
    @Override
    public OrderInfo deserialize(SerializeInputStream in)
        throws Exception
    {
        OrderInfo obj = new OrderInfo();
        // Int fields use readInt and the rest use readObject with a String cast. The kind of each
        // read has to match the write at the same position.
        obj.setBusinessId(in.readInt());
        obj.setContentCode((java.lang.String)in.readObject());
        obj.setContentName1((java.lang.String)in.readObject());
        obj.setContentName2((java.lang.String)in.readObject());
        obj.setContentType(in.readInt());
        obj.setContinueFlag(in.readInt());
        obj.setEndTime((java.lang.String)in.readObject());
        obj.setId((java.lang.String)in.readObject());
        obj.setOperateId(in.readInt());
        obj.setOperateTime((java.lang.String)in.readObject());
        // orderFee is read as an int, matching the writeInt in serialize, so the fee travels as a
        // whole number rather than a string.
        obj.setOrderFee(in.readInt());
        obj.setOrdertype(in.readInt());
        obj.setProductId((java.lang.String)in.readObject());
        obj.setProductName1((java.lang.String)in.readObject());
        obj.setProductName2((java.lang.String)in.readObject());
        obj.setProductTypeId(in.readInt());
        obj.setServiceId((java.lang.String)in.readObject());
        obj.setStartTime((java.lang.String)in.readObject());
        obj.setUserId((java.lang.String)in.readObject());
        return obj;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, OrderInfo obj)
        throws Exception
    {
        // Writes in the same order deserialize reads, starting with businessId and ending with
        // userId.
        out.writeInt(obj.getBusinessId());
        out.writeObject(obj.getContentCode());
        out.writeObject(obj.getContentName1());
        out.writeObject(obj.getContentName2());
        out.writeInt(obj.getContentType());
        out.writeInt(obj.getContinueFlag());
        out.writeObject(obj.getEndTime());
        out.writeObject(obj.getId());
        out.writeInt(obj.getOperateId());
        out.writeObject(obj.getOperateTime());
        out.writeInt(obj.getOrderFee());
        out.writeInt(obj.getOrdertype());
        out.writeObject(obj.getProductId());
        out.writeObject(obj.getProductName1());
        out.writeObject(obj.getProductName2());
        out.writeInt(obj.getProductTypeId());
        out.writeObject(obj.getServiceId());
        out.writeObject(obj.getStartTime());
        out.writeObject(obj.getUserId());
    }
}
