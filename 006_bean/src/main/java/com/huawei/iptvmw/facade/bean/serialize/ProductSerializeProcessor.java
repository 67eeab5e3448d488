package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * Product is encoded as 25 positional values with no tags. Inserting, removing or reordering a
 * field in one method but not the other misaligns every later value.
 */
public class ProductSerializeProcessor implements SerializeProcessor<Product> {

    @Override
    public boolean canSupport(Class c) {
        return Product.class.equals(c);
    }

    @Override
    public int getType() {
        // Type code 102 must stay unique and unchanged for data already written.
        return 102;
    }

    @Override
    public Product deserialize(SerializeInputStream in) throws Exception {
        Product obj = new Product();
        obj.setFee((String) in.readObject());
        obj.setPackageId((String) in.readObject());
        obj.setPriority((int) in.readInt());
        obj.setProductId((String) in.readObject());
        obj.setProductIntrolang1((String) in.readObject());
        obj.setProductIntrolang2((String) in.readObject());
        obj.setProductNamelang1((String) in.readObject());
        obj.setProductNamelang2((String) in.readObject());
        obj.setProductStatus((int) in.readInt());
        obj.setProductType((int) in.readInt());
        obj.setRentHours((int) in.readInt());
        // serviceIds and bizDomains are String arrays, read with readObjectArray(String.class) to
        // pair with writeObjectArray.
        obj.setServiceIds((String[]) in.readObjectArray(String.class));
        obj.setTvodLayoutDays((int) in.readInt());
        obj.setBizDomains((String[]) in.readObjectArray(String.class));
        obj.setTelePoints((int) in.readInt());
        obj.setCapacity((String) in.readObject());
        obj.setOnline_order((int) in.readInt());
        obj.setRating_id((int) in.readInt());
        obj.setState((String) in.readObject());
        obj.setPricePlanId((String) in.readObject());
        // The last five values (isExp, expStatus, expDays, expMaxnum, bandwidth) are consecutive
        // ints. Swapping two of them still reads without error but puts values in the wrong
        // fields.
        obj.setIsExp((int) in.readInt());
        obj.setExpStatus((int) in.readInt());
        obj.setExpDays((int) in.readInt());
        obj.setExpMaxnum((int) in.readInt());
        obj.setBandwidth((int) in.readInt());
        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, Product obj) throws Exception {
        out.writeObject((String) obj.getFee());
        out.writeObject((String) obj.getPackageId());
        out.writeInt((int) obj.getPriority());
        out.writeObject((String) obj.getProductId());
        out.writeObject((String) obj.getProductIntrolang1());
        out.writeObject((String) obj.getProductIntrolang2());
        out.writeObject((String) obj.getProductNamelang1());
        out.writeObject((String) obj.getProductNamelang2());
        out.writeInt((int) obj.getProductStatus());
        out.writeInt((int) obj.getProductType());
        out.writeInt((int) obj.getRentHours());
        out.writeObjectArray((String[]) obj.getServiceIds());
        out.writeInt((int) obj.getTvodLayoutDays());
        out.writeObjectArray((String[]) obj.getBizDomains());
        out.writeInt((int) obj.getTelePoints());
        out.writeObject((String) obj.getCapacity());
        out.writeInt((int) obj.getOnline_order());
        out.writeInt((int) obj.getRating_id());
        out.writeObject((String) obj.getState());
        out.writeObject((String) obj.getPricePlanId());
        out.writeInt((int) obj.getIsExp());
        out.writeInt((int) obj.getExpStatus());
        out.writeInt((int) obj.getExpDays());
        out.writeInt((int) obj.getExpMaxnum());
        out.writeInt((int) obj.getBandwidth());
    }
}
