/*
 * Reads and writes a LocaPoint as sn, frequence and serviceId as ints, then qamMode as a string,
 * then symbolRate as an int, in that order in both methods. The single object value sits between
 * ints, so moving it in only one method would make readInt and readObject consume the wrong
 * values.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.LocaPoint;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class LocaPointSerializeProcessor implements SerializeProcessor<LocaPoint> {
	public boolean canSupport(Class clazz) {
		return LocaPoint.class.equals(clazz);
	}

	@Override
	public LocaPoint deserialize(SerializeInputStream in) throws Exception {
		LocaPoint obj = new LocaPoint();
		obj.setSn(in.readInt());
		obj.setFrequence(in.readInt());
		obj.setServiceId(in.readInt());
		obj.setQamMode((String) in.readObject());
		obj.setSymbolRate(in.readInt());
		return obj;
	}

	public int getType() {
		return 173;
	}

	@Override
	public void serialize(SerializeOutputStream out, LocaPoint obj) throws Exception {
		out.writeInt(obj.getSn());
		out.writeInt(obj.getFrequence());
		out.writeInt(obj.getServiceId());
		out.writeObject(obj.getQamMode());
		out.writeInt(obj.getSymbolRate());
	}
}
