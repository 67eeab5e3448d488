/*
 * Converts an Area to and from the serialize streams. It writes an int array, a string, two ints,
 * a boolean, a string, an int, a string array and a double. It then reads them back in that exact
 * order, and each read call must match the type of its write.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class AreaSerializeProcessor implements SerializeProcessor<Area> {

	/**
	 * Exact-class match; subclasses and null are rejected.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return Area.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, unique among those shown here.
		return 130;
	}

	@Override
	public Area deserialize(SerializeInputStream in) throws Exception {
		Area obj = new Area();

		// Child ids lead the record and use the int-array read that pairs with writeIntArray.
		obj.setChildIds((int[]) in.readIntArray());
		obj.setForeignSn((String) in.readObject());
		obj.setId(in.readInt());
		obj.setLayerId(in.readInt());
		// The leaf flag is a boolean on the stream, so readBoolean pairs with writeBoolean of
		// isLeaf.
		obj.setLeaf(in.readBoolean());
		obj.setName((String) in.readObject());
		obj.setParentId(in.readInt());
		obj.setRelationAreaIds((String[]) in.readObjectArray(String.class));
		// Scale is the final value and is read as a double.
		obj.setScale(in.readDouble());

		return obj;
	}

	@Override
	public void serialize(SerializeOutputStream out, Area obj) throws Exception {
		out.writeIntArray(obj.getChildIds());
		out.writeObject(obj.getForeignSn());
		out.writeInt(obj.getId());
		out.writeInt(obj.getLayerId());
		out.writeBoolean(obj.isLeaf());
		out.writeObject(obj.getName());
		out.writeInt(obj.getParentId());
		out.writeObjectArray(obj.getRelationAreaIds());
		out.writeDouble(obj.getScale());
	}

}
