/*
 * Converts an AcsClusterInfo to and from the serialize streams. serialize writes an int id, five
 * strings and an areas array in a fixed sequence, and deserialize reads them back in exactly that
 * sequence into a new object. Because the reads follow the write order, both method bodies must
 * change together.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.AcsClusterInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class AcsClusterInfoSerializeProcessor implements
		SerializeProcessor<AcsClusterInfo> {

	/**
	 * Matches only the exact class, because Class.equals compares identity; a subclass or a null
	 * argument gets false.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return AcsClusterInfo.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Fixed numeric tag for this processor, distinct from the tag returned by each other
		// processor here.
		return 180;
	}

	@Override
	public AcsClusterInfo deserialize(SerializeInputStream in) throws Exception {
		AcsClusterInfo obj = new AcsClusterInfo();
		obj.setId(in.readInt());
		obj.setDesc((String) in.readObject());
		obj.setMainIp((String) in.readObject());
		obj.setBackUpIp((String) in.readObject());
		obj.setUserDBConn((String) in.readObject());
		obj.setPersonalDBConn((String) in.readObject());
		// Areas use the typed object-array read with String as the element type, pairing with
		// writeObjectArray in serialize.
		obj.setAreas((String[]) in.readObjectArray(String.class));

		return obj;
	
    }

	@Override
	public void serialize(SerializeOutputStream out, AcsClusterInfo obj)
			throws Exception {
		out.writeInt(obj.getId());
		out.writeObject(obj.getDesc());
		out.writeObject(obj.getMainIp());
		out.writeObject(obj.getBackUpIp());
		out.writeObject(obj.getUserDBConn());
		out.writeObject(obj.getPersonalDBConn());
		out.writeObjectArray(obj.getAreas());
	}

}
