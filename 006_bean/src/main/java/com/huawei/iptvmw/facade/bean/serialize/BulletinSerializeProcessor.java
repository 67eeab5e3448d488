/*
 * Converts a Bulletin to and from the serialize streams as ten values: an int area id, four
 * strings, an int sn and four more strings. deserialize must read them in the same order serialize
 * writes them. The two int positions, first and sixth, must stay aligned with readInt.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Bulletin;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class BulletinSerializeProcessor implements SerializeProcessor<Bulletin> {

	/**
	 * Matches only Bulletin itself; subclasses and null get false.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return Bulletin.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, distinct from the others shown here.
		return 153;
	}

	@Override
	public Bulletin deserialize(SerializeInputStream in) throws Exception {

		Bulletin obj = new Bulletin();

		obj.setAreaId(in.readInt());
		obj.setContentlang1((String) in.readObject());
		obj.setContentlang2((String) in.readObject());
		obj.setCoverId((String) in.readObject());
		obj.setEndTime((String) in.readObject());
		// Sn is the sixth value and the only other int, so it sits between end time and start time
		// on both sides.
		obj.setSn(in.readInt());
		obj.setStartTime((String) in.readObject());
		obj.setTitlelang1((String) in.readObject());
		obj.setTitlelang2((String) in.readObject());
		obj.setVersion((String) in.readObject());

		return obj;
	}

	@Override
	public void serialize(SerializeOutputStream out, Bulletin obj)
			throws Exception {
		out.writeInt(obj.getAreaId());
		out.writeObject(obj.getContentlang1());
		out.writeObject(obj.getContentlang2());
		out.writeObject(obj.getCoverId());
		out.writeObject(obj.getEndTime());
		out.writeInt(obj.getSn());
		out.writeObject(obj.getStartTime());
		out.writeObject(obj.getTitlelang1());
		out.writeObject(obj.getTitlelang2());
		out.writeObject(obj.getVersion());
	}

}
