/*
 * Converts a Bill to and from the serialize streams as a flat run of nineteen values: five ints
 * and fourteen strings in one fixed order. The reader must mirror the writer value for value. The
 * ints sit at positions 1, 5, 7, 14 and 19. Inserting a field anywhere shifts every later value,
 * which then lands in the wrong setter or fails a cast.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Bill;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class BillSerializeProcessor implements SerializeProcessor<Bill> {

	/**
	 * True only for Bill itself, because Class.equals compares identity.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return Bill.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, distinct from every other one shown here.
		return 114;
	}

	@Override
	public Bill deserialize(SerializeInputStream in) throws Exception {
		Bill obj = new Bill();
		// CDR type comes first as an int, before any string.
		obj.setCdrType(in.readInt());
		obj.setContentID((String) in.readObject());
		obj.setContentName1((String) in.readObject());
		obj.setContentName2((String) in.readObject());
		obj.setContentType(in.readInt());
		obj.setEndTime((String) in.readObject());
		obj.setFeetype(in.readInt());
		obj.setId((String) in.readObject());
		obj.setOrderTime((String) in.readObject());
		// Pfee is carried as a string, not a number, so both sides use the object calls and a
		// String cast.
		obj.setPfee((String) in.readObject());
		obj.setProductID((String) in.readObject());
		obj.setProductName1((String) in.readObject());
		obj.setProductName2((String) in.readObject());
		obj.setProductType(in.readInt());
		obj.setSerial((String) in.readObject());
		obj.setServiceid((String) in.readObject());
		obj.setStartTime((String) in.readObject());
		obj.setUserId((String) in.readObject());
		// Volume is the nineteenth and last value, an int that pairs with the final writeInt.
		obj.setVolume(in.readInt());

		return obj;
	
    }

	@Override
	public void serialize(SerializeOutputStream out, Bill obj)
			throws Exception {
		out.writeInt(obj.getCdrType());
		out.writeObject(obj.getContentID());
		out.writeObject(obj.getContentName1());
		out.writeObject(obj.getContentName2());
		out.writeInt(obj.getContentType());
		out.writeObject(obj.getEndTime());
		out.writeInt(obj.getFeetype());
		out.writeObject(obj.getId());
		out.writeObject(obj.getOrderTime());
		out.writeObject(obj.getPfee());
		out.writeObject(obj.getProductID());
		out.writeObject(obj.getProductName1());
		out.writeObject(obj.getProductName2());
		out.writeInt(obj.getProductType());
		out.writeObject(obj.getSerial());
		out.writeObject(obj.getServiceid());
		out.writeObject(obj.getStartTime());
		out.writeObject(obj.getUserId());
		out.writeInt(obj.getVolume());
	}

}
