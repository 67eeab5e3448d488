/*
 * Converts an AcsInfo to and from the serialize streams. It writes six strings, three ints, the
 * areas array and a final cluster-id int, then reads them back in the identical order. A field
 * added, removed or moved on only one side shifts every later read onto the wrong value.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.AcsInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class AcsInfoSerializeProcessor implements SerializeProcessor<AcsInfo> {

	/**
	 * Exact-class match only; subclasses and null are rejected.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return AcsInfo.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, different from every other tag shown here.
		return 131;
	}

	@Override
	public AcsInfo deserialize(SerializeInputStream in) throws Exception {
		AcsInfo obj = new AcsInfo();

		obj.setDescription((String) in.readObject());
		obj.setFtpName((String) in.readObject());
		obj.setFtpPassword((String) in.readObject());
		obj.setFtpPath((String) in.readObject());
		obj.setId((String) in.readObject());
		obj.setIp((String) in.readObject());
		obj.setMaxConcurrentRequestCount(in.readInt());
		obj.setMaxOnlineUserCount(in.readInt());
		obj.setPort(in.readInt());
		// Areas go through plain readObject and a String[] cast rather than the object-array
		// calls, so serialize must keep using writeObject for this field; a value of another type
		// fails with ClassCastException.
		obj.setAreas((String[]) in.readObject());
		obj.setClusterId(in.readInt());

		return obj;
	}

	@Override
	public void serialize(SerializeOutputStream out, AcsInfo obj)
			throws Exception {
		out.writeObject(obj.getDescription());
		out.writeObject(obj.getFtpName());
		out.writeObject(obj.getFtpPassword());
		out.writeObject(obj.getFtpPath());
		out.writeObject(obj.getId());
		out.writeObject(obj.getIp());
		out.writeInt(obj.getMaxConcurrentRequestCount());
		out.writeInt(obj.getMaxOnlineUserCount());
		out.writeInt(obj.getPort());
		out.writeObject(obj.getAreas());
		out.writeInt(obj.getClusterId());
	}

}
