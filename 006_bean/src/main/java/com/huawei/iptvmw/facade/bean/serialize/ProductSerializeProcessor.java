/*
 * Converts a Product to and from the serialize stream as a flat sequence of twenty-five values,
 * mixing String objects, ints and two String arrays. Serialize and deserialize handle the fields
 * in one shared order. Any field added, removed or reordered must be changed in the same way on
 * both sides.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ProductSerializeProcessor implements SerializeProcessor<Product> {

    @Override
    public boolean canSupport(Class c) {
        // Only the exact Product class is claimed, because equals rejects subclasses.
        return Product.class.equals(c);
    }

    @Override
    public int getType() {
        return 102;
    }

    @Override
    public Product deserialize(SerializeInputStream in) throws Exception {
        Product obj = new Product();
        obj.setFee((String) in.readObject());
        obj.setPackageId((String) in.readObject());
        // Priority is read as a plain int between two String objects, mirroring writeInt at the
        // same position on the write side.
        obj.setPriority(in.readInt());
        obj.setProductId((String) in.readObject());
        obj.setProductIntrolang1((String) in.readObject());
        obj.setProductIntrolang2((String) in.readObject());
        obj.setProductNamelang1((String) in.readObject());
        obj.setProductNamelang2((String) in.readObject());
        obj.setProductStatus(in.readInt());
        obj.setProductType(in.readInt());
        obj.setRentHours(in.readInt());
        // The cast to String[] holds only if the stream rebuilds the array with the String.class
        // element type passed in; otherwise it throws ClassCastException.
        obj.setServiceIds((String[]) in.readObjectArray(String.class));
        obj.setTvodLayoutDays(in.readInt());
        obj.setBizDomains((String[]) in.readObjectArray(String.class));
        obj.setTelePoints(in.readInt());
        obj.setCapacity((String) in.readObject());
        obj.setOnline_order(in.readInt());
        obj.setRating_id(in.readInt());
        obj.setState((String) in.readObject());
        obj.setPricePlanId((String) in.readObject());
        // The last five values, from isExp through bandwidth, are ints read in the order serialize
        // writes them after pricePlanId, with bandwidth last on both sides.
        obj.setIsExp((int) in.readInt());
        obj.setExpStatus((int) in.readInt());
        obj.setExpDays((int) in.readInt());
        obj.setExpMaxnum((int) in.readInt());
        obj.setBandwidth(in.readInt());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Product obj) throws Exception {
        // The order of these writes sets the layout that deserialize reads back, starting with fee
        // and ending with bandwidth.
        out.writeObject(obj.getFee());
        out.writeObject(obj.getPackageId());
        out.writeInt(obj.getPriority());
        out.writeObject(obj.getProductId());
        out.writeObject(obj.getProductIntrolang1());
        out.writeObject(obj.getProductIntrolang2());
        out.writeObject(obj.getProductNamelang1());
        out.writeObject(obj.getProductNamelang2());
        out.writeInt(obj.getProductStatus());
        out.writeInt(obj.getProductType());
        out.writeInt(obj.getRentHours());
        out.writeObjectArray(obj.getServiceIds());
        out.writeInt(obj.getTvodLayoutDays());
        out.writeObjectArray(obj.getBizDomains());
        out.writeInt(obj.getTelePoints());
        out.writeObject(obj.getCapacity());
        out.writeInt(obj.getOnline_order());
        out.writeInt(obj.getRating_id());
        out.writeObject(obj.getState());
        out.writeObject(obj.getPricePlanId());
        out.writeInt((int) obj.getIsExp());
        out.writeInt((int) obj.getExpStatus());
        out.writeInt((int) obj.getExpDays());
        out.writeInt((int) obj.getExpMaxnum());
        out.writeInt(obj.getBandwidth());
    }
}
